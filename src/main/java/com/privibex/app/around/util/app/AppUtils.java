/*
 * Static helpers that read and update the signed-in user held by AroundApplication, keep the
 * launcher badge count and notification count in preferences, check platform services and report
 * API failures. The hashtag methods read the user's following list through getFollowingHashtags
 * and store the result through setFollowingHashtags, so later reads such as getHashtagsFromUser
 * see a follow or unfollow. Failure reporting runs from the shorter onFailure overloads into the
 * three-argument one. That method picks a toast or a dialog, and on the release server it also
 * requests the server config, whose result goes to ServerNoticeListener.
 */
package com.privibex.app.around.util.app;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;
import android.view.View;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.AroundConfig;
import com.privibex.app.around.R;
import com.privibex.app.around.model.FeedItemInfo;
import com.privibex.app.around.model.FollowingHashtag;
import com.privibex.app.around.model.KeyValue2;
import com.privibex.app.around.model.User;
import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.preference.ActionPreference;
import com.privibex.app.around.preference.AroundPreference;
import com.privibex.app.around.common.api.Analytics;
import com.privibex.app.around.common.api.NavigationRouter;
import com.privibex.app.around.util.ToastUtil;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import app.ui.dialog.MessageDialog;
import app.image.CommonUtils;
import app.image.Encoder;

import me.leolin.shortcutbadger.ShortcutBadger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AppUtils {

    /**
     * Request code given to the Play services error dialog for the missing and update-required
     * cases; the disabled case passes 0 instead.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    /**
     * Returns the encoder's output for the account name; only getDefaultAccount calls it, and only
     * when encoding is requested.
     */
    private static String encodeAccount(String account) {
        Encoder encoder = new Encoder("ENCODER_KEY");
        return encoder.encode(account);
    }

    /**
     * Returns true only when Play services report SUCCESS; every other code returns false. A
     * user-resolvable code shows a dialog first, while a code that is not resolvable returns false
     * with nothing shown.
     */
    public static boolean checkPlayServices(Activity activity) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int code = googleApiAvailability.isGooglePlayServicesAvailable(activity);
        // 에러 코드가 있을 경우
        if (code != ConnectionResult.SUCCESS) {
            if (googleApiAvailability.isUserResolvableError(code)) {
            	// 에러 다이얼로그 생성
                Dialog errDialog = null;
                // Only the missing, update-required and disabled codes ask the library for a
                // dialog; any other resolvable code leaves errDialog null and falls through to the
                // app's own message dialog.
                if (code == ConnectionResult.SERVICE_MISSING) {
                    errDialog = googleApiAvailability.getErrorDialog(activity, code, PLAY_SERVICES_RESOLUTION_REQUEST);
                } else if (code == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
                    errDialog = googleApiAvailability.getErrorDialog(activity, code, PLAY_SERVICES_RESOLUTION_REQUEST);
                } else if (code == ConnectionResult.SERVICE_DISABLED) {
                    errDialog = googleApiAvailability.getErrorDialog(activity, code, 0);
                }

                // Also reached when getErrorDialog returns null for one of the three handled
                // codes.
                if (errDialog == null) {
                    Log.e("CORE-LIB", "couldn't get GooglePlayServicesUtil.getErrorDialog");
                    MessageDialog msgDialog = new MessageDialog(activity);
                    msgDialog.setTitle(R.string.notification);
                    msgDialog.setMessage(R.string.invalid_google_play_services_version);
                    msgDialog.setPositiveButton(R.string.confirm);
                    msgDialog.show();
                } else {
                    CommonUtils.safelyShow(errDialog);
                }
            }
            return false;
        }

        return true;
    }

    // 해시태그를 팔로우
    public static boolean followHashtag(String hashtag, String someone) {
        // Delegates with null reference and follower counts, so the stored entry carries no
        // counts.
        return followHashtag(hashtag, someone, null, null);
    }

    /**
     * Returns the name of the last Google-type account, or the last account of any type when there
     * are no Google accounts, and encodes it if asked. Without the GET_ACCOUNTS permission it
     * returns null. Any exception is swallowed and the value reached so far is returned, which may
     * be null or a name not yet encoded.
     */
    public static String getDefaultAccount(Context context, boolean encoding) {
        String accountName = null;
        try {
            if (context.checkCallingOrSelfPermission(Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED) {
                AccountManager accountManager = AccountManager.get(context);
                Account[] accounts = accountManager.getAccountsByType("com.google");
                if (accounts != null && accounts.length > 0)
                    accountName = accounts[accounts.length - 1].name;

                if (accountName == null) {
                    accounts = accountManager.getAccounts();
                    if (accounts != null && accounts.length > 0)
                        accountName = accounts[accounts.length - 1].name;
                }

                // No account of any type: returns null without passing it to the encoder.
                if (accountName == null) {
                    return accountName;
                }

                if (encoding) {
                    accountName = encodeAccount(accountName);
                }
            }
        } catch (Exception e) {
            // 오류는 무시함
        }

        return accountName;
    }

    // 거리에 따라 다른 문자열을 구해주는 메소드
    public static String getDistanceText(Resources res, Double distanceKilometers) {
    	// Examples: null gives the no-location text, 0.3 gives the minimum-distance text, and 6.2
    	// is rounded up by ceil to 7, giving "7km 이내". The %,d pattern applies locale grouping, so
    	// 1234.5 becomes "1,235km 이내" where commas group digits.
    	String r = "";
    	if (distanceKilometers != null) {
    		// 0.5 km 보다 작다면 최소 거리 문자열을 전달
    		if (distanceKilometers < 0.5) {
    			r = res.getString(R.string.distance_min_text);
    		} else {
    			int i = (int)Math.ceil(distanceKilometers);
    			// 그렇지 않다면 해당하는 거리 문자열(ex. 7km 이내)을 만들어 전달
    		    r = String.format(Locale.getDefault(), "%,dkm 이내", i);
    		}
    	} else {
    		r = res.getString(R.string.no_location_desc);
    	}
    	return r;
    }

    // 유저의 추천 해시태그와 팔로우 중인 해시태그들 얻기
    public static ArrayList<String> getHashtagsFromUser() {
        // Returns null when no user is loaded. Otherwise it returns a list, possibly empty, of
        // hashtag values with no someone set, recommendations first and then followed ones.
        // Duplicates across the two sources are kept.
        User user = AroundApplication.user();
        if (user == null)
            return null;
        ArrayList<String> hashtags = new ArrayList<>();
        
        List<FeedItemInfo> infos = user.getRecommendations();
        if (infos != null && !infos.isEmpty()) {
            for (FeedItemInfo info : infos) {
            	// 추천된 해시태그 중에 Someone 값이 null인 해시태그를 골라서 리스트에 씀
                if (info.typeValue != null && info.typeValue == FeedItemInfo.ItemType.Hashtag) {
                    if (info.getValue() != null && info.getSomeone() == null) {
                        hashtags.add(info.getValue());
                    }
                }
            }
        }

        List<FollowingHashtag> followingHashtags = user.getFollowingHashtags();
        if (followingHashtags != null && !followingHashtags.isEmpty()) {
            for (FollowingHashtag info : followingHashtags) {
            	// 팔로우된 해시태그 중에 Someone 값이 null인 해시태그를 골라서 리스트에 씀
                if (info.typeValue != null && info.typeValue == FeedItemInfo.ItemType.Hashtag) {
                    if (info.getHashtag() != null && info.getSomeone() == null) {
                        hashtags.add(info.getHashtag());
                    }
                }
            }
        }

        return hashtags;
    }

    /**
     * Returns null without a user; otherwise the values of all Place recommendations in list
     * order. A Place item whose value is null is still added.
     */
    public static ArrayList<String> getPlacesFromUser() {
        User user = AroundApplication.user();
        if (user == null)
            return null;
        ArrayList<String> places = new ArrayList<>();

        List<FeedItemInfo> infos = user.getRecommendations();
        if (infos != null && !infos.isEmpty()) {
            for (FeedItemInfo info :  infos) {
                if (info.typeValue != null && info.typeValue == FeedItemInfo.ItemType.Place) {
                    places.add(info.getValue());
                }
            }
        }
        return places;
    }

    // 연동 가능한 SNS 개수를 리턴해주는 메소드
    public static int getSnsCount() {
    	// Facebook
        int count = (ShareDialog.canShow(ShareLinkContent.class) && FacebookUtil.isAvailable(AroundApplication.getInstance())) ? 1 : 0;
        // Kakaotalk
        count += KakaoLinkHelper.isAvailable(AroundApplication.getInstance()) ? 1 : 0;
        // Band
        count += CommonUtils.isAppInstalled(AroundApplication.getInstance(), "com.nhn.android.band") ? 1 : 0;
        // Kakaostory
        count += KakaoStoryHelper.isAvailable(AroundApplication.getInstance()) ? 1 : 0;
        // Each available share target adds one, so the result ranges from 0 to 4. Facebook counts
        // only when the share dialog can show link content and FacebookUtil also reports it
        // available. Band counts when its package is installed.
        return count;
    }

    // 해시태그와 someone이 일치하는 항목을 리턴하는 메소드
    public static KeyValue2<FollowingHashtag, Boolean> getSomeone(List<KeyValue2<FollowingHashtag, Boolean>> list, String hashtag, String addressName) {
        // Linear search that returns the first pair whose key equals both hashtag and someone, or
        // null when none does. The list must not be null, and every key needs a non-null hashtag
        // and someone, since equals is called on them directly.
        for (KeyValue2<FollowingHashtag, Boolean> item : list) {
            FollowingHashtag hash = item.getKey();
            if (hash.getHashtag().equals(hashtag) && hash.getSomeone().equals(addressName)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Returns null without a user. Otherwise it returns new FollowingHashtag objects built only
     * from the hashtag and someone of followed Hashtag-type entries that have a someone. These are
     * exactly the followed entries that getHashtagsFromUser leaves out.
     */
    public static ArrayList<FollowingHashtag> getSomeoneHashtagsFromUser() {
        User user = AroundApplication.user();
        if (user == null)
            return null;
        ArrayList<FollowingHashtag> hashtags = new ArrayList<>();

        List<FollowingHashtag> infos = user.getFollowingHashtags();
        if (infos != null && !infos.isEmpty()) {
            for (FollowingHashtag info : infos) {
                if (info.typeValue != null && info.typeValue == FeedItemInfo.ItemType.Hashtag) {
                    if (info.getHashtag() != null && info.getSomeone() != null) {
                        hashtags.add(new FollowingHashtag(info.getHashtag(), info.getSomeone()));
                    }
                }
            }
        }

        return hashtags;
    }

    // 상태 바 높이만큼의 여백을 리턴하는 메소드
    public static int getStatusBarSpaceHeight() {
        // Matches setTranslucentStyle, which also acts only from KitKat on, so the space and the
        // shown view appear together.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        	// 상태 바 높이는 globals에서 얻음
            return AroundApplication.getInstance().getStatusBarHeight();
        } else {
            return 0;
        }
    }

    public static void newAppBadge(Context context) {
        if (context == null)
            return;
        // A missing stored count reads as -1, so the first call applies and stores 0. Each later
        // call adds one until the stored value reaches 999, after which calls do nothing. The
        // preference is written only after ShortcutBadger accepts the count, so an exception
        // leaves the stored count unchanged.
        int count = AroundPreference.getInstance().getInt(context, AroundConfig.PreferenceKey.KEY_APP_BADGE_COUNT.name(), -1);
        if (count < 999) {
            count = count + 1;
            try {
                ShortcutBadger.applyCount(context, count);
                AroundPreference.getInstance().putInt(context, AroundConfig.PreferenceKey.KEY_APP_BADGE_COUNT.name(), count);
            } catch (Exception e) {
            }
        }
    }

    // 기능 사용을 기록하는 메소드
    public static void onAction(String action) {
        // Only reads the per-action flag in ActionPreference and never sets it. The event is sent
        // on every call until a stored true exists for that action.
        AroundApplication globals = AroundApplication.getInstance();
        if (globals == null)
            return;
        // 저장된 값이 false일 때만 기능 사용을 기록
        if (!ActionPreference.getInstance().getBoolean(globals, action, false)) {
            Analytics.functionUsage(action);
        }
    }

    /**
     * Does nothing when the application instance is null. Otherwise it uses the internal server
     * error text as the default, which is shown as a toast when the response has no message.
     */
    public static void onFailure(ApiResponse response) {
        Context globals = AroundApplication.getInstance();
        if (globals == null)
            return;
        // 기본 내부 오류 메시지로 실패를 처리
        onFailure(response, globals.getString(R.string.invalid_internal_server_error), false);
    }

    public static void readAppBadge(Context context) {
        if (context == null)
            return;
        // Decrements only a positive stored count, so a missing (-1) or zero count is left alone.
        // As in newAppBadge, the stored value changes only after the badge update succeeds.
        int count = AroundPreference.getInstance().getInt(context, AroundConfig.PreferenceKey.KEY_APP_BADGE_COUNT.name(), -1);
        if (count > 0) {
            count = count - 1;
            try {
                ShortcutBadger.applyCount(context, count);
                AroundPreference.getInstance().putInt(context, AroundConfig.PreferenceKey.KEY_APP_BADGE_COUNT.name(), count);
            } catch (Exception e) {
            }
        }
    }

    // 위도, 경도 모두 null로 초기화 시키는 메소드
    public static void release() {
        // These are shared static fields, so any code that reads the admin location after this
        // call must handle null.
        AroundConfig.ADMIN_LOCATION_LATITUDE = null;
        AroundConfig.ADMIN_LOCATION_LONGITUDE = null;
    }

    public static void resetAppBadge(Context context) {
        if (context == null)
            return;
        // Removes the badge and stores 0, so the next newAppBadge shows 1 and readAppBadge does
        // nothing until then. If an exception is swallowed here, the stored count may stay as it
        // was.
        try {
            ShortcutBadger.removeCount(context);
            AroundPreference.getInstance().putInt(context, AroundConfig.PreferenceKey.KEY_APP_BADGE_COUNT.name(), 0);
        } catch (Exception e) {
        }
    }

    public static void resetPushCount(Context context) {
        if (context == null)
            return;
        // Zeroes the stored notification count; cancel removes only a notification posted under
        // this same id.
        AroundPreference.getInstance().putInt(context, AroundConfig.PreferenceKey.KEY_NOTIFICATION_COUNT.name(), 0);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(7);
    }

    // KITKAT 이상에서 뷰를 보이게 하는 메소드
    public static void setTranslucentStyle(View view) {
        if (view == null)
            return;
        // Only ever makes the view visible. Below KitKat the view keeps whatever visibility it
        // already had.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            view.setVisibility(View.VISIBLE);
        }
    }

    // 해시태그 팔로우를 취소하는 메소드
    public static boolean unfollowHashtag(String hashtag, String someone) {
        // List 임시 생성
        ArrayList<FollowingHashtag> followingHashtags = new ArrayList<>();
        // 유저 객체 가져옴
        User user = AroundApplication.user();
        // 유저 객체가 가지고 있던 팔로우중인 해시태그 리스트를 가져옴
        followingHashtags.addAll(user.getFollowingHashtags());
        // 임시 리스트가 비어있지 않다면 취소할 해시태그와 같은 해시태그의 인덱스를 찾음
        int hashtagIndex = -1;
        if (!followingHashtags.isEmpty()) {
            // Matching uses FollowingHashtag.equals against an entry built from hashtag and
            // someone, and only the first match is removed.
            FollowingHashtag delHashtag = new FollowingHashtag(hashtag, someone);
            for (int i = 0; i < followingHashtags.size(); i++) {
                FollowingHashtag item = followingHashtags.get(i);
                if (item.equals(delHashtag)) {
                    hashtagIndex = i;
                    break;
                }
            }
        }
        // 같은 해시태그의 인덱스가 있다면 해당 인덱스에 있는 해시태그를 리스트에서 제거 후 성공
        if (hashtagIndex != -1) {
            // The copy is what gets stored, so the user ends up holding a new list object without
            // the match. When nothing matches, the user's list is left untouched and false is
            // returned.
            followingHashtags.remove(hashtagIndex);
            user.setFollowingHashtags(followingHashtags);
            return true;
        }
        // 아니라면 실패
        return false;
    }

    // 팔로우할 해시태그를 해시태그 리스트 맨 앞에 넣음 (같은 해시태그가 있으면 제거 후 추가)
    public static boolean followHashtag(String hashtag, String someone, Integer refCount, Integer followerCount) {
        // Returns false when the user already follows at least the capacity. This check comes
        // before any equal entry is removed, so re-following an already followed tag also fails
        // while the list is full. Otherwise any equal entry is removed, and the new entry is
        // placed at index 0, ahead of the entries read back from the user.
        User user = AroundApplication.user();
        // 팔로우할 수 있는 유저 해시태그 최대 값
        int allowHashtagCount = user.getFollowingHashtagCapacity();
        // 현재 팔로우된 해시태그 개수
        int hashtagCount = 0;
        // 해시태그 리스트 가져오기
        ArrayList<FollowingHashtag> followingHashtags = user.getFollowingHashtags();
        // A null list counts as zero followed, so the method still refuses when the capacity is 0.
        if (followingHashtags != null)
            hashtagCount = user.getFollowingHashtags().size();
        // 현재 팔로우된 해시태그가 가진 개수가 허용 한계를 넘었다면 추가 하지 않음
        if (hashtagCount >= allowHashtagCount) {
            return false;
        }
        // 해시태그 리스트 가져옴
        followingHashtags = user.getFollowingHashtags();
        if (followingHashtags != null) {
        	// 이미 팔로우 중인 같은 해시태그가 있다면 제거함
            FollowingHashtag delHashtag = new FollowingHashtag(hashtag, someone);
            int removeIndex = -1;
            for (int i = 0; i < followingHashtags.size(); i++) {
                FollowingHashtag item = followingHashtags.get(i);
                if (item.equals(delHashtag)) {
                    removeIndex = i;
                    break;
                }
            }
            if (removeIndex != -1) {
                // Removes from the list returned by the user, before the user's list is read again
                // below to fill the rest of the new list.
                followingHashtags.remove(removeIndex);
            }
        }

        // 새 해시태그 뒤에 기존의 팔로우 해시태그가 추가된 임시 리스트를 만들고 유저의 해시태그 팔로우 리스트에 대입
        ArrayList<FollowingHashtag> addHashtag = new ArrayList<FollowingHashtag>();
        // refCount and followerCount may be null, as the two-argument overload passes; the alias
        // is cleared so the new entry has none.
        FollowingHashtag hashtag1 = new FollowingHashtag(hashtag, someone);
        hashtag1.setRefCount(refCount);
        hashtag1.setFollowerCount(followerCount);
        hashtag1.setAlias(null);
        addHashtag.add(hashtag1);
        if (followingHashtags != null) {
            addHashtag.addAll(user.getFollowingHashtags());
        }
        user.setFollowingHashtags(addHashtag);
        return true;
    }

    /**
     * Same as the three-argument form, showing a toast rather than a dialog; a null defaultMessage
     * falls back to the internal server error text there.
     */
    public static void onFailure(final ApiResponse response, String defaultMessage) {
        onFailure(response, defaultMessage, false);
    }

    // 응답의 오류 메시지를 토스트 또는 다이얼로그로 띄움
    public static void onFailure(final ApiResponse response, String defaultMessage, boolean dialogMessage) {
        // A missing response, a null message and an empty message all take the default-message
        // path; only a non-empty server message is shown as it is.
        if (response == null || response.getMessage() == null || response.getMessage().isEmpty()) {
            Context globals = AroundApplication.getInstance();
            if (globals == null)
                return;
            if (defaultMessage == null) {
            	// 응답 메시지가 없고 전달 메시지도 없다면 기본으로 설정된 내부 오류 메시지를 대입
                defaultMessage = globals.getString(R.string.invalid_internal_server_error);
            }
            // 최신 버전이 아니고 내부 오류 메시지라면 오류 메시지를 버전 관련 문제로 바꿈
            if (!AroundApplication.isLatestVersion() && defaultMessage.equalsIgnoreCase(globals.getString(R.string.invalid_internal_server_error))) {
                defaultMessage = globals.getString(R.string.invalid_internal_server_error_not_latest_version);
            }
            // 네트워크에 연결되어 있지 않으면 오류 토스트 메시지를 띄움
            if (!CommonUtils.isOnline(globals)) {
                // When offline, the network error toast replaces the default message entirely.
                ToastUtil.show(R.string.invalid_network_error);
            } else {
            	// 배포 서버가 아닌 경우 메시지만 띄움
                if (!"https://main.service.example".equals(AroundConfig.SERVER_URI)) {
                    ToastUtil.show(defaultMessage);
                } else {
                    // On the release server URI, the toast is followed by a server config request
                    // whose result reaches ServerNoticeListener, which may switch the host or show
                    // a maintenance notice.
                    ToastUtil.show(defaultMessage);
                    // 서버 설정 확인 요청
                    NavigationRouter.router(0, new ServerNoticeListener());
                }
            }
        } else {
        	// 응답 메시지를 일반적으로 띄울 경우 토스트 메시지로
            if (!dialogMessage) {
                ToastUtil.show(response.getMessage());
            } else {
            	// 아닐 경우 메시지 다이얼로그로 띄움
                Activity activity = AroundApplication.getInstance().getActivity();
                // Without a current activity, the dialog path shows nothing at all, not even a
                // toast.
                if (activity == null)
                    return;
                MessageDialog messageDialog = new MessageDialog(activity);
                messageDialog.setTitle(R.string.notify);
                messageDialog.setMessage(response.getMessage());
                messageDialog.setPositiveButton(R.string.confirm);
                // An outside touch does not close the dialog, so the message stays until it is
                // closed through its own controls.
                messageDialog.setCanceledOnTouchOutside(false);
                messageDialog.show();
            }
        }

    }
}
