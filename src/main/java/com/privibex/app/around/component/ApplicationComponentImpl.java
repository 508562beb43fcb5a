/*
 * Builds the app-wide object graph from an AppModule and serves it through ApplicationComponent.
 * Callers use builder(), then applicationModule(module), then build(); the constructor runs
 * initialize once, which turns the module and factory classes into providers and member injectors
 * held in fields. Accessors call get() on those providers, and each inject method hands its target
 * to the matching injector. Providers wrapped in DoubleCheck create their object on the first
 * get() and return that same object afterwards, so all users of one component instance share the
 * repository, event bus, media managers, share controller and AppRestarter.
 */
package com.privibex.app.around.component;

import android.app.Application;
import android.content.Context;

import com.privibex.app.around.AppRestarter;
import com.privibex.app.around.AppRestarterFactory;
import com.privibex.app.around.AppRestarterMembersInjector;
import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.AroundApplicationMembersInjector;
import com.privibex.app.around.common.CardContainer;
import com.privibex.app.around.common.CardContainerMembersInjector;
import com.privibex.app.around.data.push.GcmRegistrationIntentService;
import com.privibex.app.around.data.push.GcmRegistrationIntentServiceInjector;
import com.privibex.app.around.di.factory.AppModule;
import com.privibex.app.around.di.factory.ApplicationFactory;
import com.privibex.app.around.di.factory.ContextFactory;
import com.privibex.app.around.di.factory.MediaPlayManagerFactory;
import com.privibex.app.around.di.factory.MediaRecordManagerFactory;
import com.privibex.app.around.di.factory.RestApiFactory;
import com.privibex.app.around.di.factory.RestInfoCardFactory;
import com.privibex.app.around.di.factory.UtilsFactory;
import com.privibex.app.around.event.ArticleRepository;
import com.privibex.app.around.event.ArticleRepositoryFactory;
import com.privibex.app.around.event.MediaPlayManager;
import com.privibex.app.around.event.MediaRecordManager;
import com.privibex.app.around.event.ShareDialogController;
import com.privibex.app.around.event.ShareDialogControllerFactory;
import com.privibex.app.around.config.HashtagShareRepository;
import com.privibex.app.around.config.InfoCardApi;
import com.privibex.app.around.preference.AroundPreferences;
import com.privibex.app.around.preference.AroundPreferencesFactory;
import com.privibex.app.around.util.EventBus;
import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import dagger.MembersInjector;

@SuppressWarnings("unchecked")
public final class ApplicationComponentImpl implements ApplicationComponent {
  /**
   * Every provider and injector field is written only by initialize, which the constructor calls
   * once, so these fields do not change after construction.
   */
  private Provider<HashtagShareRepository> restApiProvider;

  private Provider<InfoCardApi> cacheProvider;

  private Provider<Context> contextProvider;

  private Provider<AroundPreferences> preferencesHelperProvider;

  private Provider<ArticleRepository> dataManagerProvider;

  private Provider<EventBus> eventBusProvider;

  private Provider<MediaPlayManager> mediaPlayManagerProvider;

  private MembersInjector<AroundApplication> applicationInjector;

  private MembersInjector<GcmRegistrationIntentService> gcmServiceInjector;

  private MembersInjector<CardContainer> cardContainerInjector;

  private Provider<Application> applicationProvider;

  private MembersInjector<AppRestarter> aroundManagerInjector;

  private Provider<AppRestarter> aroundManagerProvider;

  private Provider<MediaRecordManager> mediaRecordManagerProvider;

  private Provider<ShareDialogController> shareManagerProvider;

  /**
   * Assignment order matters: each factory receives provider fields by value at the moment it is
   * called, so a provider must be assigned before any line that passes it on. Moving the
   * dataManagerProvider line above restApiProvider, for example, would hand
   * ArticleRepositoryFactory a null provider.
   */
  private void initialize(final Builder builder) {
    this.restApiProvider =
        DoubleCheck.provider(RestApiFactory.create(builder.applicationModule));
    this.cacheProvider =
        DoubleCheck.provider(RestInfoCardFactory.create(builder.applicationModule));
    // contextProvider and preferencesHelperProvider are not wrapped in DoubleCheck, so this class
    // adds no caching to them; each get() goes straight to the factory.
    this.contextProvider = ContextFactory.create(builder.applicationModule);
    this.preferencesHelperProvider =
        AroundPreferencesFactory.create(contextProvider);
    // The article repository is built from the restApi, cache and preferences providers and is
    // cached, so every injector below that takes dataManagerProvider shares one ArticleRepository.
    this.dataManagerProvider =
        DoubleCheck.provider(
            ArticleRepositoryFactory.create(
                restApiProvider, cacheProvider, preferencesHelperProvider));
    this.eventBusProvider =
        DoubleCheck.provider(UtilsFactory.create(builder.applicationModule));
    this.mediaPlayManagerProvider =
        DoubleCheck.provider(
            MediaPlayManagerFactory.create(builder.applicationModule, eventBusProvider));
    // These injectors take the same cached data manager, event bus and media play providers, so
    // injected fields refer to the same objects the accessor methods return.
    this.applicationInjector =
        AroundApplicationMembersInjector.create(
            dataManagerProvider, eventBusProvider, mediaPlayManagerProvider);
    this.gcmServiceInjector =
        GcmRegistrationIntentServiceInjector.create(dataManagerProvider);
    this.cardContainerInjector =
        CardContainerMembersInjector.create(dataManagerProvider, mediaPlayManagerProvider, eventBusProvider);
    this.applicationProvider =
        ApplicationFactory.create(builder.applicationModule);
    // Built from the same data manager and event bus providers; it is passed only into
    // AppRestarterFactory on the next line, so it must be assigned first.
    this.aroundManagerInjector =
        AppRestarterMembersInjector.create(dataManagerProvider, eventBusProvider);
    this.aroundManagerProvider =
        DoubleCheck.provider(AppRestarterFactory.create(aroundManagerInjector, dataManagerProvider, eventBusProvider));
    this.mediaRecordManagerProvider =
        DoubleCheck.provider(MediaRecordManagerFactory.create(builder.applicationModule));
    this.shareManagerProvider =
        DoubleCheck.provider(ShareDialogControllerFactory.create(dataManagerProvider));
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public Application application() {
    return applicationProvider.get();
  }

  /**
   * Returns the single cached AppRestarter; the first call builds it through AppRestarterFactory.
   */
  @Override
  public AppRestarter aroundManager() {
    return aroundManagerProvider.get();
  }

  @Override
  public Context context() {
    return contextProvider.get();
  }

  @Override
  public ArticleRepository dataManager() {
    return dataManagerProvider.get();
  }

  @Override
  public EventBus eventBus() {
    return eventBusProvider.get();
  }

  @Override
  public void inject(AroundApplication app) {
    applicationInjector.injectMembers(app);
  }

  @Override
  public AroundPreferences mainPreferencesHelper() {
    return preferencesHelperProvider.get();
  }

  @Override
  public MediaPlayManager mediaPlayManager() {
    return mediaPlayManagerProvider.get();
  }

  @Override
  public MediaRecordManager mediaRecordManager() {
    return mediaRecordManagerProvider.get();
  }

  @Override
  public ShareDialogController shareManager() {
    return shareManagerProvider.get();
  }

  /**
   * Private, so instances come only from Builder.build(), which has already checked that an
   * AppModule is set.
   */
  private ApplicationComponentImpl(Builder builder) {
    initialize(builder);
  }

  @Override
  public void inject(GcmRegistrationIntentService service) {
    gcmServiceInjector.injectMembers(service);
  }

  @Override
  public void inject(CardContainer cardContainer) {
    cardContainerInjector.injectMembers(cardContainer);
  }

  public static final class Builder {
    private AppModule applicationModule;

    private Builder() {
    }

    /**
     * Rejects null at once through Preconditions.checkNotNull, which throws NullPointerException;
     * calling it again replaces the earlier module.
     */
    public Builder applicationModule(AppModule applicationModule) {
      Preconditions.checkNotNull(applicationModule);
      this.applicationModule = applicationModule;
      return this;
    }

    /**
     * Throws IllegalStateException naming AppModule if applicationModule was never called, because
     * initialize reads the module for several of its providers.
     */
    public ApplicationComponent build() {
      if (applicationModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new ApplicationComponentImpl(this);
    }
  }
}
