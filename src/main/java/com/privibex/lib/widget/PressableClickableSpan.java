/*
 * A clickable span with a pressed flag that SpanLinkMovement sets on touch-down and clears on
 * release or cancel. Its click does nothing.
 */
package com.privibex.lib.widget;

import android.text.style.ClickableSpan;
import android.view.View;

public class PressableClickableSpan extends ClickableSpan {
  protected boolean pressed;

  public PressableClickableSpan() {
    super();
    this.pressed = false;
  }

  @Override
  public void onClick(View widget) {
  }

  public void setPressed(boolean pressed) {
    this.pressed = pressed;
  }
}
