/*
 * Binds the cover image and the track and artist text views of a MusicAdapter.PlaceHolder by
 * resource id, and nulls them in unbind. The type parameter lets a subclass bind a PlaceHolder
 * subtype and reach it through the protected target field.
 */
package com.privibex.app.around.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.privibex.app.around.R;

public class PlaceHolderBinding<T extends MusicAdapter.PlaceHolder> implements Unbinder {
  protected T target;

  public PlaceHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.ivCover = finder.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvTrack = finder.findRequiredViewAsType(source, R.id.tv_track, "field 'tvTrack'", TextView.class);
    target.tvArtist = finder.findRequiredViewAsType(source, R.id.tv_artist, "field 'tvArtist'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled after the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivCover = null;
    target.tvTrack = null;
    target.tvArtist = null;

    this.target = null;
  }
}
