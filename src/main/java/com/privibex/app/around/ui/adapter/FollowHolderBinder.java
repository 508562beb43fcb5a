/*
 * Butter Knife view binding for FollowHashtagAdapter.FollowViewHolder and holders derived from it.
 * The constructor fills eight view fields of the holder from source through the Finder, failing on
 * any absent required view, and unbind sets them back to null.
 */
package com.privibex.app.around.ui.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.privibex.app.around.R;

/**
 * The type parameter and the protected field let a subclass binder reach the same holder as its
 * derived type.
 */
public class FollowHolderBinder<T extends FollowHashtagAdapter.FollowViewHolder> implements Unbinder {
  protected T holder;

  public FollowHolderBinder(T holder, Finder finder, Object source) {
    this.holder = holder;

    holder.vUnreadIcon = finder.findRequiredView(source, R.id.tv_unread_icon, "field 'vUnreadIcon'");
    holder.tvTag = finder.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    holder.tvOrigin = finder.findRequiredViewAsType(source, R.id.tv_someone_origin, "field 'tvOrigin'", TextView.class);
    holder.tvRefCount = finder.findRequiredViewAsType(source, R.id.tv_ref_count, "field 'tvRefCount'", TextView.class);
    holder.vSeparator = finder.findRequiredView(source, R.id.tv_separator, "field 'vSeparator'");
    holder.vFollow = finder.findRequiredView(source, R.id.rl_follow, "field 'vFollow'");
    holder.tvFollowCount = finder.findRequiredViewAsType(source, R.id.tv_follow_count, "field 'tvFollowCount'", TextView.class);
    holder.tvFollowTextView = finder.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollowTextView'", TextView.class);
  }

  @Override public void unbind() {
    T holder = this.holder;
    // Unbinding twice throws, since the first call clears the holder reference.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    holder.vUnreadIcon = null;
    holder.tvTag = null;
    holder.tvOrigin = null;
    holder.tvRefCount = null;
    holder.vSeparator = null;
    holder.vFollow = null;
    holder.tvFollowCount = null;
    holder.tvFollowTextView = null;

    this.holder = null;
  }
}
