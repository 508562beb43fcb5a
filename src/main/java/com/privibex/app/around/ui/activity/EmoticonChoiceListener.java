/*
 * Fills the emoticon choice list from the server's emoticon list. The list is filtered by version
 * and stored application-wide, then passed through excludeCreated before the remainder goes to the
 * adapter. Failures show a generic server error.
 */
package com.privibex.app.around.ui.activity;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.util.app.AppUtils;

import java.util.ArrayList;

class EmoticonChoiceListener implements ExchangeListener {
    private final EmoticonChoiceActivity activity;

    EmoticonChoiceListener(EmoticonChoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, ApiResponse response) {
        AppUtils.onFailure(response, activity.getString(R.string.invalid_internal_server_error));
    }

    @Override
    public void onSuccess(Object response) {
        ArrayList emoticons = (ArrayList) response;
        ArrayList emotions = activity.filterByVersion(emoticons);
        // The application keeps the version-filtered list, not the narrower one shown on this
        // screen.
        AroundApplication.getInstance().setEmotionEmoticons(emotions);

        ArrayList items = activity.excludeCreated(emotions);
        activity.adapter.setItems(items);
    }
}
