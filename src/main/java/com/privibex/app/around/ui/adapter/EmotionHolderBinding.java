/*
 * Binds the six child views of an emotion row to the fields of MyStoryArticleAdapter.EmotionHolder
 * by resource id, and sets them back to null in unbind. The constructor does every lookup at once
 * through the Finder. Each lookup passes a quoted field name, which ButterKnife uses in its error
 * when a required view is missing.
 */
package com.privibex.app.around.ui.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.privibex.app.around.R;
import com.privibex.app.around.common.widget.EmotionEmoticonTextView;

public final class EmotionHolderBinding implements Unbinder {
  private MyStoryArticleAdapter.EmotionHolder holder;

  public EmotionHolderBinding(MyStoryArticleAdapter.EmotionHolder holder, Finder finder,
      Object source) {
    this.holder = holder;

    holder.tvDate = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    holder.tvIcon = finder.findRequiredViewAsType(source, R.id.tv_emotion_emoticon, "field 'tvIcon'", EmotionEmoticonTextView.class);
    holder.tvName = finder.findRequiredViewAsType(source, R.id.tv_emotion_name, "field 'tvName'", TextView.class);
    // separator and rlOption are looked up as plain View, so no type cast is checked for them.
    holder.separator = finder.findRequiredView(source, R.id.tv_content_separator, "field 'separator'");
    holder.tvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    holder.rlOption = finder.findRequiredView(source, R.id.rl_option, "field 'rlOption'");
  }

  @Override
  public void unbind() {
    MyStoryArticleAdapter.EmotionHolder holder = this.holder;
    // holder is nulled at the end of unbind, so a second call lands here and throws; unbind once
    // only.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");

    holder.tvDate = null;
    holder.tvIcon = null;
    holder.tvName = null;
    holder.separator = null;
    holder.tvContent = null;
    holder.rlOption = null;

    this.holder = null;
  }
}
