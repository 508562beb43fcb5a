/*
 * Attaches the bookmark row's views to the fields of a MyStoryBookmarkAdapter.BookmarkHolder and
 * later detaches them. The constructor looks up each view by id in source through the Finder and
 * stores it on the holder. unbind nulls those same fields and forgets the holder. The two lists
 * must stay in step: a field bound in the constructor should also be cleared in unbind. unbind may
 * run only once per instance.
 */
package com.privibex.app.around.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.privibex.app.around.R;

/* View bindings for MyStoryBookmarkAdapter.BookmarkHolder */
public final class BookmarkHolderUnbinder implements Unbinder {
    /**
     * The holder whose fields are filled. It becomes null after unbind, which is how a second
     * unbind is detected.
     */
    private MyStoryBookmarkAdapter.BookmarkHolder target;

    /**
     * Every lookup is required: ButterKnife's findRequiredView throws if the id is absent from
     * source, naming the quoted field in its message, so the layout must contain all eighteen ids.
     * The AsType variants also cast the found view to TextView or ImageView.
     */
    public BookmarkHolderUnbinder(MyStoryBookmarkAdapter.BookmarkHolder target, Finder finder, Object source) {
        this.target = target;
        target.fakeRightMargin = finder.findRequiredView(source, R.id.fake_right_margin, "field 'fakeRightMargin'");
        target.fakeMenuMargin = finder.findRequiredView(source, R.id.fake_menu_margin, "field 'fakeMenuMargin'");
        target.tvType = finder.findRequiredViewAsType(source, R.id.tv_type_icon, "field 'tvType'", TextView.class);
        target.ivBg = finder.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
        target.ivArticleCover = finder.findRequiredView(source, R.id.iv_article_cover, "field 'ivArticleCover'");
        target.ivPostcardCover = finder.findRequiredView(source, R.id.iv_postcard_cover, "field 'ivPostcardCover'");
        target.tvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.rlOption = finder.findRequiredView(source, R.id.rl_option, "field 'rlOption'");
        target.tvOption = finder.findRequiredViewAsType(source, R.id.tv_option, "field 'tvOption'", TextView.class);
        target.info = finder.findRequiredView(source, R.id.rl_info, "field 'info'");
        target.emotion = finder.findRequiredView(source, R.id.ll_emotion, "field 'emotion'");
        target.tvEmotion = finder.findRequiredViewAsType(source, R.id.tv_emotion, "field 'tvEmotion'", TextView.class);
        target.tvDate = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.like = finder.findRequiredView(source, R.id.ll_like, "field 'like'");
        target.tvLike = finder.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
        target.tvLikeSize = finder.findRequiredViewAsType(source, R.id.tv_like_size, "field 'tvLikeSize'", TextView.class);
        target.comment = finder.findRequiredView(source, R.id.ll_comment, "field 'comment'");
        target.tvCommentSize = finder.findRequiredViewAsType(source, R.id.tv_comment_size, "field 'tvCommentSize'", TextView.class);

    }

    @Override
    public void unbind() {
        // Copies the field into a local so the null check and the clearing all work on one
        // reference.
        MyStoryBookmarkAdapter.BookmarkHolder target = this.target;
        if (target != null) {
            target.fakeRightMargin = null;
            target.fakeMenuMargin = null;
            target.tvType = null;
            target.ivBg = null;
            target.ivArticleCover = null;
            target.ivPostcardCover = null;
            target.tvContent = null;
            target.rlOption = null;
            target.tvOption = null;
            target.info = null;
            target.emotion = null;
            target.tvEmotion = null;
            target.tvDate = null;
            target.like = null;
            target.tvLike = null;
            target.tvLikeSize = null;
            target.comment = null;
            target.tvCommentSize = null;
            // Clearing the holder reference is what makes a repeated unbind fall through to the
            // exception below.
            this.target = null;
            return;
        }
        // Reached only when target is already null, that is, when unbind is called a second time.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
