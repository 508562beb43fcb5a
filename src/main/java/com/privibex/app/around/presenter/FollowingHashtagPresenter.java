/*
 * Shows the current user's followed hashtags in an adapter, flips follow state on button clicks,
 * and opens the article list for a tapped entry. onCreate marks every loaded tag as followed and
 * fills the adapter. onResume reloads the list, refreshes the view and asks the repository for
 * channel badges, keyed by the latest stored id per hashtag or per hashtag-and-someone pair. A
 * toggle that AppUtils reports as successful sets the changed flag, and onPause sends one
 * FollowingHashtagsChangedEvent and clears it. attachView and onCreate must run before the click
 * handlers and onResume, which use view and adapter without null checks.
 */
package com.privibex.app.around.presenter;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.common.TaskHandle;
import com.privibex.app.around.event.ArticleRepository;
import com.privibex.app.around.data.FollowingHashtagsChangedEvent;
import com.privibex.app.around.model.FollowingHashtag;
import com.privibex.app.around.model.KeyValue2;
import com.privibex.app.around.preference.ChannelDatabase;
import com.privibex.app.around.contract.FollowHashtagPresenter;
import com.privibex.app.around.contract.FollowingHashtagMvpView;
import com.privibex.app.around.ui.adapter.view2.FollowingHashtagView;
import com.privibex.app.around.util.EventBus;
import com.privibex.app.around.util.app.AppUtils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Presenter for the followed-hashtag screen. Follow toggles are gathered into one
 * FollowingHashtagsChangedEvent, which is sent on pause.
 */
public class FollowingHashtagPresenter implements FollowHashtagPresenter
{
	/**
	 * True once any toggle since the last pause returned true from AppUtils; only onPause resets
	 * it.
	 */
	private boolean changed = false;
	FollowingHashtagMvpView view;
	FollowingHashtagView adapter;

	private ArticleRepository apiService;
	private EventBus eventBus;
	/**
	 * Handle of the latest badge request, passed to TaskHandle.cancel before a new request
	 * replaces it.
	 */
	private TaskHandle badgeSubscription;

	public FollowingHashtagPresenter(ArticleRepository apiService, EventBus eventBus) {
		this.apiService = apiService;
		this.eventBus = eventBus;
	}


	@Override
	public void detachView() { view = null; }


	@Override
	public void onCreate(FollowingHashtagView adapter) {
		this.adapter = adapter;

		// The user's list may be null; the loop is then skipped and adapter.set receives null.
		ArrayList<FollowingHashtag> tags = AroundApplication.user().getFollowingHashtags();
		if (tags != null) {
			for (FollowingHashtag item : tags) {
				// Every entry in the user's list is followed, so the flag starts true and later
				// clicks flip it.
				item.follow = true;
			}
		}

		this.adapter.set(tags);
	}


	@Override
	public void onFollowButtonClick(int position) {
		// b stays false when the position has no tag, so such a click never marks a change.
		boolean b = false;
		FollowingHashtag tag = adapter.getFollowingHashtag(position);
		if (tag != null) {
		    if (tag.follow) {
			    // The local flag flips whatever AppUtils returns; the return value only decides
			    // whether changed is set.
			    b = AppUtils.unfollowHashtag(tag.getHashtag(), tag.getSomeone());
			    tag.follow = false;
			    view.refresh();
		    } else {
			    b = AppUtils.followHashtag(tag.getHashtag(), tag.getSomeone());
			    tag.follow = true;
			    view.refresh();
		    }
		}

		// Once set, changed stays true until onPause, even if later toggles return false.
		if (changed == false) {
			if (b == true) changed = true;
		}
	}
	@Override
	public void onFollowHashtagItemClick(int position) {
		FollowingHashtag tag = adapter.getFollowingHashtag(position);
		if (tag == null || tag.getHashtag() == null) return;

		// An entry with a someone opens that someone's articles for the hashtag; otherwise the
		// plain hashtag list opens.
		if (tag.getSomeone() != null) view.goToSomeoneArticle(tag.getHashtag(), tag.getSomeone());
		else view.goToHashtagArticle(tag.getHashtag());
	}


	@Override
	public void onPause() {
		if (changed) {
			// Cleared before sending, so the next pause sends again only after a new successful
			// toggle.
			changed = false;
			eventBus.send(new FollowingHashtagsChangedEvent());
		}
	}


	@Override
	public void onResume() {
		adapter.set(AroundApplication.user().getFollowingHashtags());
		view.refresh();
		// Badges are requested after the adapter and view are updated with the reloaded list.
		refreshBadges();
	}

	@Override
	public void attachView(FollowingHashtagMvpView view) {
		this.view = view;
		this.view.refresh();
	}


	@Override
	public FollowingHashtagMvpView getMvpView() { return view; }


	private void refreshBadges()
	{
		ArrayList<FollowingHashtag> tags = AroundApplication.user().getFollowingHashtags();
		if (tags == null || tags.isEmpty()) return;

		// hashtags maps a plain hashtag to its latest stored id; someones pairs a
		// hashtag-and-someone key with its latest id.
		Hashtable<String, Long> hashtags = new Hashtable<>();
		ArrayList<KeyValue2<FollowingHashtag, Long>> someones = new ArrayList<>();

		for (FollowingHashtag item : tags) {
			if (item.getHashtag() == null) continue;

			if (item.getSomeone() != null) {
				long latestId = ChannelDatabase.getInstance().getLatestIdFromSomeoneHashtag(item.getHashtag(), item.getSomeone());

				KeyValue2<FollowingHashtag, Long> e = new KeyValue2<>();
				// The key is a new FollowingHashtag built from only the hashtag and someone, not
				// the list item itself.
				e.setKey(new FollowingHashtag(item.getHashtag(), item.getSomeone()));
				e.setValue(latestId);
				someones.add(e);

				continue;
			}

			long latestId = ChannelDatabase.getInstance().getLatestIdFromHashtag(item.getHashtag());
			hashtags.put(item.getHashtag(), latestId);
		}

		// An empty collection is sent as null; if both are empty, for example when every tag has a
		// null hashtag, no request is made.
		if (hashtags.isEmpty()) hashtags = null;
		if (someones.isEmpty()) someones = null;

		if (hashtags == null && someones == null) return;

		TaskHandle.cancel(badgeSubscription);
		badgeSubscription = apiService.getChannelsBadge(AroundApplication.uniqueId(),
				0, hashtags, someones, null, new HashtagBadgeCallback(this));
	}


	/**
	 * Linear search for the entry whose key matches both hashtag and someone; returns null when
	 * none matches. Every key must have a non-null hashtag and someone, since equals is called on
	 * them.
	 */
	final KeyValue2<FollowingHashtag, Boolean> findFollowEntry(List<KeyValue2<FollowingHashtag, Boolean>> followHashtags, String hashtag, String someone)
	{
		for (KeyValue2<FollowingHashtag, Boolean> e : followHashtags) {
			FollowingHashtag tag = e.getKey();
			if (tag.getHashtag().equals(hashtag) && tag.getSomeone().equals(someone)) { return e; }
		}

		return null;
	}
}
