/*
 * Lists places from a search with name, distance, description and item count, and reports a tapped
 * place to an OnPlaceItemClickListener. The adapter keeps its own list, which set refills and only
 * refresh redraws. onCreateView inflates and scales each row. SearchPlaceHolder lays out the row
 * for each place, choosing the distance unit and hiding parts whose data is missing.
 */
package com.privibex.app.around.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.image.CommonUtils;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.model.Place;
import com.privibex.app.around.ui.adapter.view.ResetView;
import com.privibex.app.around.ui.adapter.view2.StoryItemView;

import java.util.ArrayList;
import java.util.Locale;

public class SearchPlaceAdapter extends BaseRecyclerAdapter<SearchPlaceAdapter.SearchPlaceHolder> implements ResetView, StoryItemView {

    public interface OnPlaceItemClickListener {
        void onItemClick(Place place);
    }

    public static final int TYPE_FOOTER = 1;

    private ArrayList<Place> places = new ArrayList<>();

    private OnPlaceItemClickListener listener;

    public SearchPlaceAdapter(OnPlaceItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getSize() {
        return getCount();
    }

    @Override
    public int getCount() {
        return places.size();
    }

    @Override
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public void set(ArrayList<Place> places) {
        this.places.clear();
        if (places != null) {
            this.places.addAll(places);
        }
    }

    @Override
    public void onBindView(SearchPlaceHolder holder, int position) {
        holder.onBindView(places.get(position), position);
    }

    @Override
    public SearchPlaceHolder onCreateView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_place_item, parent, false);

        CommonUtils.adjustLayoutAll(view, AroundApplication.getInstance().getScreenRatio());
        return new SearchPlaceHolder(view);
    }

    /**
     * Inner class, so it can reach the adapter's listener. Unlike the other search holders here,
     * it is public and not final.
     */
    public class SearchPlaceHolder extends BindableHolder<Place> {

        @BindView(R.id.tv_name)
        TextView tvName;

        @BindView(R.id.ll_desc)
        View descView;

        @BindView(R.id.ll_distance)
        View llDistance;

        @BindView(R.id.ll_address)
        View llAddress;

        @BindView(R.id.tv_middle_dot)
        View tvMiddleDot;

        @BindView(R.id.tv_end_dot)
        View tvEndDot;

        @BindView(R.id.tv_distance)
        TextView tvDistance;

        @BindView(R.id.tv_subtitle)
        TextView tvDesc;

        @BindView(R.id.tv_count)
        TextView tvCount;

        public SearchPlaceHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Reads back the Place that onBindView stored as the tag, so a recycled row reports
            // the place it now shows.
            itemView.setOnClickListener(v -> {
                if (v.getTag() != null && v.getTag() instanceof Place) {
                    listener.onItemClick((Place) v.getTag());
                }
            });
        }

        @Override
        public void onBindView(Place place, int position) {
            itemView.setTag(place);
            tvName.setText(place.name);

            // Everything is made visible first and then hidden piece by piece, so nothing hidden
            // for an earlier place stays hidden on a recycled row.
            descView.setVisibility(View.VISIBLE);
            llDistance.setVisibility(View.VISIBLE);
            llAddress.setVisibility(View.VISIBLE);
            tvMiddleDot.setVisibility(View.VISIBLE);
            tvEndDot.setVisibility(View.VISIBLE);

            if (place.distance == null) {
                llDistance.setVisibility(View.GONE);
            }

            if (place.description == null) {
                llAddress.setVisibility(View.GONE);
            }

            if (place.distance != null) {
                // distance is in kilometres; below one kilometre it is shown in metres
                if (place.distance < 1d) {
                    // The cast truncates toward zero: a distance of 0.4567 becomes 456 and is
                    // shown as 456m.
                    int metor = (int)(place.distance * 1000d);
                    tvDistance.setText(String.format(Locale.getDefault(), "%dm", metor));
                }
                else {
                    // Distances of one kilometre and more keep one decimal and, depending on the
                    // default locale, digit grouping. 12345.67 shows as 12,345.7km where a comma
                    // groups thousands, and exactly 1.0 shows as 1.0km.
                    tvDistance.setText(String.format(Locale.getDefault(), "%,.1fkm", place.distance));
                }
            }

            if (place.description != null) {
                tvDesc.setVisibility(View.VISIBLE);
                tvDesc.setText(place.description);
            }

            // With no count, the middle dot is hidden too, and the end dot is also hidden when
            // there is no distance. Example: refCount 0 with distance 0.5 hides the count and the
            // middle dot but keeps the end dot beside 500m.
            if (place.refCount == null || place.refCount == 0) {
                tvCount.setVisibility(View.GONE);
                tvMiddleDot.setVisibility(View.GONE);
                if (place.distance == null) {
                    tvEndDot.setVisibility(View.GONE);
                }
            } else {
                tvCount.setVisibility(View.VISIBLE);
                // Uses the same count format resource as the hashtag list, read from the row's
                // Context on each bind.
                tvCount.setText(String.format(itemView.getContext().getString(R.string.tab_hashtag_item_count), place.refCount));
            }
        }
    }
}
