/*
 * Shows place search results with name, distance, description and a reference count, separated by
 * dot views. refreshItems replaces the whole list. Each bind first resets every optional part to
 * visible and then hides what the Place lacks, which matters because holders are reused. Each
 * row's Place is stored as the view tag, where PlaceClickForwarder reads it back on a tap and
 * passes it to the PlaceClickListener.
 */
package com.privibex.app.around.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.image.CommonUtils;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.model.Place;

import java.util.ArrayList;

public class PlaceAdapter extends BaseRecyclerAdapter {
    public static final int TYPE_FOOTER = 1;

    private PlaceClickListener listener = null;
    private ArrayList<Place> places = new ArrayList<>();
    private int layoutId;

    public PlaceAdapter(PlaceClickListener listener) {
        this.listener = listener;
        layoutId = R.layout.search_place_item;
    }

    public void clear() {
        places.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return places.size();
    }

    public Place getItem(int position) {
        if (position >= 0 && position < places.size()) return places.get(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the row's position, so it changes whenever the list is refreshed.
        return position;
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder vh, int position) {
        if (!(vh instanceof PlaceHolder)) return;

        PlaceHolder holder = (PlaceHolder)vh;
        Place place = places.get(position);
        // The tag is how PlaceClickForwarder finds the Place when the row is tapped.
        holder.itemView.setTag(place);
        holder.nameView.setText(place.name);

        // Everything is made visible first so that a recycled holder does not keep parts hidden by
        // an earlier bind.
        holder.descLayout.setVisibility(View.VISIBLE);
        holder.distanceLayout.setVisibility(View.VISIBLE);
        holder.addressLayout.setVisibility(View.VISIBLE);
        holder.middleDot.setVisibility(View.VISIBLE);
        holder.endDot.setVisibility(View.VISIBLE);
        if (place.distance == null) {
            holder.distanceLayout.setVisibility(View.GONE);
        }

        // A missing description hides the whole address block.
        if (place.description == null) {
            holder.addressLayout.setVisibility(View.GONE);
        }

        if (place.distance != null) {
            // Values under 1.0 are treated as kilometres and shown as whole metres, truncated by
            // the cast: 0.4567 becomes 456 and shows as "456m".
            if (place.distance < 1.0) {
                int distance = (int)(place.distance * 1000.0);
                holder.distanceView.setText(String.format("%dm", distance));
            } else {
                // Values of 1.0 and more show one decimal with grouping in the default locale:
                // 12.34 shows as "12.3km" and 1234.5 as "1,234.5km".
                holder.distanceView.setText(String.format("%,.1fkm", place.distance));
            }
        }

        if (place.description != null) {
            holder.subtitleView.setVisibility(View.VISIBLE);
            holder.subtitleView.setText(place.description);
        }

        // Null and 0 are both treated as "no count".
        if (place.refCount != null && place.refCount != 0) {
            String amount = holder.itemView.getContext().getString(R.string.tab_hashtag_item_count);
            holder.countView.setVisibility(View.VISIBLE);
            holder.countView.setText(String.format(amount, place.refCount));
        } else {
            holder.countView.setVisibility(View.GONE);
            // Without a count the middle dot goes. The end dot is also hidden when there is no
            // distance either, so no dot is left with nothing beside it.
            holder.middleDot.setVisibility(View.GONE);
            if (place.distance == null) {
                holder.endDot.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        CommonUtils.adjustLayoutAll(
                view,
                AroundApplication.getInstance().getScreenRatio());

        return new PlaceHolder(view, listener);
    }

    /**
     * Replaces rather than appends; null leaves the list empty. All rows are redrawn.
     */
    public void refreshItems(ArrayList<Place> items) {
        places.clear();
        if (items != null) places.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * A static holder with no adapter reference, so taps reach the listener through
     * PlaceClickForwarder and the holder's own listener field.
     */
    public static final class PlaceHolder extends RecyclerView.ViewHolder {
        View itemView;
        PlaceClickListener listener;
        View descLayout;
        View distanceLayout;
        View addressLayout;
        TextView nameView;
        TextView distanceView;
        TextView subtitleView;
        TextView countView;
        View middleDot;
        View endDot;

        public PlaceHolder(View view, PlaceClickListener listener) {
            super(view);
            this.listener = listener;
            this.itemView = view;
            descLayout = view.findViewById(R.id.ll_desc);
            nameView = (TextView)view.findViewById(R.id.tv_name);
            distanceLayout = view.findViewById(R.id.ll_distance);
            distanceView = (TextView)view.findViewById(R.id.tv_distance);
            addressLayout = view.findViewById(R.id.ll_address);
            subtitleView = (TextView)view.findViewById(R.id.tv_subtitle);
            countView = (TextView)view.findViewById(R.id.tv_count);
            middleDot = view.findViewById(R.id.tv_middle_dot);
            endDot = view.findViewById(R.id.tv_end_dot);
            view.setOnClickListener(new PlaceClickForwarder(this));
        }
    }

    public interface PlaceClickListener {
        void onPlaceClicked(Place place);
    }
}
