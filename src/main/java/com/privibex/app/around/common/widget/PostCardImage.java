/*
 * Image view that forwards TouchImage's confirmed single taps to an optional SingleTapListener.
 */
package com.privibex.app.around.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.privibex.app.around.common.listener.SingleTapListener;
import com.privibex.lib.widget.TouchImage;

public class PostCardImage extends TouchImage {

    private SingleTapListener listener;

    /**
     * Called by TouchImage once a tap is confirmed; with no listener set, the tap is ignored.
     */
    @Override
    protected void onTapConfirmed() {
        if (listener != null) {
            listener.onSingleTapUp();
        }
    }

    public void setListener(SingleTapListener listener) {
        this.listener = listener;
    }

    public PostCardImage(Context context) {
        super(context, null);
    }

    public PostCardImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PostCardImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
