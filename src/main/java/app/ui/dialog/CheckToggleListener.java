/*
 * Flips a view's selected state on click and sets its text to the checked or unchecked box string
 * to match. When checkable is true, it also enables the dialog's positive view only while the box
 * is selected.
 */
package app.ui.dialog;

import android.view.View;
import android.widget.TextView;

class CheckToggleListener implements View.OnClickListener{

	final MessageDialog dialog;
	final TextView toggleView;
	final boolean checkable;
	
	CheckToggleListener(MessageDialog dialog, TextView toggleView,
			boolean checkable) {
		super();
		this.dialog = dialog;
		this.toggleView = toggleView;
		this.checkable = checkable;
	}


	@Override
	public void onClick(View v) {
		toggleView.setSelected(!toggleView.isSelected());
		if (toggleView.isSelected()) {
			toggleView.setText(app.ui.resources.StringIds.fa_check_square_o);
		}else{
			toggleView.setText(app.ui.resources.StringIds.fa_square_o);
		}
		
		// the positive button is only enabled while the box is checked
		if (checkable) {
			// The positive view is looked up on every click, and the cast requires it to be a
			// TextView.
			TextView positiveView = (TextView) dialog.findViewById(app.ui.resources.ViewIds.positive);
			if (toggleView.isSelected()) {
				positiveView.setEnabled(true);
			}else{
				positiveView.setEnabled(false);
			}
		}
		
	}
	
}
