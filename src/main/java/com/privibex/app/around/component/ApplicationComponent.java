/*
 * Declares the app-wide component: nine accessors expose shared objects to other components, and
 * three inject overloads fill the members of the application, the push registration service and
 * CardContainer.
 */
package com.privibex.app.around.component;

import android.app.Application;
import android.content.Context;

import com.privibex.app.around.AppRestarter;
import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.common.CardContainer;
import com.privibex.app.around.data.push.GcmRegistrationIntentService;
import com.privibex.app.around.event.ArticleRepository;
import com.privibex.app.around.event.MediaPlayManager;
import com.privibex.app.around.event.MediaRecordManager;
import com.privibex.app.around.event.ShareDialogController;
import com.privibex.app.around.preference.AroundPreferences;
import com.privibex.app.around.util.EventBus;

public interface ApplicationComponent {

    /**
     * Exposing dep to activity component or other component
     */
    Application application();

    /**
     * The provider classes in this package call these accessors, such as aroundManager() and
     * dataManager(), and turn a null result into a NullPointerException, so an implementation that
     * returns null here breaks every screen that depends on it.
     */
    AppRestarter aroundManager();

    Context context();

    ArticleRepository dataManager();

    EventBus eventBus();

    AroundPreferences mainPreferencesHelper();

    MediaPlayManager mediaPlayManager();

    MediaRecordManager mediaRecordManager();

    ShareDialogController shareManager();

    /**
     * Inject application
     *
     * @param app Application
     */
    void inject(AroundApplication app);

    /**
     * Inject GcmRegistrationIntentService
     */
    void inject(GcmRegistrationIntentService service);

    void inject(CardContainer cardContainer);

}
