/*
 * Butter Knife view binding for FolderAdapter.FolderHolder. The constructor looks up the image,
 * name, count and check views in source through the Finder, which fails when a required view is
 * absent, and unbind sets those fields back to null.
 */
package com.privibex.app.around.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.privibex.app.around.R;

public final class FolderHolderBinder implements Unbinder {
  private FolderAdapter.FolderHolder holder;

  public FolderHolderBinder(FolderAdapter.FolderHolder holder, Finder finder, Object source) {
    this.holder = holder;

    holder.image = finder.findRequiredViewAsType(source, R.id.iv_image, "field 'image'", ImageView.class);
    holder.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    holder.tvCount = finder.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    holder.tvCheck = finder.findRequiredView(source, R.id.tv_check, "field 'tvCheck'");
  }

  @Override public void unbind() {
    FolderAdapter.FolderHolder holder = this.holder;
    // A second unbind throws, because the first call drops the holder reference.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    holder.image = null;
    holder.tvName = null;
    holder.tvCount = null;
    holder.tvCheck = null;

    this.holder = null;
  }
}
