package app.ui.resources;

/**
 * 로컬 dimens 설정값을 사용을 위한 기본 Ids
 */
public final class DimenIds {
	/** default button height **/
	public static final int button_height = 2131165301;

	/** default button side margin **/
	public static final int button_side_margin = 2131165302;

	/** default text box height **/
	public static final int text_box_height = 2131165599;

	/** default text box text size **/
	public static final int text_box_text_size = 2131165600;

	/** default text box width **/
	public static final int text_box_width = 2131165601;

	/** default text layout height **/
	public static final int text_layout_height = 2131165602;

	/** default text size **/
	public static final int text_size = 2131165603;
	
	/** default icon size **/
	public static final int icon_size = 2131165450;
	
	/** default button width **/
	public static final int button_width = 2131165303;
	
	/** status bar height **/
	public static final int status_bar_height = 2131165591;

	/** default dialog width **/
	public static final int dialog_width = 2131165413;

	/** default dialog corner radius **/
	public static final int dialog_radius_size = 2131165412;

	/** default dialog side margin **/
	public static final int dialog_margin_side = 2131165411;
}
