/*
 * Holds process-wide state for the app as its Application subclass: lazily built config, client
 * metadata, the current user, device identifiers and a cached user-agent string, which other code
 * reads through static accessors and HTTP headers. onCreate injects dependencies first and then
 * calls initServices (which publishes the static instance and derives the IDs), configures HTTP,
 * builds the fused-location client and subscribes to the event bus. Activity lifecycle callbacks
 * track MainActivity through a weak reference, save and restore the user and client metadata, and
 * stop media playback on screens other than the main and comment screens. Foreground and
 * background transitions start or stop location updates, the server session, the pin lock and
 * analytics flushing.
 */
package com.privibex.app.around;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.multidex.MultiDex;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;

import app.ui.dialog.MessageDialog;
import app.image.AppLog;
import app.image.CommonUtils;
import app.image.CryptoUtils;

import com.privibex.app.around.event.ArticleRepository;
import com.privibex.app.around.data.BackgroundEvent;
import com.privibex.app.around.data.ForegroundEvent;
import com.privibex.app.around.event.LoginCompleteEvent;
import com.privibex.app.around.event.MediaPlayManager;
import com.privibex.app.around.event.ToggleRequest;
import com.privibex.app.around.data.UserUpdatedEvent;
import com.privibex.app.around.model.AppConfig;
import com.privibex.app.around.model.ClientMeta;
import com.privibex.app.around.model.Emoticon;
import com.privibex.app.around.model.FeedItemInfo;
import com.privibex.app.around.model.FileInfo;
import com.privibex.app.around.model.FollowingHashtag;
import com.privibex.app.around.model.ServerConfig;
import com.privibex.app.around.model.User;
import com.privibex.app.around.model.UserIdHolder;
import com.privibex.app.around.preference.AroundPreference;
import com.privibex.app.around.preference.ChannelDatabase;
import com.privibex.app.around.preference.SmartManagerPreferences;
import com.privibex.app.around.config.ApiClient;
import com.privibex.app.around.config.ConsumptionCallback;
import com.privibex.app.around.component.ApplicationComponent;
import com.privibex.app.around.component.ApplicationComponentImpl;
import com.privibex.app.around.di.factory.AppModule;
import com.privibex.app.around.common.TaskHandle;
import com.privibex.app.around.common.api.NavigationRouter;
import com.privibex.app.around.common.widget.EmotionEmoticonTextView;
import com.privibex.app.around.util.EventBus;
import com.privibex.app.around.util.Analytics2;
import com.privibex.app.around.util.app.AppUtils;
import com.privibex.app.around.util.app.PermissionHelper;
import com.privibex.app.around.ui.widget.PinLockManager;
import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.interops.RestClient;
import com.privibex.app.around.ui.activity.ArticleDetailCommentActivity;
import com.privibex.app.around.ui.activity.MainActivity;
import com.privibex.app.around.ui.activity.SubCommentActivity;
import com.privibex.app.around.ui.base.BaseApplication;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.message.BasicHeader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AroundApplication extends BaseApplication {
    /**
     * Created on demand by config(); reset() sets it back to null so the next config() call builds
     * a fresh instance.
     */
    static AppConfig config;
    private static ClientMeta clientMeta;
    private static String referrer;
    private static User user;
    /**
     * Built once in initServices around uniqueIdCache and passed to sessionStart and sessionEnd
     * calls.
     */
    private static UserIdHolder uidRequest;
    /**
     * Computed once in initServices; it is null before then, so createHttpHeader and uniqueId()
     * return no id until onCreate has run.
     */
    private static String uniqueIdCache;
    private static String legacyUniqueId;
    /**
     * Cached user-agent; userAgent() rebuilds it when it is null or when the Wi-Fi state differs
     * from lastOnWifi.
     */
    private static String userAgentValue;
    private static boolean lastOnWifi = true;
    /**
     * Assigned in initServices and cleared in releaseResources; static helpers that go through it
     * return null or fail outside that window.
     */
    private static AroundApplication application;
    /**
     * Coordinates read from preferences by updateLocation; they are cleared whenever system
     * location or the app permission is found to be off.
     */
    Double latitudeValue;
    Double longitudeValue;
    /**
     * Set by setAnimationStart; isAnimating treats the flag as expired 2000 ms after
     * animationStartTime.
     */
    private boolean animating = false;
    private long animationStartTime = 0;
    private boolean appLocationPermitted = false;
    private boolean systemLocationEnabled = false;
    /**
     * Starts true and only becomes false when the app enters the foreground without a user, so
     * onLoginComplete sends sessionStart once per such foreground.
     */
    private boolean sessionStarted = true;
    /**
     * Once set, the failure handler ignores every later connection failure; nothing in this class
     * sets it back to false.
     */
    private boolean resolutionPending = false;
    private GoogleApiClient apiClient;
    private ServerConfig router;
    private LocationRequest locationRequest;
    private LocationListener locationCallback;
    /**
     * Weak so the application does not keep a destroyed MainActivity alive; onActivityDestroyed2
     * also clears it.
     */
    private WeakReference<MainActivity> mainActivityRef;
    /**
     * Handle of the pending comment-hints request, used by getCommentHints to avoid starting a
     * second request while one runs.
     */
    private TaskHandle commentHintsTask;
    private ArrayList<FileInfo> bgList;
    private ArrayList<Emoticon> emotionEmoticons;
    private CompositeSubscription subscription;
    MediaPlayManager mediaPlayManager;
    ApplicationComponent component;
    EventBus bus;
    ArticleRepository dataManager;
    ArrayList<String> commentHints;

    public static ClientMeta clientMeta() {
        return clientMeta;
    }

    /**
     * Never returns null: if AppConfig.createInstance throws, a default AppConfig is stored
     * instead and reused on later calls.
     */
    public static AppConfig config() {
        if (AroundApplication.config == null) {
            try {
                AroundApplication.config = AppConfig.createInstance(getInstance());
            } catch (final Exception e) {
                AroundApplication.config = new AppConfig();
            }
        }
        return AroundApplication.config;
    }

    /**
     * Returns null before the application instance exists. A non-null caller map is modified in
     * place: User-Agent and uid are put into it, replacing any entries with those keys, and every
     * entry then becomes a BasicHeader. For example, a map holding only an Accept entry yields
     * three headers.
     */
    public static Header[] createHttpHeader(Map<String, String> header) {
        if (AroundApplication.application == null) return null;
        if (header == null) {
            header = new HashMap<>();
        }
        header.put("User-Agent", AroundApplication.userAgent());
        header.put("uid", AroundApplication.uniqueId());
        final Header[] rtn = new Header[header.size()];
        int i = 0;
        final Set<Map.Entry<String, String>> entrySet = header.entrySet();
        for (final Map.Entry<String, String> entry : entrySet) {
            rtn[i++] = new BasicHeader(entry.getKey(), entry.getValue());
        }
        return rtn;
    }

    /**
     * Hashes the platform-derived key with SHA-256 and prefixes "android-"; when Build.SERIAL is
     * null or reads "unknown", the value from getUniqueHeader is inserted between the prefix and
     * the hash.
     */
    private static String buildUniqueId() {
        final String ht = CommonUtils.getUniqueHeader();
        final String key = CommonUtils.getUniqueId(AroundApplication.getInstance());
        final String enc = CryptoUtils.encryptSHA256(key);
        String uniqueId;
        if (Build.SERIAL == null || Build.SERIAL.equalsIgnoreCase("unknown")) {
            uniqueId = "android-" + ht + enc;
        } else {
            uniqueId = "android-" + enc;
        }
        return uniqueId.trim();
    }

    /**
     * Casts the application context, so it throws ClassCastException if that context is not this
     * class.
     */
    public static AroundApplication get(Context context) {
        return (AroundApplication) context.getApplicationContext();
    }

    public static AroundApplication getInstance() {
        return AroundApplication.application;
    }

    public static String oldUniqueId() {
        return AroundApplication.legacyUniqueId;
    }

    public static void referrer(String referrer) {
        AroundApplication.referrer = referrer;
    }

    public static String referrerId() {
        return AroundApplication.referrer;
    }

    /**
     * Needs the static instance, so it throws NullPointerException before initServices or after
     * releaseResources.
     */
    public static float screenRatio() {
        return AroundApplication.getInstance().getScreenRatio();
    }

    public static void setClientMeta(ClientMeta clientMeta) {
        AroundApplication.clientMeta = clientMeta;
    }

    /**
     * Passing null clears the user without posting any event. Otherwise the general and
     * recommendation lists are filtered by age, and for a user already held, unread state is
     * carried over before the new object replaces it.
     */
    public static void setUser(User _user) {
        if (_user == null) {
            AroundApplication.user = null;
        } else {
            // keep only the items whose age range includes the user's age
            if (_user.getGenerals() != null) {
                ArrayList<FeedItemInfo> tempInfos = new ArrayList<>();
                ArrayList<FeedItemInfo> tmpInfos = _user.getGenerals();
                // Age is current year minus birth year plus one: a user born ten years before the
                // current year counts as 11.
                int age = Calendar.getInstance().get(Calendar.YEAR) - _user.getBirth() + 1;

                if (tmpInfos != null && !tmpInfos.isEmpty()) {
                    for (FeedItemInfo tmpInfo : tmpInfos) {
                        if (tmpInfo.typeValue != null) {
                            // A null bound means no limit and both bounds are inclusive. At age
                            // 25, an item with min 20 and max 25 is kept, one with max 24 is
                            // dropped, and any item with a null typeValue is dropped.
                            boolean minCheck = !(tmpInfo.getMinAge() != null && tmpInfo.getMinAge() > age);
                            boolean maxCheck = !(tmpInfo.getMaxAge() != null && tmpInfo.getMaxAge() < age);

                            if (minCheck && maxCheck) {
                                tempInfos.add(tmpInfo);
                            }
                        }
                    }

                    // The list is replaced only when it was non-empty; an empty list is left as it
                    // is.
                    _user.setGenerals(tempInfos);
                }
            }

            if (_user.getRecommendations() != null) {
                ArrayList<FeedItemInfo> tempInfos = new ArrayList<>();
                ArrayList<FeedItemInfo> tmpInfos = _user.getRecommendations();
                int age = Calendar.getInstance().get(Calendar.YEAR) - _user.getBirth() + 1;

                if (tmpInfos != null && !tmpInfos.isEmpty()) {
                    for (FeedItemInfo tmpInfo : tmpInfos) {
                        if (tmpInfo.typeValue != null) {
                            boolean minCheck = !(tmpInfo.getMinAge() != null && tmpInfo.getMinAge() > age);
                            boolean maxCheck = !(tmpInfo.getMaxAge() != null && tmpInfo.getMaxAge() < age);

                            if (minCheck && maxCheck) {
                                tempInfos.add(tmpInfo);
                            }
                        }
                    }

                    _user.setRecommendations(tempInfos);
                }
            }

            // The first user is stored as is, with no merge and no UserUpdatedEvent; only
            // replacements of an existing user post the event.
            if (AroundApplication.user == null) {
                AroundApplication.user = _user;
            } else {
                ArrayList<FeedItemInfo> recos = _user.getRecommendations();
                if (recos != null && !recos.isEmpty()) {
                    for (FeedItemInfo _reco : recos) {
                        ArrayList<FeedItemInfo> _curRecos = AroundApplication.user.getRecommendations();
                        if (_curRecos != null && !_curRecos.isEmpty()) {
                            for (FeedItemInfo _curReco : _curRecos) {
                                // Matching relies on FeedItemInfo.equals, so the unread flag
                                // carries over only for items that equal an entry of the previous
                                // user.
                                if (_reco.equals(_curReco)) {
                                    _reco.unread = _curReco.unread;
                                }
                            }
                        }
                    }
                }

                ArrayList<FollowingHashtag> _hashtags = _user.getFollowingHashtags();
                if (_hashtags != null && !_hashtags.isEmpty()) {
                    for (FollowingHashtag _hashtag : _hashtags) {
                        ArrayList<FollowingHashtag> _curHashtags = AroundApplication.user.getFollowingHashtags();
                        if (_curHashtags != null && !_curHashtags.isEmpty()) {
                            for (FollowingHashtag _curHashtag : _curHashtags) {
                                // Hashtags that match keep the previous alias and unread flag, so
                                // locally held state survives a refresh from the server.
                                if (_hashtag.equals(_curHashtag)) {
                                    _hashtag.setAlias(_curHashtag.getAlias());
                                    _hashtag.unread = _curHashtag.unread;
                                }
                            }
                        }
                    }
                }

                AroundApplication.user = _user;
                // Relies on the static instance and on bus having been injected in onCreate.
                AroundApplication.getInstance().bus.send(new UserUpdatedEvent());
            }
        }
    }

    public static UserIdHolder uidRequest() {
        return AroundApplication.uidRequest;
    }

    public static String uniqueId() {
        return AroundApplication.uniqueIdCache;
    }

    public static User user() {
        return AroundApplication.user;
    }

    public static String userAgent() {
        final boolean onWifi = CommonUtils.isOnWifi(AroundApplication.application);
        // The cached string includes the Wi-Fi state, so it is rebuilt whenever connectivity
        // changes, for example from "Wifi On" to "Wifi Off".
        if (AroundApplication.userAgentValue == null || AroundApplication.lastOnWifi != onWifi) {
            try {
                final PackageManager pm = AroundApplication.application.getPackageManager();
                final String pkgName = AroundApplication.application.getPackageName();
                PackageInfo info = null;
                if (pm != null && pkgName != null) {
                    info = pm.getPackageInfo(pkgName, 0);
                }
                // If no package info was found, ver is null and %s writes the text "null" into the
                // version slot.
                final String ver = (info != null) ? info.versionName : null;
                final String onWifiStr = onWifi ? "On" : "Off";
                AroundApplication.lastOnWifi = onWifi;
                AroundApplication.userAgentValue = String.format(Locale.US, "around/%s (%s; Android %s; %s; Wifi %s)", ver, Build.MODEL, Build.VERSION.RELEASE, Build.BRAND, onWifiStr);
            } catch (final PackageManager.NameNotFoundException ex) {
            }
        }
        return AroundApplication.userAgentValue;
    }

    /**
     * Legacy identifier: ANDROID_ID passed through CryptoUtils.encrypt with an "around-" prefix,
     * exposed through oldUniqueId().
     */
    private String buildOldUniqueId() {
        return ("around-" + CryptoUtils.encrypt(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID))).trim();
    }

    /**
     * Refreshes both location flags, then starts updates if the client is connected or asks it to
     * connect. The coordinates come from the values stored in preferences, not straight from the
     * fused provider; any exception, such as a malformed stored number or a null client, is
     * swallowed and leaves the fields as they were.
     */
    private void updateLocation() {
        try {
            systemLocationEnabled = CommonUtils.isOnGps(this);
            appLocationPermitted = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;

            if (apiClient.isConnected()) {
                if (systemLocationEnabled && appLocationPermitted) {
                    startLocationUpdates();
                }
            } else {
                apiClient.connect();
            }

            if (systemLocationEnabled && appLocationPermitted) {
                String latii = AroundPreference.getInstance().getString(this, AroundConfig.PreferenceKey.KEY_LOCATION_LATITUDE.name(), null);
                if (latii != null) {
                    latitudeValue = Double.valueOf(latii);
                }

                String longii = AroundPreference.getInstance().getString(this, AroundConfig.PreferenceKey.KEY_LOCATION_LONGITUDE.name(), null);
                if (longii != null) {
                    longitudeValue = Double.valueOf(longii);
                }
            } else {
                latitudeValue = null;
                longitudeValue = null;
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Returns true when the server-reported version is not newer than the installed versionName.
     * With server "1.9.0" and installed "1.10.0", compareVersions returns a negative value, giving
     * true. It returns false when client metadata or the instance is missing, or the package
     * lookup fails.
     */
    public static boolean isLatestVersion() {
        String version = null;
        if (AroundApplication.clientMeta != null && AroundApplication.application != null) {
            try {
                version = AroundApplication.application.getPackageManager().getPackageInfo(AroundApplication.application.getPackageName(), 0).versionName;
                return compareVersions(AroundApplication.clientMeta.getVersion().getVersion(), version) <= 0;
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(AroundConfig.TAG, e.toString());
                return false;
            }
        }
        return false;
    }

    /**
     * Compares dotted versions part by part as numbers, so "1.10.0" is newer than "1.9.0". A
     * missing part counts as 0; a part that is not a number is compared as text.
     */
    private static int compareVersions(String a, String b) {
        String[] as = a.split("[.]");
        String[] bs = b.split("[.]");
        // Shorter versions are padded with "0" parts, so "1.2" and "1.2.0" compare equal. If
        // either part is not numeric, the parts are compared as strings: "2b" against "10" is
        // positive because '2' sorts after '1'.
        for (int i = 0; i < Math.max(as.length, bs.length); i++) {
            String ap = i < as.length ? as[i] : "0";
            String bp = i < bs.length ? bs[i] : "0";
            int c;
            try {
                c = Integer.compare(Integer.parseInt(ap.trim()), Integer.parseInt(bp.trim()));
            } catch (NumberFormatException e) {
                c = ap.compareTo(bp);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private void initServices() {
        // Must run first: buildUniqueId and config() both reach the context through getInstance().
        AroundApplication.application = (AroundApplication) getApplicationContext();
        systemLocationEnabled = CommonUtils.isOnGps(this);
        uniqueIdCache = buildUniqueId();
        legacyUniqueId = buildOldUniqueId();

        uidRequest = new UserIdHolder();
        // uidRequest is filled after uniqueIdCache, so it carries the freshly built id.
        uidRequest.setUid(AroundApplication.uniqueIdCache);

        RestClient.getInstance().init(AroundConfig.SERVER_URI);
        // This may be the first config() call, which builds the AppConfig that supplies the
        // emoticon data.
        EmotionEmoticonTextView.init(this, AroundApplication.config().getEmotion_emoticon());
    }

    private void initColors() {
        MessageDialog.sColor = ContextCompat.getColor(this, R.color.dialog_title_color);
        MessageDialog.sLineColor = ContextCompat.getColor(this, R.color.dialog_line_color);
    }


    /**
     * Called during onCreate, so ChannelDatabase is released at every process start before
     * anything uses it.
     */
    private void releaseCache() {
        ChannelDatabase.release();
    }

    private void initFacebook() {
        FacebookSdk.sdkInitialize(getApplicationContext());
    }

    private void initLocationClient() {
        // The listener and request are created before the client, so they already exist when
        // startLocationUpdates passes them to the fused API.
        locationCallback = new LocationUpdateListener(this);
        createLocationRequest();

        GoogleApiConnectionListener connectionListener = new GoogleApiConnectionListener(this);
        GoogleApiClient.OnConnectionFailedListener connectionFailedListener = result -> {
            // Only the first failure is handled. If it has a resolution and an activity is
            // showing, the system resolution UI opens with request code 1000; with no activity the
            // flag is still set, so no resolution is ever attempted later.
            if( resolutionPending ) return;

            if(result.hasResolution()) {
                try {
                    resolutionPending = true;
                    if( getActivity() != null ) {
                        result.startResolutionForResult(getActivity(), 1000);
                    }
                } catch(IntentSender.SendIntentException e) {
                    // reconnect: retry...
                    apiClient.connect();
                }
            } else {
                resolutionPending = true;
            }
        };


        apiClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API)
                .addConnectionCallbacks(connectionListener)
                .addOnConnectionFailedListener(connectionFailedListener)
                .build();
    }

    private void configureHttp() {
        ApiClient.setBaseUrl(AroundConfig.SERVER_URI);
        // Connect timeout 10000 ms and response timeout 15000 ms; the base URL matches the one
        // given to RestClient in initServices.
        ApiClient.setConnectTimeout(10000);
        ApiClient.setResponseTimeout(15000);
        ApiClient.setMaxRetriesAndTimeout(2, 1500);
    }

    private void subscribeBus() {
        // The rx.unsafe-disable property is set only on API 21 devices from one manufacturer, and
        // it is set before the bus observable is subscribed.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP && "samsung".equalsIgnoreCase(Build.MANUFACTURER)) {
            System.setProperty("rx.unsafe-disable", "True");
        }

        // Dropping an earlier subscription keeps a repeat call from delivering LoginCompleteEvent
        // twice.
        if (subscription != null) {
            subscription.unsubscribe();
        }

        subscription = new CompositeSubscription();
        // Events are delivered on the main thread; LoginCompleteEvent is the only type this
        // subscription acts on.
        subscription.add(bus.toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (event instanceof LoginCompleteEvent) {
                        onLoginComplete();
                    }
                }));

    }

    private void releaseResources() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }

        ChannelDatabase.release();

        // The client is disconnected and nulled only while connected; stopping updates first
        // removes the callback while the client can still accept the call.
        if (apiClient != null && apiClient.isConnected()) {
            stopLocationUpdates();
            apiClient.disconnect();
            apiClient = null;
        }

        RestClient.getInstance().release();

        AppUtils.release();

        // Cleared last, so static accessors called after termination see no instance.
        AroundApplication.application = null;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext so classes in secondary dex files can load before onCreate.
        MultiDex.install(this);
    }

    public EventBus bus() {
        return bus;
    }

    protected void createLocationRequest() {
        locationRequest = new LocationRequest();
        // Intervals of 0 with high-accuracy priority ask the fused provider for updates as often
        // as it can deliver them.
        locationRequest.setInterval(0);
        locationRequest.setFastestInterval(0);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    public ArticleRepository dataManager() {
        return dataManager;
    }

    protected void stopLocationUpdates() {
        if (apiClient != null && apiClient.isConnected()) {
            try {
                // An IllegalStateException from removing updates is ignored, so background entry
                // continues.
                LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, locationCallback);
            } catch (IllegalStateException ex) {
            }

            AppLog.d("stopLocationUpdates");
        }
    }

    public ArrayList<FileInfo> getBgList() {
        return bgList;
    }

    /**
     * Returns the cached hints, or null while they are not loaded; callers must handle null and
     * ask again later. A new request starts only when none exists or the previous one has
     * finished.
     */
    public ArrayList<String> getCommentHints() {
        if (commentHints != null) {
            return commentHints;
        }

        if (commentHintsTask == null || commentHintsTask.isFinished()) {
            commentHintsTask = NavigationRouter.commentHints(0, new PlaceHolderListener(this));
        }

        return null;
    }

    /**
     * Built on first use; onCreate calls this before anything else so inject fills bus,
     * dataManager and mediaPlayManager.
     */
    public ApplicationComponent getComponent() {
        if (component == null) {
            component = ApplicationComponentImpl.builder()
                    .applicationModule(new AppModule(this))
                    .build();
        }
        return component;
    }

    public ArrayList<Emoticon> getEmotionEmoticons() {
        return emotionEmoticons;
    }

    public Double getLatitude() {
        return getLatitude(true);
    }

    /**
     * A non-null admin coordinate always wins. With loadLoc false, a missing value returns null
     * without triggering updateLocation.
     */
    public Double getLatitude(boolean loadLoc) {
        if (AroundConfig.ADMIN_LOCATION_LATITUDE != null) {
            return AroundConfig.ADMIN_LOCATION_LATITUDE;
        }

        if (latitudeValue == null && loadLoc) {
            updateLocation();
        }
        return latitudeValue;
    }

    /**
     * Unlike getLatitude, this always calls updateLocation when the value is null.
     */
    public Double getLongitude() {
        if (AroundConfig.ADMIN_LOCATION_LONGITUDE != null) {
            return AroundConfig.ADMIN_LOCATION_LONGITUDE;
        }

        if (longitudeValue == null) {
            updateLocation();
        }
        return longitudeValue;
    }

    public MainActivity getMainActivity() {
        if (mainActivityRef != null) {
            return mainActivityRef.get();
        }

        return null;
    }

    public ServerConfig getRouter() {
        return router;
    }

    public void initConfig(final ExchangeListener listener) {
        NavigationRouter.config(0, new ConfigInitListener(this, listener));
    }

    /**
     * The flag clears itself after 2000 ms: if the animation started 2500 ms ago, this resets it
     * and returns false.
     */
    public boolean isAnimating() {
        if (animating && (System.currentTimeMillis() - animationStartTime) > 2000) {
            animating = false;
            animationStartTime = 0;
        }

        return animating;
    }

    /**
     * With no current activity it returns the last known flag without checking anything. Otherwise
     * a missing permission is requested with request code 2 and reported as false; a granted one
     * starts updates if it was not granted before or no latitude is held.
     */
    public boolean isAppLocation() {
        if (getActivity() == null) return appLocationPermitted;

        systemLocationEnabled = CommonUtils.isOnGps(this);

        if (!PermissionHelper.hasSelfPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            PermissionHelper.requestAllPermissions(getActivity(), PermissionHelper.asArray(Manifest.permission.ACCESS_FINE_LOCATION), 2);
            appLocationPermitted = false;
        } else {
            if (!appLocationPermitted || latitudeValue == null) {
                startLocationUpdates();
            }
            appLocationPermitted = true;
        }

        if (!systemLocationEnabled || !appLocationPermitted) {
            latitudeValue = null;
            longitudeValue = null;
        }

        return appLocationPermitted;
    }

    public boolean isSystemLocation() {
        boolean tmp = CommonUtils.isOnGps(this);

        // Only a change in system location posts a ToggleRequest; turning it on also runs the
        // permission check. The method is called on every activity resume.
        if (tmp != systemLocationEnabled) {
            systemLocationEnabled = tmp;

            if (systemLocationEnabled) {
                isAppLocation();
            }

            bus.send(new ToggleRequest(systemLocationEnabled));
        }

        if (!systemLocationEnabled) {
            latitudeValue = null;
            longitudeValue = null;
        }

        return systemLocationEnabled;
    }

    @Override
    public void newIntent(Activity activity) {
        super.newIntent(activity);

        final boolean isMainActivity = activity instanceof MainActivity;

        if (isMainActivity) {
            mainActivityRef = new WeakReference<>((MainActivity) activity);
        }

        // Playback keeps running only on MainActivity, SubCommentActivity and
        // ArticleDetailCommentActivity; any other activity stops it.
        if (!isMainActivity
                && !(activity instanceof SubCommentActivity)
                && !(activity instanceof ArticleDetailCommentActivity)) {
            mediaPlayManager.stop();
        }
    }

    /**
     * Clears the flag at once; setAnimationStart is what sets it, and onAnimationStart leaves it
     * unchanged.
     */
    public void onAnimationEnd() {
        animating = false;
    }

    public void onAnimationStart() {
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Injection must come first because subscribeBus, setUser and the lifecycle callbacks use
        // the injected fields.
        getComponent().inject(this);

        initServices();
        configureHttp();
        releaseCache();
        initFacebook();
        initLocationClient();
        initColors();

        subscribeBus();
        AppLog.v("Around - onCreate");
    }

    public void onLoginComplete() {
        // Sends sessionStart only if the app came to the foreground without a user, then marks the
        // session started so repeated login events don't repeat it.
        if (!sessionStarted) {
            sessionStarted = true;
            dataManager.sessionStart(uidRequest).enqueue(new ConsumptionCallback());
        }
    }

    @Override
    public void onTerminate() {
        AppLog.v("Around - onTerminate");

        releaseResources();
        super.onTerminate();
    }

    /**
     * Clears the background list and the cached config; the next config() call builds a new one.
     */
    public void reset() {
        bgList = null;
        AroundApplication.config = null;
    }

    public void setAnimationStart() {
        animating = true;
        animationStartTime = System.currentTimeMillis();
    }

    public void setBgList(ArrayList<FileInfo> _bgList) {
        bgList = _bgList;
    }

    public void setEmotionEmoticons(ArrayList<Emoticon> _emotions) {
        // Only the first call takes effect, and its list must not be null. Emoticons with a null
        // version, or a version above EmotionEmoticonTextView.getVersion(), are left out.
        if (emotionEmoticons == null) {
            emotionEmoticons = new ArrayList<>();

            for (Emoticon emo : _emotions) {
                if (emo.version != null && emo.version <= EmotionEmoticonTextView.getVersion()) {
                    emotionEmoticons.add(emo);
                }
            }
        }
    }

    public void setRouter(ServerConfig _router) {
        router = _router;
    }

    /**
     * Requires apiClient from initLocationClient. When location is allowed but the client is
     * disconnected, it starts a connection instead of requesting updates.
     */
    public void startLocationUpdates() {
        systemLocationEnabled = CommonUtils.isOnGps(this);
        appLocationPermitted = PermissionHelper.hasSelfPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION);

        if (systemLocationEnabled && appLocationPermitted) {
            if (apiClient.isConnected()) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }

                LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, locationCallback);

                AppLog.d("startLocationUpdates");
            } else {
                apiClient.connect();
            }
        }
    }

    @Override
    protected void onActivityCreated2(Activity activity, Bundle savedInstanceState) {
        super.onActivityCreated2(activity, savedInstanceState);

        final boolean isMainActivity = activity instanceof MainActivity;

        if (isMainActivity) {
            mainActivityRef = new WeakReference<>((MainActivity) activity);
        }

        // A non-null bundle restores the user and client metadata only when the static copies are
        // null; the keys match onActivitySaveState, and a restored user passes through setUser's
        // filtering.
        if (savedInstanceState != null) {
            try {
                if (user() == null) {
                    Object savedUser = savedInstanceState.getSerializable("com.privibex.app.around.data.domain.User");
                    if (savedUser != null && savedUser instanceof User) {
                        setUser((User) savedUser);
                    }
                }

                if (clientMeta() == null) {
                    Object savedClientMeta = savedInstanceState.getSerializable("com.privibex.app.around.data.domain.ClientMeta");
                    if (savedClientMeta != null && savedClientMeta instanceof ClientMeta) {
                        setClientMeta((ClientMeta) savedClientMeta);
                    }
                }
            } catch (Exception ex) {
            }
        }

        if (!isMainActivity
                && !(activity instanceof SubCommentActivity)
                && !(activity instanceof ArticleDetailCommentActivity)) {
            mediaPlayManager.stop();
        }
    }

    @Override
    protected void onActivityDestroyed2(Activity activity) {
        // Clears the reference only when the tracked MainActivity itself is destroyed.
        if (mainActivityRef != null && activity.equals(mainActivityRef.get())) {
            mainActivityRef = null;
        }

        super.onActivityDestroyed2(activity);
    }

    @Override
    protected void onActivityPaused2(Activity activity) {
        super.onActivityPaused2(activity);
        // Pairs with activateApp in onActivityResumed2 so the app-events logger sees each activity
        // as active only between resume and pause.
        AppEventsLogger.deactivateApp(activity);
    }

    @Override
    protected void onActivityResumed2(Activity activity) {
        super.onActivityResumed2(activity);

        // Records the time of every resume, then rechecks system location, which may post a
        // ToggleRequest.
        SmartManagerPreferences.putLatestRunTime(this, System.currentTimeMillis());

        try {
            AppEventsLogger.activateApp(activity);
        } catch (Exception ex) {}

        isSystemLocation();

        if (!(activity instanceof MainActivity)
                && !(activity instanceof SubCommentActivity)
                && !(activity instanceof ArticleDetailCommentActivity)) {
            mediaPlayManager.stop();
        }
    }

    @Override
    protected void onActivitySaveState(Activity activity, Bundle outState) {
        super.onActivitySaveState(activity, outState);

        if (outState != null) {
            if (user() != null) {
                outState.putSerializable("com.privibex.app.around.data.domain.User", user());
            }

            if (clientMeta() != null) {
                outState.putSerializable("com.privibex.app.around.data.domain.ClientMeta", clientMeta());
            }
        }
    }

    @Override
    protected void onEnterBackground() {
        AppLog.v("onBackground");

        bus.send(new BackgroundEvent());
        stopLocationUpdates();

        PinLockManager.INSTANCE.dismissPinLockDialog();
        PinLockManager.INSTANCE.resetPinLockDialog();

        if (user != null) {
            // Without a user, no session end is sent and analytics are not flushed. The sessionEnd
            // call runs on the IO scheduler, and both its result and any error are ignored.
            dataManager.sessionEnd(uidRequest).observeOn(Schedulers.io()).subscribeOn(Schedulers.io()).subscribe(response -> {},
                    throwable -> {
            });

            Analytics2.INSTANCE.flush();
        }
    }

    @Override
    protected void onEnterForeground() {
        AppLog.v("onForeground");

        // Reconnects the client or restarts updates on each foreground entry, undoing the stop
        // done on background entry.
        if (apiClient.isConnected()) {
            startLocationUpdates();
        } else {
            apiClient.connect();
        }

        if (user != null) {
            sessionStarted = true;
            dataManager.sessionStart(uidRequest).enqueue(new ConsumptionCallback());

            PinLockManager.INSTANCE.showPinLockDialog();
        } else {
            // With no user yet, the session is left for onLoginComplete to start once a
            // LoginCompleteEvent arrives.
            sessionStarted = false;
        }

        bus.send(new ForegroundEvent());
    }

    /**
     * Dismisses and resets the pin lock even when activity is null, then scales the activity's
     * content view by the screen ratio.
     */
    public void adjustLayoutAll(Activity activity) {
        PinLockManager.INSTANCE.dismissPinLockDialog();
        PinLockManager.INSTANCE.resetPinLockDialog();

        if (activity != null) {
            CommonUtils.adjustLayoutAll(activity.getWindow().getDecorView().findViewById(android.R.id.content), getScreenRatio());
        }
    }

    public void adjustLayoutAll(View viewGroup) {
        if (viewGroup != null) {
            CommonUtils.adjustLayoutAll(viewGroup, getScreenRatio());
        }
    }
}
