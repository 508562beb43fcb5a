/*
 * Click handler that raises the gift count in the gift dialog by 5, reading the current count from
 * the text view. A step needs a balance at or above the configured minimum, a result within the
 * per-article maximum from config, and a result no larger than the balance; otherwise a toast
 * explains, or the view stays as it is.
 */
package com.privibex.app.around.ui.fragment;

import android.view.View;
import android.widget.TextView;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.util.ToastUtil;

class CherryPlusClickListener implements View.OnClickListener {
    final AroundFragment fragment;

    CherryPlusClickListener(AroundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        final int minValue = fragment.getResources().getInteger(R.integer.gift_cherry_min_value);
        int userCherry = AroundApplication.user().getEmpathyPoint().intValue();
        if (userCherry >= minValue) {
            TextView cherryCountView = (TextView) fragment.giftDialog.findViewById(R.id.tv_gift_cherry_count);
            // Null text counts as 0 here, so the first step gives 5.
            int cherryCount = 0;
            if (cherryCountView.getText() != null) {
                String cherryCountStr = cherryCountView.getText().toString();
                try {
                    cherryCount = Integer.valueOf(cherryCountStr);
                } catch (NumberFormatException e) {
                    return;
                }
            }
            int newCount = cherryCount + 5;

            int maxSize = AroundApplication.config().getGift_cherry_max_size_to_one_article();
            // The maximum is checked before the balance, so its toast wins; with a maximum of 50,
            // 45 becomes 50, and 50 shows the toast.
            if (newCount > maxSize) {
                ToastUtil.show(String.format(fragment.getString(R.string.gift_cherry_max_size_to_one_article_message), maxSize));
                return;
            }
            // A step past the balance is dropped without a toast, e.g. 20 with a balance of 23
            // stays 20.
            if (newCount <= userCherry) {
                cherryCountView.setText(String.valueOf(newCount));
            }
        } else {
            // Reached only when the balance is below the minimum; a balance under 5 gets its own
            // message.
            if (userCherry < 5) {
                ToastUtil.show(R.string.can_not_gift_cherry_point_up_min);
            } else {
                ToastUtil.show(R.string.can_not_gift_cherry_point_up);
            }
        }
    }
}
