/*
 * Attaches the seven views of an alarm notification row to the fields of an
 * AlarmAdapter.NotificationViewHolder and later detaches them. The constructor looks up every view
 * in source through ButterKnife's Finder and assigns it straight away. unbind clears the same
 * seven fields and then the stored target, so each instance can be unbound only once.
 */
package com.privibex.app.around.ui.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.privibex.app.around.R;

public class AlarmNotificationUnbinder<T extends AlarmAdapter.NotificationViewHolder> implements Unbinder {
    protected T target;

    public AlarmNotificationUnbinder(T target, Finder finder, Object object) {
        this.target = target;

        // Plain lookups return a View, while the AsType lookups also check the view's class. The
        // quoted field name labels the error raised when a view is missing from the layout.
        target.root = finder.findRequiredView(object, R.id.rl_notification, "field 'root'");
        target.iconBg = finder.findRequiredView(object, R.id.vv_icon_bg, "field 'iconBg'");
        target.tvIcon = finder.findRequiredViewAsType(object, R.id.tv_icon, "field 'tvIcon'", TextView.class);
        target.commentLikeIcon = finder.findRequiredView(object, R.id.tv_comment_like, "field 'commentLikeIcon'");
        target.tvContent = finder.findRequiredViewAsType(object, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvDate = finder.findRequiredViewAsType(object, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvCount = finder.findRequiredViewAsType(object, R.id.tv_count, "field 'tvCount'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.root = null;
            target.iconBg = null;
            target.tvIcon = null;
            target.commentLikeIcon = null;
            target.tvContent = null;
            target.tvDate = null;
            target.tvCount = null;
            this.target = null;
        }
    }
}
