/*
 * Fixed integer IDs for the drawable resources used for backgrounds, selectors, shadows, toast
 * frames and progress bars. Each value only works where Android expects a drawable resource ID,
 * and it must equal the ID of that drawable in the packaged app. Otherwise the lookup gets a
 * different resource or fails to find one.
 */
package app.ui.resources;

/**
 * 로컬 drawable 설정값을 사용을 위한 기본 Ids
 */
public final class DrawableIds {

	public static final int button_bg_selector = 2131230834;
	public static final int circle_button_bg_selector = 2131230840;
	public static final int dark_button_bg_selector = 2131230918;
	public static final int dialog_bg = 2131230926;
	public static final int dialog_gray_button_selector = 2131230927;
	public static final int dialog_green_button_selector = 2131230928;
	public static final int dialog_input_bg = 2131230929;
	public static final int dialog_item_bottom_selector = 2131230930;
	public static final int dialog_item_selector = 2131230931;
	public static final int dialog_item_top_and_bottom_selector = 2131230932;
	public static final int dialog_item_top_selector = 2131230933;
	public static final int dialog_progressbar = 2131230934;
	public static final int down_shadow = 2131230937;
	public static final int left_shadow = 2131231005;
	public static final int right_shadow = 2131231096;
	public static final int gray_progressbar = 2131230955;
	public static final int toast_frame = 2131231136;
	public static final int toast_bg = 2131231135;
	public static final int input_bg = 2131230975;
	public static final int text_box_selector = 2131231124;
}
