/*
 * Fills a post's attachment area in an inflated item view and works out how many text lines a post
 * may show. updateAttachment reveals the container and hands off to exactly one private binder,
 * chosen in the order pictures, voice, music, the same order isAttachment checks. Each binder
 * reveals its own section, loads a circular cover image with Picasso and sets up its widgets.
 * getPageLine uses isAttachment so that posts with media get their own line limit.
 */
package com.privibex.app.around.util.app;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.model.Article;
import com.privibex.app.around.model.Attachment;
import com.privibex.app.around.model.MusicTrack;
import com.privibex.app.around.model.Picture;
import com.privibex.app.around.model.Voice;
import com.privibex.lib.widget.CircleProgressIndicator;

import app.image.CommonUtils;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

import java.util.ArrayList;
import java.util.Locale;

public class AttachmentViewBinder {
    /**
     * Shows only the first picture's thumbnail, cropped to a circle, and shows extra pictures as a
     * count badge, so three pictures give "+2". The list must hold at least one picture, which
     * updateAttachment checks before calling.
     */
    private static void bindPictures(ArrayList<Picture> pictures, View v) {
        v.findViewById(R.id.rl_picture).setVisibility(View.VISIBLE);
        if (pictures.size() > 1) {
            View pictureMore = v.findViewById(R.id.ll_picture_more);
            pictureMore.setVisibility(View.VISIBLE);
            TextView tv = (TextView) pictureMore.findViewById(R.id.tv_picture_more);
            tv.setText(String.format(Locale.getDefault(), "+%d", pictures.size() - 1));
        }
        final ImageView ivPicture = (ImageView) v.findViewById(R.id.iv_picture);
        final Uri resourceUri = Uri.parse(pictures.get(0).getThumbnail());
        Picasso.with(ivPicture.getContext())
                .load(resourceUri)
                .fit()
                .placeholder(R.drawable.circle_media_placeholder)
                .transform(new CropCircleTransformation())
                .into(ivPicture);
    }

    /**
     * Returns 1 for a null context or article. Otherwise the limit starts at max_line, is replaced
     * by max_lounge_line for Limited articles, and is then replaced by max_exist_attachment_line
     * when media is attached, so the attachment limit wins over the Limited one.
     */
    public static int getPageLine(Context context, Article article) {
        if (context == null || article == null) {
            return 1;
        }
        // 최대 라인 수를 정해놓은 상수 값을 가져옴
        int line = context.getResources().getInteger(R.integer.max_line);

        if (article.articleTypeValue != null && article.articleTypeValue == Article.ArticleType.Limited) {
            line = context.getResources().getInteger(R.integer.max_lounge_line);
        }

        if (isAttachment(article)) {
            line = context.getResources().getInteger(R.integer.max_exist_attachment_line);
        }
        // Screens whose ratio exceeds 0.5625 by more than 0.1 lose lines. A ratio of 0.7 gives
        // subValue 0.1375, and round((0.1375 + 0.07) * 10) = round(2.075) = 2 lines removed. A
        // ratio of 0.65 exceeds by only 0.0875 and keeps the full limit.
        if (AroundApplication.getInstance().getHorizontalToVerticalRatio() > 0.5625f) {
            float subValue = AroundApplication.getInstance().getHorizontalToVerticalRatio() - 0.5625f;
            if (subValue > 0.1f) {
                line -= Math.round((subValue + 0.07f) * 10.0f);
            }
        }

        // Keeps at least one line even when the reduction is larger than the limit.
        return Math.max(line, 1);

    }

    // 밀리초 시간을 분:초 형식의 문자열로 바꿈
    public static String getVoiceCountdownText(long mills) {
        // Integer division drops leftover milliseconds and minutes wrap at 60, so hours are lost:
        // 125000 ms gives "02:05", and 3725000 ms also gives "02:05".
        long seconds = mills / 1000L;
        long sc = seconds % 60L;
        long mi = seconds / 60L % 60L;
        return String.format(Locale.getDefault(), "%02d:%02d", mi, sc);
    }

    /**
     * A picture list that is present but empty does not count, while voice and music count
     * whenever they are non-null.
     */
    public static boolean isAttachment(Article article) {
        if (article == null)
            return false;
        Attachment attachment = article.getAttachment();
        if (attachment != null) {
            if (attachment.getPictures() != null && !attachment.getPictures().isEmpty()) {
                return true;
            }
            if (attachment.getVoice() != null) {
                return true;
            }
            if (attachment.getMusic() != null) {
                return true;
            }
        }
        return false;
    }

    public static void updateAttachment(Attachment attachment, View v) {
        if (attachment == null || v == null)
            return;
        // Only reveals views; nothing here hides a section that was shown earlier on the same
        // view.
        View attachView = v.findViewById(R.id.rl_attachment);
        attachView.setVisibility(View.VISIBLE);
        if (attachment.getPictures() != null && !attachment.getPictures().isEmpty()) {
            bindPictures(attachment.getPictures(), v);
        } else if (attachment.getVoice() != null) {
            bindVoice(attachment.getVoice(), v);
        } else if (attachment.getMusic() != null) {
            bindMusic(attachment.getMusic(), v);
        }
    }

    private static void bindVoice(Voice voice, View v) {
        v.findViewById(R.id.rl_voice).setVisibility(View.VISIBLE);

        final ImageView ivVoice = (ImageView) v.findViewById(R.id.iv_voice);
        final Uri resourceUri = Uri.parse(voice.getCoverImage());
        Picasso.with(ivVoice.getContext())
                .load(resourceUri)
                .fit()
                .placeholder(R.drawable.circle_media_placeholder)
                .transform(new CropCircleTransformation())
                .into(ivVoice);

        TextView tvVoiceTime = (TextView) v.findViewById(R.id.tv_voice_time);
        // The voice duration is read as milliseconds by getVoiceCountdownText.
        tvVoiceTime.setText(String.format("%s", AttachmentViewBinder.getVoiceCountdownText(voice.getDuration())));

        // Two stacked rings are reset to 0, so both start empty: the outer one is white at 0.7
        // alpha with a 0.942 inner ratio, and the inner one is black at 0.3 alpha with 0.94.
        CircleProgressIndicator cpProgress = (CircleProgressIndicator) v.findViewById(R.id.cp_voice_progress);
        cpProgress.setPadding(0);
        cpProgress.setInnerRadiusRatio(0.942f);
        cpProgress.setForegroundColor(CommonUtils.adjustAlpha(0xFFFFFFFF, 0.7f));
        cpProgress.setBackgroundColor(Color.TRANSPARENT);
        cpProgress.setValue(0f);

        CircleProgressIndicator cpInnerProgress = (CircleProgressIndicator) v.findViewById(R.id.cp_voice_inner_progress);
        cpInnerProgress.setPadding(0);
        cpInnerProgress.setInnerRadiusRatio(0.94f);
        cpInnerProgress.setForegroundColor(CommonUtils.adjustAlpha(0xFF000000, 0.3f));
        cpInnerProgress.setBackgroundColor(Color.TRANSPARENT);
        cpInnerProgress.setValue(0f);
    }

    /**
     * Follows the same steps as bindVoice for the music section, adding track and artist text in
     * place of the duration.
     */
    private static void bindMusic(MusicTrack music, View v) {
        v.findViewById(R.id.rl_music).setVisibility(View.VISIBLE);

        final ImageView ivMusic = (ImageView) v.findViewById(R.id.iv_music);
        final Uri resourceUri = Uri.parse(music.getCoverImage());
        Picasso.with(ivMusic.getContext())
                .load(resourceUri)
                .fit()
                .placeholder(R.drawable.circle_media_placeholder)
                .transform(new CropCircleTransformation())
                .into(ivMusic);

        TextView tvMusicTrack = (TextView) v.findViewById(R.id.tv_music_info_track);
        tvMusicTrack.setText(music.getTrackName());

        TextView tvMusicArtist = (TextView) v.findViewById(R.id.tv_music_info_artist);
        tvMusicArtist.setText(music.getArtistName());

        CircleProgressIndicator cpProgress = (CircleProgressIndicator) v.findViewById(R.id.cp_music_progress);
        cpProgress.setPadding(0);
        cpProgress.setInnerRadiusRatio(0.942f);
        cpProgress.setForegroundColor(CommonUtils.adjustAlpha(0xFFFFFFFF, 0.7f));
        cpProgress.setBackgroundColor(Color.TRANSPARENT);
        cpProgress.setValue(0f);

        CircleProgressIndicator cpInnerProgress = (CircleProgressIndicator) v.findViewById(R.id.cp_music_inner_progress);
        cpInnerProgress.setPadding(0);
        cpInnerProgress.setInnerRadiusRatio(0.94f);
        cpInnerProgress.setForegroundColor(CommonUtils.adjustAlpha(0xFF000000, 0.3f));
        cpInnerProgress.setBackgroundColor(Color.TRANSPARENT);
        cpInnerProgress.setValue(0f);

        View musicPlayIcon = v.findViewById(R.id.tv_music_play_icon);
        View musicOutIcon = v.findViewById(R.id.tv_music_out_icon);

        // The play icon shows only when the track is playable and has a preview URL; otherwise the
        // out icon shows. INVISIBLE rather than GONE keeps the layout space of both icons.
        if (music.getPlayable() && music.getPreviewUrl() != null) {
            musicPlayIcon.setVisibility(View.VISIBLE);
            musicOutIcon.setVisibility(View.INVISIBLE);
        } else {
            musicOutIcon.setVisibility(View.VISIBLE);
            musicPlayIcon.setVisibility(View.INVISIBLE);
        }
    }
}
