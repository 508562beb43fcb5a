/*
 * A plain View that on each attach to a window makes itself VISIBLE on API 19 and above and GONE
 * below that. Because the check runs in onAttachedToWindow, it replaces any visibility set on the
 * view before it was attached.
 */
package com.privibex.app.around.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public class StatusBarSpaceView extends View {

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // API 19 is KitKat; below it the view is GONE and takes no layout space, while from 19 on
        // it keeps whatever size its layout gives it.
        if (Build.VERSION.SDK_INT >= 19) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

    public StatusBarSpaceView(Context context) {
        super(context);
    }

    public StatusBarSpaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusBarSpaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public StatusBarSpaceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
