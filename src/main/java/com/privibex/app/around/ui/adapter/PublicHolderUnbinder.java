/*
 * Binds each view of a MyStoryArticleAdapter.PublicHolder row by looking up its id through the
 * Butter Knife finder, and unbind detaches them all again. All lookups happen in the constructor.
 * unbind may run only once: it clears its own target reference first, so a second call throws
 * IllegalStateException.
 */
package com.privibex.app.around.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.privibex.app.around.R;

public final class PublicHolderUnbinder implements Unbinder {
  private MyStoryArticleAdapter.PublicHolder target;

  /**
   * findRequiredView fails when an id is missing and uses the quoted field name to report which
   * field it was. The AsType variants also check that the view is of the given class.
   */
  public PublicHolderUnbinder(MyStoryArticleAdapter.PublicHolder target, Finder finder, Object source) {
    this.target = target;

    target.fakeRightMargin = finder.findRequiredView(source, R.id.fake_right_margin, "field 'fakeRightMargin'");
    target.fakeMenuMargin = finder.findRequiredView(source, R.id.fake_menu_margin, "field 'fakeMenuMargin'");
    target.tvType = finder.findRequiredViewAsType(source, R.id.tv_type_icon, "field 'tvType'", TextView.class);
    target.ivBg = finder.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    // Both cover views are bound as plain View, unlike ivBg, which is requested as an ImageView.
    target.ivArticleCover = finder.findRequiredView(source, R.id.iv_article_cover, "field 'ivArticleCover'");
    target.ivPostcardCover = finder.findRequiredView(source, R.id.iv_postcard_cover, "field 'ivPostcardCover'");
    target.tvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.rlOption = finder.findRequiredView(source, R.id.rl_option, "field 'rlOption'");
    target.tvOption = finder.findRequiredViewAsType(source, R.id.tv_option, "field 'tvOption'", TextView.class);
    target.info = finder.findRequiredView(source, R.id.rl_info, "field 'info'");
    target.emotion = finder.findRequiredView(source, R.id.ll_emotion, "field 'emotion'");
    target.tvEmotion = finder.findRequiredViewAsType(source, R.id.tv_emotion, "field 'tvEmotion'", TextView.class);
    target.tvDate = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.like = finder.findRequiredView(source, R.id.ll_like, "field 'like'");
    target.tvLike = finder.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    target.tvLikeSize = finder.findRequiredViewAsType(source, R.id.tv_like_size, "field 'tvLikeSize'", TextView.class);
    target.comment = finder.findRequiredView(source, R.id.ll_comment, "field 'comment'");
    target.tvCommentSize = finder.findRequiredViewAsType(source, R.id.tv_comment_size, "field 'tvCommentSize'", TextView.class);
  }

  @Override
  public void unbind() {
    MyStoryArticleAdapter.PublicHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the holder fields, so a repeat call fails the check above instead of clearing
    // an already cleared holder again.
    this.target = null;

    // Nulling drops the holder's references to the row's views, so it can't use them until it is
    // bound again.
    target.fakeRightMargin = null;
    target.fakeMenuMargin = null;
    target.tvType = null;
    target.ivBg = null;
    target.ivArticleCover = null;
    target.ivPostcardCover = null;
    target.tvContent = null;
    target.rlOption = null;
    target.tvOption = null;
    target.info = null;
    target.emotion = null;
    target.tvEmotion = null;
    target.tvDate = null;
    target.like = null;
    target.tvLike = null;
    target.tvLikeSize = null;
    target.comment = null;
    target.tvCommentSize = null;
  }
}
