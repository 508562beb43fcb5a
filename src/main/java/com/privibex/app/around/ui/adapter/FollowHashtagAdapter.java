/*
 * Lists followed hashtags, each with a title, an optional origin line, reference and follower
 * counts, a follow toggle and an unread marker. It serves as both the FollowingHashtagView and the
 * UpdateView, so callers change the list through add, addAll, set and remove. None of these
 * redraws anything, so the caller must then call refresh() or update(position). Row taps go to the
 * base class's itemClickListener. Taps on the follow button go to the FollowClickListener.
 */
package com.privibex.app.around.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.image.CommonUtils;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.model.FollowingHashtag;
import com.privibex.app.around.ui.adapter.view2.FollowingHashtagView;
import com.privibex.app.around.ui.adapter.view.UpdateView;

import java.util.ArrayList;

public class FollowHashtagAdapter extends BaseRecyclerAdapter<FollowHashtagAdapter.FollowViewHolder>
        implements FollowingHashtagView, UpdateView {
    private ArrayList<FollowingHashtag> followings = new ArrayList<>();
    private FollowClickListener listener;

    private String defaultTagFormat;
    private String someoneFormat;
    private String refCountFormat;
    private String followerFormat;
    private String followLabel;
    private String unfollowLabel;
    private int layoutId = R.layout.follow_hashtag_item;

    public FollowHashtagAdapter(Context context) {
        // Format strings and labels are read once here and reused for every bind.
        defaultTagFormat = context.getString(R.string.default_hashtag);
        someoneFormat = context.getString(R.string.default_someone);
        refCountFormat = context.getString(R.string.hashtag_ref_count);
        followerFormat = context.getString(R.string.follower_count);
        followLabel = context.getString(R.string.do_follow);
        unfollowLabel = context.getString(R.string.do_unfollow);
    }

    @Override
    public void add(FollowingHashtag following) {
        // Null entries are dropped; the new row appears only after refresh() or update().
        if (following != null) followings.add(following);
    }

    @Override
    public void addAll(ArrayList<FollowingHashtag> items) {
        if (items != null) followings.addAll(items);
    }

    @Override
    public int getCount() {
        return followings.size();
    }

    @Override
    public FollowingHashtag getFollowingHashtag(int position) {
        // No bounds check is made here; the position goes straight to ArrayList.get.
        return followings.get(position);
    }

    @Override
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public FollowingHashtag remove(int position) {
        // A position at or past the end returns null and leaves the list unchanged.
        if (followings.size() <= position) return null;

        return followings.remove(position);
    }

    @Override
    public void set(ArrayList<FollowingHashtag> items) {
        // Replaces the whole list; a null argument leaves it empty.
        followings.clear();
        if (items != null) followings.addAll(items);
    }

    public void setOnClickFollowListener(FollowClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int size() {
        return followings.size();
    }

    @Override
    public void update(int position) {
        // Only positions inside the list are redrawn, shifted by the header count to the adapter
        // position.
        if (followings.size() > position) {
            notifyItemChanged(getHeaderCount() + position);
        }
    }

    @Override
    public void onBindView(FollowViewHolder vh, int position) {
        FollowingHashtag following = getFollowingHashtag(position);
        String hashtag = following.getHashtag();
        String someone = following.getSomeone();
        String alias = following.getAlias();
        Integer refCount = following.getRefCount();
        Integer followerCount = following.getFollowerCount();
        boolean isFollow = following.follow;
        boolean unread = following.unread;

        // Listeners are set again on every bind so that each one captures the position this holder
        // is currently showing.
        vh.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) itemClickListener.onItemClick(this, position);
        });
        vh.vFollow.setOnClickListener(v ->{
            if (listener != null) listener.onClickFollow(position);
        });

        // With no someone value, the title is the default format applied to the hashtag. Otherwise
        // the alias is used when present, and failing that the someone format is applied to the
        // hashtag.
        String tagName = someone == null ? String.format(defaultTagFormat, hashtag)
                : alias != null? alias : String.format(someoneFormat, hashtag);
        vh.tvTag.setText(tagName);

        // An alias replaces the title, so the someone-formatted hashtag is shown on a single line
        // below it.
        if (alias != null) {
            vh.tvOrigin.setVisibility(View.VISIBLE);
            vh.tvOrigin.setSingleLine(true);
            vh.tvOrigin.setText(String.format(someoneFormat, hashtag));
        } else {
            vh.tvOrigin.setVisibility(View.GONE);
        }

        if (refCount != null) {
            vh.tvRefCount.setText(String.format(refCountFormat, refCount));
            vh.tvRefCount.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the row layout the same whether or not a count is
            // known.
            vh.tvRefCount.setVisibility(View.INVISIBLE);
        }

        if (followerCount != null) {
            // The separator follows the follower count, so it is hidden along with the count.
            vh.tvFollowCount.setText(String.format(followerFormat, followerCount));
            vh.vSeparator.setVisibility(View.VISIBLE);
            vh.tvFollowCount.setVisibility(View.VISIBLE);
        } else {
            vh.vSeparator.setVisibility(View.INVISIBLE);
            vh.tvFollowCount.setVisibility(View.INVISIBLE);
        }

        // A followed hashtag shows the button selected with the unfollow label; otherwise it shows
        // the follow label.
        if (isFollow) {
            vh.vFollow.setSelected(true);
            vh.tvFollowTextView.setText(unfollowLabel);
        } else {
            vh.vFollow.setSelected(false);
            vh.tvFollowTextView.setText(followLabel);
        }

        if (unread) {
            vh.vUnreadIcon.setVisibility(View.VISIBLE);
        } else {
            vh.vUnreadIcon.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public FollowViewHolder onCreateView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        CommonUtils.adjustLayoutAll(
                view,
                AroundApplication.getInstance().getScreenRatio());

        return new FollowViewHolder(view);
    }

    public class FollowViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_tag)
        TextView tvTag;
        @BindView(R.id.tv_someone_origin)
        TextView tvOrigin;
        @BindView(R.id.tv_ref_count)
        TextView tvRefCount;
        @BindView(R.id.tv_separator)
        View vSeparator;
        @BindView(R.id.tv_follow_count)
        TextView tvFollowCount;
        @BindView(R.id.rl_follow)
        View vFollow;
        @BindView(R.id.tv_follow)
        TextView tvFollowTextView;
        @BindView(R.id.tv_unread_icon)
        View vUnreadIcon;

        public FollowViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the row position when the follow button is tapped, as it was captured at bind time.
     */
    public interface FollowClickListener {
        void onClickFollow(int position);
    }


}
