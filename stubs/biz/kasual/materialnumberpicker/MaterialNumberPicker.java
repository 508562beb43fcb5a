// Stand-in for biz.kasual MaterialNumberPicker (biz.kasual:materialnumberpicker is not served
// here): an Android NumberPicker with a Builder that sets its range, starting value, colours,
// text size (in sp), focusability and wheel wrapping.
package biz.kasual.materialnumberpicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import java.lang.reflect.Field;

public class MaterialNumberPicker extends NumberPicker {

    public static class Builder {
        private final Context context;
        private int minValue = 0;
        private int maxValue = 10;
        private Integer defaultValue;
        private Integer backgroundColor;
        private Integer separatorColor;
        private Integer textColor;
        private Integer textSize;
        private boolean enableFocusability = true;
        private boolean wrapSelectorWheel = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder minValue(int minValue) {
            this.minValue = minValue;
            return this;
        }

        public Builder maxValue(int maxValue) {
            this.maxValue = maxValue;
            return this;
        }

        public Builder defaultValue(int defaultValue) {
            this.defaultValue = defaultValue;
            return this;
        }

        public Builder backgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder separatorColor(int color) {
            this.separatorColor = color;
            return this;
        }

        public Builder textColor(int color) {
            this.textColor = color;
            return this;
        }

        /** Text size in sp. */
        public Builder textSize(int size) {
            this.textSize = size;
            return this;
        }

        /** False keeps the soft keyboard away: the value can then be changed by the wheel only. */
        public Builder enableFocusability(boolean enable) {
            this.enableFocusability = enable;
            return this;
        }

        public Builder wrapSelectorWheel(boolean wrap) {
            this.wrapSelectorWheel = wrap;
            return this;
        }

        public MaterialNumberPicker build() {
            MaterialNumberPicker picker = new MaterialNumberPicker(context);
            picker.setMinValue(minValue);
            picker.setMaxValue(maxValue);
            if (defaultValue != null) {
                picker.setValue(defaultValue);
            }
            if (backgroundColor != null) {
                picker.setBackgroundColor(backgroundColor);
            }
            if (separatorColor != null) {
                picker.setSeparatorColor(separatorColor);
            }
            if (textColor != null) {
                picker.setTextColor(textColor);
            }
            if (textSize != null) {
                picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                        context.getResources().getDisplayMetrics()));
            }
            picker.setDescendantFocusability(enableFocusability
                    ? ViewGroup.FOCUS_AFTER_DESCENDANTS : ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            // wrapping is decided after the range is set, as NumberPicker allows it only then
            picker.setWrapSelectorWheel(wrapSelectorWheel);
            return picker;
        }
    }

    public MaterialNumberPicker(Context context) {
        super(context);
    }

    public MaterialNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Colours the lines above and below the selected value; a fully transparent colour hides them. */
    public void setSeparatorColor(int color) {
        if (Color.alpha(color) == 0) {
            setSelectionDividerHeight(0);
            return;
        }
        // NumberPicker offers no setter for the divider colour; its drawable is replaced instead
        try {
            Field field = NumberPicker.class.getDeclaredField("mSelectionDivider");
            field.setAccessible(true);
            field.set(this, new ColorDrawable(color));
            invalidate();
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            // the platform keeps its own divider colour
        }
    }
}
