package com.privibex.app.around.config;

import com.privibex.app.around.util.convert.StringConverterFactory;

import j.M;

import java.util.concurrent.TimeUnit;

import n.ia;

/**
 * This client has no interceptor, so its requests carry no uid, User-Agent or location headers and
 * get no timeout retry.
 */
@SuppressWarnings("UnusedDeclaration")
public interface StoryTitleService {

    @m.c.e_2
    ia<String> getAroundStoryTitle(@m.c.u String url);

    class StoryTitleServiceFactory {
        public static final int READ_TIMEOUT_MILLIS = 1000 * 30;
        public static final int CONNECT_TIMEOUT_MILLIS = 1000 * 30;

        /**
         * Uses the same 30-second timeouts as AroundServiceFactory. StringConverterFactory is used
         * so the title comes back as a String.
         */
        public static StoryTitleService newOuterService(String endpoint) {
            M.a_2 builder = new M.a_2();
            builder.connectTimeout(CONNECT_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
            builder.readTimeout(READ_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
            builder.retryOnConnectionFailure(true);

            M client = builder.build();

            m.w.a_2 restBuilder = new m.w.a_2();
            restBuilder.baseUrl(endpoint);
            restBuilder.client(client);
            restBuilder.addConverterFactory(StringConverterFactory.create());
            restBuilder.addCallAdapterFactory(m.a.a.g_2.create());

            m.w restAdapter = restBuilder.build();
            return restAdapter.create(StoryTitleService.class);
        }
    }
}
