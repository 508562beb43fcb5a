/*
 * Dialog key listener that reports every key, back included, as handled, so the dialog never
 * reacts to it.
 */
package app.image;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyBlocker implements DialogInterface.OnKeyListener {

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return true;
	}

}
