/*
 * Routes touches on a text view to clickable spans. The span hit on touch-down is remembered,
 * marked pressed and highlighted through the text selection, and it is clicked on touch-up only if
 * that same span is still under the finger. Moving off it, any other action, or onCancel clears
 * the pressed state and the selection. One shared instance is handed out and keeps its remembered
 * span between calls. onTouchEventFromParent expects event coordinates in screen space.
 */
package com.privibex.lib.widget;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class SpanLinkMovement extends LinkMovementMethod {
  /**
   * Shared array that getLocationOnScreen fills with the view's screen x then y.
   */
  public static int[] sLocationInt = new int[2];
  private static SpanLinkMovement instance;
  /**
   * Span hit by the last touch-down. It is null when no press is in progress.
   */
  private ClickableSpan pressedSpan;

  /**
   * Maps a touch point to the clickable span under it, or null. It removes padding and, when
   * asked, the view's screen position, then adds the scroll offset so the point is in layout
   * coordinates.
   */
  private ClickableSpan findClickableSpan(boolean useScreenLocation, TextView textView, Spannable spannable, MotionEvent motionEvent) {
    int xTouch = (int)motionEvent.getX();
    int yTouch = (int)motionEvent.getY();

    int xView = xTouch - textView.getTotalPaddingLeft();
    int yView = yTouch - textView.getTotalPaddingTop();
    if(useScreenLocation) {
      textView.getLocationOnScreen(sLocationInt);
      xView -= sLocationInt[0];
      yView -= sLocationInt[1];
    }

    int xText = xView + textView.getScrollX();
    int yText = yView + textView.getScrollY();
    Layout layout = textView.getLayout();

    // getLineForVertical maps points past the last line onto the last line, so the horizontal
    // check below decides the result.
    int line = layout.getLineForVertical(yText);
    float left = layout.getLineLeft(line);
    float right = layout.getLineRight(line);
    ClickableSpan result = null;
    // Points outside the line's inked range get no span instead of snapping to the nearest
    // character. Example: for a line drawn from 10 to 120 pixels, a touch at 150 finds nothing.
    if(xText > left && xText < right) {
      int offset = layout.getOffsetForHorizontal(line, (float)xText);
      ClickableSpan[] spans = spannable.getSpans(offset, offset, ClickableSpan.class);
      if(spans.length != 0) {
        // When spans overlap, the first one returned wins.
        result = spans[0];
      }
    }
    return result;
  }

  private boolean handleTouch(boolean useScreenLocation, TextView textView, Spannable spannable, MotionEvent motionEvent) {
    int motionEventAction = motionEvent.getAction();
    // If touch-down finds no span, pressedSpan stays null, so the later moves and the up for that
    // gesture also return false.
    if(motionEventAction == MotionEvent.ACTION_DOWN) {
      this.pressedSpan = this.findClickableSpan(useScreenLocation, textView, spannable, motionEvent);
      if(this.pressedSpan == null) {
        return false;
      }

      if(this.pressedSpan instanceof PressableClickableSpan) {
        ((PressableClickableSpan)this.pressedSpan).setPressed(true);
      }

      // Selecting the span's range highlights it while it is pressed.
      Selection.setSelection(spannable, spannable.getSpanStart(this.pressedSpan), spannable.getSpanEnd(this.pressedSpan));
      return true;
    } else if(motionEventAction == MotionEvent.ACTION_MOVE) {
      ClickableSpan clickableSpan = this.findClickableSpan(useScreenLocation, textView, spannable, motionEvent);
      // Sliding off the span, or onto another one, ends the press for good. pressedSpan becomes
      // null, so returning onto the span will not click it.
      if(this.pressedSpan != null && clickableSpan != this.pressedSpan) {
        if(this.pressedSpan instanceof PressableClickableSpan) {
          ((PressableClickableSpan)this.pressedSpan).setPressed(false);
        }

        this.pressedSpan = null;
        Selection.removeSelection(spannable);
        return false;
      }

      if(this.pressedSpan == null) {
        return false;
      }

      return true;
    } else if(motionEventAction == MotionEvent.ACTION_UP) {
      ClickableSpan clickableSpan2 = this.findClickableSpan(useScreenLocation, textView, spannable, motionEvent);
      boolean handled = false;
      // A click needs the same span under both touch-down and touch-up.
      if(this.pressedSpan != null && this.pressedSpan == clickableSpan2) {
        this.pressedSpan.onClick(textView);
        handled = true;
      }

      if(this.pressedSpan != null && this.pressedSpan instanceof PressableClickableSpan) {
        ((PressableClickableSpan)this.pressedSpan).setPressed(false);
      }

      this.pressedSpan = null;
      Selection.removeSelection(spannable);
      return handled;
    } else {
      // Any other action code, such as cancel, drops the press without a click.
      if(this.pressedSpan != null && this.pressedSpan instanceof PressableClickableSpan) {
        ((PressableClickableSpan)this.pressedSpan).setPressed(false);
      }

      this.pressedSpan = null;
      Selection.removeSelection(spannable);
      return false;
    }
  }

  /**
   * Creates the shared instance on the first call and returns it on every call after that.
   */
  public static SpanLinkMovement getInstance() {
    if(SpanLinkMovement.instance == null) {
      SpanLinkMovement.instance = new SpanLinkMovement();
    }

    return SpanLinkMovement.instance;
  }

  /**
   * For callers that end a gesture outside a touch event. It leaves the same state as an up or a
   * cancel.
   */
  public void onCancel(Spannable spannable) {
    if(this.pressedSpan != null && this.pressedSpan instanceof PressableClickableSpan) {
      ((PressableClickableSpan)this.pressedSpan).setPressed(false);
    }

    this.pressedSpan = null;
    Selection.removeSelection(spannable);
  }

  @Override
  public boolean onTouchEvent(TextView textView, Spannable spannable, MotionEvent motionEvent) {
    return this.handleTouch(false, textView, spannable, motionEvent);
  }

  public boolean onTouchEventFromParent(TextView textView, Spannable spannable, MotionEvent motionEvent) {
    return this.handleTouch(true, textView, spannable, motionEvent);
  }
}
