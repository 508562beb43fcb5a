/*
 * Single callback that hands the clicked Comment to whoever owns the list.
 */
package com.privibex.app.around.ui.fragment.callback;

import com.privibex.app.around.model.Comment;

public interface CommentClickListener {

    void onClickComment(Comment comment);
}
