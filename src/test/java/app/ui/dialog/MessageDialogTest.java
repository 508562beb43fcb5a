/*
 * Builds a MessageDialog in a Robolectric activity, sets its title, message and both buttons,
 * shows it, then reads the views by id to check the texts and the negative button's visibility. It
 * then clicks the positive button to see the listener run, and the negative button to see the
 * dialog close.
 */
package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ui.resources.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class MessageDialogTest {

    @Test
    public void showsTitleMessageAndButtonsAndCallsTheConfirmListener() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        MessageDialog dialog = new MessageDialog(activity);
        // A one-element array lets the anonymous listener set a flag the test reads afterward,
        // since captured locals must stay effectively final.
        final boolean[] confirmed = {false};
        dialog.setTitle("Delete");
        dialog.setMessage("Delete this article?");
        dialog.setNegativeButton("Cancel");
        dialog.setPositiveButton("OK", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmed[0] = true;
            }
        });
        dialog.show();

        assertTrue(dialog.isShowing());
        assertTrue(MessageDialog.isAnotherShowing());
        assertEquals("Delete", ((TextView) dialog.findViewById(ViewIds.title)).getText().toString());
        assertEquals("Delete this article?", ((TextView) dialog.findViewById(ViewIds.message)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(ViewIds.negative).getVisibility());

        // The positive click is checked only for the listener call; showing state is asserted only
        // after the negative click.
        dialog.getPositiveButton().performClick();
        assertTrue(confirmed[0]);

        dialog.findViewById(ViewIds.negative).performClick();
        assertFalse(dialog.isShowing());
    }
}
