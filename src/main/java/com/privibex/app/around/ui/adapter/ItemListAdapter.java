/*
 * Backs a recycler adapter with one list of AdapterItem wrappers, each pairing a value with its
 * view type, so the count, the view type and the value handed to a BindableHolder all come from
 * the same position.
 */
package com.privibex.app.around.ui.adapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemListAdapter extends BaseRecyclerAdapter<BindableHolder> {
    
    protected List<AdapterItem<?>> items = new ArrayList<>();
    
    public void addItem(AdapterItem<?> item) {
        items.add(item);
    }

    public void clear() { items.clear(); }
    
    @Override
    public int getCount() { return items.size(); }

    /**
     * T is taken from the call site, so holder code receives the wrapped value typed as it
     * expects.
     */
    public <T> T getItem(int position) { return (T) items.get(position).getItem(); }

    @Override
    public int getViewType(int position) { return items.get(position).getViewType(); }

    /**
     * Entries are copied into the adapter's own list, so later changes to the passed list do not
     * reach it; no change notification is sent here.
     */
    public void setItems(List<AdapterItem<?>> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    @Override
    public void onBindView(BindableHolder holder, int position) {
        holder.onBindView(getItem(position), position);
    }

    public static class AdapterItem<TYPE> {
        private TYPE item;
        private int viewType;

        private AdapterItem(TYPE item, int viewType) {
            this.item = item;
            this.viewType = viewType;
        }
        
        public static<T> AdapterItem<T> create(T item, int viewType) {
            return new AdapterItem<T>(item, viewType);
        }

        public TYPE getItem() { return item; }

        public int getViewType() { return viewType; }
    }
}
