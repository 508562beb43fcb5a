/*
 * Attaches the nineteen views of an article row to an ArticleAdapter.ArticleHolder and detaches
 * them again. The constructor resolves each view from source with ButterKnife's Finder. It uses a
 * typed lookup, which also checks the view's class, for the image and text views, and a plain
 * lookup for containers and the other views. unbind nulls every one of those fields and then its
 * own target. Unlike the bundle and notification unbinders, this class is final and fixed to
 * ArticleHolder.
 */
package com.privibex.app.around.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.privibex.app.around.R;

public final class ArticleHolderUnbinder implements Unbinder {
  private ArticleAdapter.ArticleHolder target;

  public ArticleHolderUnbinder(ArticleAdapter.ArticleHolder target, Finder finder, Object source) {
    this.target = target;

    // Any id missing from the layout makes that lookup throw and stops the constructor. Fields
    // assigned before the failing lookup stay set.
    target.likeIcon = finder.findRequiredView(source, R.id.tv_like_icon, "field 'likeIcon'");
    target.ivBg = finder.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.ivCover = finder.findRequiredView(source, R.id.iv_cover, "field 'ivCover'");
    target.ivPostcardCover = finder.findRequiredView(source, R.id.iv_postcard_cover, "field 'ivPostcardCover'");
    target.sound = finder.findRequiredView(source, R.id.rl_sound, "field 'sound'");
    target.tvSoundInfo = finder.findRequiredViewAsType(source, R.id.tv_sound_info, "field 'tvSoundInfo'", TextView.class);
    target.tvSoundIcon = finder.findRequiredViewAsType(source, R.id.tv_sound_icon, "field 'tvSoundIcon'", TextView.class);
    target.tvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.date = finder.findRequiredView(source, R.id.ll_date, "field 'date'");
    target.tvDate = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.emotion = finder.findRequiredView(source, R.id.ll_emotion, "field 'emotion'");
    target.tvEmotion = finder.findRequiredViewAsType(source, R.id.tv_emotion, "field 'tvEmotion'", TextView.class);
    target.like = finder.findRequiredView(source, R.id.ll_like, "field 'like'");
    target.tvLike = finder.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    target.tvLikeSize = finder.findRequiredViewAsType(source, R.id.tv_like_size, "field 'tvLikeSize'", TextView.class);
    target.comment = finder.findRequiredView(source, R.id.ll_comment, "field 'comment'");
    target.tvCommentSize = finder.findRequiredViewAsType(source, R.id.tv_comment_size, "field 'tvCommentSize'", TextView.class);
    target.rlSomeoneIcon = finder.findRequiredView(source, R.id.rl_someone_icon, "field 'rlSomeoneIcon'");
    target.tvSomeoneIcon = finder.findRequiredViewAsType(source, R.id.tv_someone_icon, "field 'tvSomeoneIcon'", TextView.class);
  }

  @Override
  public void unbind() {
    ArticleAdapter.ArticleHolder target = this.target;
    // Clearing twice is treated as a usage error: once target is null, a later unbind throws
    // rather than returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.likeIcon = null;
    target.ivBg = null;
    target.ivCover = null;
    target.ivPostcardCover = null;
    target.sound = null;
    target.tvSoundInfo = null;
    target.tvSoundIcon = null;
    target.tvContent = null;
    target.date = null;
    target.tvDate = null;
    target.emotion = null;
    target.tvEmotion = null;
    target.like = null;
    target.tvLike = null;
    target.tvLikeSize = null;
    target.comment = null;
    target.tvCommentSize = null;
    target.rlSomeoneIcon = null;
    target.tvSomeoneIcon = null;

    // Dropped last, after the holder's fields, so the unbinder itself no longer keeps the holder
    // reachable.
    this.target = null;
  }
}
