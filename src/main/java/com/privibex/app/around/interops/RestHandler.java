/*
 * Callback types for RestClient: the root interface gives every handler onFailure and onLogout,
 * and each nested interface adds the onSuccess shape a request style delivers, from no value to a
 * raw string, typed object or paged list.
 */
package com.privibex.app.around.interops;

import com.privibex.app.around.model.PagedResponse;
import com.privibex.app.around.net.ApiResponse;

public interface RestHandler {
    public interface CommonHandler extends RestHandler {
        void onSuccess();
    }

    public interface ObjectHandler extends RestHandler {
        void onSuccess(Object result);
    }

    public interface CommonObjectHandler<T> extends RestHandler {
        void onSuccess(T result);
    }

    public interface CommonResultHandler extends RestHandler {
        void onSuccess(String result);
    }

    public interface CommonListHandler<T> extends RestHandler {
        void onSuccess(PagedResponse<T> pagedResponse);
    }

    void onFailure(int statusCode, ApiResponse response);
    void onLogout();

    /**
     * Gives onLogout an empty body, so a 401 without readable error body is ignored; subclasses
     * still supply onSuccess and onFailure.
     */
    public abstract class LoginHandler implements RestHandler {
        public abstract void onSuccess();

        public void onLogout() {
        }
    }
}
