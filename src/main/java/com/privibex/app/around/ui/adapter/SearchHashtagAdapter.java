/*
 * Lists hashtags from a search and reports row taps and follow taps to an OnHashtagActionListener.
 * The adapter keeps its own copy of the list, which set fills. update copies a new follow state
 * onto the matching entry. Neither method redraws the list; that waits for refresh. Each
 * HashtagHolder tags its views with its item so the click handlers can read the item back.
 */
package com.privibex.app.around.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.image.CommonUtils;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.model.HashtagInfo2;
import com.privibex.app.around.ui.adapter.view.ReloadView;
import com.privibex.app.around.ui.adapter.view2.ArticleUpdateView;

import java.util.ArrayList;

public class SearchHashtagAdapter extends BaseRecyclerAdapter<SearchHashtagAdapter.HashtagHolder> implements ReloadView, ArticleUpdateView {

    public interface OnHashtagActionListener {
        void onItemClick(HashtagInfo2 hashtag);
        void onClickFollow(HashtagInfo2 hashtag);
    }

    public static final int TYPE_FOOTER = 1;

    private ArrayList<HashtagInfo2> hashtags = new ArrayList<>();

    private OnHashtagActionListener listener;

    /**
     * Both button labels and both count formats are read once from the Context here, so the inner
     * holders need no Context of their own.
     */
    private String doFollowText;
    private String doUnfollowText;
    private String itemCountFormat;
    private String followCountFormat;

    public SearchHashtagAdapter(Context context, OnHashtagActionListener listener) {
        this.listener = listener;

        doFollowText = context.getString(R.string.do_follow);
        doUnfollowText = context.getString(R.string.do_unfollow);
        itemCountFormat = context.getString(R.string.tab_hashtag_item_count);
        followCountFormat = context.getString(R.string.tab_hashtag_follow_count);
    }

    @Override
    public int getSize() {
        return getCount();
    }

    @Override
    public int getCount() {
        return hashtags.size();
    }

    @Override
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public void set(ArrayList<HashtagInfo2> hashtags) {
        // Copies the caller's elements into the adapter's own list, so later changes to the
        // caller's list do not reach the adapter. Passing null leaves the list empty.
        this.hashtags.clear();
        if (hashtags != null) {
            this.hashtags.addAll(hashtags);
        }
    }

    @Override
    public boolean update(HashtagInfo2 hashtag) {
        if (hashtags == null) return false;
        for (HashtagInfo2 info : hashtags) {
            // Matches by tag text and skips entries whose tag is null. Only the first match
            // changes, and only its followed flag. Example: with entries a and b, update with tag
            // b and followed true marks b as followed and returns true. If nothing matches, it
            // returns false.
            if (info.tag != null && info.tag.equals(hashtag.tag)) {
                info.followed = hashtag.followed;
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBindView(HashtagHolder holder, int position) {
        holder.onBindView(hashtags.get(position), position);
    }

    @Override
    public HashtagHolder onCreateView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_hashtag_item, parent, false);

        CommonUtils.adjustLayoutAll(view, AroundApplication.getInstance().getScreenRatio());

        return new HashtagHolder(view);
    }

    public final class HashtagHolder extends BindableHolder<HashtagInfo2> {

        @BindView(R.id.tv_hashtag)
        TextView tvHashtag;

        @BindView(R.id.tv_separator)
        View separator;

        @BindView(R.id.tv_ref_count)
        TextView tvRefCount;

        @BindView(R.id.tv_follow_count)
        TextView tvFollowCount;

        @BindView(R.id.rl_follow)
        View vFollowButton;

        @BindView(R.id.tv_follow)
        TextView tvFollowTextView;

        public HashtagHolder(View view) {
            super(view);
            // Must run before vFollowButton is used below, because that field is filled only by
            // this call.
            ButterKnife.bind(this, view);

            view.setOnClickListener(v -> {
                // onBindView sets the tag, so a row clicked before any bind carries no
                // HashtagInfo2 and is ignored.
                if (v.getTag() instanceof HashtagInfo2) {
                    listener.onItemClick((HashtagInfo2) v.getTag());
                }
            });

            vFollowButton.setOnClickListener(v -> {
                if (v.getTag() instanceof HashtagInfo2) {
                    listener.onClickFollow((HashtagInfo2) v.getTag());
                }
            });
        }

        @Override
        public void onBindView(HashtagInfo2 hashtag, int position) {
            // Both views carry the current item, so after recycling the click handlers report the
            // new item, not the old one.
            itemView.setTag(hashtag);
            vFollowButton.setTag(hashtag);

            tvHashtag.setText(hashtag.tag);
            // Every optional part is hidden first, because a recycled holder may still show the
            // previous item's counts and button.
            tvRefCount.setVisibility(View.GONE);
            separator.setVisibility(View.GONE);
            tvFollowCount.setVisibility(View.GONE);
            vFollowButton.setVisibility(View.GONE);

            // counts and the follow button are shown only for tags that are in use
            if (hashtag.refCount != null && hashtag.refCount > 0) {
                tvRefCount.setVisibility(View.VISIBLE);
                tvRefCount.setText(String.format(itemCountFormat, hashtag.refCount));

                vFollowButton.setVisibility(View.VISIBLE);
                // A null followed value counts as not followed. Example: refCount 3, followed true
                // and followerCount 0 show the reference count and a selected button with the
                // unfollow text, while the separator and follower count stay hidden.
                if (hashtag.followed != null && hashtag.followed) {
                    vFollowButton.setSelected(true);
                    tvFollowTextView.setText(doUnfollowText);
                }
                else {
                    vFollowButton.setSelected(false);
                    tvFollowTextView.setText(doFollowText);
                }

                if (hashtag.followerCount != null && hashtag.followerCount > 0) {
                    separator.setVisibility(View.VISIBLE);
                    tvFollowCount.setVisibility(View.VISIBLE);
                    tvFollowCount.setText(String.format(followCountFormat, hashtag.followerCount));
                }
            }
        }
    }

}
