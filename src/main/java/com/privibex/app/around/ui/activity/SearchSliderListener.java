/*
 * Keeps the age range picker on SearchEnvironmentSettingActivity consistent as either slider thumb
 * moves, reading and writing the activity's age, youngYear, oldYear and limit fields. Thumb 0 is
 * the younger bound and thumb 1 the older. A move that would cross the user's own age, or bring
 * the two bounds within 5 of each other, snaps the thumb back and shows one of three warning
 * dialogs. Each accepted value is turned into a stored user value relative to getBirth and shown
 * in the matching text view, and every change marks the activity as modified.
 */
package com.privibex.app.around.ui.activity;

import io.apptik.widget.MultiSlider;

class SearchSliderListener implements MultiSlider.OnThumbValueChangeListener {
    final SearchEnvironmentSettingActivity activity;
    final MultiSlider slider;

    SearchSliderListener(SearchEnvironmentSettingActivity _activity, MultiSlider _slider) {
        this.activity = _activity;
        this.slider = _slider;
    }

    @Override
    public void onValueChanged(MultiSlider multiSlider, MultiSlider.Thumb thumb, int thumbIndex, int value) {
        int limit = this.activity.searchOldAgeLimit;
        this.activity.modified = true;
        if(thumbIndex == 0) {
            if(value>this.activity.age) {
                // A warning is shown only when all three dialogs exist and none is visible, so at
                // most one warning appears at a time.
                if((this.activity.minAgeDialog!=null && !this.activity.minAgeDialog.isShowing())&&(this.activity.maxAgeDialog!=null && !this.activity.maxAgeDialog.isShowing())&&(this.activity.minRangeDialog!=null && !this.activity.minRangeDialog.isShowing())) {
                    this.activity.minAgeDialog.show();
                }
                // The snap target is age, unless that would leave less than 5 between the bounds;
                // with age 30 and oldYear 33, the thumb goes to 28.
                if(this.activity.age + 5 > this.activity.oldYear) {
                    value = this.activity.oldYear - 5;
                } else {
                    value = this.activity.age;
                }
                this.slider.getThumb(0).setValue(value);
            } else if(value + 5 > this.activity.oldYear) {
                if((this.activity.minRangeDialog!=null && !this.activity.minRangeDialog.isShowing())&&(this.activity.minAgeDialog!=null && !this.activity.minAgeDialog.isShowing())&&(this.activity.maxAgeDialog!=null && !this.activity.maxAgeDialog.isShowing())){
                    this.activity.minRangeDialog.show();
                }
                if(this.activity.age + 5 > this.activity.oldYear) {
                    value = this.activity.oldYear - 5;
                } else {
                    value = this.activity.age;
                }
                this.slider.getThumb(0).setValue(value);
            }
            this.activity.youngYear = value;
            // The young bound is stored as an offset from getBirth: birth 1990, age 30 and
            // youngYear 25 give 1995.
            this.activity.user.setYoungYear(this.activity.user.getBirth() + (this.activity.age - this.activity.youngYear));
            this.activity.youngAgeText.setText(String.valueOf(this.activity.youngYear));
        } else {
            // The upper thumb may not go below the user's age; it snaps to age, or to youngYear +
            // 5 when age is within 5 of youngYear.
            if(value<this.activity.age) {
                if((this.activity.maxAgeDialog!=null && !this.activity.maxAgeDialog.isShowing())&&(this.activity.minAgeDialog!=null && !this.activity.minAgeDialog.isShowing())&&(this.activity.minRangeDialog!=null && !this.activity.minRangeDialog.isShowing())) {
                    this.activity.maxAgeDialog.show();
                }
                if(this.activity.age - 5 < this.activity.youngYear) {
                    value = this.activity.youngYear + 5;
                } else {
                    value = this.activity.age;
                }

                // the upper thumb is moved only when neither limit condition holds
                boolean atOldLimit = value >= limit && this.slider.getThumb(1).getValue() >= limit;
                boolean withinYoungLimit = value <= this.activity.youngAgeLimit && this.slider.getThumb(1).getValue() <= limit;
                // The thumb stays where it is when both the target and its current value sit at or
                // past the old limit, or when the target is within the young limit while the
                // current value is at or below the old limit.
                if(!withinYoungLimit && !atOldLimit) {
                    this.slider.getThumb(1).setValue(value);
                }

            } else if(value - 5 < this.activity.youngYear) {
                // The upper bound is kept at least 5 above the lower bound; here the snapped value
                // is always written back to the thumb.
                if((this.activity.minRangeDialog!=null && !this.activity.minRangeDialog.isShowing())&&(this.activity.maxAgeDialog!=null && !this.activity.maxAgeDialog.isShowing())&&(this.activity.minAgeDialog!=null && !this.activity.minAgeDialog.isShowing())){
                    this.activity.minRangeDialog.show();
                }
                if(this.activity.age - 5 < this.activity.youngYear) {
                    value = this.activity.youngYear + 5;
                } else {
                    value = this.activity.age;
                }
                this.slider.getThumb(1).setValue(value);
            }
            this.activity.oldYear = value;
            // The old bound is stored in the opposite direction from the young one: birth 1990,
            // age 30 and oldYear 40 give 1980.
            this.activity.user.setOldYear(this.activity.user.getBirth() - (this.activity.oldYear - this.activity.age));

            // Values at or past the limit are shown as open-ended; with limit 60, both 60 and 65
            // display as "60+".
            if(this.activity.oldYear >= limit) {
                this.activity.oldAgeText.setText(String.format("%d%s", limit, "+"));
            } else {
                this.activity.oldAgeText.setText(String.valueOf(this.activity.oldYear));
            }
        }
    }
}
