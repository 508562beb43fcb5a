/*
 * Answers the max-length callback for a dialog with an empty handler, so reaching the limit
 * triggers nothing.
 */
package app.ui.dialog;

import app.listener.MaxLengthListener;

class EditMaxLengthListener implements MaxLengthListener {

	final MessageDialog dialog;
	
	EditMaxLengthListener(MessageDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void onEditTextMaxLength() {
	}

}
