/*
 * Builds application-wide objects from one Application. The application itself serves as both
 * Application and Context, EventBus is created directly, the media and REST helpers come from
 * their own static factories, and the MediaPlayManager is wired to an EventBus that the caller
 * supplies.
 */
package com.privibex.app.around.di.factory;

import android.app.Application;
import android.content.Context;

import com.privibex.app.around.event.MediaPlayManager;
import com.privibex.app.around.event.MediaRecordManager;
import com.privibex.app.around.config.HashtagShareRepository;
import com.privibex.app.around.config.InfoCardApi;
import com.privibex.app.around.util.EventBus;

public class AppModule {
	protected final Application application;

	public AppModule(final Application application){
		this.application = application;
	}

	Application getApplication() {
		return application;
	}

	/**
	 * Returns the same object as getApplication(), so ContextFactory and ApplicationFactory yield
	 * one instance.
	 */
	Context provideContext() {
		return application;
	}

	/**
	 * Creates a new EventBus on each call; whether MediaPlayManagerFactory and other users share
	 * one bus depends on the Provider passed to them, not on this method.
	 */
	EventBus provideUtils() {
		return new EventBus();
	}

	MediaRecordManager provideMediaRecordManager() {
		return MediaRecordManager.Factory.newMediaRecordManager();
	}

	HashtagShareRepository  provideRestApi() {
		return HashtagShareRepository.RestApiFactory.newRestApi();
	}

	InfoCardApi provideRestInfoCard() {
		return InfoCardApi.Factory.newRestInfoCard();
	}

	MediaPlayManager provideMediaPlayManager(EventBus eventBus) {
		return MediaPlayManager.Factory.newMediaPlayManager(eventBus);
	}

}
