/*
 * Callback for reacting when the back key is pressed while an edit text is in use.
 */
package app.listener;

public interface EditTextBackListener {

    public void onEditTextBackPressed();

}
