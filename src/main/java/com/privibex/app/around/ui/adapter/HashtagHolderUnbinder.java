/*
 * Fills the six view fields of a SearchHashtagAdapter.HashtagHolder from views found in a source,
 * and clears them again on unbind, which may run only once.
 */
package com.privibex.app.around.ui.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.privibex.app.around.R;

public final class HashtagHolderUnbinder implements Unbinder {
  private SearchHashtagAdapter.HashtagHolder holder;

  public HashtagHolderUnbinder(SearchHashtagAdapter.HashtagHolder holder, Finder finder, Object source) {
    this.holder = holder;

    // Required lookups throw when the id is missing and name the quoted field in the message, so
    // the layout must hold all six ids.
    holder.tvHashtag = finder.findRequiredViewAsType(source, R.id.tv_hashtag, "field 'tvHashtag'", TextView.class);
    holder.tvRefCount = finder.findRequiredViewAsType(source, R.id.tv_ref_count, "field 'tvRefCount'", TextView.class);
    holder.separator = finder.findRequiredView(source, R.id.tv_separator, "field 'separator'");
    holder.vFollowButton = finder.findRequiredView(source, R.id.rl_follow, "field 'vFollowButton'");
    holder.tvFollowCount = finder.findRequiredViewAsType(source, R.id.tv_follow_count, "field 'tvFollowCount'", TextView.class);
    holder.tvFollowTextView = finder.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollowTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchHashtagAdapter.HashtagHolder holder = this.holder;
    // A second unbind finds the reference already nulled at the end of the first call and throws.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    holder.tvHashtag = null;
    holder.tvRefCount = null;
    holder.separator = null;
    holder.vFollowButton = null;
    holder.tvFollowCount = null;
    holder.tvFollowTextView = null;

    this.holder = null;
  }
}
