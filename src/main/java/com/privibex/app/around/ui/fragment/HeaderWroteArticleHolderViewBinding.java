/*
 * Binds the views of a wrote-article header row into the fields of a
 * SearchedLatestArticleListFragment.HeaderWroteArticleHolder, and clears them again on unbind. The
 * constructor keeps the holder as target and looks up every view in source through the Butter
 * Knife Finder. The views fall into a public group and a secret group. unbind nulls all the same
 * fields and then target, so the holder stops referencing its views. A binding can be unbound only
 * once.
 */
package com.privibex.app.around.ui.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.privibex.app.around.R;

public class HeaderWroteArticleHolderViewBinding<T extends SearchedLatestArticleListFragment.HeaderWroteArticleHolder> implements Unbinder {
  protected T target;

  /**
   * findRequiredView throws if an id is absent from source, so a layout lacking any of these ids
   * makes construction fail. The quoted text names the field in that error.
   */
  public HeaderWroteArticleHolderViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.publicRoot = finder.findRequiredView(source, R.id.rl_wrote_article_public, "field 'publicRoot'");
    target.tvPublicUnlock = finder.findRequiredView(source, R.id.tv_wrote_article_public_unlock, "field 'tvPublicUnlock'");
    // findRequiredViewAsType also checks the view's class. iv_bg must be an ImageView and the text
    // ids bound this way must be TextViews, or the lookup throws.
    target.ivBg = finder.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.ivCover = finder.findRequiredView(source, R.id.iv_cover, "field 'ivCover'");
    target.sound = finder.findRequiredView(source, R.id.rl_sound, "field 'sound'");
    target.tvSoundInfo = finder.findRequiredViewAsType(source, R.id.tv_sound_info, "field 'tvSoundInfo'", TextView.class);
    target.tvSoundIcon = finder.findRequiredViewAsType(source, R.id.tv_sound_icon, "field 'tvSoundIcon'", TextView.class);
    target.tvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.llDate = finder.findRequiredView(source, R.id.ll_date, "field 'llDate'");
    target.tvDate = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.llEmotion = finder.findRequiredView(source, R.id.ll_emotion, "field 'llEmotion'");
    target.tvEmotion = finder.findRequiredViewAsType(source, R.id.tv_emotion, "field 'tvEmotion'", TextView.class);
    target.like = finder.findRequiredView(source, R.id.ll_like, "field 'like'");
    target.tvLike = finder.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    target.tvLikeSize = finder.findRequiredViewAsType(source, R.id.tv_like_size, "field 'tvLikeSize'", TextView.class);
    target.comment = finder.findRequiredView(source, R.id.ll_comment, "field 'comment'");
    target.tvCommentSize = finder.findRequiredViewAsType(source, R.id.tv_comment_size, "field 'tvCommentSize'", TextView.class);
    // Secret-group views are bound in the same pass as the public ones, so both groups must exist
    // in the same layout.
    target.secretRoot = finder.findRequiredView(source, R.id.rl_wrote_article_secret, "field 'secretRoot'");
    target.tvSecretType = finder.findRequiredViewAsType(source, R.id.tv_wrote_article_secret_type_icon, "field 'tvSecretType'", TextView.class);
    target.tvSecretUnlock = finder.findRequiredView(source, R.id.tv_wrote_article_secret_unlock, "field 'tvSecretUnlock'");
    target.tvSecretContent = finder.findRequiredViewAsType(source, R.id.tv_wrote_article_secret_content, "field 'tvSecretContent'", TextView.class);
    target.tvSecretDate = finder.findRequiredViewAsType(source, R.id.tv_wrote_article_secret_date, "field 'tvSecretDate'", TextView.class);
    target.llSecretEmotion = finder.findRequiredView(source, R.id.ll_wrote_article_secret_emotion, "field 'llSecretEmotion'");
    target.tvSecretEmotion = finder.findRequiredViewAsType(source, R.id.tv_wrote_article_secret_emotion, "field 'tvSecretEmotion'", TextView.class);
  }

  /**
   * Nulls each field bound in the constructor. Any field added to the constructor needs a matching
   * line here to be released.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so double cleanup is reported rather
    // than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.publicRoot = null;
    target.tvPublicUnlock = null;
    target.ivBg = null;
    target.ivCover = null;
    target.sound = null;
    target.tvSoundInfo = null;
    target.tvSoundIcon = null;
    target.tvContent = null;
    target.llDate = null;
    target.tvDate = null;
    target.llEmotion = null;
    target.tvEmotion = null;
    target.like = null;
    target.tvLike = null;
    target.tvLikeSize = null;
    target.comment = null;
    target.tvCommentSize = null;
    target.secretRoot = null;
    target.tvSecretType = null;
    target.tvSecretUnlock = null;
    target.tvSecretContent = null;
    target.tvSecretDate = null;
    target.llSecretEmotion = null;
    target.tvSecretEmotion = null;

    // Cleared last, after the fields, so the null check above trips only after a completed earlier
    // unbind.
    this.target = null;
  }
}
