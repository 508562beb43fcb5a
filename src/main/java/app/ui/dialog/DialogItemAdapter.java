/*
 * Binds a list of strings to dialog rows for a ListView. It inflates one layout per row and caches
 * the child views in a ViewHolder stored as the view tag. The constructor fixes the layout, the
 * rounding flags, the highlight settings and a width-based scale. setItems replaces the list and
 * notifies observers. getView then restyles each row from scratch, because recycled rows keep
 * their last text color, background and underline state.
 */
package app.ui.dialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import app.image.CommonUtils;
import app.ui.resources.DrawableIds;
import app.ui.resources.ViewIds;

public class DialogItemAdapter extends BaseAdapter {
	/**
	 * Caches a row's child views plus the text colors the layout gave the name view at inflation,
	 * so getView can restore them on a recycled row.
	 */
	class ViewHolder {
		public View	rlItem = null;
		public TextView	tvName = null;
		public View ivUnderline = null;
		public ColorStateList defaultTextColors = null;
	}
	
	/**
	 * The layout must contain the rl_item, tv_name and iv_underline views that getView looks up.
	 */
	private int layoutId;
	private ArrayList<String> items;
	private LayoutInflater inflater;
	private ViewHolder holder;
	private float scale;
	
	private boolean roundTop = false;
	private boolean roundBottom = false;
	
	private int selectorNormal;
	private int selectorBottom;
	
	private int selectorTop;
	private int selectorTopAndBottom;

	private boolean centerText = false;
	private int[] highlightPositions;
	private int highlightColor;

	public DialogItemAdapter(Context context, int layoutId, boolean top, boolean bottom, boolean centerText, int[] highlightPositions, int highlightColor) {
		this.layoutId = layoutId;
		this.items = new ArrayList<String>();
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.holder = null;
		this.roundTop = top;
		this.roundBottom = bottom;
		this.centerText = centerText;
		this.highlightPositions = highlightPositions;
		this.highlightColor = highlightColor;
	
		selectorNormal = DrawableIds.dialog_item_selector;
		selectorBottom = DrawableIds.dialog_item_bottom_selector;
		
		selectorTop = DrawableIds.dialog_item_top_selector;
		selectorTopAndBottom = DrawableIds.dialog_item_top_and_bottom_selector;
		// Scale relative to a 1280-pixel-wide design, using the width from
		// CommonUtils.getDeviceWidth: 1920 gives 1.5 and 640 gives 0.5.
		this.scale = CommonUtils.getDeviceWidth(context) / 1280.0f;
	}
	
	public void clear() {
		items.clear();
	}
	
	@Override
	public int getCount() {
		return items.size();
	}
	
	@Override
	public String getItem(int position) {
		return items.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		int[] highlightPositions = this.highlightPositions;
		
		if (view == null) {
			view = inflater.inflate(layoutId, parent, false);

			holder = new ViewHolder();
			holder.rlItem = view.findViewById(ViewIds.rl_item);
			holder.tvName = (TextView) view.findViewById(ViewIds.tv_name);
			if (centerText){
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)holder.tvName.getLayoutParams();
				params.addRule(RelativeLayout.CENTER_IN_PARENT);
				holder.tvName.setGravity(Gravity.CENTER);
				holder.tvName.setLayoutParams(params);
			}
			
			// Captured before any highlight is applied, so it holds the layout's own colors and
			// not a highlight left over from an earlier bind.
			holder.defaultTextColors = holder.tvName.getTextColors();
			
			holder.ivUnderline = view.findViewById(ViewIds.iv_underline);

			view.setTag(holder);
			
			CommonUtils.adjustLayoutAll(view, scale);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		holder.tvName.setText(items.get(position));
		// Reset first, then override: with highlightPositions {0, 2}, rows 0 and 2 get
		// highlightColor and row 1 keeps the default colors.
		holder.tvName.setTextColor(holder.defaultTextColors);
		if (highlightPositions != null) {
			for (int highlightPosition : highlightPositions)
				if (highlightPosition == position) holder.tvName.setTextColor(highlightColor);
		}
		
		holder.rlItem.setBackgroundResource(selectorNormal);
		holder.ivUnderline.setVisibility(View.VISIBLE);
		
		// Only the last row hides its underline; every other row has it made visible again above.
		if (position == items.size() -1){
			holder.ivUnderline.setVisibility(View.GONE);
		}
		
		// Rounded selectors only touch the first and last rows. With one item both ends are the
		// same row, so the flags combine. With three items and both flags set, row 0 gets the top
		// selector, row 1 stays normal and row 2 gets the bottom selector.
		if (items.size() == 1){
			if(roundTop && roundBottom)
				holder.rlItem.setBackgroundResource(selectorTopAndBottom);
			else if(roundTop)
				holder.rlItem.setBackgroundResource(selectorTop);
			else if(roundBottom)
				holder.rlItem.setBackgroundResource(selectorBottom);
		}else if (position == 0) {
				if(roundTop)
					holder.rlItem.setBackgroundResource(selectorTop);
		} else if (position == items.size() -1){
				if(roundBottom)
					holder.rlItem.setBackgroundResource(selectorBottom);
		}
		
		return view;
	}
	
	/**
	 * Copies the entries into the adapter's own list, so later changes to the caller's array are
	 * not seen. notifyDataSetChanged makes the attached ListView rebind its rows.
	 */
	public void setItems(String[] items) {
		this.items.clear();
		this.items.addAll(Arrays.asList(items));
	
		notifyDataSetChanged();
	}
	
	public void setItems(ArrayList<String> items) {
		this.items.clear();
		this.items.addAll(items);
	
		notifyDataSetChanged();
	}

}
