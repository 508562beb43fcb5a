/*
 * Recycler adapter that shows notifications as rows with an icon, message, count, date and read
 * state. The constructor loads the icon labels and background drawables once into an
 * AlarmResources object. Each holder made by onCreateView shares that object, so binding only
 * chooses among values loaded in advance. The adapter keeps its own list, which setItems fills and
 * readItem and clear change. onBindView wires the row click to the adapter's itemClickListener and
 * then hands drawing to the holder.
 */
package com.privibex.app.around.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.image.CommonUtils;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.model.Notification;
import com.privibex.app.around.model.Push;

import java.util.ArrayList;

public class AlarmAdapter extends BaseRecyclerAdapter<AlarmAdapter.NotificationViewHolder> {

    /**
     * Row holder that keeps the bound notification and the adapter's shared resources. Butter
     * Knife fills its view fields in the constructor.
     */
    public static class NotificationViewHolder extends BindableHolder<Notification> {
        private Notification item;
        /**
         * Shared with every other holder of the same adapter and never changed here, so binding
         * only reads from it.
         */
        private AlarmResources resources;

        @BindView(R.id.rl_notification)
        View root = null;

        @BindView(R.id.vv_icon_bg)
        View iconBg = null;

        @BindView(R.id.tv_icon)
        TextView tvIcon = null;

        @BindView(R.id.tv_comment_like)
        View commentLikeIcon = null;

        @BindView(R.id.tv_content)
        TextView tvContent = null;

        @BindView(R.id.tv_count)
        TextView tvCount;

        @BindView(R.id.tv_date)
        TextView tvDate = null;


        /**
         * ButterKnife.bind must run before any onBindView, because the annotated view fields stay
         * null until it fills them.
         */
        public NotificationViewHolder(View itemView, AlarmResources resources) {
            super(itemView);
            this.resources = resources;

            // Bind views from the inflated layout
            ButterKnife.bind(this, itemView);
            AroundApplication.getInstance().adjustLayoutAll(itemView);
        }

        /**
         * Inflating with attachToRoot false lets RecyclerView attach the row itself; the parent
         * supplies only the context and layout params.
         */
        public static NotificationViewHolder newInstance(ViewGroup parent, AlarmResources resources) {
            View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.alarm, parent, false);
            NotificationViewHolder holder = new NotificationViewHolder(view, resources);
            return holder;
        }

        @Override
        public void onBindView(final Notification item, final int position) {
            this.item = item;

            // A missing action type is treated as Info. The default is written back into the
            // notification object, so later readers of that same object also see Info.
            if(this.item.actionType == null) {
                this.item.actionType = Push.PushAction.Info;
            }

            tvContent.setText(this.item.getMessage());

            // set default view
            tvIcon.setVisibility(View.VISIBLE);
            // Holders are recycled, and the LikeOnComment and LikeOnSubComment branches hide
            // tvIcon and show commentLikeIcon. Without this reset, a row reused after such an item
            // would keep that swapped icon state.
            commentLikeIcon.setVisibility(View.INVISIBLE);
            CommonUtils.setBackground(iconBg, resources.infoIconBg);

            // Info rows get the info label over the info background set just above. The unread
            // check at the end still decides whether tvCount is shown.
            if(this.item.actionType == Push.PushAction.Info) {
                tvIcon.setText(resources.infoText);
                tvCount.setVisibility(View.INVISIBLE);

            } else if(this.item.actionType == Push.PushAction.Link) {
                // Only Link notifications write the count text.
                tvCount.setText(String.valueOf(this.item.getCount()));

                // Only Link notifications choose a type-specific label and background. A null or
                // unlisted messageType leaves the Info background set above.
                if(item.messageType != null) {
                    if(item.messageType == Notification.MessageType.CommentOnArticle) {
                        tvIcon.setText(resources.commentText);
                        CommonUtils.setBackground(iconBg, resources.commentIconBg);

                    } else if(item.messageType == Notification.MessageType.LikeOnArticle) {
                        tvIcon.setText(resources.likeText);
                        CommonUtils.setBackground(iconBg, resources.articleLikeIconBg);

                    } else if(item.messageType == Notification.MessageType.SubCommentOnComment) {
                        tvIcon.setText(resources.subCommentText);
                        CommonUtils.setBackground(iconBg, resources.subCommentIconBg);

                    } else if(item.messageType == Notification.MessageType.LikeOnComment) {
                        // Likes on comments and sub-comments swap the text icon for the separate
                        // commentLikeIcon view and share one background.
                        tvIcon.setVisibility(View.INVISIBLE);
                        commentLikeIcon.setVisibility(View.VISIBLE);
                        CommonUtils.setBackground(iconBg, resources.commentLikeIconBg);

                    } else if(item.messageType == Notification.MessageType.LikeOnSubComment) {
                        tvIcon.setVisibility(View.INVISIBLE);
                        commentLikeIcon.setVisibility(View.VISIBLE);
                        CommonUtils.setBackground(iconBg, resources.commentLikeIconBg);

                    } else if(item.messageType == Notification.MessageType.LimitedArticle) {
                        // LimitedArticle rows use the limited label over the limited background.
                        tvIcon.setText(resources.limitedText);
                        CommonUtils.setBackground(iconBg, resources.limitedIconBg);

                    } else if(item.messageType == Notification.MessageType.ReportOnArticle) {
                        tvIcon.setText(resources.articleText);
                        CommonUtils.setBackground(iconBg, resources.reportIconBg);

                    } else if(item.messageType == Notification.MessageType.ReportOnComment ||
                              item.messageType == Notification.MessageType.ReportOnSubComment) {
                        tvIcon.setText(resources.commentText);
                        CommonUtils.setBackground(iconBg, resources.reportIconBg);

                    } else if(item.messageType == Notification.MessageType.Issue) {
                        // Issue rows use the issue label over the issue background.
                        tvIcon.setText(resources.issueText);
                        CommonUtils.setBackground(iconBg, resources.issueIconBg);

                    } else if(item.messageType == Notification.MessageType.NewArticle) {
                        tvIcon.setText(resources.newArticleText);
                        CommonUtils.setBackground(iconBg, resources.newArticleIconBg);
                    }
                }
            }

            // realTime is shown as stored, with no formatting here.
            tvDate.setText(this.item.realTime);
            // Runs after the type branches, so the read state decides tvCount's final visibility
            // for every action type: shown when unread, hidden when read.
            if(item.getUnread()) {
                tvCount.setVisibility(View.VISIBLE);
                root.setBackgroundResource(R.drawable.notification_item_unread_selector);
            } else {
                tvCount.setVisibility(View.INVISIBLE);
                root.setBackgroundResource(R.drawable.notification_item_read_selector);
            }
        }
    }

    /**
     * Labels and drawables loaded once per adapter, so rows don't call getString or getDrawable on
     * each bind. The same Drawable instances are passed to the background of many rows.
     */
    private class AlarmResources {
        String infoText;
        String articleText;
        String commentText;
        String subCommentText;
        String likeText;
        String limitedText;
        String issueText;
        String newArticleText;

        Drawable infoIconBg;
        Drawable articleLikeIconBg;
        Drawable commentLikeIconBg;
        Drawable commentIconBg;
        Drawable subCommentIconBg;
        Drawable limitedIconBg;
        Drawable reportIconBg;
        Drawable issueIconBg;
        Drawable newArticleIconBg;
    }

    /**
     * Owned by the adapter and never reassigned in this class. setItems copies entries into it, so
     * later changes to the caller's list don't reach the adapter.
     */
    private ArrayList<Notification> items = new ArrayList<>();
    AlarmResources resources;

    /**
     * The context is used only during construction to resolve strings and drawables; it is not
     * stored.
     */
    public AlarmAdapter(Context context) {
        resources = new AlarmResources();

        resources.infoText = context.getString(R.string.fa_notification_info);
        resources.articleText = context.getString(R.string.fa_notification_article);
        resources.commentText = context.getString(R.string.fa_notification_comment);
        resources.subCommentText = context.getString(R.string.fa_notification_subcomment);
        resources.likeText = context.getString(R.string.fa_notification_like);
        resources.limitedText = context.getString(R.string.fa_notification_limited);
        resources.issueText = context.getString(R.string.fa_notification_issue);
        resources.newArticleText = context.getString(R.string.fa_notification_new_article);

        resources.infoIconBg = ContextCompat.getDrawable(context, R.drawable.noti_icon_bg);
        resources.articleLikeIconBg = ContextCompat.getDrawable(context, R.drawable.noti_icon_article_like_bg);
        resources.commentLikeIconBg =  ContextCompat.getDrawable(context, R.drawable.noti_icon_comment_like_bg);
        resources.commentIconBg = ContextCompat.getDrawable(context, R.drawable.noti_icon_comment_bg);
        resources.subCommentIconBg = ContextCompat.getDrawable(context, R.drawable.noti_icon_subcomment_bg);
        resources.limitedIconBg = ContextCompat.getDrawable(context, R.drawable.noti_icon_limited_bg);
        resources.reportIconBg =  ContextCompat.getDrawable(context, R.drawable.noti_icon_report_bg);
        resources.issueIconBg =  ContextCompat.getDrawable(context, R.drawable.noti_icon_issue_bg);
        resources.newArticleIconBg =  ContextCompat.getDrawable(context, R.drawable.noti_icon_new_article_bg);
    }

    /**
     * Empties the list and redraws everything, leaving an empty list with no rows.
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Scans in order and returns true at the first unread notification. An empty list returns
     * false.
     */
    public boolean existUnreadItem() {
        if(items == null || items.isEmpty())
            return false;

        for(Notification item : items) {
            if(item.getUnread())
                return true;
        }
        return false;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    /**
     * A position at or past the end returns null instead of throwing. A negative position still
     * reaches ArrayList.get and throws.
     */
    public Notification getItem(int position) {
        if(this.items.size() > position)
            return this.items.get(position);
        else
            return null;
    }

    /**
     * Marks only the first notification that is unread and has an id equal to messageId. getId
     * returns an object, so the null check comes before the comparison that unboxes it. The whole
     * list refreshes only when something changes. An already-read id or an unknown id returns
     * false without any refresh.
     */
    public boolean readItem(long messageId) {
        if(items == null || items.isEmpty())
            return false;

        for(Notification item : items) {
            if(item.getId() != null && item.getId() == messageId && item.getUnread()) {
                item.setUnread(false);
                notifyDataSetChanged();
                return true;
            }
        }

        return false;
    }

    /**
     * A null argument is treated as an empty list, so the adapter is cleared rather than left
     * unchanged.
     */
    public void setItems(ArrayList<Notification> items) {
        this.items.clear();
        if(items != null)
            this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void onBindView(NotificationViewHolder holder, final int position) {
        // The listener captures the position from bind time and does nothing while no listener
        // is set.
        holder.itemView.setOnClickListener(v -> {
            if(itemClickListener != null) {
                itemClickListener.onItemClick(AlarmAdapter.this, position);
            }
        });

        // Binds the row's data after the click listener is set, passing the same position the
        // listener captured.
        holder.onBindView(getItem(position), position);
    }

    @Override
    public NotificationViewHolder onCreateView(ViewGroup parent, int viewType) {
        // Every holder receives the same resources object built in the constructor.
        return NotificationViewHolder.newInstance(parent, resources);
    }

    /**
     * Ids equal positions, so a notification gets a different id when items ahead of it are added
     * or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
