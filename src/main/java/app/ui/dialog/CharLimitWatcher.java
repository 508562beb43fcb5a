/*
 * Keeps an input's text free of a set of forbidden characters and mirrors its length into a
 * counter view. After each edit it checks only the character just before the cursor, deletes it if
 * it is in the set, and puts the cursor back where the deleted character was.
 */
package app.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.privibex.lib.widget.EditTextPlus;

class CharLimitWatcher implements TextWatcher{
	
	final MessageDialog dialog;
	final EditTextPlus input;
	final char[] forbiddenChars;
	final TextView counterView;
	
	CharLimitWatcher(MessageDialog dialog, EditTextPlus input,
			char[] forbiddenChars, TextView counterView) {
		super();
		this.dialog = dialog;
		this.input = input;
		this.forbiddenChars = forbiddenChars;
		this.counterView = counterView;
	}


	@Override
	public void afterTextChanged(Editable s) {
		// With no text there is nothing to filter, so the counter shows zero and filtering is
		// skipped.
		if (input.getText() == null) {
			counterView.setText("0");
			return;
		}
		
		// remove a forbidden character just typed before the cursor
		if(forbiddenChars != null){
			for(char chr : forbiddenChars){
				int idx = input.getSelectionStart();
				if(idx > 0 && s.charAt(idx-1) == chr){
					// Example: text "abc#d" with '#' forbidden and the cursor at 4 gives "abc" +
					// "d" = "abcd", and the cursor moves to 3.
					String trimmed = 
							s.toString().substring(0, idx-1)+
							s.toString().substring(idx, s.toString().length());
					input.setText(trimmed);
					input.setSelection(idx-1);
					// Only one position is examined, so after one removal no other forbidden
					// character can match.
					break;
				}
			}
		}
		
		// Reads the length after any removal, so a deleted character is not counted.
		counterView.setText(String.valueOf(input.getText().length()));
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
