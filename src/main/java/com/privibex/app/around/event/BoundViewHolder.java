/*
 * Holds a view weakly; getBoundView returns null once the view has been garbage collected.
 */
package com.privibex.app.around.event;

import android.view.View;

import java.lang.ref.WeakReference;

public class BoundViewHolder {
    public final WeakReference<View> view;

    public BoundViewHolder(View view) { this.view = new WeakReference<>(view); }

    public View getBoundView() { return view.get(); }
}
