/*
 * Fixed integer IDs for string resources, meant for calls that take a string resource ID, such as
 * TextView.setText(int). Each must equal the ID of that string in the packaged app.
 */
package app.ui.resources;

/**
 * 로컬 string 설정값을 사용을 위한 기본 Ids
 */
public final class StringIds {
	/** confirm button text id **/
	public static final int confirm = 2131493059;

	/** notification text id **/
	public static final int notification = 2131493636;

	/**
	 * CheckToggleListener shows the unchecked and checked box strings, and it switches between
	 * them each time its view's selection flips.
	 */
	public static final int fa_square_o = 2131493284;
	public static final int fa_check_square_o = 2131493261;

	public static final int fa_square = 2131493283;

	public static final int com_crashlytics_android_build_id = 2131492991;
	public static final int default_description = 2131493078;
	public static final int input_error_alphanum = 2131493471;
	public static final int input_error_alphanumeric_hangul = 2131493472;
	public static final int input_error_maxlength = 2131493473;
	public static final int input_error_num = 2131493474;
	public static final int pattern_alphanumeric = 2131493670;
	public static final int pattern_alphanumeric_hangul = 2131493671;
	public static final int pattern_numeric = 2131493672;
}
