/*
 * Callback for reacting when an edit text reaches its maximum length.
 */
package app.listener;

public interface MaxLengthListener {

    public void onEditTextMaxLength();

}
