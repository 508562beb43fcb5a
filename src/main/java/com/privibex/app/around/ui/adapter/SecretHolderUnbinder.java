/*
 * Binds and clears the views of MyStoryArticleAdapter's SecretHolder for ButterKnife. The
 * constructor uses the finder to look up each field's view by id in source; a missing required
 * view makes the lookup fail, and the quoted field name goes into that error. unbind nulls the
 * same fields and drops the holder reference, so a second call throws IllegalStateException.
 */
package com.privibex.app.around.ui.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.privibex.app.around.R;

public final class SecretHolderUnbinder implements Unbinder {
  private MyStoryArticleAdapter.SecretHolder secretHolder;

  public SecretHolderUnbinder(MyStoryArticleAdapter.SecretHolder secretHolder, Finder finder,
      Object source) {
    this.secretHolder = secretHolder;
    // findRequiredView returns a plain View, while findRequiredViewAsType also casts the view to
    // the class given, which is used here for the TextView fields.
    secretHolder.fakeRightMargin = finder.findRequiredView(source, R.id.fake_right_margin, "field 'fakeRightMargin'");
    secretHolder.fakeMenuMargin = finder.findRequiredView(source, R.id.fake_menu_margin, "field 'fakeMenuMargin'");
    secretHolder.tvType = finder.findRequiredViewAsType(source, R.id.tv_type_icon, "field 'tvType'", TextView.class);
    secretHolder.tvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    secretHolder.rlOption = finder.findRequiredView(source, R.id.rl_option, "field 'rlOption'");
    secretHolder.tvOption = finder.findRequiredViewAsType(source, R.id.tv_option, "field 'tvOption'", TextView.class);
    secretHolder.info = finder.findRequiredView(source, R.id.rl_info, "field 'info'");
    secretHolder.emotion = finder.findRequiredView(source, R.id.ll_emotion, "field 'emotion'");
    secretHolder.tvEmotion = finder.findRequiredViewAsType(source, R.id.tv_emotion, "field 'tvEmotion'", TextView.class);
    secretHolder.tvDate = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    secretHolder.like = finder.findRequiredView(source, R.id.ll_like, "field 'like'");
    secretHolder.tvLike = finder.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    secretHolder.tvLikeSize = finder.findRequiredViewAsType(source, R.id.tv_like_size, "field 'tvLikeSize'", TextView.class);
    secretHolder.comment = finder.findRequiredView(source, R.id.ll_comment, "field 'comment'");
    secretHolder.tvCommentSize = finder.findRequiredViewAsType(source, R.id.tv_comment_size, "field 'tvCommentSize'", TextView.class);
    secretHolder.tvUnlock = finder.findRequiredView(source, R.id.tv_unlock, "field 'tvUnlock'");
  }

  @Override
  public void unbind() {
    // Takes the holder and nulls the reference before clearing fields, so any later unbind hits
    // the null check.
    MyStoryArticleAdapter.SecretHolder in = secretHolder;
    if (in == null) throw new IllegalStateException("Bindings already cleared.");
    secretHolder = null;

    // Clears the same sixteen fields the constructor set, so the holder keeps no view references
    // after unbinding.
    in.fakeRightMargin = null;
    in.fakeMenuMargin = null;
    in.tvType = null;
    in.tvContent = null;
    in.rlOption = null;
    in.tvOption = null;
    in.info = null;
    in.emotion = null;
    in.tvEmotion = null;
    in.tvDate = null;
    in.like = null;
    in.tvLike = null;
    in.tvLikeSize = null;
    in.comment = null;
    in.tvCommentSize = null;
    in.tvUnlock = null;
  }
}
