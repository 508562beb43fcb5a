/*
 * Sends PUT requests whose body is a map. Most calls add the device uid from
 * AroundApplication.uniqueId() to the fields they set and use the default headers. Each passes its
 * handler the original arguments and the retry count. Calls that return TaskHandle give null when
 * the client returns no request handle.
 */
package com.privibex.app.around.common.api;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.interops.RestClient;
import com.privibex.app.around.common.TaskHandle;
import com.privibex.app.around.model.AccountInfo;
import com.privibex.app.around.model.Article;
import com.privibex.app.around.model.ArticleRequest;
import com.privibex.app.around.model.FollowingHashtag;
import com.privibex.app.around.model.User;
import com.loopj.android.http.RequestHandle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import cz.msebera.android.httpclient.Header;

public class UserApi {
    /**
     * article must not be null. Only its non-null fields go into the body, so unset fields are
     * simply absent, and its id is used only to build the path.
     */
    public static TaskHandle articles(ArticleRequest article, boolean needLocation, int retries, ExchangeListener listener) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", AroundApplication.uniqueId());

        if ( article.getContent() != null )
            params.put("content", article.getContent());

        if ( article.getBackground() != null )
            params.put("background", article.getBackground());

        if ( article.getSecret() != null )
            params.put("secret", article.getSecret());

        if ( article.getAttachment() != null )
            params.put("attachment", article.getAttachment());

        if ( article.getPlaceId() != null )
            params.put("placeId", article.getPlaceId());

        // Coordinates go into the body only when they are requested and a latitude is known; for
        // example, needLocation true with no latitude sends neither.
        if ( needLocation && AroundApplication.getInstance().getLatitude() != null) {
            params.put("latitude", AroundApplication.getInstance().getLatitude());
            params.put("longitude", AroundApplication.getInstance().getLongitude());
        }

        if ( article.getEmotionId() != null ) params.put("emotionId", article.getEmotionId());


        Header[] headers = AroundApplication.createHttpHeader(null);

        RequestHandle request = RestClient.getInstance().asyncPut(headers, AroundApplication.getInstance().getActivity(), Endpoints.articles(article.id), params, Article.class, new ArticlesHandler(listener, retries, article, needLocation));

        return request != null ? new TaskHandle(request) : null;
    }

    /**
     * since is placed in the path through Endpoints.notifications, and the body holds only the
     * uid.
     */
    public static void notifiactions(long since, int retries, ExchangeListener listener) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", AroundApplication.uniqueId());

        Header[] headers = AroundApplication.createHttpHeader(null);

        RestClient.getInstance().asyncPut(headers, AroundApplication.getInstance().getActivity(), Endpoints.notifications(since), params, User.class, new NotificationsHandler(listener, retries, since));
    }

    public static TaskHandle followingHashtags( ArrayList<FollowingHashtag> hashtags, int retries, ExchangeListener listener) {
        Map<String,Object> params = new HashMap<String,Object>();

        params.put("uid", AroundApplication.uniqueId());
        // The list is put into the body as it is, with no null or empty check.
        params.put("followingHashtags", hashtags);

        Header[] headers = AroundApplication.createHttpHeader(null);

        RequestHandle request = RestClient.getInstance().asyncPut(headers, AroundApplication.getInstance().getActivity(), Endpoints.favoritesHashtags(), params, new SummaryListType(), new FollowingHashtagsHandler(listener, retries, hashtags));

        return request != null ? new TaskHandle(request) : null;
    }

    /**
     * options is sent as given: no uid is added, and the same map is handed to the handler.
     */
    public static void users( Map<String,Object> options, int retries, ExchangeListener listener) {
        Header[] headers = AroundApplication.createHttpHeader(null);

        RestClient.getInstance().asyncPut(headers, AroundApplication.getInstance().getActivity(), Endpoints.users(), options, User.class, new UsersHandler(listener, retries, options));
    }

	/**
	 * Unlike NavigationRouter.migration, the email and code travel in the body with the uid, not
	 * in the headers.
	 */
	public static void migration(String email, String code, int retries, ExchangeListener listener) {
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("uid", AroundApplication.uniqueId());
		params.put("email", email);
		params.put("code", code);

        Header[] headers = AroundApplication.createHttpHeader(null);

        RestClient.getInstance().asyncPut(headers, AroundApplication.getInstance().getActivity(), Endpoints.migration(), params, AccountInfo.class, new MigrationHandler(listener, retries, email, code));
	}
}
