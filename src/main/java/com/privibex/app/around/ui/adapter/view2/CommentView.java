/*
 * A contract for a list of Comment2 items. It can replace or append the list, look up a comment by
 * int id, and update or remove one comment, each with a boolean result. It also takes liked ids.
 */
package com.privibex.app.around.ui.adapter.view2;

import com.privibex.app.around.model.Comment2;

import java.util.ArrayList;
import java.util.HashSet;

public interface CommentView {
    void set(ArrayList<Comment2> items);

    void add(ArrayList<Comment2> items);

    Comment2 getComment(int id);

    boolean update(Comment2 item);

    boolean remove(Comment2 item);

    int getSize();

    void setFromLikedIds(HashSet<Long> ids);
}
