/*
 * Shows a list of the user's comments, each next to the text of the article it belongs to, and
 * keeps those shared Article objects in step with like, share, count and secret events. Comments
 * are appended or cleared as a batch, and rows are bound from the list by position. Each bound row
 * carries its Comment as the view tag, which CommentHolder reads back to forward taps to the
 * CommentClickListener. The update methods locate an article through the comments that reference
 * it and change it in place. They make no notify call themselves.
 */
package com.privibex.app.around.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.image.CommonUtils;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.common.listener.ArticleClickListener;
import com.privibex.app.around.common.widget.LinkifyTextView;
import com.privibex.app.around.event.ArticleCountsRequest;
import com.privibex.app.around.event.ArticleLikeCountRequest;
import com.privibex.app.around.event.ArticleLikeRequest;
import com.privibex.app.around.event.ArticleShareRequest;
import com.privibex.app.around.model.Article;
import com.privibex.app.around.model.Comment;
import com.privibex.app.around.ui.fragment.callback.CommentClickListener;

import java.util.ArrayList;
import java.util.Locale;

public class CommentAdapter2 extends BaseRecyclerAdapter {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_COMMENT = 1;
    public static final int TYPE_FOOTER = 2;
    public static final int TYPE_FOOTER_EMPTY = 3;
    public static final int TYPE_FOOTER_MARGIN = 4;

    private CommentClickListener listener = null;
    private ArrayList<Comment> comments = new ArrayList<>();
    private int layoutId;

    public CommentAdapter2(Context context, CommentClickListener listener) {
        this.listener = listener;
        layoutId = R.layout.my_comment;
    }

    /**
     * Appends after the existing comments and redraws every row; a null list is ignored and
     * triggers no redraw.
     */
    public void addComments(ArrayList<Comment> list) {
        if (list != null) {
            comments.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        comments.clear();
        notifyDataSetChanged();
    }

    /**
     * Scans the comments in order and returns the first attached article whose id matches, or
     * null. The object returned is the one the comment holds, so the update methods below change
     * the article seen by that comment directly.
     */
    private Article findArticle(long articleId) {
        Article article;
        for (Comment comment : comments) {
            article = comment.getArticle();
            if (article != null && article.getId() == articleId) {
                return article;
            }
        }
        return null;
    }

    @Override
    public int getCount() {
        return comments != null ? comments.size() : 0;
    }

    public Comment getItem(int position) {
        // Out-of-range positions, including negative ones, give null instead of throwing.
        if (position >= 0 && position < comments.size()) return comments.get(position);
        return null;
    }

    @Override
    public int getViewType(int position) {

        // Every position is reported as a comment row; the header and footer constants are not
        // returned here.
        return TYPE_COMMENT;
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder vh, int position) {
        // Holders of any other type are left as they are.
        if (!(vh instanceof CommentHolder)) return;

        bindHolder((CommentHolder)vh, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        // The inflated row is rescaled to the application's screen ratio before the holder looks
        // up its child views.
        CommonUtils.adjustLayoutAll(
                view,
                AroundApplication.getInstance().getScreenRatio());

        return new CommentHolder(view, listener);
    }

    /**
     * Removes only the first comment with the given id. When nothing matches it returns false and
     * sends no notification.
     */
    public boolean removeItem(long itemId) {
        boolean removed = false;
        int position = 0;
        for (int i = 0; i < comments.size(); i++) {

            if (comments.get(i).getId() == itemId) {
                position = i;

                comments.remove(position);
                removed = true;
                break;
            }
        }

        if (removed) {
            // The list index is shifted by the header count to get the adapter position; for
            // example, one header and a removal at index 2 notifies position 3.
            notifyItemRemoved(getHeaderCount() + position);
        }

        return removed;
    }

    public void update(ArticleShareRequest req) {
        // An article id of 0 is treated as "no article", so the request is skipped.
        if (req != null && req.articleId != 0) {
            Article article = findArticle(req.articleId);
            if (article != null) {
                article.setShareCount(req.shareCount);
            }
        }
    }

    public void update(ArticleLikeRequest req) {
        if (req != null && req.articleId != 0) {
            Article article = findArticle(req.articleId);
            if (article != null) {

                // A like event marks the article as liked and takes the like count carried by the
                // request.
                if (!article.getLiked()) {
                    article.setLiked(true);
                }
                if (article.getLikeSize() != req.likeSize) {
                    article.setLikeSize(req.likeSize);
                }
            }
        }
    }

    public void update(ArticleLikeCountRequest req) {
        if (req != null && req.articleId != 0) {
            Article article = findArticle(req.articleId);
            if (article != null) {

                // This event clears the liked flag and copies the like count, the reverse of the
                // ArticleLikeRequest handler.
                if (article.getLiked()) {
                    article.setLiked(false);
                }
                if (article.getLikeSize() != req.likeSize) {
                    article.setLikeSize(req.likeSize);
                }
            }
        }
    }

    public void update(ArticleCountsRequest req) {
        if (req != null && req.articleId != 0) {
            Article article = findArticle(req.articleId);
            if (article != null) {
                // Both counts are boxed and may be absent; a null field leaves the article's value
                // unchanged, and equals compares values instead of references.
                if (req.likeSize != null && !req.likeSize.equals(article.getLikeSize())) {
                    article.setLikeSize(req.likeSize);
                }

                if (req.commentSize != null && !req.commentSize.equals(article.getCommentSize())) {
                    article.setCommentSize(req.commentSize);
                }
            }
        }
    }

    /**
     * Unlike findArticle, this loop goes on after a match, so every comment pointing at that
     * article id gets its article marked secret.
     */
    public void updateSecret(long articleId) {
        Comment comment;
        for (int i = 0; i < comments.size(); i++) {
            comment = comments.get(i);
            if (comment.getArticle() != null
                    && comment.getArticle().getId().longValue() == articleId) {

                comment.getArticle().setSecret(true);
            }
        }
    }

    private void bindHolder(CommentHolder vh, int position) {
        Comment comment = comments.get(position);
        // The tag is what the click handlers in CommentHolder read, so it must be set before any
        // tap can arrive.
        vh.itemView.setTag(comment);
        vh.dateView.setText(comment.realTime);
        vh.likeSizeView.setVisibility(View.VISIBLE);
        // From 10000 up, integer division drops the remainder: 12345 becomes 12 and shows as
        // "12k".
        if (comment.getLikeSize() >= 10000) {
            int size = comment.getLikeSize() / 1000;
            vh.likeSizeView.setText(String.format(Locale.getDefault(), "%dk", size));
        } else if (comment.getLikeSize() >= 1000) {
            float size = comment.getLikeSize() / 1000.f;
            vh.likeSizeView.setText(String.format(Locale.getDefault(), "%.1fk", size));
        } else {
            // Below 1000 the plain count is shown, with locale grouping, e.g. 999 as "999".
            vh.likeSizeView.setText(String.format(Locale.getDefault(), "%,d", comment.getLikeSize()));
        }

        Article article = comment.getArticle();
        // A comment with no article shows an empty article line.
        vh.articleView.setText(article != null ? article.getContent() : "");
        if (comment.getContent() != null) {
            String content = comment.getContent().trim();
            // Trimmed text is cut to its first 200 characters; a 250-character comment shows only
            // the first 200.
            if (content.length() > 200) {
                content = content.substring(0, 200);
            }
            vh.commentView.setText(content);
        } else {
            vh.commentView.setText("");
        }
        // Exactly one of the two icons is visible. Comments without an article get the "other"
        // icon.
        if (article != null && article.getMine()) {
            vh.myIcon.setVisibility(View.VISIBLE);
            vh.otherIcon.setVisibility(View.INVISIBLE);
        } else {
            vh.otherIcon.setVisibility(View.VISIBLE);
            vh.myIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Holds the row views and sends whole-row taps and link taps inside the comment text to the
     * same onClickComment callback.
     */
    public final class CommentHolder extends RecyclerView.ViewHolder implements ArticleClickListener {
        CommentClickListener commentListener;
        View itemView;
        View otherIcon;
        View myIcon;
        TextView articleView;
        LinkifyTextView commentView;
        TextView dateView;
        TextView likeSizeView;

        public CommentHolder(View view, CommentClickListener listener) {
            super(view);
            this.commentListener = listener;
            this.itemView = view;

            otherIcon = view.findViewById(R.id.tv_type_icon);
            myIcon = view.findViewById(R.id.tv_type_my_icon);
            articleView = (TextView)view.findViewById(R.id.tv_article);
            commentView = (LinkifyTextView) view.findViewById(R.id.tv_comment);
            dateView = (TextView)view.findViewById(R.id.tv_date);
            likeSizeView = (TextView)view.findViewById(R.id.tv_like_size);
            // The tag is read at tap time, not captured at creation, so a recycled holder always
            // reports the comment it was last bound to.
            view.setOnClickListener(v -> {
                if (commentListener != null && v.getTag() != null && v.getTag() instanceof Comment) {
                    commentListener.onClickComment((Comment)v.getTag());
                }
            });
            // Link taps handled by LinkifyTextView come back through the ArticleClickListener
            // methods below.
            commentView.setListener(this);
        }

        @Override
        public void onClickArticleEncryptedId(String encrypted) {
            if (itemView.getTag() != null && itemView.getTag() instanceof Comment) {
                commentListener.onClickComment((Comment)itemView.getTag());
            }
        }

        @Override
        public void onClickHashtag(String hashtag) {
            if (itemView.getTag() != null && itemView.getTag() instanceof Comment) {
                commentListener.onClickComment((Comment)itemView.getTag());
            }
        }

        @Override
        public void onClickSomeoneHashtag(String someone, String hashtag) {
            if (itemView.getTag() != null && itemView.getTag() instanceof Comment) {
                commentListener.onClickComment((Comment)itemView.getTag());
            }
        }
    }
}
