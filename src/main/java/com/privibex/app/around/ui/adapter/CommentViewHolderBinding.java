/*
 * Binder for CommentAdapter.CommentViewHolder that fills the same fields, from the same layout
 * ids, as the ContainerAdapter binder, but in a different order. The constructor assigns each
 * looked-up view to the holder. unbind nulls them all and then drops the holder.
 */
package com.privibex.app.around.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.privibex.app.around.R;
import com.privibex.app.around.common.widget.LinkifyTextView;

/**
 * Looks up the comment row and its first sub-comment into the holder's fields; unbind clears them, once.
 */
public class CommentViewHolderBinding<T extends CommentAdapter.CommentViewHolder> implements Unbinder {
    /**
     * Holds the holder until unbind and is null afterwards, which is how a repeated unbind is
     * detected.
     */
    protected T target;

    public CommentViewHolderBinding(T target, Finder finder, Object source) {
        this.target = target;

        // Each required lookup throws when its id is absent in source and names the field from the
        // description string; fields assigned before that point stay filled in the holder.
        target.newUser = finder.findRequiredView(source, R.id.ll_info_first, "field 'newUser'");
        // The AsType variants also check the view's class, so ivLike must be an ImageView in the
        // layout.
        target.ivLike = finder.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
        target.tvDate = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvInformation = finder.findRequiredViewAsType(source, R.id.tv_info_information, "field 'tvInformation'", TextView.class);
        target.information = finder.findRequiredView(source, R.id.ll_info_information, "field 'information'");
        target.likeInfo = finder.findRequiredView(source, R.id.ll_info_like, "field 'likeInfo'");
        target.tvLikeSize = finder.findRequiredViewAsType(source, R.id.tv_info_like_size, "field 'tvLikeSize'", TextView.class);
        target.body = finder.findRequiredView(source, R.id.content, "field 'body'");
        // LinkifyTextView is required for tvContent here and for tvSubContent below.
        target.tvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", LinkifyTextView.class);
        target.tvIcon = finder.findRequiredViewAsType(source, R.id.tv_icon, "field 'tvIcon'", TextView.class);
        // subComment through tvSubLikeSize bind the nested sub-comment, mirroring the main
        // comment's body, icon, date, information and like views.
        target.subComment = finder.findRequiredView(source, R.id.fl_sub_comment, "field 'subComment'");
        target.subBody = finder.findRequiredView(source, R.id.sub_content, "field 'subBody'");
        target.tvSubContent = finder.findRequiredViewAsType(source, R.id.tv_sub_content, "field 'tvSubContent'", LinkifyTextView.class);
        target.subFirst = finder.findRequiredView(source, R.id.ll_sub_info_first, "field 'subFirst'");
        target.tvSubIcon = finder.findRequiredViewAsType(source, R.id.tv_sub_icon, "field 'tvSubIcon'", TextView.class);
        target.tvSubDate = finder.findRequiredViewAsType(source, R.id.tv_sub_date, "field 'tvSubDate'", TextView.class);
        target.tvSubInformation = finder.findRequiredViewAsType(source, R.id.tv_sub_info_information, "field 'tvSubInformation'", TextView.class);
        target.subInformation = finder.findRequiredView(source, R.id.ll_sub_info_information, "field 'subInformation'");
        target.subLikeInfo = finder.findRequiredView(source, R.id.ll_sub_info_like, "field 'subLikeInfo'");
        target.tvSubLikeSize = finder.findRequiredViewAsType(source, R.id.tv_sub_info_like_size, "field 'tvSubLikeSize'", TextView.class);
        target.subCommentInfo = finder.findRequiredView(source, R.id.ll_info_sub_comment, "field 'subCommentInfo'");
        target.tvSubCommentCount = finder.findRequiredViewAsType(source, R.id.tv_info_sub_comment_count, "field 'tvSubCommentCount'", TextView.class);
        target.rightSpace = finder.findRequiredView(source, R.id.rl_right_space, "field 'rightSpace'");
    }

    @Override
    public void unbind() {
        // Read once into a local so that the check and the clearing act on the same holder.
        T target = this.target;
        if (target == null) {
            // Calling unbind twice throws IllegalStateException instead of being ignored.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Every field set in the constructor is cleared here; adding a field to one list needs
            // the same change in the other.
            target.newUser = null;
            target.ivLike = null;
            target.tvDate = null;
            target.tvInformation = null;
            target.information = null;
            target.likeInfo = null;
            target.tvLikeSize = null;
            target.body = null;
            target.tvContent = null;
            target.tvIcon = null;
            target.subComment = null;
            target.subBody = null;
            target.tvSubContent = null;
            target.subFirst = null;
            target.tvSubIcon = null;
            target.tvSubDate = null;
            target.tvSubInformation = null;
            target.subInformation = null;
            target.subLikeInfo = null;
            target.tvSubLikeSize = null;
            target.subCommentInfo = null;
            target.tvSubCommentCount = null;
            target.rightSpace = null;
            // Cleared last; after this the binder keeps no reference to the holder or its views.
            this.target = null;
        }
    }
}
