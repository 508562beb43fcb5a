/*
 * Starts the app's asynchronous GET requests. Each method builds any query params and headers,
 * then calls the RestClient singleton with a Class or type token for decoding the body. It also
 * hands the client a handler built from the method's own arguments and retry count. Methods
 * returning TaskHandle wrap the library's RequestHandle and give null when none comes back. Where
 * AroundApplication has a latitude, several calls send location as extra headers instead of
 * params. articles also reads the shared engagement and play counters and clears them while
 * building its request.
 */
package com.privibex.app.around.common.api;

import android.app.Activity;

import app.image.CommonUtils;
import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.AroundConfig;
import com.privibex.app.around.common.TaskHandle;
import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.interops.RestClient;
import com.privibex.app.around.model.AccountInfo;
import com.privibex.app.around.model.AppConfig;
import com.privibex.app.around.model.ArticlePage;
import com.privibex.app.around.model.ChannelBanner;
import com.privibex.app.around.model.EmotionCountPage;
import com.privibex.app.around.model.EmotionSearchResult;
import com.privibex.app.around.model.HashtagSearchResult;
import com.privibex.app.around.model.InviteCode;
import com.privibex.app.around.model.Invitation;
import com.privibex.app.around.model.RankRange;
import com.privibex.app.around.model.ServerConfig;
import com.privibex.app.around.model.WeeklyCount;
import com.privibex.app.around.util.screen.ArticleKind;
import com.privibex.app.around.util.Analytics2.ArticleEngagement;
import com.privibex.app.around.util.Analytics2.PassPlayLog;
import com.privibex.app.around.util.Analytics2.PassPlaySession;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import cz.msebera.android.httpclient.Header;
import org.joda.time.DateTime;

public final class NavigationRouter {
	/**
	 * Reads ServerConfig through asyncGetsOuter with null headers, after passing the URL through
	 * AroundConfig.onServer; nothing is returned, so callers get no handle to the request.
	 */
	public static void router(int retries, ExchangeListener listener) {
		String url = AroundConfig.onServer("https://router.appservice.example/app");

		RestClient.getInstance().asyncGetsOuter(null, AroundApplication.getInstance().getActivity(), url, ServerConfig.class, new RouterHandler(listener, retries));
	}

	/**
	 * Decodes AppConfig the same way as router. The URL choice compares SERVER_URI by exact string
	 * equality, so any other value, even one with a trailing slash, picks the stage path.
	 */
	public static void config(int retries, ExchangeListener listener) {
		// Any server other than production reads the stage config
		String url = "https://api.example".equals(AroundConfig.SERVER_URI) ? AroundConfig.onServer("https://router.appservice.example/app-config") : AroundConfig.onServer("https://router.appservice.example/app-config-stage");

		RestClient.getInstance().asyncGetsOuter(null, AroundApplication.getInstance().getActivity(), url, AppConfig.class, new ConfigHandler(listener, retries));
	}

	/**
	 * Fetches a feed page. A size of -1 leaves size out, a passCount of -1 or 0 leaves it out, and
	 * a null excludes or emotionId is omitted; for example, size 20 with passCount 0 sends size=20
	 * and no passCount.
	 */
	public static TaskHandle articles(int size, int passCount, String excludes, Long emotionId, int retries, ExchangeListener listener) {
		Activity currentActivity = AroundApplication.getInstance().getActivity();

		// Without a current activity nothing is sent and no counter is reset; the caller gets null
		// and the listener gets no callback.
		if ( currentActivity == null ) return null;

		RequestParams params = new RequestParams();
		if ( size != -1 ) params.put("size", size);
		if ( passCount != -1 && passCount != 0 ) params.put("passCount", passCount);

		if ( excludes != null ) params.put("excludes", excludes);
		if ( emotionId != null ) params.put("emotionId", emotionId);

		params.put("wifi", CommonUtils.isOnWifi(currentActivity));
		// The comment ratio is sent only when isPassed reports true, and it is reset right away,
		// so later calls report only engagement gathered afterwards.
		if ( ArticleEngagement.INSTANCE.isPassed() ) {
			params.put("commentCountPerArticle", ArticleEngagement.INSTANCE.ratio());
			ArticleEngagement.INSTANCE.reset();
		}

		// Each counter pair is read before its reset, since the reverse order would send cleared
		// values. The resets happen while params are built, before the request goes out, whatever
		// its outcome.
		params.put("voiceCount", PassPlayLog.INSTANCE.getPassCount());
		params.put("voicePlayCount", PassPlayLog.INSTANCE.getPlayCount());
		PassPlayLog.INSTANCE.reset();

		params.put("musicCount", PassPlaySession.INSTANCE.getPassCount());
		params.put("musicPlayCount", PassPlaySession.INSTANCE.getPlayCount());
		PassPlaySession.INSTANCE.reset();

		Header[] headers;
		if (AroundApplication.getInstance().getLatitude() != null){

			Map<String, String> extras = new HashMap<>();

			extras.put("latitude", String.valueOf(AroundApplication.getInstance().getLatitude()));
			extras.put("longitude", String.valueOf(AroundApplication.getInstance().getLongitude()));

			headers = AroundApplication.createHttpHeader(extras);
		} else
			headers = AroundApplication.createHttpHeader(null);

		// The handler receives every original argument but not the counter values added to params
		// above.
		RequestHandle request = RestClient.getInstance().asyncGets(
				headers,
				currentActivity,
				Endpoints.articles(),
				params,
				new ResultListType(),
				new FilteredArticlesHandler(listener, retries, size, passCount, excludes, emotionId));

		return request != null ? new TaskHandle(request) : null;
	}

	/**
	 * radius is sent only when positive and before only when non-null, so radius 0 with a null
	 * before sends no params, only the location headers when known. Unlike articles, a null
	 * activity does not stop the request.
	 */
	public static TaskHandle nearArticles(int radius, Long before, int retries, ExchangeListener listener) {
		RequestParams params = new RequestParams();
		if (radius > 0) params.put("radius", radius);
		if (before != null) params.put("before", before);

		Header[] headers;
		if (AroundApplication.getInstance().getLatitude() != null){
			Map<String, String> extras = new HashMap<String, String>();

			extras.put("latitude", String.valueOf(AroundApplication.getInstance().getLatitude()));
			extras.put("longitude", String.valueOf(AroundApplication.getInstance().getLongitude()));

			headers = AroundApplication.createHttpHeader(extras);
		} else
			headers = AroundApplication.createHttpHeader(null);

		RequestHandle request = RestClient.getInstance().asyncGets(headers, AroundApplication.getInstance().getActivity(), Endpoints.nearArticles(), params, ArticlePage.class, new NearArticlesHandler(listener, retries, radius, before));

		return request != null ? new TaskHandle(request) : null;
	}

	/**
	 * before is sent only when non-null; this call uses the default headers, with no location.
	 */
	public static TaskHandle loungeArticles(Long before, int retries, ExchangeListener listener) {
		RequestParams params = new RequestParams();
		if (before != null) params.put("before", before);

		RequestHandle request = RestClient.getInstance().asyncGets(AroundApplication.createHttpHeader(null), AroundApplication.getInstance().getActivity(), Endpoints.loungeArticles(), params, ArticlePage.class, new LoungeArticlesHandler(listener, retries, before));

		return request != null ? new TaskHandle(request) : null;
	}

	/**
	 * invitation, invitations, inviter, account and backgrounds send no params and return nothing,
	 * so their results arrive only through the handler and listener.
	 */
	public static void invitation(int retries, ExchangeListener listener) {
		RestClient.getInstance().asyncGets(AroundApplication.createHttpHeader(null), AroundApplication.getInstance().getActivity(), Endpoints.invitation(), Invitation.class, new InvitationRetryObjectHandler(listener, retries) );
	}

	public static void invitations(int retries, ExchangeListener listener) {
		RestClient.getInstance().asyncGets(AroundApplication.createHttpHeader(null), AroundApplication.getInstance().getActivity(), Endpoints.invitations(), new InvitationListType(), new InvitationsRetryHandler(listener, retries));
	}

	public static void inviter(int retries, ExchangeListener listener) {
		RestClient.getInstance().asyncGets(AroundApplication.createHttpHeader(null), AroundApplication.getInstance().getActivity(), Endpoints.inviter(), InviteCode.class, new InviterRetryObjectHandler(listener, retries));
	}

    public static void account(int retries, ExchangeListener listener) {
        RestClient.getInstance().asyncGets(AroundApplication.createHttpHeader(null), AroundApplication.getInstance().getActivity(), Endpoints.account(), AccountInfo.class, new AccountRetryHandler2(listener, retries));
    }

	public static void backgrounds(int retries, ExchangeListener listener) {
		RestClient.getInstance().asyncGets(AroundApplication.createHttpHeader(null), AroundApplication.getInstance().getActivity(), Endpoints.backgrounds(), new EntryListType(), new BackgroundsHandler(listener, retries));
	}

	/**
	 * The email goes into the request headers through the extras map rather than into query
	 * params, and the handler is also given the email.
	 */
	public static void migration(String email, int retries, ExchangeListener listener) {
		Map<String, String> extra = new HashMap<>();

		extra.put("email", email);

        RestClient.getInstance().asyncGets(AroundApplication.createHttpHeader(extra), AroundApplication.getInstance().getActivity(), Endpoints.migration(), AccountInfo.class, new MigrationRetryHandler(listener, retries, email));
	}

	/**
	 * The body is decoded as a single Integer.
	 */
	public static void passcount(int retries, ExchangeListener listener) {
		RestClient.getInstance().asyncGets(AroundApplication.createHttpHeader(null), AroundApplication.getInstance().getActivity(), Endpoints.passcount(), Integer.class, new PasscountHandler(listener, retries));
	}

	/**
	 * Same shape as account, but the request is wrapped and returned so the caller can keep it.
	 */
	public static TaskHandle rank(int retries, ExchangeListener listener) {
		RequestHandle request = RestClient.getInstance().asyncGets(AroundApplication.createHttpHeader(null), AroundApplication.getInstance().getActivity(), Endpoints.rank(), RankRange.class, new RankHandler(listener, retries));

		return request != null ? new TaskHandle(request) : null;
	}

	/**
	 * A null date fails at once with status 0 and a null response, and nothing is sent; with a
	 * null listener as well, the call just returns null.
	 */
	public static TaskHandle statsEmotions(Calendar date, int page, int retries, ExchangeListener listener) {
		if ( date == null ) {
			if ( listener != null ) listener.onFailure(0, null);
			return null;
		}

		RequestParams params = new RequestParams();
		// The Calendar is wrapped in a Joda DateTime, which keeps its instant and time zone; page
		// is sent as given, with no range check.
		params.put("from", new DateTime(date));
		params.put("page", page);

        RequestHandle request = RestClient.getInstance().asyncGets(AroundApplication.createHttpHeader(null), AroundApplication.getInstance().getActivity(), Endpoints.statsEmotions(), params, EmotionCountPage.class, new EmotionStatsRetryHandler(listener, retries, date, page));

		return request != null ? new TaskHandle(request) : null;
	}

	/**
	 * Same null-date guard as statsEmotions; only from is sent, with no page.
	 */
	public static TaskHandle statsCherriesGain(Calendar date, int retries, ExchangeListener listener) {
		if ( date == null ) {
			if ( listener != null ) listener.onFailure(0, null);
			return null;
		}

		RequestParams params = new RequestParams();
		params.put("from", new DateTime(date));

		RequestHandle request = RestClient.getInstance().asyncGets(AroundApplication.createHttpHeader(null), AroundApplication.getInstance().getActivity(), Endpoints.statsCherriesGain(), params, WeeklyCount.class, new CherriesGainHandler(listener, retries, date));

		return request != null ? new TaskHandle(request) : null;
	}

	/**
	 * Same guard and params as statsCherriesGain, but the body is decoded through
	 * PagedResponseType.
	 */
	public static TaskHandle statsHashtagsPopular(Calendar date, int retries, ExchangeListener listener) {
		if ( date == null ) {
			if ( listener != null ) listener.onFailure(0, null);
			return null;
		}

		RequestParams params = new RequestParams();
		params.put("from", new DateTime(date));

		RequestHandle request = RestClient.getInstance().asyncGets(AroundApplication.createHttpHeader(null), AroundApplication.getInstance().getActivity(), Endpoints.statsHashtagsPopular(), params, new PagedResponseType(), new PopularHashtagsRetryHandler(listener, retries, date));

		return request != null ? new TaskHandle(request) : null;
	}

	/**
	 * keyword, size and page are always put, with no range checks; location headers are added when
	 * a latitude is known, as in articles.
	 */
	public static TaskHandle emotionsSearch(String keyword, int size, int page, int retries, ExchangeListener listener) {
		RequestParams params = new RequestParams();
		params.put("keyword", keyword);
		params.put("size", size);
		params.put("page", page);

		Header[] headers;
		if (AroundApplication.getInstance().getLatitude() != null){
            Map<String, String> extras = new HashMap<String, String>();

            extras.put("latitude", String.valueOf(AroundApplication.getInstance().getLatitude()));
            extras.put("longitude", String.valueOf(AroundApplication.getInstance().getLongitude()));

			headers = AroundApplication.createHttpHeader(extras);
		} else
			headers = AroundApplication.createHttpHeader(null);

		RequestHandle request = RestClient.getInstance().asyncGets(headers, AroundApplication.getInstance().getActivity(), Endpoints.emotionsSearch(), params, EmotionSearchResult.class, new EmotionsSearchHandler(listener, retries, keyword, size, page));

		return request != null ? new TaskHandle(request) : null;
	}

	/**
	 * An empty RequestParams is still passed, so this uses the same asyncGets overload as the
	 * calls that have params.
	 */
	public static TaskHandle emotionEmoticons(int retries, ExchangeListener listener) {
		RequestParams params = new RequestParams();

        Header[] headers;
        if (AroundApplication.getInstance().getLatitude() != null){
            Map<String, String> extras = new HashMap<String, String>();

            extras.put("latitude", String.valueOf(AroundApplication.getInstance().getLatitude()));
            extras.put("longitude", String.valueOf(AroundApplication.getInstance().getLongitude()));

            headers = AroundApplication.createHttpHeader(extras);
        } else
            headers = AroundApplication.createHttpHeader(null);

        RequestHandle request = RestClient.getInstance().asyncGets(headers, AroundApplication.getInstance().getActivity(), Endpoints.emotionEmoticons(), params, new EmoticonsListType(), new EmoticonsHandler(listener, retries));

		return request != null ? new TaskHandle(request) : null;
	}

	/**
	 * type is put as an object, not a string; value and someone are omitted when null, and the
	 * handler is given all three.
	 */
	public static TaskHandle channelsDescription(ArticleKind type, String value, String someone, int retries, ExchangeListener listener) {
		RequestParams params = new RequestParams();
		params.put("type", type);
		if ( value != null ) params.put("value", value);
		if ( someone != null ) params.put("someone", someone);

		RequestHandle request = RestClient.getInstance().asyncGets(AroundApplication.createHttpHeader(null), AroundApplication.getInstance().getActivity(), Endpoints.channelsDescription(), params, ChannelBanner.class, new ChannelsDescriptionHandler(listener, retries, type, value, someone));

		return request != null ? new TaskHandle(request) : null;
	}

	/**
	 * keyword is put without a null check, and nothing is returned to the caller.
	 */
	public static void hashtags(String keyword, int retries, ExchangeListener listener) {
		RequestParams params = new RequestParams();
		params.put("keyword", keyword);

		RestClient.getInstance().asyncGets(AroundApplication.createHttpHeader(null), AroundApplication.getInstance().getActivity(), Endpoints.hashtags(), params, HashtagSearchResult.class, new HashtagsHandler(listener, retries, keyword));
	}

	/**
	 * Always asks with key=comment_place_holders, and the body is decoded through
	 * StringListMapType.
	 */
	public static TaskHandle commentHints(int retries, ExchangeListener listener) {
		RequestParams params = new RequestParams();
		params.put("key", "comment_place_holders");

		RequestHandle request = RestClient.getInstance().asyncGets(AroundApplication.createHttpHeader(null), AroundApplication.getInstance().getActivity(), Endpoints.commentHints(), params, new StringListMapType(), new CommentHintsHandler(listener, retries));

		return request != null ? new TaskHandle(request) : null;
	}
}
