/*
 * Click handler that lowers the gift count in the gift dialog by 5 but not below the configured
 * minimum, reading the current count from the count text view itself.
 */
package com.privibex.app.around.ui.fragment;

import android.view.View;
import android.widget.TextView;

import com.privibex.app.around.R;

class CherryMinusClickListener implements View.OnClickListener {

    final AroundFragment fragment;

    CherryMinusClickListener(AroundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        int minValue = fragment.getResources().getInteger(R.integer.gift_cherry_min_value);
        TextView cherryCountView = (TextView) fragment.giftDialog.findViewById(R.id.tv_gift_cherry_count);
        // With null text the count stays at the minimum, so the step below is skipped and nothing
        // changes.
        int cherryCount = minValue;
        if (cherryCountView.getText() != null) {
            String cherryCountStr = cherryCountView.getText().toString();
            try {
                cherryCount = Integer.valueOf(cherryCountStr);
            } catch (NumberFormatException e) {
                return;
            }
        }

        // With a minimum of 10: 17 becomes 12, 12 is clamped to 10, and 10 stays 10.
        if (cherryCount > minValue) {
            cherryCountView.setText(String.valueOf(Math.max(cherryCount - 5, minValue)));
        }
    }
}
