/*
 * Shows a list of comments, each row optionally previewing its first reply, and reports taps to a
 * CommentEventListener. add and set wrap each Comment2 in an AdapterItem of view type 0, first
 * marking comments whose ids are in likedIds as liked; update and remove find stored comments by
 * id or by equals. None of the list changes redraw by themselves, so callers follow them with
 * refresh. onCreateView builds a CommentViewHolder, which copies the adapter's drawables, icon ids
 * and listeners in its constructor; its onBindView fills the row and hands the first reply to
 * bindSubComment.
 */
package com.privibex.app.around.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.image.CommonUtils;
import app.image.MediaUtils;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.common.listener.ArticleClickListener;
import com.privibex.app.around.model.Comment2;
import com.privibex.app.around.common.widget.LinkifyTextView;
import com.privibex.app.around.ui.adapter.view2.CommentView;
import com.privibex.app.around.ui.adapter.view.RefreshView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

public class CommentAdapter extends ItemListAdapter implements RefreshView, CommentView {

    /**
     * Comment ids to be shown as liked. add and set mark matching comments as liked as they are
     * stored; null or empty disables this.
     */
    private HashSet<Long> likedIds;

    /**
     * Factor given to CommonUtils.adjustLayoutAll for every row created. It stays 1 unless the
     * constructor receives another value.
     */
    private float layoutScale = 1.f;

    /**
     * Resolves the like icons and the white and pressed background colors once, from context.
     * Every holder copies these in its own constructor.
     */
    public CommentAdapter(Context context, float scale) {
        super();
        layoutScale = scale;
        likeIconNormal = R.drawable.comment_ico_cherry_normal;
        likeIconSelected = R.drawable.comment_ico_cherry_selected;
        whiteBackground = new ColorDrawable(ContextCompat.getColor(context, R.color.white));
        pressedBackground = new ColorDrawable(ContextCompat.getColor(context, R.color.comment_pressed_color));
    }

    private int likeIconNormal;

    private int likeIconSelected;

    private ColorDrawable whiteBackground;

    private ColorDrawable pressedBackground;

    /**
     * Both listeners are read by each CommentViewHolder when it is constructed. Their setters must
     * therefore be called before the list creates rows; rows made earlier keep whatever value was
     * set at that time.
     */
    private ArticleClickListener aroundLinkListener;

    private CommentEventListener commentEventListener;

    /**
     * Callbacks for taps on a row. The sub-comment methods also receive the row's main comment,
     * not the reply. Each long-click method's return value becomes the view's long-click result,
     * that is, whether the press was consumed.
     */
    public interface CommentEventListener {
        void onClickComment(Comment2 view);
        boolean onLongClickComment(Comment2 view);
        void onClickCommentLike(Comment2 view);
        void onClickSubComment(Comment2 view);
        boolean onLongClickSubComment(Comment2 view);
        void onClickNewRounder();
    }

    /**
     * Null or empty input leaves the list unchanged. A comment whose id is in likedIds but is not
     * yet liked is marked liked and its count raised by one, e.g. 4 becomes 5. A comment that is
     * already liked is left alone, so the count rises at most once.
     */
    @Override
    public void add(ArrayList<Comment2> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        for (Comment2 comment : items) {
            if (likedIds != null && !likedIds.isEmpty() && likedIds.contains(comment.getId()) && !comment.getLiked()) {
                comment.setLiked(true);
                int likedSize = comment.getLikeSize();
                likedSize++;
                comment.setLikeSize(likedSize);
            }
            this.items.add(AdapterItem.create(comment, 0));
        }
    }

    /**
     * Returns null when position is past the end or when the entry is not a Comment2.
     */
    @Override
    public Comment2 getComment(int position) {
        if (items.size() > position) {
            if (items.get(position).getItem() instanceof Comment2) {
                return (Comment2)items.get(position).getItem();
            }
        }

        return null;
    }

    @Override
    public int getSize() {
        return items.size();
    }

    @Override
    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Removes only the first entry whose item equals the given comment, so matching follows
     * Comment2.equals. Returns false for null input, an empty list or no match.
     */
    @Override
    public boolean remove(Comment2 item) {
        if (item != null && items != null && !items.isEmpty()) {
            for (int i = 0; i < items.size(); i++) {
                if (item.equals(items.get(i).getItem())) {
                    items.remove(i);
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Clears the list before checking the input, so null or an empty list leaves the adapter
     * empty. Otherwise it applies the same liked-id adjustment as add.
     */
    @Override
    public void set(ArrayList<Comment2> items) {
        this.items.clear();

        if (items == null || items.isEmpty()) {
            return;
        }

        for (Comment2 comment: items) {
            if (likedIds != null && !likedIds.isEmpty() && likedIds.contains(comment.getId()) && !comment.getLiked()) {
                comment.setLiked(true);
                int likedSize = comment.getLikeSize();
                likedSize++;
                comment.setLikeSize(likedSize);
            }
            this.items.add(AdapterItem.create(comment, 0));
        }
    }

    public void setAroundLinkListener(ArticleClickListener linkListener) {
        this.aroundLinkListener = linkListener;
    }

    public void setCommentEventListener(CommentEventListener listener) {
        commentEventListener = listener;
    }

    @Override
    public void setFromLikedIds(HashSet<Long> likedIds) {
        this.likedIds = likedIds;
    }

    /**
     * Finds the first stored comment with the same id and copies the given values into it. The
     * stored object and its position are kept. Returns false when no id matches.
     */
    @Override
    public boolean update(Comment2 item) {
        if (item != null && items != null && !items.isEmpty()) {
            AdapterItem<?> adapterItem;
            for (int i = 0; i < items.size(); i++) {
                adapterItem = items.get(i);
                if (adapterItem.getItem() instanceof Comment2) {
                    Comment2 comment = (Comment2) adapterItem.getItem();
                    if (item.getId().equals(comment.getId())) {
                        comment.copy(item);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public BindableHolder onCreateView(ViewGroup parent, int viewType) {
        return CommentViewHolder.newInstance(parent, this);
    }

    /**
     * Every entry is stored with view type 0, so one row type serves all of them.
     */
    @Override
    public int getViewType(int index) {
        return 0;
    }

    public static class CommentViewHolder extends BindableHolder<Comment2> {

        /**
         * Inflates the comment layout without attaching it; the parent supplies only the layout
         * parameters.
         */
        public static CommentViewHolder newInstance(ViewGroup parent, CommentAdapter adapter) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.comment, parent, false);
            return new CommentViewHolder(view, adapter);
        }

        @BindView(R.id.ll_info_first) View newUser;
        @BindView(R.id.iv_like) ImageView ivLike;
        @BindView(R.id.tv_date) TextView tvDate;
        @BindView(R.id.tv_info_information) TextView tvInformation;
        @BindView(R.id.ll_info_information) View information;
        @BindView(R.id.ll_info_like) View likeInfo;
        @BindView(R.id.tv_info_like_size) TextView tvLikeSize;
        @BindView(R.id.content) View body;
        @BindView(R.id.tv_content) LinkifyTextView tvContent;
        @BindView(R.id.tv_icon) TextView tvIcon;
        @BindView(R.id.fl_sub_comment) View subComment;
        @BindView(R.id.sub_content) View subBody;
        @BindView(R.id.tv_sub_content) LinkifyTextView tvSubContent;
        @BindView(R.id.ll_sub_info_first) View subFirst;
        @BindView(R.id.tv_sub_icon) TextView tvSubIcon;
        @BindView(R.id.tv_sub_date) TextView tvSubDate;
        @BindView(R.id.tv_sub_info_information) TextView tvSubInformation;
        @BindView(R.id.ll_sub_info_information) View subInformation;
        @BindView(R.id.ll_sub_info_like) View subLikeInfo;
        @BindView(R.id.tv_sub_info_like_size) TextView tvSubLikeSize;
        @BindView(R.id.ll_info_sub_comment) View subCommentInfo;
        @BindView(R.id.tv_info_sub_comment_count) TextView tvSubCommentCount;
        @BindView(R.id.rl_right_space) View rightSpace;

        private final ColorDrawable pressedBackground;
        private final ColorDrawable whiteBackground;
        private final int likeIconNormal;
        private final int likeIconSelected;
        private final ArticleClickListener linkListener;
        private final CommentEventListener eventListener;

        /**
         * The comment last bound to this row. The click listeners read it at click time, so after
         * recycling they act on the item currently shown.
         */
        private Comment2 currentComment;

        public CommentViewHolder(View itemView, CommentAdapter adapter) {
            super(itemView);
            pressedBackground = adapter.pressedBackground;
            whiteBackground = adapter.whiteBackground;
            likeIconNormal = adapter.likeIconNormal;
            likeIconSelected = adapter.likeIconSelected;
            eventListener = adapter.commentEventListener;
            linkListener = adapter.aroundLinkListener;
            // Must run before the listeners below are set, because it fills the view fields they
            // use.
            ButterKnife.bind(this, itemView);
            CommonUtils.adjustLayoutAll(itemView, adapter.layoutScale);
            newUser.setOnClickListener(view -> {
                if (eventListener != null) {
                    eventListener.onClickNewRounder();
                }
            });
            ivLike.setOnClickListener(view -> {
                if (eventListener != null) {
                    eventListener.onClickCommentLike(currentComment);
                }
            });
            body.setOnClickListener(v -> {
                if (eventListener != null) {
                    eventListener.onClickComment(currentComment);
                }
            });

            // Returns false when no listener is set, so the long press is not consumed.
            body.setOnLongClickListener(v -> eventListener != null && eventListener.onLongClickComment(currentComment));
            // Setting a click listener makes the view clickable, so taps in this space are
            // consumed here rather than reaching the row beneath.
            rightSpace.setOnClickListener(v -> {
                //빈공간 클릭시 아무동작 하지 않음
            });
            subFirst.setOnClickListener(view -> {
                if (eventListener != null) {
                    eventListener.onClickNewRounder();
                }
            });
            subBody.setOnClickListener(v -> {
                if (eventListener != null) {
                    eventListener.onClickSubComment(currentComment);
                }
            });
            subBody.setOnLongClickListener(v -> eventListener != null && eventListener.onLongClickSubComment(currentComment));
        }

        @Override
        public void onBindView(Comment2 item, int position) {
            currentComment = item;
            tvContent.setListener(linkListener);
            tvSubContent.setListener(linkListener);
            // Color.parseColor throws IllegalArgumentException for an unparseable ego color, which
            // aborts the bind.
            int color = Color.parseColor(item.getEgo().color);
            StateListDrawable drawable = null;
            // Own comments get a faint tint of their ego color as the normal background, while
            // others get plain white. Both use the shared pressed color.
            if (item.getMine()) {
                final int c = CommonUtils.adjustAlpha(color, 0.05f);
                drawable = CommonUtils.createStateListDrawable(new ColorDrawable(c), pressedBackground);
            } else {
                drawable = CommonUtils.createStateListDrawable(whiteBackground, pressedBackground);
            }
            if (drawable != null) {
                body.setBackgroundDrawable(drawable);
            }
            // icon glyphs start at U+E000
            tvIcon.setText(MediaUtils.convertUnicode(item.getEgo().icon + 57344));
            tvIcon.setTextColor(color);
            // The label appears for the viewer's own comments or for ego icon 0. "me" takes
            // precedence when both conditions hold.
            if (item.getEgo().icon == 0 || item.getMine()) {
                information.setVisibility(View.VISIBLE);
                if (item.getMine()) {
                    tvInformation.setText(R.string.me);
                } else {
                    tvInformation.setText(R.string.author);
                }
            } else {
                information.setVisibility(View.GONE);
            }

            // getFirst is a nullable Boolean, and null is treated as false.
            if (item.getFirst() != null && item.getFirst()) {
                newUser.setVisibility(View.VISIBLE);
            } else {
                newUser.setVisibility(View.GONE);
            }

            // Styling the icon's circle is best effort: a missing background, or one that is not a
            // GradientDrawable, raises an exception that is caught, and the rest of the bind still
            // runs. mutate keeps the color change on this view's drawable instead of on state it
            // may share with others.
            try {
                GradientDrawable iconDrawable = (GradientDrawable) tvIcon.getBackground().mutate();
                iconDrawable.setColor(CommonUtils.adjustAlpha(color, 0.4f));
                float screenRatio = AroundApplication.getInstance().getScreenRatio();
                // The width is 6 scaled by the screen ratio, rounded down to an even number and
                // never below 2. A ratio of 1.5 gives 9, then 8; a ratio of 0.3 gives 1, then 0,
                // then 2.
                int strokeWith = (int)(6 * screenRatio);
                strokeWith = strokeWith - (strokeWith % 2);
                strokeWith = Math.max(2, strokeWith);
                if (item.getMine()) {
                    iconDrawable.setStroke(strokeWith, color);
                } else {
                    iconDrawable.setStroke(strokeWith, 16777215);
                }
            } catch (Exception e) {
            }

            if (item.getLiked()) {
                ivLike.setImageResource(likeIconSelected);
            } else {
                ivLike.setImageResource(likeIconNormal);
            }
            // Null content shows as empty text; otherwise surrounding whitespace is trimmed.
            if (item.getContent() != null) {
                tvContent.setText(item.getContent().trim());
            } else {
                tvContent.setText("");
            }
            tvDate.setText(item.realTime);
            // Grouping follows the default locale, e.g. 1234 shows as 1,234 in an English locale.
            // The count block is hidden when the count is zero.
            tvLikeSize.setText(String.format(Locale.getDefault(), "%,d", item.getLikeSize()));
            if (item.getLikeSize() > 0) {
                likeInfo.setVisibility(View.VISIBLE);
            } else {
                likeInfo.setVisibility(View.GONE);
            }
            // Reset before the check below because rows are reused; without it, a reply from a
            // previously bound comment would stay visible.
            subComment.setVisibility(View.GONE);

            // A reply is shown only when the count is positive and the list is non-empty, and only
            // the first entry is bound.
            if (item.getSubCommentCount() != null && item.getSubCommentCount() > 0 && item.getSubComments() != null && item.getSubComments().size() > 0) {
                Comment2 firstSubComment = item.getSubComments().get(0);
                if (firstSubComment != null) {
                    bindSubComment(item, firstSubComment);
                }
            }
            // INVISIBLE rather than GONE keeps the like icon's space in the layout for the
            // viewer's own comments.
            if (item.getMine()) {
                ivLike.setVisibility(View.INVISIBLE);
            } else {
                ivLike.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Fills the reply area from the first reply. Its background follows the parent comment's
         * ownership and color. The icon, label, date and like count come from the reply itself,
         * and unlike the main icon, no stroke is set.
         */
        private void bindSubComment(Comment2 parentComment, Comment2 firstSubComment) {
            subComment.setVisibility(View.VISIBLE);
            // The parent and the reply both travel on subBody as tags under separate keys, while
            // the click listeners use currentComment.
            subBody.setTag(R.integer.main_comment, parentComment);
            subBody.setTag(R.integer.sub_comment, firstSubComment);
            int parentColor = Color.parseColor(parentComment.getEgo().color);
            StateListDrawable drawable = null;
            if (parentComment.getMine()) {
                final int c = CommonUtils.adjustAlpha(parentColor, 0.05f);
                drawable = CommonUtils.createStateListDrawable(new ColorDrawable(c), pressedBackground);
            } else {
                drawable = CommonUtils.createStateListDrawable(whiteBackground, pressedBackground);
            }
            if (drawable != null) {
                subBody.setBackgroundDrawable(drawable);
            }

            int color = Color.parseColor(firstSubComment.getEgo().color);
            tvSubIcon.setText(MediaUtils.convertUnicode(firstSubComment.getEgo().icon + 57344));
            tvSubIcon.setTextColor(color);
            if (firstSubComment.getEgo().icon == 0 || firstSubComment.getMine()) {
                subInformation.setVisibility(View.VISIBLE);
                if (firstSubComment.getMine()) {
                    tvSubInformation.setText(R.string.me);
                } else {
                    tvSubInformation.setText(R.string.author);
                }
            } else {
                subInformation.setVisibility(View.GONE);
            }

            if (firstSubComment.getFirst() != null && firstSubComment.getFirst()) {
                subFirst.setVisibility(View.VISIBLE);
            } else {
                subFirst.setVisibility(View.GONE);
            }

            // A missing or non-gradient background is caught here, as in onBindView, so the
            // remaining reply fields are still filled.
            try {
                GradientDrawable iconDrawable = (GradientDrawable) tvSubIcon.getBackground().mutate();
                iconDrawable.setColor(CommonUtils.adjustAlpha(color, 0.4f));
            } catch (Exception e) {
            }

            if (firstSubComment.getContent() != null) {
                tvSubContent.setText(firstSubComment.getContent().trim());
            } else {
                tvSubContent.setText("");
            }
            tvSubDate.setText(firstSubComment.realTime);
            tvSubLikeSize.setText(String.format(Locale.getDefault(), "%,d", firstSubComment.getLikeSize()));
            if (firstSubComment.getLikeSize() > 0) {
                subLikeInfo.setVisibility(View.VISIBLE);
            } else {
                subLikeInfo.setVisibility(View.GONE);
            }
        }
    }

}
