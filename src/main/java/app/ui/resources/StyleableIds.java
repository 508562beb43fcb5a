/*
 * Pairs each attribute array with index constants that name positions in that array. An attribute
 * read that passes the array would use the matching index to pick a value. For example,
 * LinkifyTextView_url = 6 addresses the seventh and last of that array's seven entries, and
 * CircleProgressIndicator's indices 0 to 3 cover its four entries.
 */
package app.ui.resources;

/**
 * 로컬 styleable 설정값을 사용을 위한 기본 Ids
 */
public final class StyleableIds {
	public static final int CircleProgressIndicator_innerRadiusRatio = 0;
	public static final int CircleProgressIndicator_padding = 1;
	public static final int CircleProgressIndicator_paintBackgroundColor = 2;
	public static final int CircleProgressIndicator_paintForegroundColor = 3;
	public static final int[] CircleProgressIndicator = new int[]{2130968943, 2130969033, 2130969039, 2130969040};
	public static final int FontTextView_customFont = 0;
	public static final int[] FontTextView = new int[]{2130968747};
	public static final int LinkifyTextView_hashTagMaxLength = 0;
	public static final int LinkifyTextView_hashtag = 1;
	public static final int LinkifyTextView_hashtagClickable = 2;
	public static final int LinkifyTextView_hashtagColor = 3;
	public static final int LinkifyTextView_hashtagPressedColor = 4;
	public static final int LinkifyTextView_onTouchFromParent = 5;
	public static final int LinkifyTextView_url = 6;
	public static final int[] LinkifyTextView = new int[]{2130968920, 2130968921, 2130968922, 2130968923, 2130968924, 2130969031, 2130969336};
}
