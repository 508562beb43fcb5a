/*
 * Applies unread flags from a badge response to the current user's followed hashtags and then
 * pushes the list to the presenter. Plain hashtags look up their flag by name in the hashtag badge
 * map; hashtags tied to someone are matched through the presenter's findFollowEntry against the
 * someone-hashtag badge list. A hashtag with no matching entry keeps its previous unread value.
 * Failures are ignored, leaving the list as it was.
 */
package com.privibex.app.around.presenter;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.config.ResponseCallback;
import com.privibex.app.around.model.BadgeInfo;
import com.privibex.app.around.model.FollowingHashtag;
import com.privibex.app.around.model.KeyValue2;
import com.privibex.app.around.net.ApiResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Callback to receive hashtag badges
 */
class HashtagBadgeCallback implements ResponseCallback<BadgeInfo> {

    /**
     * Package-level access lets the callback reach the presenter's adapter, view and
     * findFollowEntry directly.
     */
    final FollowingHashtagPresenter presenter;

    HashtagBadgeCallback(FollowingHashtagPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BadgeInfo badges) {
        ArrayList<FollowingHashtag> hashtagList = AroundApplication.user().getFollowingHashtags();

        // With no followed hashtags the adapter and view are left untouched.
        if (hashtagList == null || hashtagList.isEmpty())
            return;

        for (FollowingHashtag hashtag : hashtagList) {

            // A hashtag without someone attached uses the name-keyed map; otherwise the combined
            // hashtag-and-someone lookup is needed.
            if (hashtag.getSomeone() == null) {

                if (badges.getHashtagBadges() != null && !badges.getHashtagBadges().isEmpty()) {
                    Map<String, Boolean> hashtagBadges = badges.getHashtagBadges();
                    // containsKey guards the assignment so hashtags missing from the map keep
                    // their current flag.
                    if (hashtagBadges.containsKey(hashtag.getHashtag()))
                        hashtag.unread = hashtagBadges.get(hashtag.getHashtag());
                }
            } else {

                if (badges.getSomeoneHashtagBadges() != null && !badges.getSomeoneHashtagBadges().isEmpty()) {
                    List<KeyValue2<FollowingHashtag, Boolean>> hashtagBadges = badges.getSomeoneHashtagBadges();
                    KeyValue2<FollowingHashtag, Boolean> res = presenter.findFollowEntry(hashtagBadges, hashtag.getHashtag(), hashtag.getSomeone());
                    if (res != null)
                        hashtag.unread = res.getValue();
                }
            }
        }

        // The list is updated in place above, so the adapter receives the same list objects with
        // new flags.
        presenter.adapter.set(hashtagList);
        if (presenter.view != null) {
            presenter.view.refresh();
        }
    }

    @Override
    public void onFailure(int code, ApiResponse errorResponse) {}
}
