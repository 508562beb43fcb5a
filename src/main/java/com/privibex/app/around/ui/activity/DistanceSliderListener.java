/*
 * Keeps the search settings screen in step with the distance slider: each thumb move marks the
 * settings modified, stores the value on the user and rewrites the distance label.
 */
package com.privibex.app.around.ui.activity;

import com.privibex.app.around.R;

import io.apptik.widget.MultiSlider;

class DistanceSliderListener implements MultiSlider.OnThumbValueChangeListener {
    final SearchEnvironmentSettingActivity activity;

    DistanceSliderListener(SearchEnvironmentSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueChanged(MultiSlider multiSlider, MultiSlider.Thumb thumb, int thumbIndex, int value) {
        activity.modified = true;
        activity.user.setDistance(value);
        // At or above the configured maximum the label shows the all-distances string instead of a
        // number.
        if (value >= activity.getResources().getInteger(R.integer.max_distance)) {
            activity.distanceText.setText(activity.getString(R.string.distance_all));
        } else {
            // For example, value 1500 with unit "km" gives 1,500km, with digits grouped for the
            // default locale.
            String distance = String.format("%,d%s", value, activity.distanceUnit);
            activity.distanceText.setText(distance);
        }
    }
}
