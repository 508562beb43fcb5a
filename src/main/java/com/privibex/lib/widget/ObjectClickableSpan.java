/*
 * A clickable text span that passes a stored object to a listener when tapped. It draws its text
 * in a set color with no underline, and adds a background color while the touch handler marks it
 * pressed.
 */
package com.privibex.lib.widget;

import android.text.TextPaint;
import android.view.View;
import app.listener.ObjectClickListener;

public class ObjectClickableSpan extends PressableClickableSpan {
  public int color;
  private ObjectClickListener listener;
  private Object data;
  public int pressedColor;

  public ObjectClickableSpan(ObjectClickListener listener, Object obj) {
    super();
    this.color = -1;
    // A pressedColor of -1 turns off the pressed background in updateDrawState, but color is
    // always applied as given.
    this.pressedColor = -1;
    this.listener = listener;
    this.data = obj;
  }

  @Override
  public void onClick(View widget) {
    if(this.listener != null) {
      this.listener.onClickObject(this.data);
    }
  }

  @Override
  public void updateDrawState(TextPaint ds) {
    super.updateDrawState(ds);
    ds.linkColor = this.color;
    ds.setColor(this.color);
    if(this.pressed && this.pressedColor != -1) {
      ds.bgColor = this.pressedColor;
    }

    ds.setUnderlineText(false);
  }
}
