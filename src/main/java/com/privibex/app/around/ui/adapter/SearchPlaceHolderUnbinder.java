/*
 * Fills nine view fields of a SearchPlaceAdapter.SearchPlaceHolder, or of any subclass given as T,
 * from a source, and nulls them on unbind. The holder is protected and typed as T, so a subclass
 * reaches it with its own type. Unbind clears only these nine fields and then the reference, so a
 * second call throws.
 */
package com.privibex.app.around.ui.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.privibex.app.around.R;

public class SearchPlaceHolderUnbinder<T extends SearchPlaceAdapter.SearchPlaceHolder> implements Unbinder {

    protected T holder;

    public SearchPlaceHolderUnbinder(T holder, Finder finder, Object source) {
        this.holder = holder;

        holder.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        holder.descView = finder.findRequiredView(source, R.id.ll_desc, "field 'descView'");
        holder.llDistance = finder.findRequiredView(source, R.id.ll_distance, "field 'llDistance'");
        holder.tvDistance = finder.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
        holder.llAddress = finder.findRequiredView(source, R.id.ll_address, "field 'llAddress'");
        // The field tvDesc is looked up by the tv_subtitle id, and the layout must keep that id
        // for this lookup to succeed.
        holder.tvDesc = finder.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvDesc'", TextView.class);
        holder.tvCount = finder.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        holder.tvMiddleDot = finder.findRequiredView(source, R.id.tv_middle_dot, "field 'tvMiddleDot'");
        holder.tvEndDot = finder.findRequiredView(source, R.id.tv_end_dot, "field 'tvEndDot'");
    }

    @Override
    public void unbind() {
        // An override that clears extra fields must do so before calling this method, since the
        // reference is null afterwards.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        holder.tvName = null;
        holder.descView = null;
        holder.llDistance = null;
        holder.tvDistance = null;
        holder.llAddress = null;
        holder.tvDesc = null;
        holder.tvCount = null;
        holder.tvMiddleDot = null;
        holder.tvEndDot = null;

        holder = null;
    }
}
