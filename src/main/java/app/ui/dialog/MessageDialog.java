/*
 * Builds a scaled dialog from one shared layout whose optional sections start hidden; each setter
 * reveals the section it fills. Constructors run initLayout first, so every setter lookup works on
 * the inflated content, and the PROGRESS type then shows the message and progress views and
 * narrows the window. Setters also record the texts and items they receive, and equals compares
 * those records. show uses this to skip a dialog equal to the one last shown, which is kept in the
 * static sShowingDialog and cleared by dismiss.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.privibex.lib.widget.EditTextPlus;

import app.image.CommonUtils;
import app.ui.resources.DimenIds;
import app.ui.resources.LayoutIds;
import app.ui.resources.ViewIds;

public class MessageDialog extends Dialog {
	public static enum DialogType {DEFAULT, PROGRESS};
	
	/**
	 * Optional title and line colors applied by every later initLayout; -1 keeps the layout's own
	 * colors.
	 */
	public static int sColor = -1;
	public static int sLineColor = -1;
	
	/**
	 * The last dialog shown through show on the main thread. show compares new dialogs against it,
	 * and dismiss clears it only when the dismissed dialog is the one recorded.
	 */
	private static MessageDialog sShowingDialog = null;

	private Object extension = null;
	private float scale = 1.0f;
	private String title = null;
	private String subTitle = null;
	private String message = null;
	private String positiveText = null;
	private String negativeText = null;
	private String secondPositiveText = null;
	private DialogType type = DialogType.DEFAULT;
	private String[] items = null;
	
	/**
	 * When true, show does nothing if this dialog equals sShowingDialog.
	 */
	private boolean checkDuplicate = true;
	
	
	public MessageDialog(Context context) {
		this(context, DialogType.DEFAULT, CommonUtils.getDeviceWidth(context) / 1280.0f);
	}
	
	public MessageDialog(Context context, float scale) {
		this(context, DialogType.DEFAULT, scale);
	}
	
	public MessageDialog(Context context, DialogType type) {
		this(context, type, CommonUtils.getDeviceWidth(context) / 1280.0f);
	}
	
	public MessageDialog(Context context, DialogType type, float scale) {
		// Default width for this chain is half the device width, for example 540 pixels on a
		// 1080-pixel-wide device.
		this(context, type, scale, CommonUtils.getDeviceWidth(context) / 2);
	}
	
	public MessageDialog(Context context, DialogType type, float scale, int width) {
		super(context);
		
		// initLayout must run before the type branch. It sets the content view the lookups below
		// depend on and hides the message and progress views that PROGRESS turns back on.
		initLayout(scale);
		this.type = type;
		if (type == DialogType.PROGRESS) {
			// A progress dialog has no close button and its own width, which replaces the scaled
			// width initLayout set.
			closeButtonDisable();
			View dialogView = findViewById(ViewIds.dialog);
			findViewById(ViewIds.body_message).setVisibility(View.VISIBLE);
			findViewById(ViewIds.progress).setVisibility(View.VISIBLE);
			TextView textView = (TextView)dialogView.findViewById(ViewIds.message);
			textView.setGravity(Gravity.CENTER_HORIZONTAL);
			
			setWidth(width);
		}
	}
	
	private void initLayout(float scale) {
		this.scale = scale;
		
		// Android requires window features to be requested before setContentView, so this order
		// must stay.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setContentView(LayoutIds.privibex_dialog);
		
		View dialogView = findViewById(ViewIds.dialog);
		CommonUtils.adjustLayoutAll(dialogView, this.scale);
		
		// Every optional section starts hidden and each setter shows its own section, so a bare
		// dialog shows only what was set.
		dialogView.findViewById(ViewIds.top).setVisibility(View.GONE);
		if (sColor != -1) {
			((TextView)findViewById(ViewIds.title)).setTextColor(sColor);
			((TextView)findViewById(ViewIds.sub_title_top)).setTextColor(sColor);
		}
		if (sLineColor != -1) {
			((ImageView)findViewById(ViewIds.top_line)).setBackgroundColor(sLineColor);
		}
		dialogView.findViewById(ViewIds.sub_title).setVisibility(View.GONE);
		
		dialogView.findViewById(ViewIds.body_message).setVisibility(View.GONE);
		dialogView.findViewById(ViewIds.progress).setVisibility(View.GONE);
		dialogView.findViewById(ViewIds.message).setVisibility(View.GONE);
		dialogView.findViewById(ViewIds.items).setVisibility(View.GONE);
		dialogView.findViewById(ViewIds.agree).setVisibility(View.GONE);
		
		dialogView.findViewById(ViewIds.negative).setVisibility(View.GONE);
		dialogView.findViewById(ViewIds.positive).setVisibility(View.GONE);
		
		setCanceledOnTouchOutside(true);
		// Window width is the dialog_width dimension times the scale: 600 pixels at scale 1.5
		// becomes 900.
		int width = (int)(getContext().getResources().getDimensionPixelSize(DimenIds.dialog_width) * this.scale);
		getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
	}
	
	
	/**
	 * Keeps an input's character-count label current and strips forbidden characters as text is
	 * entered.
	 */
	class CharLimitWatcher implements TextWatcher {
		private EditTextPlus textView;
		private char[] forbiddenChars;
		private TextView textViewLen;
		
		public CharLimitWatcher(EditTextPlus textView, char[] forbiddenChars, TextView textViewLen) {
			this.textView = textView;
			this.forbiddenChars = forbiddenChars;
			this.textViewLen = textViewLen;
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			if (forbiddenChars != null) {
				// removeForbiddenChars deletes from the field's live text, and Android calls
				// afterTextChanged again for changes made inside it, so one run is removed per
				// pass.
				removeForbiddenChars(s.toString());
			}
			
			// The label is updated only when the field has a positive max length; addInput
			// registers this watcher only in that case.
			if (textView.getMaxLength() > 0) {
				textViewLen.setText(textView.getText() == null ? "0" : String.valueOf(textView.getText().length()));
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		
		
		/**
		 * Finds the first character of forbiddenChars, in array order, that occurs in the text and
		 * deletes the run of consecutive copies starting at its first occurrence. Example with
		 * forbidden {'#'} and "ab##c": positions 2 and 3 match, 'c' ends the run, and delete(2, 4)
		 * leaves "abc".
		 */
		void removeForbiddenChars(String text) {
			int removeStartIndex = -1;
			int removeCount = 0;
			char[] chars = text.toCharArray();
			
			for (int i = 0; i < forbiddenChars.length; i++) {
				for (int j = 0; j < chars.length; j++) {
					if (chars[j] == forbiddenChars[i]) {
						if (removeStartIndex == -1) removeStartIndex = j;
						removeCount++;
					}
					else {
						if (removeStartIndex != -1) {
							textView.getText().delete(removeStartIndex, removeStartIndex + removeCount);
							removeStartIndex = -1;
							removeCount = 0;
							// Returning right after the delete keeps indices consistent, since
							// chars is a snapshot taken before the deletion.
							return;
						}
					}
				}
				// Stops at the first forbidden character that matched, leaving a run that reaches
				// the end of the text, such as in "ab#", to the deletion below.
				if (removeStartIndex != -1) break;
			}
			
			if (removeStartIndex != -1) {
				textView.getText().delete(removeStartIndex, removeStartIndex + removeCount);
			}
		}
		
	}
	
	
	/**
	 * Null-tolerant helper that dismisses only a dialog that is currently showing.
	 */
	public static void dismiss(MessageDialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
	
	/**
	 * True while the dialog last recorded by show is still showing, whichever instance asks.
	 */
	public static boolean isAnotherShowing() {
		if (MessageDialog.sShowingDialog != null && MessageDialog.sShowingDialog.isShowing()) {
			return true;
		}
		
		return false;
	}
	
	
	public void addInput(String title, String hint) {
		addInput(title, hint, 0, null);
	}
	
	public void addInput(String title, String hint, int maxLen) {
		addInput(title, hint, maxLen, null);
	}
	
	/**
	 * The input layout is added to the body first, so the tv_name, input and length views found
	 * through the dialog come from it.
	 */
	public void addInput(String title, String hint, int maxLen, char[] forbiddenChars) {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View inputView = inflater.inflate(LayoutIds.dialog_input, null);
		
		if (inputView != null) {
			ViewGroup viewGroup = (ViewGroup)findViewById(ViewIds.body);
			viewGroup.addView(inputView);
			
			CommonUtils.adjustLayoutAll(inputView, this.scale);
		}

		if (title != null) {
			((TextView)findViewById(ViewIds.tv_name)).setText(title);
		}
		
		EditTextPlus editText = (EditTextPlus)findViewById(ViewIds.input);
		if (hint != null) {
			editText.setHint(hint);
		}
		
		EditMaxLengthListener editTextMaxLengthListener = new EditMaxLengthListener(this);
		
		// The length listener, the counter labels and the watcher are set up only for a positive
		// maxLen; otherwise both labels are hidden. forbiddenChars reaches the text only through
		// the watcher, so it has no effect when maxLen is 0.
		if (maxLen > 0) {
			editText.setOnEditTextMaxLengthListener(editTextMaxLengthListener, maxLen);
			
			TextView textViewLen = ((TextView)findViewById(ViewIds.cur_length));
			textViewLen.setText("0");
			
			((TextView)findViewById(ViewIds.max_length)).setText(String.format("/%d", maxLen));
			
			editText.addTextChangedListener(new CharLimitWatcher(editText, forbiddenChars, textViewLen));
		}
		else {
			((TextView)findViewById(ViewIds.cur_length)).setVisibility(View.GONE);
			((TextView)findViewById(ViewIds.max_length)).setVisibility(View.GONE);
		}
	}
	
	public void addView(int resId) {
		addView(resId, true, false);
	}
	
	public void addView(int resId, boolean first) {
		addView(resId, true, first);
	}
	
	public void addView(int resId, boolean isMatchParentLayout, boolean first) {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		addView(inflater.inflate(resId, null), isMatchParentLayout, first);
	}
	
	public void addView(View view) {
		addView(view, true, false);
	}
	
	public void addView(View view, boolean first) {
		addView(view, true, first);
	}
	
	/**
	 * first inserts at index 0, above existing body content. isMatchParentLayout only decides
	 * whether the view is passed to CommonUtils.adjustLayoutAll with the dialog's scale.
	 */
	public void addView(View view, boolean isMatchParentLayout, boolean first) {
		if (view != null) {
			ViewGroup viewGroup = (ViewGroup)findViewById(ViewIds.body);
			if (first)
				viewGroup.addView(view, 0);
			else
				viewGroup.addView(view);
			
			if (isMatchParentLayout) {
				CommonUtils.adjustLayoutAll(view, this.scale);
			}
		}
	}
	
	public void closeButtonDisable() {
		findViewById(ViewIds.close).setVisibility(View.GONE);
	}
	
	public void complete(int maxHeight) {
		View view = findViewById(ViewIds.dialog);
		// Measuring with 0, 0 uses unspecified specs, so the measured height is the content's
		// natural height. The height is capped only when it exceeds maxHeight and layout params
		// already exist.
		view.measure(0, 0);
		
		if (view.getMeasuredHeight() > maxHeight) {
			ViewGroup.LayoutParams params = view.getLayoutParams();
			if (params != null) {
				params.height = maxHeight;
				view.setLayoutParams(params);
			}
		}
	}
	
	@Override
	public void dismiss() {
		// The soft keyboard is hidden only on the main thread, only while showing, and only for a
		// focused input.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			if (isShowing() == true) {
				EditText focusedInput = getInput();
				if (focusedInput != null && focusedInput.isFocused()) {
					InputMethodManager inputMethodManager = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					inputMethodManager.hideSoftInputFromWindow(focusedInput.getWindowToken(), 0);
				}
			}
		}
		
		// Exceptions from super.dismiss are swallowed. The record is cleared only if this instance
		// is the recorded one, so dismissing an older dialog leaves a newer record in place.
		try
		{
			if (isShowing() == true) {
				super.dismiss();
				if (this == MessageDialog.sShowingDialog) {
					MessageDialog.sShowingDialog = null;
				}
			}
		}
		catch (Exception e) {
		}
	}
	
	@Override
    public boolean equals(Object obj) {
		// Compares the type, the recorded texts and the items, each field null-safely; extension,
		// scale, checkDuplicate and listeners are ignored. Two dialogs with the same title and
		// message but different click handlers are therefore equal.
		if (this == obj) return true;
		if (!(obj instanceof MessageDialog)) return false;
		
		MessageDialog dialog = (MessageDialog)obj;
		if (this.type != dialog.type) return false;
		if (this.title != null && !this.title.equals(dialog.title)) return false;
		if (this.title == null && dialog.title != null) return false;
		if (this.subTitle != null && !this.subTitle.equals(dialog.subTitle)) return false;
		if (this.subTitle == null && dialog.subTitle != null) return false;
		if (this.message != null && !this.message.equals(dialog.message)) return false;
		if (this.message == null && dialog.message != null) return false;
		if (this.positiveText != null && !this.positiveText.equals(dialog.positiveText)) return false;
		if (this.positiveText == null && dialog.positiveText != null) return false;
		if (this.negativeText != null && !this.negativeText.equals(dialog.negativeText)) return false;
		if (this.negativeText == null && dialog.negativeText != null) return false;
		if (this.secondPositiveText != null && !this.secondPositiveText.equals(dialog.secondPositiveText)) return false;
		if (this.secondPositiveText == null && dialog.secondPositiveText != null) return false;
		
		// Arrays match only with the same length and pairwise equal entries; a null array on just
		// one side makes the dialogs differ.
		if (this.items != null && dialog.items != null) {
			if (this.items.length != dialog.items.length) return false;
			
			for (int i = 0; i < this.items.length; i++) {
				if (!this.items[i].equals(dialog.items[i])) return false;
			}
		}
		if (this.items != null && dialog.items == null) return false;
		if (this.items == null && dialog.items != null) return false;
		
		return true;
    }
	
	public ViewGroup getBody() {
		return (ViewGroup)findViewById(ViewIds.body);
	}
	
	public Object getExtension() {
		return this.extension;
	}
	
	public EditTextPlus getInput() {
		return (EditTextPlus)findViewById(ViewIds.input);
	}
	
	public TextView getPositiveButton() {
		return (TextView)findViewById(ViewIds.positive);
	}
	
	public TextView getSecondPositiveButton() {
		return (TextView)findViewById(ViewIds.second_positive);
	}
	
	/**
	 * Reads the selected state that the agree row's click listener toggles.
	 */
	public boolean isChecked() {
		return findViewById(ViewIds.agree_check).isSelected();
	}
	
	/**
	 * Unlike setItems, this leaves the items field unchanged, so equals does not see the adapter's
	 * contents.
	 */
	public void setAdapter(ListAdapter adapter, OnItemClickListener listener) {
		ListView listView = (ListView)findViewById(ViewIds.items);
		listView.setVisibility(View.VISIBLE);
		listView.setAdapter(adapter);
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setSelector(new PaintDrawable(Color.TRANSPARENT));
		listView.setDivider(null);
		
		if (listener != null)
			listView.setOnItemClickListener(listener);
	}
	
	public void setCheckButton(int resId, boolean disablePositiveButton) {
		setCheckButton(getContext().getString(resId), disablePositiveButton);
	}
	
	/**
	 * With disablePositiveButton, the positive button starts disabled. Each tap on the agree row
	 * toggles the check and sets the button's enabled state to match, so the first tap enables it
	 * and a second disables it again.
	 */
	public void setCheckButton(String text, final boolean disablePositiveButton) {
		View agree = findViewById(ViewIds.agree);
		agree.setVisibility(View.VISIBLE);
		
		TextView textView = (TextView)findViewById(ViewIds.agree_text);
		if (text != null)
			textView.setText(text);
		
		if (disablePositiveButton) {
			TextView positive = (TextView)findViewById(ViewIds.positive);
			positive.setEnabled(false);
		}
		
		final TextView checkBox = (TextView)findViewById(ViewIds.agree_check);
		
		agree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkBox.setSelected(!checkBox.isSelected());
				if (disablePositiveButton) {
					TextView positive = (TextView)findViewById(ViewIds.positive);
					positive.setEnabled(checkBox.isSelected());
				}
			}
		});
	}
	
	public void setCheckDuplicate(boolean isCheckDuplicate) {
		this.checkDuplicate = isCheckDuplicate;
	}
	
	public void setExtension(Object obj) {
		this.extension = obj;
	}
	
	public void setItems(String[] items, boolean top, boolean bottom, OnItemClickListener listener) {
		setItems(items, top, bottom, false, null, 0, listener);
	}
	
	/**
	 * A null items array only resets the record, and the list keeps whatever adapter and
	 * visibility it had. Otherwise a new DialogItemAdapter copies the items.
	 */
	public void setItems(String[] items, boolean top, boolean bottom, boolean centerText, int[] highlightPositions, int highlightColor, OnItemClickListener listener) {
		this.items = items;
		
		if (this.items != null) {
			DialogItemAdapter adapter = new DialogItemAdapter(getContext(), LayoutIds.dialog_item, top, bottom, centerText, highlightPositions, highlightColor);
			adapter.setItems(this.items);
			
			ListView listView = (ListView)findViewById(ViewIds.items);
			listView.setVisibility(View.VISIBLE);
			listView.setAdapter(adapter);
			listView.setCacheColorHint(Color.TRANSPARENT);
			listView.setSelector(new PaintDrawable(Color.TRANSPARENT));
			listView.setDivider(null);
			
			if (listener != null) {
				listView.setOnItemClickListener(listener);
			}
		}
	}
	
	public void setMessage(int resId) {
		setMessage(getContext().getString(resId));
	}
	
	public void setMessage(String text) {
		this.message = text;
		View view = findViewById(ViewIds.body_message);
		view.setVisibility(View.VISIBLE);
		
		TextView messageView = (TextView)findViewById(ViewIds.message);
		messageView.setVisibility(View.VISIBLE);
		messageView.setText(text);
	}
	
	public void setMessageGravity(int gravity) {
		TextView messageView = (TextView)findViewById(ViewIds.message);
		messageView.setGravity(gravity);
	}
	
	public void setNegativeButton(int resId) {
		setNegativeButton(getContext().getString(resId), null);
	}
	
	public void setNegativeButton(String text) {
		setNegativeButton(text, null);
	}
	
	public void setNegativeButton(int resId, View.OnClickListener listener) {
		setNegativeButton(getContext().getString(resId), listener);
	}
	
	/**
	 * With no listener, a DismissOnTapListener bound to this dialog is attached.
	 */
	public void setNegativeButton(String text, View.OnClickListener listener) {
		this.negativeText = text;
		TextView button = (TextView)findViewById(ViewIds.negative);
		button.setVisibility(View.VISIBLE);
		button.setText(text);
		
		if (listener == null)
			button.setOnClickListener(new DismissOnTapListener(this));
		else
			button.setOnClickListener(listener);
	}
	
	public void setPositiveButton(int resId) {
		setPositiveButton(getContext().getString(resId), null);
	}
	
	public void setPositiveButton(String text) {
		setPositiveButton(text, null);
	}
	
	public void setPositiveButton(int resId, View.OnClickListener listener) {
		setPositiveButton(getContext().getString(resId), listener);
	}
	
	/**
	 * With no listener, this button gets a DismissOnCancelListener, a different class from the
	 * negative button's default.
	 */
	public void setPositiveButton(String text, View.OnClickListener listener) {
		this.positiveText = text;
		TextView button = (TextView)findViewById(ViewIds.positive);
		button.setVisibility(View.VISIBLE);
		button.setText(text);
		
		if (listener == null)
			button.setOnClickListener(new DismissOnCancelListener(this));
		else
			button.setOnClickListener(listener);
	}
	
	public void setSecondPositiveButton(int resId, View.OnClickListener listener) {
		setSecondPositiveButton(getContext().getString(resId), listener);
	}

	/**
	 * Shows the whole ll_second_positive container rather than only the button; with no listener a
	 * DismissOnConfirmListener is attached.
	 */
	public void setSecondPositiveButton(String text, View.OnClickListener listener) {
		this.secondPositiveText = text;
		View layoutView = findViewById(ViewIds.ll_second_positive);
		layoutView.setVisibility(View.VISIBLE);
		TextView button = (TextView)findViewById(ViewIds.second_positive);
		button.setText(text);

		if (listener == null)
			button.setOnClickListener(new DismissOnConfirmListener(this));
		else {
			button.setOnClickListener(listener);
		}
	}
	
	public void setSize(int width, int height) {
		getWindow().setLayout(width, height);
	}
	
	public void setSubTitle(int resId) {
		setSubTitle(getContext().getString(resId));
	}
	
	/**
	 * Shows the sub_title block, hides the main title view and puts the text in sub_title_bottom;
	 * sub_title_top is filled by setTitle.
	 */
	public void setSubTitle(String text) {
		this.subTitle = text;
		
		findViewById(ViewIds.sub_title).setVisibility(View.VISIBLE);
		findViewById(ViewIds.title).setVisibility(View.GONE);
		
		TextView messageView = (TextView)findViewById(ViewIds.sub_title_bottom);
		messageView.setText(text);
	}
	
	@Override
	public void setTitle(int resId) {
		setTitle(getContext().getString(resId));
	}
	
	@Override
	public void setTitle(CharSequence text) {
		setTitle(text.toString());
	}
	
	/**
	 * Shows the top section, writes the same text to the title view and to sub_title_top, and
	 * attaches a DismissOnClickListener to the close button.
	 */
	public void setTitle(String text) {
		this.title = text;
		View topView = findViewById(ViewIds.top);
		topView.setVisibility(View.VISIBLE);
		
		TextView titleView = (TextView)topView.findViewById(ViewIds.title);
		titleView.setText(text);
		
		TextView subTitleTopView = (TextView)findViewById(ViewIds.sub_title_top);
		subTitleTopView.setText(text);
		
		findViewById(ViewIds.close).setOnClickListener(new DismissOnClickListener(this));
	}
	
	public void setWidth(int width) {
		getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
	}
	
	@Override
	public void show() {
		// skip when an equal dialog was the last one shown
		if (checkDuplicate && this.equals(MessageDialog.sShowingDialog)) return;
		
		try {
			// Off the main thread show does nothing and sShowingDialog is not updated. If
			// super.show throws, the exception is swallowed and the record is also left unchanged.
			if (Looper.myLooper() == Looper.getMainLooper()) {
				super.show();
				MessageDialog.sShowingDialog = this;
			}
		}
		catch (Exception e) {
		}
	}
}
