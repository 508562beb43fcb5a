/*
 * Lists hashtags in a list adapter, showing each tag with the first match of the search keyword
 * coloured black and a formatted reference count when that count is positive. setItems replaces
 * the list and the keyword together. Rows are recycled through a holder stored as the view's tag.
 */
package com.privibex.app.around.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.image.CommonUtils;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.model.HashtagInfo2;

import java.util.ArrayList;

public class HashtagAdapter extends BaseAdapter {

	private Context context = null;
	/**
	 * Holds the holder of the row bound most recently; every getView call overwrites it.
	 */
	private HashtagViewHolder holder = null;
	private LayoutInflater inflater = null;
	private ArrayList<HashtagInfo2> items = null;

	private int itemLayoutId = 0;
	private String keyword = null;

	public HashtagAdapter(Context context, int itemLayoutId) {
		this.context = context;
		this.itemLayoutId = itemLayoutId;
		items = new ArrayList<>();
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
	public long getItemId(int index) {
		return index;
	}

	@Override
	public HashtagInfo2 getItem(int index) {
		if (index >= 0 && index < items.size()) {
			return items.get(index);
		} else {
			return null;
		}
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		View convert = convertView;
		if (convert == null) {
			convert = inflater.inflate(itemLayoutId, parent, false);
			holder = new HashtagViewHolder();
			holder.tvHashtag = (TextView) convert.findViewById(R.id.tv_hashtag);
			holder.tvCount = (TextView) convert.findViewById(R.id.tv_count);
			convert.setTag(holder);

			// New rows are scaled by the application's screen ratio once, at inflation; recycled
			// rows keep that scaling.
			CommonUtils.adjustLayoutAll(convert, AroundApplication.getInstance().getScreenRatio());
		} else {
			holder = (HashtagViewHolder) convert.getTag();
		}

		HashtagInfo2 info = items.get(index);
		// The SPANNABLE buffer type makes getText return a Spannable, which the cast below needs
		// to add the highlight.
		holder.tvHashtag.setText(info.tag, TextView.BufferType.SPANNABLE);
		if (holder.tvHashtag.getText() != null && keyword != null && !keyword.isEmpty()) {
			Spannable spannable = (Spannable) holder.tvHashtag.getText();
			// Case-sensitive, and only the first match is coloured: for tag "summer" and keyword
			// "mm" the span covers indexes 2 to 4.
			int startIndex = holder.tvHashtag.getText().toString().indexOf(keyword);
			if (startIndex >= 0) {
				spannable.setSpan(new ForegroundColorSpan(Color.BLACK),
						startIndex, startIndex + keyword.length(), android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}

		// A count of zero or less hides the count view, and GONE also removes it from the layout.
		if (info.refCount > 0) {
			holder.tvCount.setVisibility(View.VISIBLE);
			holder.tvCount.setText(String.format(context.getString(R.string.hashtag_count), info.refCount));
		} else {
			holder.tvCount.setVisibility(View.GONE);
		}

		return convert;
	}

	/**
	 * Copies the given list into the adapter's own list, so later changes to the caller's list are
	 * not shown; a null list throws from addAll.
	 */
	public void setItems(String keyword, ArrayList<HashtagInfo2> items) {
		this.keyword = keyword;
		this.items.clear();
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	public class HashtagViewHolder {
		public TextView tvHashtag = null;
		public TextView tvCount = null;
	}
}
