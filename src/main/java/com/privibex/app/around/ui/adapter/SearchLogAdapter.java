/*
 * Shows search log entries as single lines of text and reports a tapped entry to an
 * OnLogItemClickListener. set copies a new list into the adapter's own list, treating null as
 * empty, and refresh redraws it. onCreateView inflates and scales a row. Each SearchLogHolder tags
 * its row with its entry so that the click handler can pass the entry on.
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
import com.privibex.app.around.model.SearchLog;
import com.privibex.app.around.ui.adapter.view.RetryView;
import com.privibex.app.around.ui.adapter.view2.ArticleSummaryView;

import java.util.ArrayList;

public class SearchLogAdapter extends BaseRecyclerAdapter<SearchLogAdapter.SearchLogHolder> implements RetryView, ArticleSummaryView {

    public interface OnLogItemClickListener {
        void onItemClick(SearchLog log);
    }

    public static final int TYPE_FOOTER = 1;

    private ArrayList<SearchLog> logs = new ArrayList<>();

    private OnLogItemClickListener listener;

    public SearchLogAdapter(OnLogItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getSize() {
        return getCount();
    }

    @Override
    public int getCount() {
        return logs.size();
    }

    @Override
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public void set(ArrayList<SearchLog> logs) {
        // set does not notify the list, so call refresh afterwards to redraw the rows.
        this.logs.clear();
        if (logs != null) {
            this.logs.addAll(logs);
        }
    }

    @Override
    public void onBindView(SearchLogHolder holder, int position) {
        holder.onBindView(logs.get(position), position);
    }

    @Override
    public SearchLogHolder onCreateView(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_article_item, parent, false);

        CommonUtils.adjustLayoutAll(view, AroundApplication.getInstance().getScreenRatio());
        return new SearchLogHolder(view);
    }

    public final class SearchLogHolder extends BindableHolder<SearchLog> {

        @BindView(R.id.tv_title)
        TextView tvTitle;

        public SearchLogHolder(View view) {
            super(view);
            // Fills tvTitle. The click handler below reads only the tag, which onBindView sets.
            ButterKnife.bind(this, view);
            view.setOnClickListener(v -> {
                // Only rows that onBindView has tagged with a SearchLog are reported.
                if (v.getTag() != null && v.getTag() instanceof SearchLog) {
                    listener.onItemClick((SearchLog) v.getTag());
                }
            });
        }

        @Override
        public void onBindView(SearchLog log, int position) {
            // The row is tagged again on every bind, so a recycled row reports the entry it now
            // shows.
            itemView.setTag(log);
            tvTitle.setText(log.search);
        }
    }
}
