/*
 * Shows the user's notification list in a swipe-to-refresh RecyclerView, keeps the app's read and
 * unread state in step by posting events on the shared EventBus, and turns a tapped notification
 * into a dialog, a VIEW intent or an opened article. Lists come from
 * ArticleRepository.getNotifications on an IO thread and are delivered on the main thread.
 * loadNotifications, refresh and reloadIfHidden all share notificationSubscription, so starting
 * one cancels any earlier list request. onCreateView subscribes to bus messages for scroll-to-top,
 * marking an item read and reload requests, while onShown and onHidden register and drop a
 * broadcast receiver for Link and Info pushes. onDestroyView ends every subscription and the
 * receiver before unbinding views.
 */
package com.privibex.app.around.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import app.ui.dialog.MessageDialog;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.common.api.DeleteRequests;
import com.privibex.app.around.event.AllNotificationsReadEvent;
import com.privibex.app.around.event.ArticleRepository;
import com.privibex.app.around.event.NotificationKey;
import com.privibex.app.around.event.ReloadNotificationsEvent;
import com.privibex.app.around.event.ScrollToTopEvent;
import com.privibex.app.around.event.UnreadNotificationEvent;
import com.privibex.app.around.model.Article;
import com.privibex.app.around.model.Notification;
import com.privibex.app.around.model.Push;
import com.privibex.app.around.ui.adapter.AlarmAdapter;
import com.privibex.app.around.ui.base.BaseFragment;
import com.privibex.app.around.util.Analytics;
import com.privibex.app.around.util.DeepLinkParser;
import com.privibex.app.around.util.EventBus;
import com.privibex.app.around.util.LinearLayoutManagerWithSmoothScroller;
import com.privibex.app.around.util.NetworkErrors;
import com.privibex.app.around.util.app.AppUtils;
import com.privibex.app.around.util.screen.Named;
import com.privibex.app.around.util.screen.ShareTarget;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Named supplies getName, which onShown sends as the analytics screen name.
 */
public class AlarmFragment extends BaseFragment implements Named {

    // Using ButterKnife
    private Unbinder unbinder;

    @BindView(R.id.status_bar_space)
    View mStatusBarSpaceView;
    @BindView(R.id.rv_alarm)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_notification_empty)
    View mEmptyView;
    @BindView(R.id.srl_alarm)
    SwipeRefreshLayout mSwipeView;

    /**
     * Created in setupViews, so it is null until the view exists; markNotificationRead checks for
     * that.
     */
    AlarmAdapter adapter;

    @Inject
    ArticleRepository notificationRepository;
    @Inject
    EventBus eventBus;

    /**
     * Holds the EventBus subscription made in onCreateView; it is replaced each time the view is
     * recreated and ended in onDestroyView.
     */
    private CompositeSubscription subscriptions;
    /**
     * Non-null exactly while a receiver is registered with the activity; onShown, onHidden and
     * onDestroyView test it so registering and unregistering stay paired and never happen twice.
     */
    private BroadcastReceiver notificationReceiver = null;
    private Subscription notificationSubscription;
    /**
     * Used only by the reload in markNotificationRead, so that reload does not cancel a running
     * refresh held in notificationSubscription.
     */
    private Subscription commentSubscription;
    private Subscription articleSubscription;
    /**
     * First item of the most recently loaded list; reloadIfHidden compares the new first item
     * against it to decide whether something new and unread arrived.
     */
    Notification latestNotification = null;
    /**
     * Start time of the latest article request, read by the progress dialog's key listener to time
     * the ten-second back-key lock.
     */
    private long articleRequestTime;

    private LinearLayoutManagerWithSmoothScroller layoutManager;

    public static AlarmFragment newInstance() {
        return new AlarmFragment();
    }

    public AlarmFragment() {
    }

    @Override
    protected void onHidden() {
        // Drops the push receiver while the screen is out of view; nulling the field lets onShown
        // register a fresh one later.
        super.onHidden();
        if (notificationReceiver != null) {
            getActivity().unregisterReceiver(notificationReceiver);
            notificationReceiver = null;
        }
    }

    @Override
    protected void onShown() {
        super.onShown();
        Analytics.sendGaScreen(getName());
        // Every showing reloads the list, even when the adapter already holds items.
        refresh();
        if (notificationReceiver == null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Push.PushAction.Link.name());
            intentFilter.addAction(Push.PushAction.Info.name());
            notificationReceiver = new AlarmFragmentReceiver(this);
            getActivity().registerReceiver(
                notificationReceiver,
                intentFilter
            );
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
        AroundApplication.getInstance().adjustLayoutAll(view);
        loadNotifications();
    }

    private void setupViews() {
        AppUtils.setTranslucentStyle(mStatusBarSpaceView);
        mEmptyView.setVisibility(View.GONE);

        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        layoutManager = new LinearLayoutManagerWithSmoothScroller(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new AlarmAdapter(getActivity());
        mRecyclerView.setAdapter(adapter);
        // Pulling down reruns refresh, which turns the spinner off on both success and error.
        mSwipeView.setOnRefreshListener(this::refresh);
        // Clicks are resolved to the adapter item by position, and a null item is ignored.
        adapter.setOnItemClickListener((view, position) -> {
            Notification notification = adapter.getItem(position);
            if (null != notification) {
		        onNotificationClick(notification);
	        }
        });
    }

    /**
     * Initial load: fills the adapter, then posts UnreadNotificationEvent if any item is unread or
     * AllNotificationsReadEvent if none is; an empty or null list posts neither, and errors are
     * ignored.
     */
    private void loadNotifications() {
        if (null != notificationSubscription) {
            // Cancels any list request still running from refresh, reloadIfHidden or an earlier
            // call, so an older result cannot overwrite a newer one.
            notificationSubscription.unsubscribe();
        }
        notificationSubscription = notificationRepository.getNotifications(null)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                notifications -> {
                    adapter.setItems(notifications);
                    if (null != notifications && notifications.size() > 0) {
                        boolean result = false;
                        // Stops at the first unread item, and latestNotification ends up as the
                        // list's first item whichever pass the loop stops on. E.g. items [read,
                        // unread, read] set result on the second pass and send
                        // UnreadNotificationEvent.
                        for (Notification notification : notifications) {
                            latestNotification = notifications.get(0);
                            if (notification.getUnread()) {
                                result = true;
                                break;
                            }
                        }
                        if(false == result) {
                            eventBus.send(new AllNotificationsReadEvent());
                        } else {
                            eventBus.send(new UnreadNotificationEvent());
                        }
                    }
                },
                throwable -> { },
                () -> {
                    // Runs only on normal completion; RxJava skips it after an error, so the empty
                    // view then keeps its previous visibility.
                    if(adapter.getCount() == 0) {
                        mEmptyView.setVisibility(View.VISIBLE);
                    } else {
                        mEmptyView.setVisibility(View.GONE);
                    }
                }
            );
    }

    /**
     * Action-bar delete: does nothing on an empty list, otherwise asks for confirmation, then
     * shows a progress dialog while DeleteRequests.notifications runs, handing the dialog and this
     * fragment to AlarmFragmentExchangeListener.
     */
    @OnClick({R.id.tv_alarm_actionbar_remove})
    void clickOnActionBarRemove() {
        if (adapter.getCount() <= 0) {
            return;
        }
        MessageDialog dialog = new MessageDialog(getActivity());
        dialog.setTitle(R.string.confirm);
        dialog.setMessage(R.string.do_you_want_to_delete_notifications);
        dialog.setPositiveButton(R.string.yes, view -> {
            dialog.dismiss();
            MessageDialog progressDialog = new MessageDialog(getActivity(), MessageDialog.DialogType.PROGRESS);
            progressDialog.setMessage(getString(R.string.wait_please));
            // Returning true consumes every key, back included, so with outside touches also
            // disabled the user cannot close the progress dialog while the delete runs.
            progressDialog.setOnKeyListener((dlgInterface, keycode, keyEvent) -> true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            DeleteRequests.notifications(0, new AlarmFragmentExchangeListener(this, progressDialog));
        });
        dialog.setNegativeButton(R.string.no);
        dialog.show();
    }

    /**
     * Full reload for pull-to-refresh and onShown. On success it stops the spinner, posts
     * AllNotificationsReadEvent before looking at the list, sets latestNotification to the first
     * item or null for an empty list, and fills the adapter. On error it stops the spinner and
     * reports a network failure.
     */
    final void refresh() {
        if (null != notificationSubscription) {
            notificationSubscription.unsubscribe();
        }
        notificationSubscription = notificationRepository.getNotifications(null)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                notifications -> {
                    mSwipeView.setRefreshing(false);
                    eventBus.send(new AllNotificationsReadEvent());
                    if(null == notifications || notifications.size() == 0) {
            			latestNotification =  null;
            		} else if(null != notifications &&
            					notifications.size() > 0) {
                        latestNotification = notifications.get(0);
            		}
                    adapter.setItems(notifications);
                },
                throwable -> {
                    mSwipeView.setRefreshing(false);
                    AppUtils.onFailure(
                        NetworkErrors.networkFailResponse(throwable),
                        getString(R.string.invalid_internal_server_error)
                    );
                },
                () -> {
                    if(adapter.getCount() == 0) {
                        mEmptyView.setVisibility(View.VISIBLE);
                    } else {
                        mEmptyView.setVisibility(View.GONE);
                    }
                }
            );
    }

    /**
     * Handles a NotificationKey from the bus; a null id or an adapter not yet created is ignored.
     */
    private void markNotificationRead(final Long notificationId) {
        if (null == notificationId) {
            return;
        }
        if (null != adapter) {
            // When the adapter's readItem returns true, only the remaining unread state matters:
            // AllNotificationsReadEvent goes out once no unread item is left. Otherwise the whole
            // list is fetched again.
            if(adapter.readItem(notificationId)) {
                if(!adapter.existUnreadItem()) {
                    eventBus.send(new AllNotificationsReadEvent());
                }
            } else {
                if (null != commentSubscription) {
                    commentSubscription.unsubscribe();
                }
                commentSubscription = notificationRepository.getNotifications(null)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        notifications -> {
                            adapter.setItems(notifications);
                            if (null != notifications &&
                                    notifications.size() > 0) {
                                boolean result = false;
                                for (Notification notification : notifications) {
                                    latestNotification = notifications.get(0);
                                    if (notification.getUnread()) {
                                        result = true;
                                        break;
                                    }
                                }
                                // This path never posts UnreadNotificationEvent; it posts
                                // AllNotificationsReadEvent when nothing is unread, and also when
                                // the list comes back empty or null.
                                if(false == result) {
                                    eventBus.send(new AllNotificationsReadEvent());
                                }
                            } else {
                                eventBus.send(new AllNotificationsReadEvent());
                            }
                        },
                        throwable -> { },
                        () -> {
                            if(adapter.getCount() == 0) {
                                mEmptyView.setVisibility(View.VISIBLE);
                            } else {
                                mEmptyView.setVisibility(View.GONE);
                            }
                        }
                    );
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before onCreateView, which uses eventBus, and before any list load,
        // which uses notificationRepository.
        activityComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_alarm, container, false);
        // Kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        // A recreated view would otherwise leave the old bus subscription alive and handle each
        // message twice.
        if(null != subscriptions) {
            subscriptions.unsubscribe();
        }
        subscriptions = new CompositeSubscription();

        subscriptions.add(eventBus.toObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(message -> {
                if(message instanceof ScrollToTopEvent) {
                    // Long jumps are shortened: past position 50 the list first snaps to 50, so
                    // the smooth scroll animates at most 50 rows. E.g. from position 300 it jumps
                    // to 50 and then glides to 0, while from 30 it glides directly.
                    if (layoutManager.findFirstCompletelyVisibleItemPosition() > 50) {
                        layoutManager.scrollToPosition(50);
                    }
                    mRecyclerView.smoothScrollToPosition(0);
                } else if(message instanceof NotificationKey) {
                    Long notificationId = ((NotificationKey)message).notificationId;
                    markNotificationRead(notificationId);
                } else if(message instanceof ReloadNotificationsEvent) {
                    reloadIfHidden();
                }
            })
        );
        return view;
    }

    @Override
    public void onDestroyView() {
        // Every subscription is ended before super.onDestroyView so that no late result writes to
        // views being released; the receiver is dropped here as well.
        if (null != subscriptions) {
            subscriptions.unsubscribe();
        }
        if (null != notificationSubscription) {
            notificationSubscription.unsubscribe();
        }
        if (null != articleSubscription) {
            articleSubscription.unsubscribe();
        }
        if (null != commentSubscription) {
            commentSubscription.unsubscribe();
        }
        if (null != notificationReceiver) {
            getActivity().unregisterReceiver(notificationReceiver);
            notificationReceiver = null;
        }
        super.onDestroyView();
        // Unbinding comes last, after every callback that writes to bound views has been
        // cancelled.
        if(null != unbinder) {
            unbinder.unbind();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A hidden fragment is skipped, so onHidden runs on pause only for a screen that is
        // showing.
        if (isHidden()) {
            return;
        }
        onHidden();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Mirrors onPause: resuming a visible fragment runs onShown, which reloads the list and
        // registers the receiver.
        if (isHidden()) {
            return;
        }
        onShown();
    }

    /**
     * Background reload that runs only while the fragment is hidden, as a visible one returns at
     * once. It decides whether to post UnreadNotificationEvent by comparing the new first item
     * with latestNotification.
     */
    private void reloadIfHidden() {
        if(!isHidden()) {
			return;
	    }
        if (null != notificationSubscription) {
            notificationSubscription.unsubscribe();
        }
        notificationSubscription = notificationRepository.getNotifications(null)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                notifications -> {
                    adapter.setItems(notifications);
                    if (null != notifications &&
                            notifications.size() > 0) {
                        Notification notification = notifications.get(0);
                        // With no earlier first item, UnreadNotificationEvent is posted even if
                        // the new item is read, and AllNotificationsReadEvent may follow in the
                        // same pass. With an earlier item, the event goes out only if the first
                        // item differs by equals and is unread. E.g. previous first A and new
                        // first B unread sends it; new first A does not.
                        if(null == latestNotification) {
                            eventBus.send(new UnreadNotificationEvent());
                        } else {
                            if (!latestNotification.equals(notification) &&
                                    notification.getUnread()) {
                                eventBus.send(new UnreadNotificationEvent());
                            }
                        }
                        boolean result = false;
                        // Updated before the scan so the next reload compares against this list's
                        // head.
                        latestNotification = notifications.get(0);
                        for (Notification element : notifications) {
                            if (element.getUnread()) {
                                result = true;
                                break;
                            }
                        }
                        if (false == result) {
                            eventBus.send(new AllNotificationsReadEvent());
                        }
                    }
                },
                throwable -> { },
                () -> {
                    if(adapter.getCount() == 0) {
                        mEmptyView.setVisibility(View.VISIBLE);
                    } else {
                        mEmptyView.setVisibility(View.GONE);
                    }
                }
            );
    }

    /**
     * Confirmation dialog for LimitedArticle notifications; only its positive button opens the
     * notification's path through openPath, and a null or empty message is shown as an empty
     * message.
     */
    private void showLimitedDialog(Notification notification) {
        MessageDialog dialog = new MessageDialog(getActivity());
        dialog.setTitle(R.string.the_lounge);
        String message = notification.getMessage();
        if (null != message && !message.isEmpty()) {
            dialog.setMessage(message);
        } else {
            dialog.setMessage("");
        }
        dialog.setPositiveButton(R.string.direct_limited, view -> {
                dialog.dismiss();
                openPath(notification.getPath());
            }
        );
        dialog.show();
    }

    /**
     * Handles a tapped item in three steps: open it, report the click to analytics, then mark it
     * read.
     */
    private void onNotificationClick(final Notification notification) {
        if (null == notification) {
            return;
        }
        // Info notifications show their own title (the app name when absent), an optional
        // subtitle, the message and a button label; the button opens the path as a VIEW intent
        // when a path exists.
        if (Push.PushAction.Info == notification.actionType) {
            MessageDialog dialog = new MessageDialog(getActivity());
            if (null != notification.getTitle()) {
                dialog.setTitle(notification.getTitle());
            } else {
                dialog.setTitle(R.string.app_name);
            }
            if (null != notification.getSubtitle()) {
                dialog.setSubTitle(notification.getSubtitle());
            }
            String message = notification.getMessage();
            if (null != message && !message.isEmpty()) {
                dialog.setMessage(message);
            } else {
                dialog.setMessage("");
            }
            // click listener for positive button
            View.OnClickListener listener = null;
            if (null != notification.getPath()) {
                String path = notification.getPath();
                listener = view -> {
                    dialog.dismiss();
                    Uri targetUri = Uri.parse(path);
                    Intent intent = new Intent(Intent.ACTION_VIEW, targetUri);
                    // A URI no app can handle throws ActivityNotFoundException, which is
                    // swallowed, so the dialog just closes.
                    try {
                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    } catch (ActivityNotFoundException ignored) {
                    }
                };
            }
            if (null != notification.getButton()) {
                dialog.setPositiveButton(notification.getButton(), listener);
            } else {
                dialog.setPositiveButton(R.string.confirm, listener);
            }
            dialog.show();
        } else if(null != notification.getPath()) {
            // Other types open only if getPath is non-null: LimitedArticle asks first, and every
            // other type goes straight to openPath, preferring getPathV2 and falling back to
            // getPath.
            if ((null != notification.messageType) && (notification.messageType == Notification.MessageType.LimitedArticle)) {
                showLimitedDialog(notification);
            } else {
                String path = notification.getPathV2();
                if (null == path) {
                    path = notification.getPath();
                }
                openPath(path);
            }
        }
        // Sends one analytics event per click, labelled by type; Info takes precedence over
        // message type, and message types not listed send nothing.
        if (Push.PushAction.Info == notification.actionType) {
            Analytics.sendGaEvent("알림", "click", ShareTarget.INFORMATION.label());
        } else if (null != notification.messageType) {
            if (notification.messageType == Notification.MessageType.LikeOnArticle ||
                notification.messageType == Notification.MessageType.LikeOnComment) {
                Analytics.sendGaEvent("알림", "click", ShareTarget.LIKE.label());
            } else if (notification.messageType == Notification.MessageType.CommentOnArticle) {
                Analytics.sendGaEvent("알림", "click", ShareTarget.COMMENT.label());
            } else if (notification.messageType == Notification.MessageType.NewArticle) {
                Analytics.sendGaEvent("알림", "click", ShareTarget.NEW_ARTICLE.label());
            } else if (notification.messageType == Notification.MessageType.LimitedArticle) {
                Analytics.sendGaEvent("알림", "click", ShareTarget.LOUNGE.label());
            }
        }
        // The server is told only about unread items that have an id, and the result and any error
        // are ignored. The local copy is marked read with count 0 regardless, and the whole list
        // is redrawn.
        if ((null != notification.getId()) && notification.getUnread()) {
            notificationRepository.readNotification(notification.getId(), AroundApplication.uidRequest())
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                result -> {
                },
                throwable -> {
                }
            );
        }
        notification.setUnread(false);
        notification.setCount(0);
        adapter.notifyDataSetChanged();
    }

    /**
     * Opens an article only when the parser accepts the path and finds an article id; the comment
     * id may be null and is passed on as is, and any other path is ignored.
     */
    void openPath(String path) {
        DeepLinkParser parser = new DeepLinkParser();
        if (parser.setPath(path)) {
            Long articleId = parser.getArticleId();
            if (null != articleId) {
                Long commentId = parser.getCommentId();
                loadArticle(articleId, commentId);
            }
        }
    }

    /**
     * Shows a progress dialog, loads the article under articleSubscription (cancelling any earlier
     * load), then either opens the detail screen or reports the failure; the dialog is dismissed
     * on both outcomes.
     */
    private void loadArticle(long id, final Long commentId) {
        MessageDialog progressDialog = new MessageDialog(getActivity(), MessageDialog.DialogType.PROGRESS);
        progressDialog.setMessage(getActivity().getString(R.string.wait_please));
        articleRequestTime = System.currentTimeMillis();
        progressDialog.setOnKeyListener((DialogInterface dlgInterface, int keycode, KeyEvent keyEvent) -> {
                // Keys are consumed for the first 10,000 ms after the request, so back cannot
                // close the dialog early, and later keys go to the dialog's normal handling. E.g.
                // back pressed at 4 s is consumed, while back at 12 s is not.
                if (System.currentTimeMillis() - articleRequestTime < 10000L) {
                    return true;
                }
                return false;
            }
        );
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        if (null != articleSubscription) {
            articleSubscription.unsubscribe();
        }
        articleSubscription = notificationRepository.getArticle(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                article -> {
                    progressDialog.dismiss();
                    openArticleDetail(article, commentId);
                },
                throwable -> {
                    progressDialog.dismiss();
                    AppUtils.onFailure(
                        NetworkErrors.networkFailResponse(throwable),
                        getActivity().getString(R.string.invalid_internal_server_error)
                    );
                }
            );
    }

    private void openArticleDetail(Article article, Long commentId) {
        // The detail screen is added to the parent MainTabFragment; under any other parent the
        // loaded article is not shown.
        Fragment mainTabFragment = getParentFragment();
        if (mainTabFragment instanceof MainTabFragment) {
            ArticleDetailFragment fragment =
                ArticleDetailFragment.builder().article(article).fromScreen("Alarm").fromCommentId(commentId).build();
            ((MainTabFragment) mainTabFragment).addFragment(fragment);
        }
    }

    @Override
    public String getName() {
        return Named.ScreenName.Alarm.name();
    }
}
