/*
 * Separate Retrofit client that fetches a story title as plain text from a URL given per call.
 * Unlike AroundService.Factory, its OkHttpClient has no interceptor, so requests carry no
 * latitude, longitude, uid or custom User-Agent header.
 */
package com.privibex.app.around.config;

import com.privibex.app.around.util.convert.StringConverterFactory;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.http.GET;
import retrofit2.http.Url;
import rx.Observable;

@SuppressWarnings("UnusedDeclaration")
public interface StoryTitleService {

    /**
     * Callers pass the full title URL; a relative one is resolved against the endpoint given to
     * newOuterService.
     */
    @GET
    Observable<String> getAroundStoryTitle(@Url String url);

    class Factory {
        public static final int READ_TIMEOUT_MILLIS = 1000 * 30;
        public static final int CONNECT_TIMEOUT_MILLIS = 1000 * 30;

        /**
         * Uses the same 30-second timeouts as AroundService.Factory. StringConverterFactory is used
         * so the title comes back as a String.
         */
        public static StoryTitleService newOuterService(String endpoint) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(CONNECT_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
            builder.readTimeout(READ_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
            // OkHttp's own retry of failed connection attempts stays enabled, but there is no
            // retry on read timeouts here.
            builder.retryOnConnectionFailure(true);

            OkHttpClient client = builder.build();

            Retrofit.Builder restBuilder = new Retrofit.Builder();
            restBuilder.baseUrl(endpoint);
            restBuilder.client(client);
            restBuilder.addConverterFactory(StringConverterFactory.create());
            restBuilder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());

            Retrofit restAdapter = restBuilder.build();
            return restAdapter.create(StoryTitleService.class);
        }
    }
}
