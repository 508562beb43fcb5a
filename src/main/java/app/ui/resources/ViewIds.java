/*
 * Fixed integer view IDs for finding views inside the dialog, toast and bubble layouts. Each must
 * equal the ID that layout gives the view, or findViewById returns null for it.
 */
package app.ui.resources;

/**
 * 로컬 View 설정값을 사용을 위한 기본 Ids
 */
public final class ViewIds {

	public static final int agree = 2131296293;
	public static final int agree_check = 2131296294;
	public static final int agree_text = 2131296295;
	public static final int body = 2131296309;
	public static final int body_message = 2131296310;
	public static final int close = 2131296341;
	public static final int cur_length = 2131296369;
	public static final int dialog = 2131296388;
	public static final int input = 2131296462;
	public static final int items = 2131296466;
	public static final int iv_underline = 2131296513;
	public static final int ll_second_positive = 2131296602;
	public static final int max_length = 2131296649;
	public static final int message = 2131296651;
	public static final int negative = 2131296664;
	/**
	 * CheckToggleListener finds this view through dialog.findViewById and casts it to TextView. It
	 * enables the view only while the checkbox is selected.
	 */
	public static final int positive = 2131296711;
	public static final int progress = 2131296712;
	public static final int rl_item = 2131296776;
	public static final int second_positive = 2131296879;
	public static final int sub_title = 2131296908;
	public static final int sub_title_bottom = 2131296909;
	public static final int sub_title_top = 2131296910;
	public static final int title = 2131296944;
	public static final int top = 2131296947;
	public static final int top_line = 2131296949;
	public static final int tv_bubble = 2131296988;
	public static final int tv_name = 2131297136;
	public static final int root = 2131296848;
	public static final int pb_root = 2131296704;
}
