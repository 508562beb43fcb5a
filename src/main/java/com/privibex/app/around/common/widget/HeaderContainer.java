package com.privibex.app.around.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * <b>용도</b><br>
 * 다른 레이어에 겹쳐져서 네비게이션의 변화 등에 의해 높이가 변경될 때
 * top offset이 유지될 수 있게 한다.
 */
public class HeaderContainer extends FrameLayout {
    private boolean hasLaidOut = false;
    private View headerView;

    public HeaderContainer(Context context) {
        super(context);
    }

    public HeaderContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Without a header this is a plain FrameLayout.
        if(headerView == null) {
            super.onLayout(changed, left, top, right, bottom);
            return;
        }

        // The first layout places the header normally. On later layouts the header's pre-layout
        // top is restored, keeping any offset applied to it. Example: top moved to -120, relayout
        // puts it at 0, offset -120 restores it.
        if(!hasLaidOut) {
            super.onLayout(changed, left, top, right, bottom);
            hasLaidOut = true;
        } else {
            /*relayout의 경우 기존 top을 저장하고 relayout 후 해당 top 값을 더해준다.*/
            int top0 = headerView.getTop();
            super.onLayout(changed, left, top, right, bottom);
            int top1 = headerView.getTop();

            if(top1 != top0) {
                headerView.offsetTopAndBottom(top0 - top1);
            }
        }
    }

    public void setHeaderContainer(View headerView) {
        this.headerView = headerView;
    }

}
