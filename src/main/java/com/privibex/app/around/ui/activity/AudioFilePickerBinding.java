/*
 * Binds the views of an AudioFilePickerActivity layout into the activity's fields and wires its
 * close button, and unbind undoes all of it. The constructor looks up each view by id through the
 * Finder and keeps the close view so unbind can detach its listener later. unbind works once only;
 * a second call throws because target has already been cleared.
 */
package com.privibex.app.around.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.privibex.app.around.R;
import com.privibex.app.around.common.widget.SwipeBackLayout;

public class AudioFilePickerBinding<T extends AudioFilePickerActivity> implements Unbinder {
    protected T target;

    private View closeView;

    /**
     * Each description string is what the Finder reports if a required view is missing from the
     * layout.
     */
    public AudioFilePickerBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.mActionBarTitleView = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mActionBarTitleView'", TextView.class);
        target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.rv_items, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeBackLayout = finder.findRequiredViewAsType(source, R.id.swipe_back_layout, "field 'mSwipeBackLayout'", SwipeBackLayout.class);
        target.mEmptyView = finder.findRequiredView(source, R.id.ll_audio_file_empty, "field 'mEmptyView'");

        closeView = finder.findRequiredView(source, R.id.close, "method 'clickOnClose'");
        // Clicks go through CloseClickListener2 to the activity's clickOnClose.
        closeView.setOnClickListener(new CloseClickListener2(this, target));
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mActionBarTitleView = null;
        target.mRecyclerView = null;
        target.mSwipeBackLayout = null;
        target.mEmptyView = null;

        // Clearing the listener drops its references to this binding and the activity.
        closeView.setOnClickListener(null);
        closeView = null;

        this.target = null;
    }
}
