/*
 * A scroll view whose height can be capped. A nonzero maximum replaces the height constraint from
 * the parent before the view is measured.
 */
package com.privibex.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ScrollViewPlus extends ScrollView {
	private int maxHeight = 0;
	public ScrollViewPlus(Context context) {
        super(context);
    }

    public ScrollViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewPlus(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }  
  
    @Override  
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
        // Zero means no cap. Otherwise the spec becomes AT_MOST maxHeight, so a 300-pixel cap
        // measures 200 pixels of content at 200 and 500 at 300, and the parent's own height limit
        // is dropped.
        if(maxHeight != 0){
        	heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);  
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);  
    }  
  
    /**
     * Takes effect at the next measure pass; nothing here asks for a new layout.
     */
    public void setMaxHeight(int maxHeight){  
        this.maxHeight = maxHeight;
    }
}
