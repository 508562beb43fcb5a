/*
 * Builds the app's share sheet for an article, a hashtag, or a hashtag tied to a person, and
 * carries out the share when a button is tapped. Each show method first dismisses the dialog held
 * in the field and inflates the same six-slot layout. It then hides every slot and fills slots in
 * a fixed order: Facebook, KakaoTalk, Band, KakaoStory, copy link, and gallery save for articles.
 * A target is filled only when its availability check passes, and cnt tracks the next free slot.
 * Most taps log the share, block input with a progress dialog that cannot be cancelled, and ask
 * the server for a share URL on an io thread, handling the answer on the main thread. When the
 * answer lacks shareUrl or the request fails, they fall back to links built here. The single
 * dialog field is shared by every method and callback, so callbacks close whichever share sheet is
 * current when they run.
 */
package com.privibex.app.around.event;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.dialog.MessageDialog;
import app.image.CommonUtils;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.config.ConsumptionCallback;
import com.privibex.app.around.config.HashtagShareRepository;
import com.privibex.app.around.config.ShareLogger;
import com.privibex.app.around.model.Article;
import com.privibex.app.around.model.ArticleActionRequest;
import com.privibex.app.around.model.ChannelBanner;
import com.privibex.app.around.util.DeepLinkParser;
import com.privibex.app.around.util.ToastUtil;
import com.privibex.app.around.util.app.AppUtils;
import com.privibex.app.around.util.app.FacebookUtil;
import com.privibex.app.around.util.app.KakaoLinkHelper;
import com.privibex.app.around.util.app.KakaoStoryHelper;
import com.privibex.app.around.util.app.PermissionHelper;
import com.privibex.app.around.util.screen.ShareTarget;
import com.privibex.app.around.util.screen.SnsPlatform;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds at most one tracked share sheet in dialog. shareService supplies both the share-count
 * requests and the server share URLs used by the tap handlers.
 */
public class ShareDialogController {
    /**
     * Package-visible and reassigned by each show method. Each show method dismisses the old value
     * before replacing it, and hideDialog and the share callbacks dismiss whatever it holds at
     * that moment.
     */
    MessageDialog dialog;
    /**
     * Used for registerShare on article taps and for getArticleShareUrl and getHashtagShareUrl.
     * Hashtag taps record shares through ShareLogger instead of registerShare.
     */
    private ArticleRepository shareService;

    /**
     * The repository is only stored here. It is first called when a button is tapped, not when a
     * sheet is built.
     */
    public ShareDialogController(ArticleRepository shareService) {
        super();
        this.shareService = shareService;
    }

    /**
     * Shows the article share sheet. A secret article gets only the gallery button plus a secret
     * title and icon. Otherwise the available social targets and copy link come first and gallery
     * last. activityReference is dereferenced again inside each tap and callback instead of being
     * held as a strong reference.
     */
    public void shareArticle(WeakReference<Activity> activityReference, ShareListener shareListener, Article shareArticle) {
        boolean isSecret = shareArticle.getSecret();
        // These values are read once and captured by the click lambdas, so later changes to
        // shareArticle do not reach the links. The exceptions are getId, called again when each
        // request is built, and getContent, which the Band callbacks call again at result time.
        String rawContent = shareArticle.getContent();
        String webLink = shareArticle.getWebLink();
        String previewLink = shareArticle.getPreviewLink();
        String squarePreviewLink = shareArticle.getSquarePreviewLink();
        String encryptedId = shareArticle.getEncryptedId();
        // Closes the sheet from any earlier call before the field is overwritten. Without this,
        // the old dialog would stay on screen with no field pointing at it.
        MessageDialog.dismiss(this.dialog);
        this.dialog = new MessageDialog(activityReference.get());
        // The window is anchored at the top-start corner.
        this.dialog.getWindow().setGravity(Gravity.TOP | Gravity.START);
        this.dialog.getWindow().getAttributes().windowAnimations = R.style.FloatingTipDialogAnimation;
        // Half-strength dim behind the sheet, which covers the whole screen once setLayout below
        // applies MATCH_PARENT.
        this.dialog.getWindow().setDimAmount(0.5f);
        this.dialog.setContentView(R.layout.content_share_dialog);
        // The window fills the screen in both directions.
        this.dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        AroundApplication.getInstance().adjustLayoutAll(this.dialog.findViewById(R.id.ll_content_share_dialog));
        // The three arrays are parallel: index i of shareButtons, shareImages and shareTexts is
        // the cell ll_shareN, iv_shareN and tv_shareN, where N = i + 1.
        View[] shareButtons = new View[6];
        ImageView[] shareImages = new ImageView[6];
        TextView[] shareTexts = new TextView[6];
        shareButtons[0] = this.dialog.findViewById(R.id.ll_share1);
        shareButtons[1] = this.dialog.findViewById(R.id.ll_share2);
        shareButtons[2] = this.dialog.findViewById(R.id.ll_share3);
        shareButtons[3] = this.dialog.findViewById(R.id.ll_share4);
        shareButtons[4] = this.dialog.findViewById(R.id.ll_share5);
        shareButtons[5] = this.dialog.findViewById(R.id.ll_share6);
        // All six slots start GONE. Only the ones filled below are made VISIBLE, so unused
        // slots take no space unless made INVISIBLE above.
        for(int i = 0; i < 6; ++i) {
            shareButtons[i].setVisibility(View.GONE);
        }
        shareImages[0] = (ImageView)this.dialog.findViewById(R.id.iv_share1);
        shareImages[1] = (ImageView)this.dialog.findViewById(R.id.iv_share2);
        shareImages[2] = (ImageView)this.dialog.findViewById(R.id.iv_share3);
        shareImages[3] = (ImageView)this.dialog.findViewById(R.id.iv_share4);
        shareImages[4] = (ImageView)this.dialog.findViewById(R.id.iv_share5);
        shareImages[5] = (ImageView)this.dialog.findViewById(R.id.iv_share6);
        shareTexts[0] = (TextView)this.dialog.findViewById(R.id.tv_share1);
        shareTexts[1] = (TextView)this.dialog.findViewById(R.id.tv_share2);
        shareTexts[2] = (TextView)this.dialog.findViewById(R.id.tv_share3);
        shareTexts[3] = (TextView)this.dialog.findViewById(R.id.tv_share4);
        shareTexts[4] = (TextView)this.dialog.findViewById(R.id.tv_share5);
        shareTexts[5] = (TextView)this.dialog.findViewById(R.id.tv_share6);
        // cnt is the next slot index to fill and can jump over a slot for layout. cntIcon counts
        // only the buttons actually shown, so the two differ after a jump. For example, with
        // snsCnt 2 and no Facebook, KakaoTalk and Band fill slots 0 and 1, and the skip then sets
        // cnt to 3 while cntIcon stays 2.
        int cnt = 0;
        int cntIcon = 0;
        // Secret articles skip every social target and copy link. Only the else branch and the
        // gallery button below apply to them.
        if(!isSecret) {
            // snsCnt only drives spacing and the one-time slot skip. Which buttons appear is
            // decided by each target's own availability check.
            int snsCnt = AppUtils.getSnsCount();
            // Spacers depend on snsCnt. A value of 2 shows all four corner spacers and 0 shows
            // only the top two. A value of 3 makes slots 3 to 5 INVISIBLE, so they keep their
            // space while empty. Any other value adds no spacing.
            if(snsCnt != 2) {
                if(snsCnt == 0) {
                    this.dialog.findViewById(R.id.ll_share_top_left_space).setVisibility(View.VISIBLE);
                    this.dialog.findViewById(R.id.ll_share_top_right_space).setVisibility(View.VISIBLE);
                }
                else if(snsCnt == 3) {
                    shareButtons[3].setVisibility(View.INVISIBLE);
                    shareButtons[4].setVisibility(View.INVISIBLE);
                    shareButtons[5].setVisibility(View.INVISIBLE);
                }
            }
            else {
                this.dialog.findViewById(R.id.ll_share_top_left_space).setVisibility(View.VISIBLE);
                this.dialog.findViewById(R.id.ll_share_top_right_space).setVisibility(View.VISIBLE);
                this.dialog.findViewById(R.id.ll_share_bottom_left_space).setVisibility(View.VISIBLE);
                this.dialog.findViewById(R.id.ll_share_bottom_right_space).setVisibility(View.VISIBLE);
            }

            // Facebook writes slot 0 directly instead of using cnt, which works because it is the
            // first target filled and cnt is still 0. Both ShareDialog.canShow for link content
            // and FacebookUtil availability must hold.
            if(ShareDialog.canShow(ShareLinkContent.class) && FacebookUtil.isAvailable(activityReference.get())) {
                // One ShareDialog per sheet, reused by every tap and by both the success and error
                // paths.
                ShareDialog fbShareDialog = new ShareDialog(activityReference.get());
                shareButtons[0].setVisibility(View.VISIBLE);
                shareImages[0].setImageResource(R.drawable.bn_sns_facebook);
                shareTexts[0].setText(R.string.facebook);
                shareButtons[0].setOnClickListener(view -> {
                    // Records the share for this article and target. The call is enqueued and not
                    // awaited, so the URL request below runs whether or not recording succeeds.
                    ArticleActionRequest request = new ArticleActionRequest()
                            .setUid(AroundApplication.uniqueId())
                            .setArticleId(shareArticle.getId())
                            .setMethod(ShareTarget.FACEBOOK.name());
                    this.shareService.registerShare(request).enqueue(new ConsumptionCallback());
                    // The user cannot close the progress dialog: the key listener returns true for
                    // every key, consuming Back, and outside touches are ignored. Only the
                    // subscribe callbacks below dismiss it.
                    MessageDialog waitDialog = new MessageDialog(activityReference.get(), MessageDialog.DialogType.PROGRESS);
                    waitDialog.setMessage(R.string.wait_please);
                    waitDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                            return true;
                        }
                    });
                    waitDialog.setCanceledOnTouchOutside(false);
                    waitDialog.show();
                    // The request runs on an io thread and its result is observed on the main
                    // thread, which the dialog and share calls in the callbacks require.
                    Observable<Map<String, String>> observable = this.shareService.getArticleShareUrl(shareArticle.getId(), SnsPlatform.Facebook.name())
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                    // `dialog` here is the field read when the result arrives, not a copy from
                    // build time. So it closes whichever sheet is current then.
                    observable.subscribe((result) -> {
                        MessageDialog.dismiss(waitDialog);
                        MessageDialog.dismiss(dialog);
                        // A null map and a map without shareUrl both fall back to webLink, the
                        // article's own link.
                        String serverUrl = result != null && result.get("shareUrl") != null ? result.get("shareUrl") : webLink;
                        ShareLinkContent shareContent = new ShareLinkContent.Builder().setContentUrl(Uri.parse(serverUrl)).build();
                        fbShareDialog.show(shareContent);
                        // The listener hears of completion only on this success path, after the
                        // Facebook dialog has been asked to show.
                        if (shareListener != null) {
                            shareListener.onCompleteShare();
                        }
                    }, (error) -> {
                        // On failure the share still goes out, with webLink, but the listener is
                        // not notified. The trailing empty action handles completion and does
                        // nothing.
                        MessageDialog.dismiss(waitDialog);
                        MessageDialog.dismiss(dialog);
                        ShareLinkContent shareContent = new ShareLinkContent.Builder().setContentUrl(Uri.parse(webLink)).build();
                        fbShareDialog.show(shareContent);
                    }, () -> {});
                });
                // Both counters advance only when Facebook was added. The next target therefore
                // lands in slot 1, or in slot 0 when Facebook is absent.
                ++cnt;
                ++cntIcon;
            }

            // Click handling is delegated to ArticleClickListener, which receives this controller
            // together with the links, id and listener captured above.
            if(KakaoLinkHelper.isAvailable(activityReference.get())) {
                shareButtons[cnt].setVisibility(View.VISIBLE);
                shareImages[cnt].setImageResource(R.drawable.bn_sns_kakaotalk);
                shareTexts[cnt].setText(R.string.kakaotalk);
                shareButtons[cnt].setOnClickListener(new ArticleClickListener(this, shareArticle, activityReference, webLink, encryptedId, squarePreviewLink, shareListener));
                ++cnt;
                ++cntIcon;
            }

            // With snsCnt 2, slot index 2 is left empty the first time cnt reaches 2, pushing the
            // next button into slot 3. The same check follows Band and KakaoStory, but it can fire
            // at most once because cnt only grows. Example with no Facebook: KakaoTalk 0, Band 1,
            // skip to 3, KakaoStory 3, copy link 4, gallery 5.
            if(snsCnt == 2 && cnt == 2) {
                ++cnt;
            }

            // Band is detected by its installed package name instead of a helper class like the
            // other targets.
            if(CommonUtils.isAppInstalled(activityReference.get(), "com.nhn.android.band")) {
                shareButtons[cnt].setVisibility(View.VISIBLE);
                shareImages[cnt].setImageResource(R.drawable.bn_sns_band);
                shareTexts[cnt].setText(R.string.band);
                shareButtons[cnt].setOnClickListener(view -> {
                    ArticleActionRequest request = new ArticleActionRequest()
                            .setUid(AroundApplication.uniqueId())
                            .setArticleId(shareArticle.getId())
                            .setMethod(ShareTarget.BAND.name());
                    this.shareService.registerShare(request).enqueue(new ConsumptionCallback());
                    MessageDialog waitDialog = new MessageDialog(activityReference.get(), MessageDialog.DialogType.PROGRESS);
                    waitDialog.setMessage(R.string.wait_please);
                    waitDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                            return true;
                        }
                    });
                    waitDialog.setCanceledOnTouchOutside(false);
                    waitDialog.show();
                    Observable<Map<String, String>> observable = this.shareService.getArticleShareUrl(shareArticle.getId(), SnsPlatform.Band.name())
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                    // serverUrl starts as webLink and is replaced only by a non-null shareUrl from
                    // the server.
                    observable.subscribe(serverResult -> {
                        String serverUrl = webLink;
                        MessageDialog.dismiss(waitDialog);
                        MessageDialog.dismiss(dialog);
                        if (serverResult != null && serverResult.get("shareUrl") != null) {
                            serverUrl = serverResult.get("shareUrl");
                        }
                        // Content of at most 40 chars is used whole. Longer content keeps its
                        // first 40 chars plus "...", so a 50-char text becomes 43 chars before the
                        // blank line and link are appended.
                        String text = shareArticle.getContent().length() <= 40 ? shareArticle.getContent() : TextUtils.concat(shareArticle.getContent().substring(0, 40), "...").toString();
                        String encodedText = null;
                        try {
                            // The whole post text, including the blank line and link, is
                            // URL-encoded so that it fits into the single text query parameter of
                            // the Band URI.
                            encodedText = URLEncoder.encode(text + "\n\n" + serverUrl, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // The Band post screen is opened through a VIEW intent on this URI. Its
                        // route parameter is fixed and its text parameter carries the encoded
                        // post.
                        Uri uri = Uri.parse("bandapp://create/post?text=" + encodedText + "&route=http://app.example");
                        Intent shareIntent = new Intent("android.intent.action.VIEW", uri);
                        // The activity is taken from the weak reference only now, after the
                        // network round trip.
                        Activity targetActivity = activityReference.get();
                        targetActivity.startActivity(shareIntent);
                        if(shareListener != null) {
                            shareListener.onCompleteShare();
                        }
                    }, error -> {
                        // Same Band post as on success, built with webLink, and without notifying
                        // the listener.
                        MessageDialog.dismiss(waitDialog);
                        MessageDialog.dismiss(dialog);
                        String text = shareArticle.getContent().length() <= 40 ? shareArticle.getContent() : TextUtils.concat(shareArticle.getContent().substring(0, 40), "...").toString();
                        String encodedText = null;
                        try {
                            encodedText = URLEncoder.encode(text + "\n\n" + webLink, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        Uri uri = Uri.parse("bandapp://create/post?text=" + encodedText + "&route=http://app.example");
                        Intent shareIntent = new Intent("android.intent.action.VIEW", uri);
                        Activity targetActivity = activityReference.get();
                        targetActivity.startActivity(shareIntent);
                    }, () -> {});
                });
                ++cnt;
                ++cntIcon;
            }

            if(snsCnt == 2 && cnt == 2) {
                ++cnt;
            }

            // The KakaoStory button captures the raw content and the full previewLink. The
            // KakaoTalk button instead receives squarePreviewLink.
            if(KakaoStoryHelper.isAvailable(activityReference.get())) {
                shareButtons[cnt].setVisibility(View.VISIBLE);
                shareImages[cnt].setImageResource(R.drawable.bn_sns_kakaostory);
                shareTexts[cnt].setText(R.string.kakaostory);
                String kakaoShareContent = rawContent;
                String kakaoShareImage = previewLink;
                shareButtons[cnt].setOnClickListener(view -> {
                    ArticleActionRequest request = new ArticleActionRequest()
                            .setUid(AroundApplication.uniqueId())
                            .setArticleId(shareArticle.getId())
                            .setMethod(ShareTarget.KAKAOSTORY.name());
                    this.shareService.registerShare(request).enqueue(new ConsumptionCallback());
                    MessageDialog waitDialog = new MessageDialog(activityReference.get(), MessageDialog.DialogType.PROGRESS);
                    waitDialog.setMessage(R.string.wait_please);
                    waitDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                            return true;
                        }
                    });
                    waitDialog.setCanceledOnTouchOutside(false);
                    waitDialog.show();
                    // observeOn is written before subscribeOn here. In RxJava, subscribeOn still
                    // moves the request onto an io thread wherever it sits, and results still
                    // arrive on the main thread, so this matches the other targets.
                    Observable<Map<String, String>> observable = this.shareService.getArticleShareUrl(shareArticle.getId(), SnsPlatform.KakaoStory.name())
                            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
                    observable.subscribe((result) -> {
                        MessageDialog.dismiss(waitDialog);
                        MessageDialog.dismiss(dialog);
                        String serverUrl = result != null && result.get("shareUrl") != null ? result.get("shareUrl") : webLink;
                        // KakaoStory gets the full content, one newline and the link, with no
                        // 40-char cut as used for Band.
                        String text = kakaoShareContent + "\n" + serverUrl;
                        // A NameNotFoundException from the helper becomes a fixed failure toast.
                        // The listener below is still notified afterwards.
                        try {
                            KakaoStoryHelper.share(activityReference.get(), text, kakaoShareImage);
                        } catch(PackageManager.NameNotFoundException e) {
                            ToastUtil.show("카카오스토리로 공유하기가 실패하였습니다.");
                        }
                        if(shareListener != null) {
                            shareListener.onCompleteShare();
                        }
                    }, throwable -> {
                        // Failure path: shares the content with webLink and does not notify the
                        // listener.
                        MessageDialog.dismiss(waitDialog);
                        MessageDialog.dismiss(dialog);
                        String text = kakaoShareContent + "\n" + webLink;
                        try {
                            KakaoStoryHelper.share(activityReference.get(), text, kakaoShareImage);
                        } catch(PackageManager.NameNotFoundException e) {
                            ToastUtil.show("카카오스토리로 공유하기가 실패하였습니다.");
                        }
                    }, () -> {});
                });
                ++cnt;
                ++cntIcon;
            }

            if(snsCnt == 2 && cnt == 2) {
                ++cnt;
            }

            // Copy link is added for every non-secret article, whatever apps are installed, at
            // whatever slot cnt has reached.
            shareButtons[cnt].setVisibility(View.VISIBLE);
            shareImages[cnt].setImageResource(R.drawable.bn_sns_urllink);
            shareTexts[cnt].setText(R.string.copy_url);
            shareButtons[cnt].setOnClickListener(view -> {
                ArticleActionRequest request = new ArticleActionRequest()
                        .setUid(AroundApplication.uniqueId())
                        .setArticleId(shareArticle.getId())
                        .setMethod(ShareTarget.CLIPBOARD.name());
                // Recorded with the CLIPBOARD target before the URL is known, so the record exists
                // even if the request fails.
                this.shareService.registerShare(request).enqueue(new ConsumptionCallback());
                MessageDialog waitDialog = new MessageDialog(activityReference.get(), MessageDialog.DialogType.PROGRESS);
                waitDialog.setMessage(R.string.wait_please);
                waitDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                        return true;
                    }
                });
                waitDialog.setCanceledOnTouchOutside(false);
                waitDialog.show();
                Observable<Map<String, String>> observable = this.shareService.getArticleShareUrl(shareArticle.getId(), SnsPlatform.UrlLink.name())
                        .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
                observable.subscribe(event -> {
                    MessageDialog.dismiss(waitDialog);
                    MessageDialog.dismiss(dialog);
                    // Same fallback rule as the other targets: the server shareUrl when present,
                    // otherwise webLink.
                    String serverUrl = event != null && event.get("shareUrl") != null ? event.get("shareUrl") : webLink;
                    // The clip is plain text with the label "text".
                    ClipboardManager clipboardManager = (ClipboardManager)activityReference.get().getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("text", serverUrl));
                    // The toast confirms the copy on both paths, since both put a link on the
                    // clipboard. Only the success path notifies the listener.
                    ToastUtil.show(R.string.share_clip_message);
                    if(shareListener != null) {
                        shareListener.onCompleteShare();
                    }
                }, throwable -> {
                    MessageDialog.dismiss(waitDialog);
                    MessageDialog.dismiss(dialog);
                    // Error path copies webLink under the same "text" label.
                    ClipboardManager clipboardManager = (ClipboardManager)activityReference.get().getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("text", webLink));
                    ToastUtil.show(R.string.share_clip_message);
                }, () -> {});
            });
            // Keeps cnt pointing past copy link, so the gallery button below takes the next slot.
            ++cnt;
            ++cntIcon;
        }
        else {
            ((TextView)this.dialog.findViewById(R.id.tv_title)).setText(R.string.article_share_dialog_secret_title);
            // The secret branch adds no buttons, so cnt is still 0 and the gallery button below
            // takes slot 0.
            this.dialog.findViewById(R.id.tv_secret_icon).setVisibility(View.VISIBLE);
        }

        // Gallery save is shown for both secret and non-secret articles.
        shareButtons[cnt].setVisibility(View.VISIBLE);
        shareImages[cnt].setImageResource(R.drawable.bn_sns_exportimg);
        shareTexts[cnt].setText(R.string.save_gallery);
        shareButtons[cnt].setOnClickListener(view -> {
            ArticleActionRequest request = new ArticleActionRequest()
                    .setUid(AroundApplication.uniqueId())
                    .setArticleId(shareArticle.getId())
                    .setMethod(ShareTarget.GALLERY.name());
            this.shareService.registerShare(request).enqueue(new ConsumptionCallback());
            // The sheet is closed and onClickCapture fired only when the permission helper returns
            // true. Otherwise the sheet stays open. The share is registered before the check, so
            // it is recorded even when capture does not proceed.
            if(PermissionHelper.hasPermissionStorageAndRequest()) {
                MessageDialog.dismiss(this.dialog);
                if(shareListener != null) {
                    shareListener.onClickCapture();
                }
            }
        });
        // The prefix increment counts the gallery button. Fewer than 4 icons hides the bottom row
        // and shows vv_adjust_space instead. A secret article gives 1 and Facebook plus copy link
        // plus gallery gives 3, both hiding the row. Four or more keep it.
        if(++cntIcon < 4) {
            this.dialog.findViewById(R.id.ll_share_bottom).setVisibility(View.GONE);
            this.dialog.findViewById(R.id.vv_adjust_space).setVisibility(View.VISIBLE);
        }

        // Outside touches do not close the sheet. tv_close dismisses it through the field.
        this.dialog.findViewById(R.id.tv_close).setOnClickListener(view -> MessageDialog.dismiss(this.dialog));
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.show();
    }

    /**
     * Shows the hashtag share sheet. It has no gallery button and no listener, and shares are
     * logged through ShareLogger with the hashtag. The three links default to app.example tag
     * paths and can each be overridden by the banner.
     */
    public void shareHashtag(WeakReference<Activity> activityReference, String hashtag, ChannelBanner banner) {
        String encodedHashtag = null;
        try {
            // Only the preview links use the encoded hashtag. webLink embeds the raw hashtag,
            // whose tail the Facebook path later re-encodes.
            encodedHashtag = URLEncoder.encode(hashtag, "UTF-8");
        } catch(UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String webLink = String.format("%s%s", "http://app.example/tags/", hashtag);
        String previewLink = String.format("%s%s", "http://app.example/tags/preview/", encodedHashtag);
        String squarePreviewLink = String.format("%s%s", "http://app.example/tags/preview/square/", encodedHashtag);
        // Each banner link replaces its default only when non-null, so a banner can override just
        // one of the three links.
        if (banner != null) {
            if (banner.getWebLink() != null) {
                webLink = banner.getWebLink();
            }
            if (banner.getPreviewLink() != null) {
                previewLink = banner.getPreviewLink();
            }
            if (banner.getSquarePreviewLink() != null) {
                squarePreviewLink = banner.getSquarePreviewLink();
            }
        }
        // An effectively final copy is needed because the lambdas cannot capture webLink, which is
        // reassigned above.
        String hashtagWebUrl = webLink;
        MessageDialog.dismiss(this.dialog);
        // Unlike shareArticle, the activity is read once here and used for both the sheet and the
        // Facebook ShareDialog.
        Activity activity = activityReference.get();
        this.dialog = new MessageDialog(activity);
        this.dialog.getWindow().setGravity(Gravity.TOP | Gravity.START);
        this.dialog.getWindow().getAttributes().windowAnimations = R.style.FloatingTipDialogAnimation;
        this.dialog.getWindow().setDimAmount(0.5f);
        this.dialog.setContentView(R.layout.content_share_dialog);
        this.dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        AroundApplication.getInstance().adjustLayoutAll(this.dialog.findViewById(R.id.ll_content_share_dialog));
        TextView tvTitle = (TextView)this.dialog.findViewById(R.id.tv_title);
        tvTitle.setText(R.string.hashtag_share_dialog_title);
        View[] shareButtons = new View[6];
        // Image and label references are kept for slots 0 to 4 only, while all six button cells
        // are looked up.
        ImageView[] shareImages = new ImageView[5];
        TextView[] shareTexts = new TextView[5];
        shareButtons[0] = this.dialog.findViewById(R.id.ll_share1);
        shareButtons[1] = this.dialog.findViewById(R.id.ll_share2);
        shareButtons[2] = this.dialog.findViewById(R.id.ll_share3);
        shareButtons[3] = this.dialog.findViewById(R.id.ll_share4);
        shareButtons[4] = this.dialog.findViewById(R.id.ll_share5);
        shareButtons[5] = this.dialog.findViewById(R.id.ll_share6);
        for(int i = 0; i < 6; ++i) {
            shareButtons[i].setVisibility(View.GONE);
        }
        shareImages[0] = (ImageView)this.dialog.findViewById(R.id.iv_share1);
        shareImages[1] = (ImageView)this.dialog.findViewById(R.id.iv_share2);
        shareImages[2] = (ImageView)this.dialog.findViewById(R.id.iv_share3);
        shareImages[3] = (ImageView)this.dialog.findViewById(R.id.iv_share4);
        shareImages[4] = (ImageView)this.dialog.findViewById(R.id.iv_share5);
        shareTexts[0] = (TextView)this.dialog.findViewById(R.id.tv_share1);
        shareTexts[1] = (TextView)this.dialog.findViewById(R.id.tv_share2);
        shareTexts[2] = (TextView)this.dialog.findViewById(R.id.tv_share3);
        shareTexts[3] = (TextView)this.dialog.findViewById(R.id.tv_share4);
        shareTexts[4] = (TextView)this.dialog.findViewById(R.id.tv_share5);
        int cnt = 0;
        int cntIcon = 0;
        // The thresholds here are 3, 1 and 4, one above shareArticle's 2, 0 and 3. A value of 3
        // shows all four corner spacers, 1 shows the top two, and 4 makes slots 3 to 5 INVISIBLE
        // so they keep their space.
        int snsCnt = AppUtils.getSnsCount();
        if(snsCnt == 3) {
            this.dialog.findViewById(R.id.ll_share_top_left_space).setVisibility(View.VISIBLE);
            this.dialog.findViewById(R.id.ll_share_top_right_space).setVisibility(View.VISIBLE);
            this.dialog.findViewById(R.id.ll_share_bottom_left_space).setVisibility(View.VISIBLE);
            this.dialog.findViewById(R.id.ll_share_bottom_right_space).setVisibility(View.VISIBLE);
        }
        else if(snsCnt == 1) {
            this.dialog.findViewById(R.id.ll_share_top_left_space).setVisibility(View.VISIBLE);
            this.dialog.findViewById(R.id.ll_share_top_right_space).setVisibility(View.VISIBLE);
        }
        else if(snsCnt == 4) {
            shareButtons[3].setVisibility(View.INVISIBLE);
            shareButtons[4].setVisibility(View.INVISIBLE);
            shareButtons[5].setVisibility(View.INVISIBLE);
        }
        if(ShareDialog.canShow(ShareLinkContent.class) && FacebookUtil.isAvailable(activityReference.get())) {
            // Built from the activity captured above, not from a fresh get().
            ShareDialog fbShareDialog = new ShareDialog(activity);
            shareButtons[0].setVisibility(View.VISIBLE);
            shareImages[0].setImageResource(R.drawable.bn_sns_facebook);
            shareTexts[0].setText(R.string.facebook);
            shareButtons[0].setOnClickListener((view) -> {
                // Logged before the URL request, so the entry is written even if the share never
                // shows.
                ShareLogger.getInstance().share(AroundApplication.uniqueId(), null, hashtag, null, ShareTarget.FACEBOOK.name());
                MessageDialog waitDialog = new MessageDialog(activityReference.get(), MessageDialog.DialogType.PROGRESS);
                waitDialog.setMessage(R.string.wait_please);
                waitDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                        return true;
                    }
                });
                waitDialog.setCanceledOnTouchOutside(false);
                waitDialog.show();
                // The third argument is null here. shareSomeoneHashtag passes someone in that
                // position.
                Observable<Map<String, String>> observable = this.shareService.getHashtagShareUrl(hashtag, SnsPlatform.Facebook.name(), null).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                observable.subscribe((result) -> {
                    MessageDialog.dismiss(waitDialog);
                    MessageDialog.dismiss(this.dialog);
                    String url = null;
                    if(result != null && result.get("shareUrl") != null) {
                        url = result.get("shareUrl");
                    }
                    else {
                        // Without a server URL, the last getKey(hashtagWebUrl).length() chars of
                        // hashtagWebUrl are replaced by the URL-encoded key, which treats the key
                        // as the URL's tail. For example, a key "a b" at the end of ".../tags/a b"
                        // gives ".../tags/a+b".
                        String extractedKey = DeepLinkParser.getKey(hashtagWebUrl);
                        String baseUrl = hashtagWebUrl.substring(0, hashtagWebUrl.length() - extractedKey.length());
                        String encodedKey = null;
                        try {
                            encodedKey = URLEncoder.encode(extractedKey, "UTF-8");
                        } catch(UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        if(encodedKey != null) {
                            url = baseUrl + encodedKey;
                        }
                    }
                    // url stays null only when the key could not be encoded. In that case nothing
                    // opens, although the sheet and progress dialog are already closed.
                    if (url != null) {
                        ShareLinkContent shareContent = new ShareLinkContent.Builder().setContentUrl(Uri.parse(url)).build();
                        fbShareDialog.show(shareContent);
                    }
                }, (e) -> {
                    MessageDialog.dismiss(waitDialog);
                    MessageDialog.dismiss(this.dialog);
                    // Failure path: the same tail re-encoding as the success fallback, with the
                    // same outcome when encoding fails.
                    String extractedKey = DeepLinkParser.getKey(hashtagWebUrl);
                    String baseUrl = hashtagWebUrl.substring(0, hashtagWebUrl.length() - extractedKey.length());
                    String encodedKey = null;
                    try {
                        encodedKey = URLEncoder.encode(extractedKey, "UTF-8");
                    } catch(UnsupportedEncodingException e2) {
                        e2.printStackTrace();
                    }
                    if(encodedKey != null) {
                        String url = baseUrl + encodedKey;
                        ShareLinkContent shareContent = new ShareLinkContent.Builder().setContentUrl(Uri.parse(url)).build();
                        fbShareDialog.show(shareContent);
                    }
                });
            });
            ++cnt;
            ++cntIcon;
        }

        if(KakaoLinkHelper.isAvailable(activityReference.get())) {
            shareButtons[cnt].setVisibility(View.VISIBLE);
            shareImages[cnt].setImageResource(R.drawable.bn_sns_kakaotalk);
            shareTexts[cnt].setText(R.string.kakaotalk);
            // The KakaoTalk listener receives hashtagWebUrl and squarePreviewLink. It does not
            // receive previewLink, which KakaoStory uses.
            shareButtons[cnt].setOnClickListener(new KakaoTalkHashtagClickListener(this, hashtag, activityReference, hashtagWebUrl, squarePreviewLink));
            ++cnt;
            ++cntIcon;
        }

        // Same one-time skip of slot 2 as in shareArticle, keyed here to snsCnt 3.
        if(snsCnt == 3 && cnt == 2) {
            ++cnt;
        }

        if(CommonUtils.isAppInstalled(activityReference.get(), "com.nhn.android.band")) {
            shareButtons[cnt].setVisibility(View.VISIBLE);
            shareImages[cnt].setImageResource(R.drawable.bn_sns_band);
            shareTexts[cnt].setText(R.string.band);
            shareButtons[cnt].setOnClickListener((view) -> {
                ShareLogger.getInstance().share(AroundApplication.uniqueId(), null, hashtag, null, ShareTarget.BAND.name());
                MessageDialog waitDialog = new MessageDialog(activityReference.get(), MessageDialog.DialogType.PROGRESS);
                waitDialog.setMessage(R.string.wait_please);
                waitDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                        return true;
                    }
                });
                waitDialog.setCanceledOnTouchOutside(false);
                waitDialog.show();
                Observable<Map<String, String>> observable = this.shareService.getHashtagShareUrl(hashtag, SnsPlatform.Band.name(), null).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                observable.subscribe((result) -> {
                    // shareUrl starts as hashtagWebUrl, raw hashtag included, and is replaced only
                    // by a non-null server value.
                    String shareUrl = hashtagWebUrl;
                    String shareText = hashtag;
                    MessageDialog.dismiss(waitDialog);
                    MessageDialog.dismiss(this.dialog);
                    if(result != null && result.get("shareUrl") != null) {
                        shareUrl = result.get("shareUrl");
                    }
                    // Here the truncated text is the hashtag itself. A 45-char hashtag becomes its
                    // first 40 chars plus "...".
                    if(shareText.length() > 40) {
                        shareText = TextUtils.concat(shareText.substring(0, 40), "...").toString();
                    }
                    String encodedText = null;
                    try {
                        encodedText = URLEncoder.encode(shareText + "\n\n" + shareUrl, "utf-8");
                    } catch(UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    Uri bandForwardUri = Uri.parse("bandapp://create/post?text=" + encodedText + "&route=http://app.example");
                    Intent shareIntent = new Intent("android.intent.action.VIEW", bandForwardUri);
                    // No listener exists in this method, so nothing is notified once the intent
                    // starts.
                    activityReference.get().startActivity(shareIntent);
                }, (throwable) -> {
                    String shareText = hashtag;
                    MessageDialog.dismiss(waitDialog);
                    MessageDialog.dismiss(this.dialog);
                    if(shareText.length() > 40) {
                        shareText = TextUtils.concat(shareText.substring(0, 40), "...").toString();
                    }
                    String encodedText = null;
                    try {
                        encodedText = URLEncoder.encode(shareText + "\n\n" + hashtagWebUrl, "utf-8");
                    } catch(UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    Uri bandForwardUri = Uri.parse("bandapp://create/post?text=" + encodedText + "&route=http://app.example");
                    Intent shareIntent = new Intent("android.intent.action.VIEW", bandForwardUri);
                    activityReference.get().startActivity(shareIntent);
                });
            });
            ++cnt;
            ++cntIcon;
        }

        if(snsCnt == 3 && cnt == 2) {
            ++cnt;
        }

        if(KakaoStoryHelper.isAvailable(activityReference.get())) {
            shareButtons[cnt].setVisibility(View.VISIBLE);
            shareImages[cnt].setImageResource(R.drawable.bn_sns_kakaostory);
            shareTexts[cnt].setText(R.string.kakaostory);
            // KakaoStory receives only a link with the full-size preview image, not any text
            // before the link.
            String kakaoShareImage = previewLink;
            shareButtons[cnt].setOnClickListener((view) -> {
                ShareLogger.getInstance().share(AroundApplication.uniqueId(), null, hashtag, null, ShareTarget.KAKAOSTORY.name());
                MessageDialog waitDialog = new MessageDialog(activityReference.get(), MessageDialog.DialogType.PROGRESS);
                waitDialog.setMessage(R.string.wait_please);
                waitDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                        return true;
                    }
                });
                waitDialog.setCanceledOnTouchOutside(false);
                waitDialog.show();
                Observable<Map<String, String>> observable = this.shareService.getHashtagShareUrl(hashtag, SnsPlatform.KakaoStory.name(), null).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                observable.subscribe((result) -> {
                    MessageDialog.dismiss(waitDialog);
                    MessageDialog.dismiss(this.dialog);
                    // The server shareUrl wins when present, otherwise hashtagWebUrl.
                    String url = hashtagWebUrl;
                    if(result != null && result.get("shareUrl") != null) {
                        url = result.get("shareUrl");
                    }
                    try {
                        KakaoStoryHelper.share(activityReference.get(), url, kakaoShareImage);
                    }
                    catch(PackageManager.NameNotFoundException e) {
                        ToastUtil.show("카카오스토리로 공유하기가 실패하였습니다.");
                    }
                }, (throwable) -> {
                    MessageDialog.dismiss(waitDialog);
                    MessageDialog.dismiss(this.dialog);
                    try {
                        KakaoStoryHelper.share(activityReference.get(), hashtagWebUrl, kakaoShareImage);
                    }
                    catch(PackageManager.NameNotFoundException e) {
                        ToastUtil.show("카카오스토리로 공유하기가 실패하였습니다.");
                    }
                });
            });
            ++cnt;
            ++cntIcon;
        }

        // Copy link is placed on every call and advances neither cnt nor cntIcon, which is why the
        // test below adds 1.
        shareButtons[cnt].setVisibility(View.VISIBLE);
        shareImages[cnt].setImageResource(R.drawable.bn_sns_urllink);
        shareTexts[cnt].setText(R.string.copy_url);
        shareButtons[cnt].setOnClickListener((view) -> {
            ShareLogger.getInstance().share(AroundApplication.uniqueId(), null, hashtag, null, ShareTarget.CLIPBOARD.name());
            MessageDialog waitDialog = new MessageDialog(activityReference.get(), MessageDialog.DialogType.PROGRESS);
            waitDialog.setMessage(R.string.wait_please);
            waitDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                    return true;
                }
            });
            waitDialog.setCanceledOnTouchOutside(false);
            waitDialog.show();
            Observable<Map<String, String>> observable = this.shareService.getHashtagShareUrl(hashtag, SnsPlatform.UrlLink.name(), null).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            observable.subscribe((result) -> {
                MessageDialog.dismiss(waitDialog);
                MessageDialog.dismiss(this.dialog);
                // Same rule as the other hashtag targets: the server shareUrl when present,
                // otherwise hashtagWebUrl.
                String url = result != null && result.get("shareUrl") != null ? result.get("shareUrl") : hashtagWebUrl;
                ClipboardManager clipboardManager = (ClipboardManager)activityReference.get().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setPrimaryClip(ClipData.newPlainText("text", url));
                ToastUtil.show(R.string.share_clip_message);
            }, (throwable) -> {
                MessageDialog.dismiss(waitDialog);
                MessageDialog.dismiss(this.dialog);
                ClipboardManager clipboardManager = (ClipboardManager)activityReference.get().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setPrimaryClip(ClipData.newPlainText("text", hashtagWebUrl));
                ToastUtil.show(R.string.share_clip_message);
            });
        });
        // cntIcon + 1 counts the copy-link button. For example, Facebook and KakaoTalk give 2 + 1
        // = 3, which hides the bottom row.
        if(cntIcon + 1 < 4) {
            this.dialog.findViewById(R.id.ll_share_bottom).setVisibility(View.GONE);
            this.dialog.findViewById(R.id.vv_adjust_space).setVisibility(View.VISIBLE);
        }

        this.dialog.findViewById(R.id.tv_close).setOnClickListener((view) -> MessageDialog.dismiss(this.dialog));
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.show();
    }

    /**
     * Like shareHashtag, but each share carries someone. It goes into the server request and the
     * log, and the fallback links built here get a query: the banner's web link params, or
     * someone=<someone>.
     */
    public void shareSomeoneHashtag(WeakReference<Activity> activityReference, String hashtag, String someone, ChannelBanner banner) {
        String encodedHashtag = null;
        try {
            encodedHashtag = URLEncoder.encode(hashtag, "UTF-8");
        } catch(UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String webLink = String.format("%s%s", "http://app.example/tags/", hashtag);
        String previewLink = String.format("%s%s", "http://app.example/tags/preview/", encodedHashtag);
        String squarePreviewLink = String.format("%s%s", "http://app.example/tags/preview/square/", encodedHashtag);
        // The banner's params map is kept only when non-null. When it is null, fallback links
        // append someone=... instead, so the two query styles never mix.
        Map<String, String> bannerParams = null;
        if (banner != null) {
            if (banner.getWebLink() != null) {
                webLink = banner.getWebLink();
            }
            if (banner.getPreviewLink() != null) {
                previewLink = banner.getPreviewLink();
            }
            if (banner.getSquarePreviewLink() != null) {
                squarePreviewLink = banner.getSquarePreviewLink();
            }
            if(banner.getWebLinkParams() != null) {
                bannerParams = banner.getWebLinkParams();
            }
        }
        // Effectively final copies for the lambdas, because the originals may be reassigned in the
        // banner block.
        Map<String, String> webLinkParams = bannerParams;
        String hashtagWebUrl = webLink;
        MessageDialog.dismiss(this.dialog);
        // The sheet is built on AroundApplication's current activity, while the button handlers
        // and the Facebook ShareDialog use activityReference. The two can be different activities.
        Activity activity = AroundApplication.getInstance().getActivity();
        this.dialog = new MessageDialog(activity);
        this.dialog.getWindow().setGravity(Gravity.TOP | Gravity.START);
        this.dialog.getWindow().getAttributes().windowAnimations = R.style.FloatingTipDialogAnimation;
        this.dialog.getWindow().setDimAmount(0.5f);
        this.dialog.setContentView(R.layout.content_share_dialog);
        this.dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        AroundApplication.getInstance().adjustLayoutAll(this.dialog.findViewById(R.id.ll_content_share_dialog));
        TextView tvTitle = (TextView)this.dialog.findViewById(R.id.tv_title);
        tvTitle.setText(R.string.someone_share_dialog_title);
        View[] shareButtons = new View[6];
        ImageView[] shareImages = new ImageView[5];
        TextView[] shareTexts = new TextView[5];
        shareButtons[0] = this.dialog.findViewById(R.id.ll_share1);
        shareButtons[1] = this.dialog.findViewById(R.id.ll_share2);
        shareButtons[2] = this.dialog.findViewById(R.id.ll_share3);
        shareButtons[3] = this.dialog.findViewById(R.id.ll_share4);
        shareButtons[4] = this.dialog.findViewById(R.id.ll_share5);
        shareButtons[5] = this.dialog.findViewById(R.id.ll_share6);
        for(int i = 0; i < 6; ++i) {
            shareButtons[i].setVisibility(View.GONE);
        }
        shareImages[0] = (ImageView) this.dialog.findViewById(R.id.iv_share1);
        shareImages[1] = (ImageView) this.dialog.findViewById(R.id.iv_share2);
        shareImages[2] = (ImageView) this.dialog.findViewById(R.id.iv_share3);
        shareImages[3] = (ImageView) this.dialog.findViewById(R.id.iv_share4);
        shareImages[4] = (ImageView) this.dialog.findViewById(R.id.iv_share5);
        shareTexts[0] = (TextView) this.dialog.findViewById(R.id.tv_share1);
        shareTexts[1] = (TextView) this.dialog.findViewById(R.id.tv_share2);
        shareTexts[2] = (TextView) this.dialog.findViewById(R.id.tv_share3);
        shareTexts[3] = (TextView) this.dialog.findViewById(R.id.tv_share4);
        shareTexts[4] = (TextView) this.dialog.findViewById(R.id.tv_share5);
        int cnt = 0;
        int cntIcon = 0;
        // Same spacer thresholds and slot-skip key, 3, as shareHashtag.
        int snsCnt = AppUtils.getSnsCount();
        if(snsCnt == 3) {
            this.dialog.findViewById(R.id.ll_share_top_left_space).setVisibility(View.VISIBLE);
            this.dialog.findViewById(R.id.ll_share_top_right_space).setVisibility(View.VISIBLE);
            this.dialog.findViewById(R.id.ll_share_bottom_left_space).setVisibility(View.VISIBLE);
            this.dialog.findViewById(R.id.ll_share_bottom_right_space).setVisibility(View.VISIBLE);
        }
        else if(snsCnt == 1) {
            this.dialog.findViewById(R.id.ll_share_top_left_space).setVisibility(View.VISIBLE);
            this.dialog.findViewById(R.id.ll_share_top_right_space).setVisibility(View.VISIBLE);
        }
        else if(snsCnt == 4) {
            shareButtons[3].setVisibility(View.INVISIBLE);
            shareButtons[4].setVisibility(View.INVISIBLE);
            shareButtons[5].setVisibility(View.INVISIBLE);
        }
        if(ShareDialog.canShow(ShareLinkContent.class) && FacebookUtil.isAvailable(activityReference.get())) {
            ShareDialog fbShareDialog = new ShareDialog(activityReference.get());
            shareButtons[0].setVisibility(View.VISIBLE);
            shareImages[0].setImageResource(R.drawable.bn_sns_facebook);
            shareTexts[0].setText(R.string.facebook);
            shareButtons[0].setOnClickListener((view) -> {
                ShareLogger.getInstance().share(AroundApplication.uniqueId(), null, hashtag, someone, ShareTarget.FACEBOOK.name());
                MessageDialog waitDialog = new MessageDialog(activityReference.get(), MessageDialog.DialogType.PROGRESS);
                waitDialog.setMessage(R.string.wait_please);
                waitDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                        return true;
                    }
                });
                waitDialog.setCanceledOnTouchOutside(false);
                waitDialog.show();
                // someone is passed to the server, so the returned shareUrl can already carry it.
                Observable<Map<String, String>> observable = this.shareService.getHashtagShareUrl(hashtag, SnsPlatform.Facebook.name(), someone).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                observable.subscribe((serverResult) -> {
                    MessageDialog.dismiss(waitDialog);
                    MessageDialog.dismiss(this.dialog);
                    String serverUrl = null;
                    if(serverResult != null && serverResult.get("shareUrl") != null) {
                        serverUrl = serverResult.get("shareUrl");
                    }
                    else {
                        // Fallback: re-encode the key tail as in shareHashtag, then add a query.
                        // Params are joined as key=value with &, unencoded, in the map's iteration
                        // order, so {ref=x} gives ...?ref=x. With no params the query is
                        // someone=<someone>, and a null someone is written by String.format as the
                        // text null.
                        String extractedKey = DeepLinkParser.getKey(hashtagWebUrl);
                        String baseUrl = hashtagWebUrl.substring(0, hashtagWebUrl.length() - extractedKey.length());
                        String encodedKey = null;
                        try {
                            encodedKey = URLEncoder.encode(extractedKey, "UTF-8");
                        } catch(UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        if(encodedKey != null) {
                            serverUrl = baseUrl + encodedKey;
                            if(webLinkParams != null) {
                                List<String> paramList = new ArrayList<String>();
                                for(String paramKey : webLinkParams.keySet()) {
                                    paramList.add(String.format("%s=%s", paramKey, webLinkParams.get(paramKey)));
                                }
                                serverUrl = String.format("%s?%s", serverUrl, TextUtils.join("&", paramList));
                            }
                            else {
                                serverUrl = String.format("%s?someone=%s", serverUrl, someone);
                            }
                        }
                    }
                    ShareLinkContent shareContent = new ShareLinkContent.Builder().setContentUrl(Uri.parse(serverUrl)).build();
                    fbShareDialog.show(shareContent);
                }, (error) -> {
                    MessageDialog.dismiss(waitDialog);
                    MessageDialog.dismiss(this.dialog);
                    // Failure path builds the same fallback as above and shows it only when the
                    // key could be encoded.
                    String extractedKey = DeepLinkParser.getKey(hashtagWebUrl);
                    String baseUrl = hashtagWebUrl.substring(0, hashtagWebUrl.length() - extractedKey.length());
                    String encodedKey = null;
                    try {
                        encodedKey = URLEncoder.encode(extractedKey, "UTF-8");
                    } catch(UnsupportedEncodingException e2) {
                        e2.printStackTrace();
                    }
                    if(encodedKey != null) {
                        String serverUrl = baseUrl + encodedKey;
                        if(webLinkParams != null) {
                            List<String> paramList = new ArrayList<String>();
                            for(String paramKey : webLinkParams.keySet()) {
                                paramList.add(String.format("%s=%s", paramKey, webLinkParams.get(paramKey)));
                            }
                            serverUrl = String.format("%s?%s", serverUrl, TextUtils.join("&", paramList));
                        }
                        else {
                            serverUrl = String.format("%s?someone=%s", serverUrl, someone);
                        }
                        ShareLinkContent shareContent = new ShareLinkContent.Builder().setContentUrl(Uri.parse(serverUrl)).build();
                        fbShareDialog.show(shareContent);
                    }
                });
            });
            ++cnt;
            ++cntIcon;
        }

        if(KakaoLinkHelper.isAvailable(activityReference.get())) {
            shareButtons[cnt].setVisibility(View.VISIBLE);
            shareImages[cnt].setImageResource(R.drawable.bn_sns_kakaotalk);
            shareTexts[cnt].setText(R.string.kakaotalk);
            // This listener receives both the params map and squarePreviewLink, so it can put the
            // query on the preview as well.
            shareButtons[cnt].setOnClickListener(new SomeoneHashtagClickListener(this, hashtag, someone, activityReference, webLinkParams, squarePreviewLink, hashtagWebUrl));
            ++cnt;
            ++cntIcon;
        }

        if(snsCnt == 3 && cnt == 2) {
            ++cnt;
        }

        if(CommonUtils.isAppInstalled(activityReference.get(), "com.nhn.android.band")) {
            shareButtons[cnt].setVisibility(View.VISIBLE);
            shareImages[cnt].setImageResource(R.drawable.bn_sns_band);
            shareTexts[cnt].setText(R.string.band);
            shareButtons[cnt].setOnClickListener((view) -> {
                ShareLogger.getInstance().share(AroundApplication.uniqueId(), null, hashtag, someone, ShareTarget.BAND.name());
                MessageDialog waitDialog = new MessageDialog(activityReference.get(), MessageDialog.DialogType.PROGRESS);
                waitDialog.setMessage(R.string.wait_please);
                waitDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                        return true;
                    }
                });
                waitDialog.setCanceledOnTouchOutside(false);
                waitDialog.show();
                Observable<Map<String, String>> observable = this.shareService.getHashtagShareUrl(hashtag, SnsPlatform.Band.name(), someone).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                observable.subscribe((serverResult) -> {
                    MessageDialog.dismiss(waitDialog);
                    MessageDialog.dismiss(this.dialog);
                    String serverUrl = null;
                    // Unlike the other Band paths, no text comes before the link: the encoded post
                    // is the URL alone. The fallback uses hashtagWebUrl as is, without re-encoding
                    // its key.
                    if(serverResult == null || serverResult.get("shareUrl") == null) {
                        if(webLinkParams != null) {
                            List<String> paramList = new ArrayList<String>();
                            for(String paramKey : webLinkParams.keySet()) {
                                paramList.add(String.format("%s=%s", paramKey, webLinkParams.get(paramKey)));
                            }
                            serverUrl = String.format("%s?%s", hashtagWebUrl, TextUtils.join("&", paramList));
                        }
                        else {
                            serverUrl = String.format("%s?someone=%s", hashtagWebUrl, someone);
                        }
                    }
                    else {
                        serverUrl = serverResult.get("shareUrl");
                    }
                    String encodedText = null;
                    try {
                        encodedText = URLEncoder.encode(serverUrl, "utf-8");
                    } catch(UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    Uri bandForwardUri = Uri.parse("bandapp://create/post?text=" + encodedText + "&route=http://app.example");
                    Intent shareIntent = new Intent("android.intent.action.VIEW", bandForwardUri);
                    activityReference.get().startActivity(shareIntent);
                }, (error) -> {
                    // Failure path: the same query rule as the fallback above, applied to
                    // hashtagWebUrl.
                    MessageDialog.dismiss(waitDialog);
                    MessageDialog.dismiss(this.dialog);
                    String text = null;
                    if(webLinkParams != null) {
                        List<String> paramList = new ArrayList<String>();
                        for(String paramKey : webLinkParams.keySet()) {
                            paramList.add(String.format("%s=%s", paramKey, webLinkParams.get(paramKey)));
                        }
                        text = String.format("%s?%s", hashtagWebUrl, TextUtils.join("&", paramList));
                    }
                    else {
                        text = String.format("%s?someone=%s", hashtagWebUrl, someone);
                    }
                    String encodedText = null;
                    try {
                        encodedText = URLEncoder.encode(text, "utf-8");
                    } catch(UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    Uri bandForwardUri = Uri.parse("bandapp://create/post?text=" + encodedText + "&route=http://app.example");
                    Intent shareIntent = new Intent("android.intent.action.VIEW", bandForwardUri);
                    activityReference.get().startActivity(shareIntent);
                });
            });
            ++cnt;
            ++cntIcon;
        }

        if(snsCnt == 3 && cnt == 2) {
            ++cnt;
        }

        if(KakaoStoryHelper.isAvailable(activityReference.get())) {
            shareButtons[cnt].setVisibility(View.VISIBLE);
            shareImages[cnt].setImageResource(R.drawable.bn_sns_kakaostory);
            shareTexts[cnt].setText(R.string.kakaostory);
            String kakaoShareImage = previewLink;
            shareButtons[cnt].setOnClickListener((view) -> {
                // Only this handler checks that the activity is still reachable. If it is gone,
                // the tap does nothing, not even logging.
                if(activityReference.get() != null) {
                    // The target name is given here as a literal string rather than through
                    // ShareTarget.
                    ShareLogger.getInstance().share(AroundApplication.uniqueId(), null, hashtag, someone, "KAKAOSTORY");
                    MessageDialog waitDialog = new MessageDialog(activityReference.get(), MessageDialog.DialogType.PROGRESS);
                    waitDialog.setMessage(R.string.wait_please);
                    waitDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                            return true;
                        }
                    });
                    waitDialog.setCanceledOnTouchOutside(false);
                    waitDialog.show();
                    // The request goes through HashtagShareRepository with a ShareCallback instead
                    // of an Observable. waitDialog is not dismissed anywhere in this method; it is
                    // passed to ShareCallback along with the fallback inputs.
                    HashtagShareRepository.getInstance().getHashtagShareUrl(hashtag, SnsPlatform.KakaoStory.name(), someone, new ShareCallback(this, waitDialog, webLinkParams, kakaoShareImage, someone, hashtagWebUrl, activityReference));
                }
            });
            ++cnt;
            ++cntIcon;
        }

        // Copy link again takes the next slot unconditionally and leaves both counters unchanged.
        shareButtons[cnt].setVisibility(View.VISIBLE);
        shareImages[cnt].setImageResource(R.drawable.bn_sns_urllink);
        shareTexts[cnt].setText(R.string.copy_url);
        shareButtons[cnt].setOnClickListener((view -> {
            ShareLogger.getInstance().share(AroundApplication.uniqueId(), null, hashtag, someone, ShareTarget.CLIPBOARD.name());
            MessageDialog waitDialog = new MessageDialog(activityReference.get(), MessageDialog.DialogType.PROGRESS);
            waitDialog.setMessage(R.string.wait_please);
            waitDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                    return true;
                }
            });
            waitDialog.setCanceledOnTouchOutside(false);
            waitDialog.show();
            Observable<Map<String, String>> observable = this.shareService.getHashtagShareUrl(hashtag, SnsPlatform.UrlLink.name(), someone).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            observable.subscribe((serverResult) -> {
                MessageDialog.dismiss(waitDialog);
                MessageDialog.dismiss(this.dialog);
                String serverUrl = null;
                // The server shareUrl when present, otherwise hashtagWebUrl with the params or
                // someone query. The key is not re-encoded here, unlike the Facebook path.
                if(serverResult == null || serverResult.get("shareUrl") == null) {
                    if(webLinkParams != null) {
                        List<String> paramList = new ArrayList<String>();
                        for(String paramKey : webLinkParams.keySet()) {
                            paramList.add(String.format("%s=%s", paramKey, webLinkParams.get(paramKey)));
                        }
                        serverUrl = String.format("%s?%s", hashtagWebUrl, TextUtils.join("&", paramList));
                    }
                    else {
                        serverUrl = String.format("%s?someone=%s", hashtagWebUrl, someone);
                    }
                }
                else {
                    serverUrl = serverResult.get("shareUrl");
                }
                ClipboardManager clipboardManager = (ClipboardManager)activityReference.get().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setPrimaryClip(ClipData.newPlainText("text", serverUrl));
                ToastUtil.show(R.string.share_clip_message);
            }, throwable -> {
                MessageDialog.dismiss(waitDialog);
                MessageDialog.dismiss(this.dialog);
                // Failure path builds the same query on hashtagWebUrl and still confirms the copy
                // with a toast.
                String url = null;
                if(webLinkParams != null) {
                    List<String> paramList = new ArrayList<String>();
                    for(String paramKey : webLinkParams.keySet()) {
                        paramList.add(String.format("%s=%s", paramKey, webLinkParams.get(paramKey)));
                    }
                    url = String.format("%s?%s", hashtagWebUrl, TextUtils.join("&", paramList));
                }
                else {
                    url = String.format("%s?someone=%s", hashtagWebUrl, someone);
                }
                ClipboardManager clipboardManager = (ClipboardManager)activityReference.get().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setPrimaryClip(ClipData.newPlainText("text", url));
                ToastUtil.show(R.string.share_clip_message);
            });
        }));
        // Same bottom-row rule as shareHashtag, with copy link counted through the + 1.
        if(cntIcon + 1 < 4) {
            this.dialog.findViewById(R.id.ll_share_bottom).setVisibility(View.GONE);
            this.dialog.findViewById(R.id.vv_adjust_space).setVisibility(View.VISIBLE);
        }

        this.dialog.findViewById(R.id.tv_close).setOnClickListener(view -> MessageDialog.dismiss(this.dialog));
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.show();
    }

    /**
     * Shares an article to KakaoTalk. It registers the share, fetches the KakaoTalk URL, then
     * passes the square preview, the link and an extra parameter string to KakaoLinkHelper.
     * activityReference is a raw WeakReference whose referent is cast to Context at each use.
     */
    public void shareArticleToKakaoTalk(Article shareArticle, WeakReference activityReference, String webLink, String encryptedId, String squarePreviewLink, ShareListener shareListener, View view) {
        ArticleActionRequest request = new ArticleActionRequest()
                .setUid(AroundApplication.uniqueId())
                .setArticleId(shareArticle.getId())
                .setMethod(ShareTarget.KAKAOTALK.name());
        this.shareService.registerShare(request).enqueue(new ConsumptionCallback());
        // The progress dialog is built from the reference's referent at tap time and follows the
        // same no-Back, no-outside-touch rule as the other targets.
        MessageDialog waitDialog = new MessageDialog(((Context)activityReference.get()), MessageDialog.DialogType.PROGRESS);
        waitDialog.setMessage(R.string.wait_please);
        waitDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                return true;
            }
        });
        waitDialog.setCanceledOnTouchOutside(false);
        waitDialog.show();
        Observable<Map<String, String>> observable = this.shareService.getArticleShareUrl(shareArticle.getId(), SnsPlatform.KakaoTalk.name())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        observable.subscribe((result) -> {
            MessageDialog.dismiss(waitDialog);
            MessageDialog.dismiss(this.dialog);
            // A null map or a missing shareUrl both fall back to the webLink passed in.
            String url = result != null && result.get("shareUrl") != null ? result.get("shareUrl") : webLink;
            // encryptedId=<id> when an id exists, otherwise null. For example, id abc gives
            // encryptedId=abc. The id is not URL-encoded.
            String extra = encryptedId != null ? String.format("%s=%s", "encryptedId", encryptedId) : null;
            KakaoLinkHelper.share(((Context)activityReference.get()), squarePreviewLink, url, extra);
            // Notified only on success, matching the other article targets.
            if(shareListener != null) {
                shareListener.onCompleteShare();
            }
        }, (error) -> {
            MessageDialog.dismiss(waitDialog);
            MessageDialog.dismiss(this.dialog);
            // Failure path: the same extra string, shared with webLink, and no listener call.
            String extra = encryptedId != null ? String.format("%s=%s", "encryptedId", encryptedId) : null;
            KakaoLinkHelper.share(((Context)activityReference.get()), squarePreviewLink, webLink, extra);
        }, () -> {});
    }

    /**
     * Hashtag variant: logs through ShareLogger and uses the previewUrl and webUrl supplied by the
     * caller. There is no listener to notify.
     */
    public void shareHashtagToKakaoTalk(String keyword, WeakReference activityReference, String webUrl, String previewUrl, View view) {
        ShareLogger.getInstance().share(AroundApplication.uniqueId(), null, keyword, null, ShareTarget.KAKAOTALK.name());
        MessageDialog waitDialog = new MessageDialog(((Context)activityReference.get()), MessageDialog.DialogType.PROGRESS);
        waitDialog.setMessage(R.string.wait_please);
        waitDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                return true;
            }
        });
        waitDialog.setCanceledOnTouchOutside(false);
        waitDialog.show();
        // Computed before the request, so both paths send tags=<keyword>, or null when keyword is
        // null. The keyword is not encoded.
        String extra = keyword != null ? String.format("%s=%s", "tags", keyword) : null;
        Observable<Map<String, String>> observable = this.shareService.getHashtagShareUrl(keyword, SnsPlatform.KakaoTalk.name(), null).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        observable.subscribe((result) -> {
            MessageDialog.dismiss(waitDialog);
            MessageDialog.dismiss(this.dialog);
            // The server shareUrl wins. Otherwise webUrl is shared unchanged, with no query added.
            String url = result != null && result.get("shareUrl") != null ? result.get("shareUrl") : webUrl;
            KakaoLinkHelper.share(((Context)activityReference.get()), previewUrl, url, extra);
        }, (error) -> {
            MessageDialog.dismiss(waitDialog);
            MessageDialog.dismiss(this.dialog);
            KakaoLinkHelper.share(((Context)activityReference.get()), previewUrl, webUrl, extra);
        });
    }

    /**
     * Someone-hashtag variant for KakaoTalk. It adds the params or someone query to both the
     * preview and the link, and sends tags and someone in the extra string.
     */
    public void shareSomeoneHashtagToKakaoTalk(String hashtag, String someone, WeakReference activityReference, Map<String, String> webLinkParams, String squarePreviewLink, String hashtagWebUrl, View view) {
        ShareLogger.getInstance().share(AroundApplication.uniqueId(), null, hashtag, someone, ShareTarget.KAKAOTALK.name());
        MessageDialog waitDialog = new MessageDialog(((Context)activityReference.get()), MessageDialog.DialogType.PROGRESS);
        waitDialog.setMessage(R.string.wait_please);
        waitDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                return true;
            }
        });
        waitDialog.setCanceledOnTouchOutside(false);
        waitDialog.show();
        Observable<Map<String, String>> observable = this.shareService.getHashtagShareUrl(hashtag, SnsPlatform.KakaoTalk.name(), someone).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        observable.subscribe((serverResult) -> {
            MessageDialog.dismiss(waitDialog);
            MessageDialog.dismiss(this.dialog);
            // The preview URL always gets the query, whether or not the server answered. The link
            // prefers the server shareUrl and otherwise gets the same query on hashtagWebUrl.
            String previewUrl = null;
            String url = null;
            if(webLinkParams != null) {
                List<String> paramList = new ArrayList<String>();
                for(String paramKey : webLinkParams.keySet()) {
                    paramList.add(String.format("%s=%s", paramKey, webLinkParams.get(paramKey)));
                }
                previewUrl = String.format("%s?%s", squarePreviewLink, TextUtils.join("&", paramList));
            }
            else {
                previewUrl = String.format("%s?someone=%s", squarePreviewLink, someone);
            }
            if(serverResult != null && serverResult.get("shareUrl") != null) {
                url = serverResult.get("shareUrl");
            }
            else if(webLinkParams != null) {
                List<String> paramList = new ArrayList<String>();
                for(String paramKey : webLinkParams.keySet()) {
                    paramList.add(String.format("%s=%s", paramKey, webLinkParams.get(paramKey)));
                }
                url = String.format("%s?%s", hashtagWebUrl, TextUtils.join("&", paramList));
            }
            else {
                url = String.format("%s?someone=%s", hashtagWebUrl, someone);
            }
            // tags=<hashtag>, extended by &someone=<someone> when someone is non-null. A null
            // hashtag leaves extra null even if someone is set. For example, hashtag a and someone
            // b give tags=a&someone=b.
            String extra = null;
            if(hashtag != null) {
                extra = String.format("%s=%s", "tags", hashtag);
                if(someone != null) {
                    extra += String.format("&%s=%s", "someone", someone);
                }
            }
            KakaoLinkHelper.share(((Context)activityReference.get()), previewUrl, url, extra);
        }, (throwable) -> {
            MessageDialog.dismiss(waitDialog);
            MessageDialog.dismiss(this.dialog);
            String webUrl = null;
            String previewUrl = null;
            // Failure path builds the query string once and uses it for both URLs. For example,
            // params {k=v} give hashtagWebUrl?k=v and squarePreviewLink?k=v.
            if(webLinkParams != null) {
                List<String> paramList = new ArrayList<String>();
                for(String paramKey : webLinkParams.keySet()) {
                    paramList.add(String.format("%s=%s", paramKey, webLinkParams.get(paramKey)));
                }
                String params = TextUtils.join("&", paramList);
                webUrl = String.format("%s?%s", hashtagWebUrl, params);
                previewUrl = String.format("%s?%s", squarePreviewLink, params);
            }
            else {
                webUrl = String.format("%s?someone=%s", hashtagWebUrl, someone);
                previewUrl = String.format("%s?someone=%s", squarePreviewLink, someone);
            }
            String extra = null;
            if(hashtag != null) {
                extra = String.format("%s=%s", "tags", hashtag);
                if(someone != null) {
                    extra += String.format("&%s=%s", "someone", someone);
                }
            }
            KakaoLinkHelper.share(((Context)activityReference.get()), previewUrl, webUrl, extra);
        });
    }

    /**
     * Closes only the tracked share sheet. Progress dialogs opened by taps are local to their
     * handlers and stay until their request finishes.
     */
    public void hideDialog() {
        MessageDialog.dismiss(this.dialog);
    }
    
    /**
     * Callbacks used by the article sheet and shareArticleToKakaoTalk only. onCompleteShare runs
     * after a successful URL fetch, never on an error fallback. onClickCapture runs when the
     * gallery button passes the permission check; nothing in this class performs the capture
     * itself.
     */
    public interface ShareListener {
        void onCompleteShare();

        void onClickCapture();
    }

}
