/*
 * Input filter keeping an edit only if the whole source is ASCII letters, digits, Hangul jamo or
 * syllables; otherwise it is dropped.
 */
package app.image;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

final class AlphaNumKoreanFilter implements InputFilter {

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		boolean result = Pattern.compile("^[a-zA-Z0-9ㄱ-ㅣ가-힣]*$").matcher(source).matches();
		if (result) {
			return null;
		} else {
			return "";
		}
	}

}
