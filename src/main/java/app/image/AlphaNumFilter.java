/*
 * Input filter that keeps an edit only when the whole source text is ASCII letters and digits;
 * otherwise the edit is dropped.
 */
package app.image;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

final class AlphaNumFilter implements InputFilter {

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		boolean result = Pattern.compile("^[a-zA-Z0-9]*$").matcher(source).matches();
		if (result) {
			return null;
		} else {
			return "";
		}
	}
	
}
