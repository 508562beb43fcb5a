/*
 * Maps RecyclerView's flat positions onto three bands: header holders, then the subclass's data
 * rows, then footer holders. getItemViewType returns the header or footer key for those bands.
 * onCreateViewHolder returns the stored holder for such a key before asking the subclass, and
 * onBindViewHolder binds only the data band. Subclasses implement getCount, onCreateView and
 * onBindView and may override getViewType.
 */
package com.privibex.app.around.ui.adapter;

import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.privibex.app.around.ui.adapter.callback.ItemClickListener;

/**
 * RecyclerView adapter with fixed header and footer rows around the data rows.
 * Headers and footers are kept by view type and shown in ascending view type order; adding one
 * under a view type already in use replaces it. Subclasses see data positions only (adapter
 * position minus getHeaderCount()), and their view types must differ from the header and footer
 * view types.
 */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final SparseArrayCompat<RecyclerView.ViewHolder> headers = new SparseArrayCompat<>();
    private final SparseArrayCompat<RecyclerView.ViewHolder> footers = new SparseArrayCompat<>();

    protected ItemClickListener itemClickListener;

    /**
     * Marks a listener handed to a row holder.
     */
    public interface ItemListener {
    }

    public abstract int getCount();

    public abstract VH onCreateView(ViewGroup parent, int viewType);

    public abstract void onBindView(VH holder, int position);

    /**
     * View type of the data row at the given data position.
     */
    public int getViewType(int position) {
        return 0;
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public void addHeaderView(int viewType, RecyclerView.ViewHolder holder) {
        headers.put(viewType, holder);
    }

    public void addFooterView(int viewType, RecyclerView.ViewHolder holder) {
        footers.put(viewType, holder);
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return headers.size() + getCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        int headerCount = headers.size();
        if (position < headerCount) {
            return headers.keyAt(position);
        }

        // Example with 2 headers, 5 data rows and 1 footer: position 1 is header keyAt(1),
        // position 4 is data row 2, and position 7 gives dataPosition 5 and so footer keyAt(0).
        int dataPosition = position - headerCount;
        int count = getCount();
        if (dataPosition < count) {
            return getViewType(dataPosition);
        }

        return footers.keyAt(dataPosition - count);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The same holder instance is returned each time its view type is asked for, so each
        // header or footer is one fixed view that RecyclerView reuses.
        RecyclerView.ViewHolder holder = headers.get(viewType);
        if (holder == null) {
            holder = footers.get(viewType);
        }
        if (holder != null) {
            return holder;
        }

        return onCreateView(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int dataPosition = position - headers.size();
        // Header and footer rows are skipped here, so their holders keep whatever state they had
        // when they were added.
        if (dataPosition >= 0 && dataPosition < getCount()) {
            onBindView((VH) holder, dataPosition);
        }
    }
}
