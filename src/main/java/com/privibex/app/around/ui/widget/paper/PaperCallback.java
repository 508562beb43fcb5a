package com.privibex.app.around.ui.widget.paper;

import android.view.View;

/**
 * Gets each view only after the container has already removed it.
 */
public interface PaperCallback {

    /**
     * Paper 를 다른데로 보내는 Interface
     * @param passedView 넘겨진 View
     */
    void onPass(View passedView);

}
