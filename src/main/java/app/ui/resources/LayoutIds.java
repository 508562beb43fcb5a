package app.ui.resources;

/**
 * 로컬 layout 설정값을 사용을 위한 기본 Ids
 */
public final class LayoutIds {
    /** dialog layout **/
    public static final int privibex_dialog = 2131427446;
	/** input dialog layout **/
    public static final int dialog_input = 2131427469;
	/** item dialog layout **/
    public static final int dialog_item = 2131427470;
	/** toast layout **/
	public static final int kitkat_toast_layout = 2131427526;
	/** toast layout **/
	public static final int toast_layout = 2131427625;
    /**
     * progressbar and dialog_progressbar are separate layouts. The same-named drawable in
     * DrawableIds has a different id.
     */
    public static final int progressbar = 2131427590;
    public static final int dialog_progressbar = 2131427471;
    public static final int green_bubble_textview = 2131427514;
    public static final int yellow_bubble_textview = 2131427630;
}
