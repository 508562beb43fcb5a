/*
 * An edit text that catches space and Enter before the input method sees them and appends the
 * character to the end of the text itself, then moves the cursor to the end. It also reads and
 * writes the inherited name field.
 */
package com.privibex.lib.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;

public class WriteEditText extends EditTextPlus {

    public WriteEditText(Context context) {
        super(context);
    }

    public WriteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WriteEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public String getName(){
        return name;
    }

    @Override
    public void setName(String name){
        this.name = name;
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Both the down and up events are consumed, but the character is added only on up, so one
        // press adds one character. It always goes at the end, whatever the cursor position or
        // selection, and any selected text stays in place.
        if(KeyEvent.KEYCODE_SPACE == event.getKeyCode()){
            if(KeyEvent.ACTION_UP == event.getAction()){
                this.setText(getText()+" ");
                if(this.getText() != null){
                    this.setSelection(this.getText().length());
                }
            }

            return true;
        }else if(KeyEvent.KEYCODE_ENTER == event.getKeyCode()){
            if(KeyEvent.ACTION_UP == event.getAction()){
                // Enter adds a newline the same way space adds a space, so the input method never
                // receives Enter.
                this.setText(getText()+"\n");
                if(this.getText() != null){
                    this.setSelection(this.getText().length());
                }
            }

            return true;
        }
        // All other keys take the normal path.
        return super.dispatchKeyEventPreIme(event);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    @Override
    public void onEditorAction(int actionCode) {
        super.onEditorAction(actionCode);
    }
}
