/*
 * A contract for a list of FollowingHashtag items. Items are added singly or in bulk, replaced as
 * a whole, or removed by int id. A lookup by hashtag id returns the item.
 */
package com.privibex.app.around.ui.adapter.view2;

import com.privibex.app.around.model.FollowingHashtag;

import java.util.ArrayList;

public interface FollowingHashtagView {
    void add(FollowingHashtag item);

    void addAll(ArrayList<FollowingHashtag> items);

    void set(ArrayList<FollowingHashtag> items);

    FollowingHashtag remove(int id);

    FollowingHashtag getFollowingHashtag(int hashtagId);

    int size();
}
