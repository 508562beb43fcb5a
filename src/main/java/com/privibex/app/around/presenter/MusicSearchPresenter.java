/*
 * Searches music tracks for a typed keyword, with a delay and a per-keyword cache. getMusics trims
 * the keyword, cancels any pending search, and answers from the cache when it can. Otherwise it
 * waits the configured auto-complete interval before calling the repository, so quick typing only
 * reaches the network for the last keyword. Results reach the view on the main thread and are
 * cached under the keyword the result reports.
 */
package com.privibex.app.around.presenter;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.event.ArticleRepository;
import com.privibex.app.around.model.MusicSearchResult;
import com.privibex.app.around.model.MusicTrack;
import com.privibex.app.around.contract.MusicSearchMvpView;

import java.util.Hashtable;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MusicSearchPresenter implements com.privibex.app.around.contract.MusicSearchPresenter
{
	private MusicSearchMvpView view;

	private ArticleRepository apiService;
	private Subscription searchSubscription;

	/**
	 * Milliseconds, read from the app config once at construction.
	 */
	private long autoCompleteInterval;
	/**
	 * Keyed by the keyword the server result reports, not the typed text; entries are never
	 * removed.
	 */
	private Hashtable<String, MusicSearchResult> musicCache = new Hashtable<>();


	public MusicSearchPresenter(ArticleRepository apiService) {
		this.apiService = apiService;
		this.autoCompleteInterval = AroundApplication.config().getAuto_complete_request_interval();
	}


	@Override
	public void detachView() {
		if (searchSubscription != null) searchSubscription.unsubscribe();
		view = null;
	}


	@Override
	public void getMusics(String keyword) {
		// For example "  jazz " becomes "jazz"; a null or blank keyword becomes null and clears
		// the results.
		String k = (keyword == null || keyword.trim().isEmpty()) ? null : keyword.trim();

		if (searchSubscription != null) searchSubscription.unsubscribe();
		if (k != null) {
			if (musicCache.containsKey(k)) { view.setMusics(musicCache.get(k)); return; }
			view.showSearchProgress();

			Observable<Long> timerObs = Observable.timer(autoCompleteInterval, TimeUnit.MILLISECONDS)
					.onErrorReturn(throwable -> 0L);
			Observable<MusicSearchResult> getMusicsObs = apiService.getMusics(k);
			// concatMap subscribes to what the function returns only after the timer emits, so
			// cancelling before then sends no request.
			searchSubscription = timerObs.concatMap(new ArticleIdFunction<>(getMusicsObs))
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(result -> {
						if (view != null) view.setMusics(result);
						// A result without a keyword is shown but not cached.
						if (result.getKeyword() != null) musicCache.put(result.getKeyword(), result);

					}, throwable -> {
						// On failure the view receives null, the same as an empty query.
						if (view != null) view.setMusics(null);
					});
		}
		else view.setMusics(null);
	}


	@Override
	public void onMusicClicked(MusicTrack track) { view.finish(track); }


	@Override
	public void onProviderUrlClicked(String url) { view.goToProviderHome(url); }


	@Override
	public void attachView(MusicSearchMvpView view) {
		this.view = view;
	}


	@Override
	public MusicSearchMvpView getMvpView() {
		return view;
	}
}
