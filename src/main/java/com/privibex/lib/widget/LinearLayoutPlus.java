/*
 * A LinearLayout whose attribute-based constructor passes its attributes and the shared
 * sScreenRatio to CommonUtils.adjustMinLayout.
 */
package com.privibex.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.image.CommonUtils;

public class LinearLayoutPlus extends LinearLayout {

    public LinearLayoutPlus(Context context, AttributeSet attrs) {
        super(context, attrs);

        CommonUtils.adjustMinLayout(attrs, this, CommonUtils.sScreenRatio);
    }

    /**
     * Built from code without attributes, so no layout adjustment is applied.
     */
    public LinearLayoutPlus(Context context) {
        super(context);
    }

}
