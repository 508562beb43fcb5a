/*
 * Grid adapter for an image picker. Each cell has a fixed height and loads its picture's thumbnail
 * path, or the data path when there is no thumbnail, through Glide at a square size chosen from
 * the screen width. A cell shows a cover with the picture's 1-based position when it appears in
 * the selected list. Selection is matched by data path, and setSelectedItems keeps the caller's
 * list itself, so order numbers follow that list.
 */
package com.privibex.app.around.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import app.ui.picker.model.ImageItem;

import java.util.ArrayList;

public class ImagePickerAdapter extends BaseAdapter {

	private Context context = null;
	private LayoutInflater inflater = null;
	private ArrayList<ImageItem> items = new ArrayList<>();
	private int itemLayoutId = 0;
	private int itemHeight = 0;
	/**
	 * Decode size in pixels for thumbnails, 128 or 192, set once in the constructor.
	 */
	private int thumbSize = 0;
	private ArrayList<ImageItem> selectedItems = null;

	public ImagePickerAdapter(Context context, int itemHeight) {
		this.context = context;
		this.itemLayoutId = R.layout.image_picker_item;
		this.itemHeight = itemHeight;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// A quarter of the screen width: 720 pixels gives 180, below 192, so thumbnails decode at
		// 128; 1080 gives 270 and 192.
		int width = AroundApplication.getInstance().getScreenWidth() / 4;
		if (width < 192) {
			thumbSize = 128;
		} else {
			thumbSize = 192;
		}
	}

	public void add(ImageItem item) {
		add(item, true);
	}

	/**
	 * Passing false lets a caller add many items and notify once at the end.
	 */
	public void add(ImageItem item, boolean notifyDataSetChanged) {
		items.add(item);
		if (notifyDataSetChanged) {
			notifyDataSetChanged();
		}
	}

	public void clear() {
		items.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public ImageItem getItem(int position) {
		if (position >= 0 && position < items.size()) {
			return items.get(position);
		} else {
			return null;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImagePickerViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(itemLayoutId, parent, false);
			// Every cell gets the height passed to the constructor, overriding the layout's own
			// height.
			convertView.getLayoutParams().height = itemHeight;
			holder = new ImagePickerViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.cover = convertView.findViewById(R.id.cover);
			holder.order = (TextView) convertView.findViewById(R.id.tv_image_picker);
			
			AroundApplication.getInstance().adjustLayoutAll(holder.order);
			
			convertView.setTag(holder);
			// Plays a press animation on touch down and returns false so the touch is not consumed
			// and click handling still runs.
			convertView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_picker_down));
					}
					return false;
				}
			});
		} else {
			holder = (ImagePickerViewHolder) convertView.getTag();
		}

		ImageItem image = getItem(position);

		String path = image.data;
		if (image.thumbnail != null) {
			path = image.thumbnail;
		}
		
		// holder.path skips reloading when a recycled view is rebound to the same image. clear
		// cancels any pending load for the previous path first. The path is handed to Glide as a
		// string, which loads both a content URI and a plain file path (the media store's DATA,
		// used when a picture has no thumbnail); as a Uri without a scheme it would load nothing.
		if (path != null && !path.equals(holder.path)) {
			Glide.clear(holder.image);
			holder.image.setImageDrawable(null);
			
			holder.path = path;
			Glide.
					with(holder.image.getContext()).
					load(path).
					placeholder(R.color.image_picker_item_bg).
					override(thumbSize, thumbSize).
					crossFade(50).
					into(holder.image);
		} else if (path == null) {
			holder.image.setImageDrawable(null);
		} else if (holder.image.getDrawable() == null) {
			Glide.clear(holder.image);
			holder.image.setImageDrawable(null);
			
			holder.path = path;
			Glide.
					with(holder.image.getContext()).
					load(path).
					placeholder(R.color.image_picker_item_bg).
					override(thumbSize, thumbSize).
					crossFade(50).
					into(holder.image);
		}
		
		// Hidden first because a recycled cell may still show the cover of its previous picture.
		holder.cover.setVisibility(View.INVISIBLE);

		if (selectedItems != null && !selectedItems.isEmpty()) {
			// The loop index gives the order number, so the third selected picture shows 3; only
			// the first match counts.
			for (int i = 0; i < selectedItems.size(); i++) {
				ImageItem checkItem = selectedItems.get(i);
				if (image.data.equals(checkItem.data)) {
					holder.cover.setVisibility(View.VISIBLE);
					holder.order.setText(String.valueOf(i + 1));
					break;
				}
			}
		}

		return convertView;
	}

	public void setItems(ArrayList<ImageItem> items) {
		setItems(items, true);
	}

	/**
	 * Replaces the contents with the given items; false skips the notify.
	 */
	public void setItems(ArrayList<ImageItem> items, boolean notifyDataSetChanged) {
		this.items.clear();
		this.items.addAll(items);
		if (notifyDataSetChanged) {
			notifyDataSetChanged();
		}
	}

	// 선택된 이미지 아이템을 전달받는다.
	// 표시를 위해서 사용된다.
	public void setSelectedItems(ArrayList<ImageItem> items) {
		selectedItems = items;
		notifyDataSetChanged();
	}

	public class ImagePickerViewHolder {
		public ImageView image = null;
		public View cover = null;
		public String path = null;
		public TextView order = null;
		public ImageItem info = null;
	}
}
