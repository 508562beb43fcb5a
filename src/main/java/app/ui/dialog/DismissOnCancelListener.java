/*
 * Click listener that dismisses its dialog whenever the view it is attached to is clicked.
 */
package app.ui.dialog;

import android.view.View;

class DismissOnCancelListener implements View.OnClickListener{

	final MessageDialog dialog;
	
	DismissOnCancelListener(MessageDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
	
}
