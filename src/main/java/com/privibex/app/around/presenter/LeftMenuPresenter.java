/*
 * Presents the app's main left menu and the navigation that starts from it, using the repository
 * for network calls and preferences, and the view for all screen work. attachView subscribes to
 * the event bus, and those events drive three refreshes: the user (at most every ten minutes), the
 * unread badges and the followed-hashtag counts. Pushes, deep links and menu clicks are turned
 * into view navigation, analytics events and usage reports. Each async request is kept in its own
 * subscription field so it can be cancelled, and detachView cancels them all and clears the view.
 */
package com.privibex.app.around.presenter;

import android.os.Build;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.event.ArticleRepository;
import com.privibex.app.around.data.FollowingHashtagsChangedEvent;
import com.privibex.app.around.data.LeftMenuRefreshEvent;
import com.privibex.app.around.event.NotificationKey;
import com.privibex.app.around.data.OuterMenuClickEvent;
import com.privibex.app.around.event.ReloadNotificationsEvent;
import com.privibex.app.around.data.UserRefreshEvent;
import com.privibex.app.around.config.ConsumptionCallback;
import com.privibex.app.around.model.DeviceInfo;
import com.privibex.app.around.model.FeedItemInfo;
import com.privibex.app.around.model.FollowingHashtag;
import com.privibex.app.around.model.FollowingInfo;
import com.privibex.app.around.model.KeyValue2;
import com.privibex.app.around.model.MenuItem2;
import com.privibex.app.around.model.Notification;
import com.privibex.app.around.model.PostcardInfo;
import com.privibex.app.around.model.Push;
import com.privibex.app.around.model.TypedValue2;
import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.preference.AroundPreferences;
import com.privibex.app.around.preference.ChannelDatabase;
import com.privibex.app.around.contract.MainPresenter;
import com.privibex.app.around.contract.MainView;
import com.privibex.app.around.ui.adapter.LeftMenuAdapter.OtherMenuItem;
import com.privibex.app.around.util.Analytics;
import com.privibex.app.around.util.DeepLinkParser;
import com.privibex.app.around.util.EventBus;
import com.privibex.app.around.util.LinkParser;
import com.privibex.app.around.util.NetworkErrors;
import com.privibex.app.around.util.app.AppUtils;
import com.privibex.app.around.util.screen.ShareTarget;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LeftMenuPresenter implements MainPresenter {
	
	/**
	 * 10 * 60 * 1000 = 600,000 ms, i.e. ten minutes, the minimum gap refreshUserIfStale enforces
	 * between user reloads.
	 */
	private static final long REFRESH_USER_INTERVAL = 10 * 60 * 1000L; 
	
	/**
	 * Source of every network observable used here, and of the preferences helper taken in the
	 * constructor.
	 */
	private ArticleRepository repository;

	/**
	 * Set by attachView and cleared by detachView; some async callbacks check it for null because
	 * results can arrive after detach.
	 */
	private MainView view;

	/**
	 * Persists the last successfully registered OS and app versions, the postcard badge id and the
	 * outer-menu click times.
	 */
	private AroundPreferences preferencesHelper;

	private EventBus eventBus;

	/**
	 * Holds only the event-bus listener; it is rebuilt on every attachView.
	 */
	private CompositeSubscription subscriptions;
	
	// 사용자를 주기적으로 갱신함. 
	private long lastUserRefreshTime = 0L;
	
	private long lastVisitTime = 0L;

	private String pendingPath = null;

	/**
	 * Each of these fields keeps the latest request of one kind so that detachView can cancel it;
	 * user, following, badge and notification requests also cancel their previous one before
	 * starting a new one.
	 */
	private Subscription deviceSubscription = null;

	private Subscription userSubscription = null;

	private Subscription articleSubscription = null;

	private Subscription followingSubscription = null;

	private Subscription badgeSubscription = null;

	private Subscription extraSubscription = null;

	private Subscription notificationSubscription = null;
	
	/**
	 * The preferences helper comes from the repository, so the repository must be non-null here.
	 */
	public LeftMenuPresenter(ArticleRepository repository, EventBus eventBus) {
		this.repository = repository;
		this.eventBus = eventBus;
		this.preferencesHelper = repository.getMainPreferencesHelper();
	}

	@Override
	public void attachView(MainView mainView) {
		// Resetting the refresh time to now means a UserRefreshEvent within ten minutes of
		// attaching does nothing.
		this.view = mainView;
		
		lastUserRefreshTime = System.currentTimeMillis(); 
		
		// Cancelling the old composite keeps a repeated attach from leaving two bus listeners,
		// which would handle every event twice.
		if (subscriptions != null)
			subscriptions.unsubscribe();
		subscriptions = new CompositeSubscription();

		// Events are observed on the main thread because every handler may touch the view; event
		// types other than these three are ignored.
		Subscription subscription = eventBus.toObservable()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(o -> {
					if (o instanceof UserRefreshEvent) {
						refreshUserIfStale();
					} else if (o instanceof LeftMenuRefreshEvent) {
						refreshLeftMenu();
						
					} else if (o instanceof FollowingHashtagsChangedEvent) {
						refreshFollowingHashtags();
					}
				});

		subscriptions.add(subscription);
	}
	// 일정 시간이 지난 사용자는 다시 갱신해야 한다. 
	private void refreshUserIfStale(){
		// Worked case: last refresh at t=0, event at 5 minutes gives elapsed 300,000 < 600,000 and
		// returns; an event at 11 minutes continues.
		long now = System.currentTimeMillis();
		long elapsed = now - lastUserRefreshTime;
		// The timestamp is advanced before the request starts, so a failed fetch is not retried
		// until another ten minutes have passed.
		if (elapsed < REFRESH_USER_INTERVAL) 
			return;
		
		// stale 이다!
		lastUserRefreshTime = now; 
		
		if (userSubscription != null)
			userSubscription.unsubscribe();
		
		// The user is fetched on the io thread and applied on the main thread; a null user is
		// skipped. In RxJava onCompleted does not follow onError, so the menu is redrawn only
		// after a successful fetch.
		userSubscription = repository.getUser()
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe( user -> {
				if (user != null)
					AroundApplication.setUser(user);
			}, error -> {
				// 실패하면 이전 사용자 정보를 그대로 둔다.
			}, () -> {
				if (view != null)
					view.updateLeftMenu();
			});
	}

	private void refreshFollowingHashtags() {
		// Nothing is done while detached; the menu is redrawn first with the local list, before
		// any server counts arrive.
		if (view == null)
			return;

		view.updateLeftMenu();
		
		// Without a user there is no following list to register.
		if (AroundApplication.user() == null)
			return;
		
		if (followingSubscription != null)
			followingSubscription.unsubscribe();

		FollowingInfo followingInfo = new FollowingInfo();
		followingInfo.setUid(AroundApplication.uniqueId());
		followingInfo.setFollowingHashtags(AroundApplication.user().getFollowingHashtags());

		// The whole local following list is sent; the reply is also handled on the io thread, and
		// the menu is not redrawn after the counts are merged.
		followingSubscription = repository.registerFollowingHashtags(followingInfo)
				.subscribeOn(Schedulers.io())
				.observeOn(Schedulers.io())
				.subscribe(fetchedTagList -> {
					// The list is re-read at callback time, and server counts are copied onto
					// local tags matched by equals; break stops at the first match, so 5 local by
					// 5 fetched tags cost at most 25 comparisons.
					ArrayList<FollowingHashtag> allTags = AroundApplication.user().getFollowingHashtags();
					if (allTags != null && !allTags.isEmpty() 
							&& fetchedTagList != null && !fetchedTagList.isEmpty()) {
						for (FollowingHashtag tag : allTags) {
							for (FollowingHashtag fetchedTag : fetchedTagList) {
								if (tag.equals(fetchedTag)) {
									tag.setRefCount(fetchedTag.getRefCount());
									tag.setFollowerCount(fetchedTag.getFollowerCount());
									break;
								}
							}
						}
					}
				}, error -> {
					// no actions, just ignore
				});
	}

	@Override
	public void onCreate(String version, String appVersion) {
		// Registration needs both versions; a null for either skips it entirely.
		if (version == null || appVersion == null)
			return;

		String savedVersion = preferencesHelper.getDeviceOsVersion(null);
		String savedAppVersion = preferencesHelper.getDeviceAppVersion(null);

		// On first run the saved values are null, equals returns false, and the device is
		// registered; a new app version with the same OS version also registers again.
		if ((version.equals(savedVersion) && appVersion.equals(savedAppVersion)))
			return;

		// Hardware identifiers come from android.os.Build and are sent together with the unique id
		// and both versions.
		String brand = Build.BRAND;
		String device = Build.DEVICE;
		String model = Build.MODEL;
		String board = Build.BOARD;

		DeviceInfo info = new DeviceInfo();
		info.setUid(AroundApplication.uniqueId());
		info.setVersion(version);
		info.setAppVersion(appVersion);
		info.setBrand(brand);
		info.setDevice(device);
		info.setModel(model);
		info.setBoard(board);

		// The versions are stored only on success, so a failed registration is attempted again on
		// the next onCreate.
		deviceSubscription = repository.registerDevice(info)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(response -> {
					// 성공했으면 저장한다.
					preferencesHelper.putDeviceOsVersion(version);
					preferencesHelper.putDeviceAppVersion(appVersion);
				}, error -> {
					// 실패해도 지금은 방법 없다. 나중에 다시 호출할때.
				});
	}

	@Override
	public void onCreatedLeftMenu() {
		// Badges are requested as soon as the menu exists, before any LeftMenuRefreshEvent.
		loadBadges();
	}

	@Override 
	public void onVisible() {
	}

	@Override
	public void detachView() {
		// Both the bus listener and every in-flight request are cancelled, so no late callback
		// reaches a view that is about to be dropped.
		if (subscriptions != null)
			subscriptions.unsubscribe();
		if (deviceSubscription != null)
			deviceSubscription.unsubscribe();
		if (userSubscription != null)
			userSubscription.unsubscribe();
		if (articleSubscription != null)
			articleSubscription.unsubscribe();
		if (followingSubscription != null)
			followingSubscription.unsubscribe();
		if (badgeSubscription != null)
			badgeSubscription.unsubscribe();
		if (extraSubscription != null)
			extraSubscription.unsubscribe();
		if (notificationSubscription != null)
			notificationSubscription.unsubscribe();
		view = null;
	}

	@Override
	public MainView getMvpView() {
		return view;
	}

	@Override
	public void onReceive(Push push) {
		// Link and Info pushes first broadcast a ReloadNotificationsEvent, whether or not the app
		// is in the foreground.
		if (push == null)
			return;

		if (push.action == Push.PushAction.Link || push.action == Push.PushAction.Info) {
			eventBus.send(new ReloadNotificationsEvent());
		}

		// Exit acts at any time; Online, Info and Invitation act only in the foreground; a Link
		// push opens a dialog only for LimitedArticle in the foreground, and other Link types only
		// trigger the reload. Other actions, such as Inducement, do nothing here.
		if (push.action == Push.PushAction.Exit) {
			view.exitFromPush(push.message);
		} else if (push.action == Push.PushAction.Online) {
			if (AroundApplication.getInstance().isForeground()) 
				view.showOnlineMessage(push.message);				
		} else if (push.action == Push.PushAction.Info) {
			if (AroundApplication.getInstance().isForeground())
				onPush(push);
			
		} else if (push.action == Push.PushAction.Invitation) {
			if (AroundApplication.getInstance().isForeground())
				onPush(push);

		} else if (push.action == Push.PushAction.Link) {
			// 라운지 글은 푸시를 받으면 바로 보여준다.
			if (push.type != null &&
					push.type == Notification.MessageType.LimitedArticle) {
				if (AroundApplication.getInstance().isForeground())
					onPush(push);
			}
		}
	}

	@Override
	public void onPush(Push push) {
		// Runs in four steps: pick an analytics label, navigate, send a second click event by
		// type, then mark the notification read.
		if (push == null)
			return;

		// A label is chosen only for Info, Inducement, or a Link with pathV2 and a known type;
		// LikeOnComment maps to LIKE here but gets no event in the type block below.
		String label = null;
		if (push.action == Push.PushAction.Info) {
			label = ShareTarget.INFORMATION.label();
		} else if (push.action == Push.PushAction.Inducement) {
			label = ShareTarget.INDUCEMENT.label();
		} else if (push.action == Push.PushAction.Link) {
			if (push.pathV2 == null) {
				label = null;
			} else if (push.type == null) {
				label = null;
			} else if (push.type == Notification.MessageType.LimitedArticle) {
				label = ShareTarget.LOUNGE.label();
				
			} else if (push.type == Notification.MessageType.LikeOnArticle || 
					push.type == Notification.MessageType.LikeOnComment) {
				label = ShareTarget.LIKE.label();	
			} else if (push.type == Notification.MessageType.CommentOnArticle) {
				label = ShareTarget.COMMENT.label();
			} else if (push.type == Notification.MessageType.NewArticle) {
				label = ShareTarget.NEW_ARTICLE.label();
			} else 
				label = null;
		}
		
		if (label != null) 
			Analytics.sendGaEvent("시스템 알림", "click", label);

		// A Link push without pathV2 navigates nowhere; LimitedArticle shows a dialog and every
		// other type is resolved through handlePath.
		if (push.action == Push.PushAction.Info) {
			view.showInfoDialog(push);
		} else if (push.action == Push.PushAction.Inducement) {
			view.goToWriteEmotion();
		} else if (push.action == Push.PushAction.Invitation) {
			view.showInvitationDialog(push);
		} else if (push.action == Push.PushAction.Link && push.pathV2 != null) {
			if (push.type != null &&
					push.type == Notification.MessageType.LimitedArticle) {
				view.showLimitedDialog(push);
			} else {
				handlePath(push.pathV2);
			}
		} 
		
		// GA : [알림] 클릭
		if (push.action == Push.PushAction.Info) {
			// Info uses the information label; otherwise the event is picked by message type
			// alone, whatever the push action.
			Analytics.sendGaEvent("알림", "click", ShareTarget.INFORMATION.label());
		
		} else if (push.type != null) {
			if (push.type == Notification.MessageType.LikeOnArticle)
				Analytics.sendGaEvent("알림", "click", ShareTarget.LIKE.label());
			else if (push.type == Notification.MessageType.CommentOnArticle)
				Analytics.sendGaEvent("알림", "click", ShareTarget.COMMENT.label());
			else if (push.type == Notification.MessageType.NewArticle)
				Analytics.sendGaEvent("알림", "click", ShareTarget.NEW_ARTICLE.label());
			else if (push.type == Notification.MessageType.LimitedArticle)
				Analytics.sendGaEvent("알림", "click", ShareTarget.LOUNGE.label());
		}
		
		// Only pushes with an id are marked read; on success NotificationKey is broadcast so
		// listeners can update that notification.
		if (push.id != null) {
			if (notificationSubscription != null) 
				notificationSubscription.unsubscribe();
			
			notificationSubscription = repository.readNotification(push.id, AroundApplication.uidRequest())
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(response -> {
						// 성공했다. NotificationKey 를 보낸다.
						eventBus.send(new NotificationKey(push.id));
					}, error -> {
						// 실패했다?? 그럼 그냥 넘어간다.
					});
		}
	}

	@Override
	public void onAroundUrl(String path) {
		// A null path does nothing; an unparseable url is also ignored.
		if (path == null) return;

		LinkParser linkParser = new LinkParser();
		if (linkParser.setUrl(path)) {
			String encryptedArticleId = linkParser.getEncryptedId();
			// An encrypted article id takes precedence; without one the link is treated as a
			// hashtag search, narrowed by someone when present, and nothing happens if there is no
			// hashtag.
			if (encryptedArticleId != null) {
				view.showWaitDialog(true);
				// The relative order of observeOn and subscribeOn does not change threads: the
				// request runs on io and results arrive on main, where the view is re-checked.
				articleSubscription = repository.getArticleFromEncryptedArticleId(encryptedArticleId)
						.observeOn(AndroidSchedulers.mainThread())
						.subscribeOn(Schedulers.io())
						.subscribe(article -> {
							if (view != null) {
								view.hideWaitDialog();
								view.goToArticleDetail(article, null);
							}
						}, error -> {
							if (view != null) {
								view.hideWaitDialog();
								ApiResponse response = NetworkErrors.networkFailResponse(error);
								view.showFailMessage(response);
							}
						});

			} else {
				String hashtag = linkParser.getHashtag();
				String someone = linkParser.getSomeone();
				if (hashtag != null) {
					if (someone != null)
						view.goToSearchedSomeoneArticle(hashtag, someone);
					else
						view.goToSearchedHashtagArticle(hashtag);
				}
			}
		}
	}

	@Override
	public void onLimitedUrl(String url) {
		// Same deep-link handling as handlePath, including the optional comment id.
		if (url == null) return;

		DeepLinkParser parser = new DeepLinkParser();
		if (parser.setPath(url)) {
			Long articleId = parser.getArticleId();
			if (articleId != null)
				openArticle(articleId, parser.getCommentId());
		}
	}

	@Override
	public void onClickLeftMenuItem(Object data) {
		// GA : 시작하는 이야기
		// GA : 더 공감 받는 이야기
		// GA : 거리가 가까운 이야기
		// GA : 지나간 이야기
		// GA : 포스트 카드
		String value = null;
		String name = null;
		String someone = null;
		String requestUrl = null;
		String description = null;

		FeedItemInfo.ItemType typeValue = null;

		// Fields are pulled from either a feed item or a followed hashtag; any other object leaves
		// typeValue null and the method returns.
		if (data instanceof FeedItemInfo) {
			FeedItemInfo feedItem = (FeedItemInfo) data;
			typeValue = feedItem.typeValue;
			name = feedItem.getName();
			value = feedItem.getValue();
			someone = feedItem.getSomeone();
			feedItem.getAlias();
			feedItem.getTag();
			description = feedItem.getDescription();
			requestUrl = feedItem.getRequestUrl();

		} else if (data instanceof FollowingHashtag) {
			FollowingHashtag followingHashtag = (FollowingHashtag) data;
			typeValue = followingHashtag.typeValue;
			name = followingHashtag.getHashtag();
			value = followingHashtag.getHashtag();
			someone = followingHashtag.getSomeone();
			followingHashtag.getAlias();
		}

		if (typeValue == null)
			return;

		// Every handled case closes the menu, navigates, then reports a usage record (type plus
		// optional value) with a ConsumptionCallback; the default case does nothing.
		switch (typeValue) {
			case Hashtag:

				view.closeLeftMenu(); 

				// With a someone the search is limited to that pair and the usage value joins
				// both, e.g. value "cafe" and someone "night" give "cafe(night)".
				if (someone != null) {
					view.goToSearchedSomeoneArticle(value, someone);
					
					// GA : 개인설정 [해시태그 검색] 클릭
					TypedValue2 userType = new TypedValue2();
					userType.setUid(AroundApplication.uniqueId());
					userType.setType("SOMEONE");
					userType.setValue(String.format("%s(%s)", value, someone));
					
					repository.leftMenuUsage(userType).enqueue(new ConsumptionCallback());
				} else {

					view.goToSearchedHashtagArticle(value);
					
					// GA : 개인설정 [해시태그 검색]
					Analytics.sendGaEvent("해시태그검색", "leftMenu", value);
					
					TypedValue2 userType = new TypedValue2();
					userType.setUid(AroundApplication.uniqueId());
					userType.setType("HASHTAG");
					userType.setValue(value);
					repository.leftMenuUsage(userType).enqueue(new ConsumptionCallback());
				}
				
				break;
				
			case HashtagPlace:
				// GA : 개인설정 [해시태그 플레이스]
				view.closeLeftMenu(); 

				view.goToSearchedHashtagArticle(value);
				Analytics.sendGaEvent("해시태그검색", "leftMenu", value);
				
				// This variable is scoped to the whole switch block, so the later cases reuse it
				// by assignment instead of declaring their own.
				TypedValue2 userType = new TypedValue2();
				userType.setUid(AroundApplication.uniqueId());
				userType.setType("HASHTAG_PLACE");
				userType.setValue(value);
				repository.leftMenuUsage(userType).enqueue(new ConsumptionCallback());
				
				break;
				
			case FollowManagement:
				view.closeLeftMenu(); 

				userType = new TypedValue2();
				userType.setUid(AroundApplication.uniqueId());

				// 구독 태그가 있으면 관리 화면으로, 없으면 도움말로 이동한다.
				ArrayList<FollowingHashtag> followingList = AroundApplication.user().getFollowingHashtags();
				// The usage type records which screen was opened: tag management when at least one
				// tag is followed, help otherwise.
				if (followingList != null && followingList.size() > 0) {
					view.goToFollowManagement();
					userType.setType("구독 태그 관리");
				} else {
					view.goToHelp();
					userType.setType("구독하기란");
				}
				repository.leftMenuUsage(userType).enqueue(new ConsumptionCallback());
				
				break;
				
			case Dynamic:
				view.closeLeftMenu(); 

				// Dynamic entries are identified by their name and request url; the name alone is
				// reported as the usage type.
				view.goToDynamicArticle(name, requestUrl);
				
				userType = new TypedValue2();
				userType.setUid(AroundApplication.uniqueId());
				userType.setType(name);
				repository.leftMenuUsage(userType).enqueue(new ConsumptionCallback());
				
				break;
				
			case NewArticle:
				// GA : 개인설정 시작하는 이야기
				view.closeLeftMenu(); 

				view.goToNewArticle();
				
				// GA : 개인설정 [시작하는 이야기]
				userType = new TypedValue2();
				userType.setUid(AroundApplication.uniqueId());
				userType.setType("시작하는 이야기");
				repository.leftMenuUsage(userType).enqueue(new ConsumptionCallback());
				
				break;
				
			case PopularArticle:
				// GA : 개인설정 더 공감 받는 이야기
				view.closeLeftMenu(); 

				view.goToPopularArticle();
				
				// GA : 개인설정 [더 공감 받는 이야기]
				userType = new TypedValue2();
				userType.setUid(AroundApplication.uniqueId());
				userType.setType("더 공감 받는 이야기");
				repository.leftMenuUsage(userType).enqueue(new ConsumptionCallback());

				break;
				
			case NearArticle:
				// GA : 개인설정 거리가 가까운 이야기
				view.closeLeftMenu(); 
				
				view.goToNearArticle();
				
				// GA : 개인설정 [거리가 가까운 이야기]
				userType = new TypedValue2();
				userType.setUid(AroundApplication.uniqueId());
				userType.setType("거리가 가까운 이야기");
				repository.leftMenuUsage(userType).enqueue(new ConsumptionCallback());
				
				break;
				
			case PassedArticle:
				// GA : 개인설정 [지나간 이야기]
				view.closeLeftMenu(); 

				view.goToPassedArticle();
				
				userType = new TypedValue2();
				userType.setUid(AroundApplication.uniqueId());
				userType.setType("지나간 이야기");
				repository.leftMenuUsage(userType).enqueue(new ConsumptionCallback());

				break;

			case PostCard:
				// GA : 포스트 카드
				view.closeLeftMenu(); 
				
				// The postcard screen receives the item's value; the usage record has no value.
				view.goToPostcardArticle(value);
				
				// GA : 개인설정 [포스트 카드]
				userType = new TypedValue2();
				userType.setUid(AroundApplication.uniqueId());
				userType.setType("POSTCARD");
				repository.leftMenuUsage(userType).enqueue(new ConsumptionCallback());

				break;

			case Place:
				view.closeLeftMenu(); 

				// Places pass name, description and value to the view, and the value is reported
				// with the usage.
				view.goToPlaceArticle(name, description, value);
				
				// GA : 개인설정 [플레이스]
				userType = new TypedValue2();
				userType.setUid(AroundApplication.uniqueId());
				userType.setType("PLACE");
				userType.setValue(value);
				repository.leftMenuUsage(userType).enqueue(new ConsumptionCallback());
				
				break;
				
			default:
				break;
		}
	}

	@Override
	public void onClickLeftMenuOtherItem(Object data) {
		// The menu closes for any OtherMenuItem, but a usage record is sent only for the three
		// known types.
		if (data instanceof OtherMenuItem) {
			OtherMenuItem otherMenuItem = (OtherMenuItem)data;

			view.closeLeftMenu();
			
			TypedValue2 userType = null;
			if (otherMenuItem.type == OtherMenuItem.OtherMenuType.SearchEnvironment) {
				// GA : 개인설정 [탐색환경 설정]
				userType = new TypedValue2();
				userType.setUid(AroundApplication.uniqueId());
				userType.setType("탐색 환경 설정");
				view.goToSearchSetting();
				
			} else if (otherMenuItem.type == OtherMenuItem.OtherMenuType.Settings) {
				// GA : 개인설정 [설정]
				
				userType = new TypedValue2();
				userType.setUid(AroundApplication.uniqueId());
				userType.setType("설정");
				view.goToSettings();
				
			} else if (otherMenuItem.type == OtherMenuItem.OtherMenuType.HelpAndFeedback) {
				// GA : 개인설정 [도움말과 의견 보내기]
				userType = new TypedValue2();
				userType.setUid(AroundApplication.uniqueId());
				userType.setType("도움말과 의견 보내기");
				view.goToHelpAndFeedback();
			}
			
			if (userType != null)
				repository.leftMenuUsage(userType).enqueue(new ConsumptionCallback());
		}
	}

	@Override
	public void onClickLeftMenuOuterItem(Object data) {
		if (data instanceof MenuItem2) {
			MenuItem2 menuItem = (MenuItem2)data;

			// Only items with a link navigate, store their click time under the item name, and
			// report usage; the OuterMenuClickEvent is sent either way.
			if (menuItem.getLink() != null) {
				view.goToActionView(menuItem.getLink());
				// 클릭한 시간을 저장한다.
				preferencesHelper.putLeftMenuOuterTime(menuItem.getName(), System.currentTimeMillis());
				
				// GA : 개인설정 [단축 바로가기] 클릭
				Analytics.sendGaEvent("outerShortcuts", menuItem.getName(), menuItem.getLink());
				
				TypedValue2 userType = new TypedValue2();
				userType.setUid(AroundApplication.uniqueId());
				userType.setType(menuItem.getName());
				userType.setValue(menuItem.getLink());
				repository.leftMenuUsage(userType).enqueue(new ConsumptionCallback());
			}

			eventBus.send(new OuterMenuClickEvent());
		}
	}

	private long getPostcardBadge() {
		// Returns 0 when no postcard badge id has been stored.
		return preferencesHelper.getMenuPostcardBadge(0L);
	}

	private Hashtable<String, Long> buildHashtagLatestIds() {
		// Maps each followed hashtag to its latest id in the local ChannelDatabase; returns null,
		// not an empty table, when there are none.
		ArrayList<String> myHashtags = AppUtils.getHashtagsFromUser();
		if (myHashtags == null || myHashtags.isEmpty())
			return null;

		Hashtable<String, Long> hashtagLatestIds = new Hashtable<>();
		for (String tag : myHashtags)
			hashtagLatestIds.put(tag, ChannelDatabase.getInstance().getLatestIdFromHashtag(tag));

		return hashtagLatestIds;
	}

	private List<KeyValue2<FollowingHashtag, Long>> buildSomeoneHashtagLatestIds() {
		// A list of pairs is used because the key is the hashtag and someone together; each key is
		// a fresh object carrying only those two fields.
		ArrayList<FollowingHashtag> somes = AppUtils.getSomeoneHashtagsFromUser();
		if (somes == null || somes.isEmpty())
			return null;

		List<KeyValue2<FollowingHashtag, Long>> someoneHashtagLatestIds
				= new ArrayList<>();
		for (FollowingHashtag some : somes) {
			long latestId = ChannelDatabase.getInstance().getLatestIdFromSomeoneHashtag(
					some.getHashtag(), some.getSomeone());

			KeyValue2<FollowingHashtag, Long> some2 = new KeyValue2<>();
			some2.setKey(new FollowingHashtag(some.getHashtag(), some.getSomeone()));
			some2.setValue(latestId);
			someoneHashtagLatestIds.add(some2);
		}

		return someoneHashtagLatestIds;
	}

	private Hashtable<String, Long> buildPlaceLatestIds() {
		// Same shape as the hashtag table, keyed by place name; null when no places are followed.
		ArrayList<String> myPlaces = AppUtils.getPlacesFromUser();
		if (myPlaces == null || myPlaces.isEmpty())
			return null;

		Hashtable<String, Long> placeLatestIds = new Hashtable<>();
		for (String place : myPlaces)
			placeLatestIds.put(place, ChannelDatabase.getInstance().getLatestIdFromPlace(place));

		return placeLatestIds;
	}

	private void refreshLeftMenu() {
		// Badges load and the menu shows first; the user reload then runs only if ten minutes have
		// passed.
		if (view != null) {
			loadBadges();
			view.showLeftMenu();
			
			refreshUserIfStale();
		}
	}

	private void loadBadges() {
		// Each of the three tables may be null, and PostcardInfo carries the null through.
		long badgePostcardId = getPostcardBadge(); // 내가 볼 마지막 포스트 카드 아이디이거나 0
		Hashtable<String, Long> hashtagIds = buildHashtagLatestIds();
		Hashtable<String, Long> placeIds = buildPlaceLatestIds();
		List<KeyValue2<FollowingHashtag, Long>> someoneHashtagIds = buildSomeoneHashtagLatestIds();

		PostcardInfo postcardInfo = new PostcardInfo();
		postcardInfo.setUid(AroundApplication.uniqueId());
		postcardInfo.setPostcardId(badgePostcardId);
		postcardInfo.setHashtags(hashtagIds);
		postcardInfo.setSomeoneHashtags(someoneHashtagIds);
		postcardInfo.setPlaces(placeIds);

		// Cancelling the previous badge request keeps an older reply from overwriting the flags of
		// a newer one.
		if (badgeSubscription != null)
			badgeSubscription.unsubscribe();

		badgeSubscription = repository.channelsBadges(postcardInfo)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe( map -> {
					// Recommendations use the postcard flag for PostCard items; every other item
					// is treated as a hashtag, looked up by tag and someone when someone is set,
					// otherwise by value.
					ArrayList<FeedItemInfo> feedItems = AroundApplication.user().getRecommendations();
					if (feedItems != null && !feedItems.isEmpty()) {
						for (FeedItemInfo item : feedItems) {
							if (item.typeValue == FeedItemInfo.ItemType.PostCard) {
								if (map.getPostcardBadge() != null)
									item.unread = map.getPostcardBadge().booleanValue();
							} else {// 해시 태그임
								if (item.getSomeone() != null) {
									if (map.getSomeoneHashtagBadges() != null && !map.getSomeoneHashtagBadges().isEmpty()) {
										KeyValue2<FollowingHashtag, Boolean> some = AppUtils
												.getSomeone(map.getSomeoneHashtagBadges(), item.getTag(), item.getSomeone());
										
										if (some != null) {
											item.unread = some.getValue();
										}
									}
								} else {
									if (map.getHashtagBadges() != null && !map.getHashtagBadges().isEmpty()) {
										Map<String, Boolean> hashtagMap = map.getHashtagBadges();
										if (hashtagMap.containsKey(item.getValue())) {
											// Items absent from the reply keep their previous
											// unread flag.
											item.unread = hashtagMap.get(item.getValue());
										}
									}
								}
							}
						}
					}
					
					// Followed hashtags get the same lookup, keyed by getHashtag instead of value.
					ArrayList<FollowingHashtag> followingHashtags = AroundApplication.user().getFollowingHashtags();
					if (followingHashtags != null && !followingHashtags.isEmpty()) {
						for (FollowingHashtag item : followingHashtags) {
							if (item.getSomeone() != null) {
								if (map.getSomeoneHashtagBadges() != null && !map.getSomeoneHashtagBadges().isEmpty()) {
									KeyValue2<FollowingHashtag, Boolean> some = AppUtils
											.getSomeone(map.getSomeoneHashtagBadges(), item.getHashtag(), item.getSomeone());
									
									if (some != null) {
										item.unread = some.getValue();
									}
								}
							} else {
								if (map.getHashtagBadges() != null && !map.getHashtagBadges().isEmpty()) {
									Map<String, Boolean> hashtagMap = map.getHashtagBadges();
									if (hashtagMap.containsKey(item.getHashtag())) {
										item.unread = hashtagMap.get(item.getHashtag());
									}
								}
							}
							
						}
					}

				}, error -> {
					// nothing
				}, () -> {
					// The menu redraw happens only on completion, after both lists have been
					// updated.
					view.updateLeftMenu();
				});
	}

	private void openArticle(Long articleId, Long commentId) {
		// The wait dialog is hidden in both callbacks; commentId is forwarded so the detail screen
		// can target that comment, or null for none.
		view.showWaitDialog(true);
		articleSubscription = repository.getArticle(articleId)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
				.subscribe(article -> {
					if (view != null) {
						view.hideWaitDialog();
						view.goToArticleDetail(article, commentId);
					}
				}, error -> {
					if (view != null) {
						view.hideWaitDialog();
						ApiResponse response = NetworkErrors.networkFailResponse(error);
						view.showFailMessage(response);
					}
				});
	}

	private void handlePath(String path) {
		DeepLinkParser parser = new DeepLinkParser();
		// A path the parser rejects, or one without an article id, is ignored.
		if (parser.setPath(path)) {
			Long articleId = parser.getArticleId();
			if (articleId != null)
				openArticle(articleId, parser.getCommentId());
		}
	}
}
