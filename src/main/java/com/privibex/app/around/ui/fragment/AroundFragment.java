/*
 * Shows a stack of nearby article cards, loads more from the repository and reports passed cards
 * back to the server. onCreate injects dependencies and starts a ten-minute location timer.
 * onCreateView subscribes to the event bus, and onViewCreated sets up the views and starts the
 * first load. Loading runs through loadWaitMessages, which either asks for the pass count first or
 * calls fetchArticles; fetchArticles flushes queued passes, builds a list of ids to exclude and
 * adds unseen articles to the container. onPass, sendPassArticles, fetchArticles,
 * handleArticleIdList and rewindCard share passedCards and the id lists, in which an id moves from
 * waitPassIds to passingIds to passedIds.
 */
package com.privibex.app.around.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import app.image.AppLog;
import app.ui.dialog.MessageDialog;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.AroundConfig;
import com.privibex.app.around.AppRestarter;
import com.privibex.app.around.R;
import com.privibex.app.around.event.AppLocationEvent;
import com.privibex.app.around.event.ArticleIdListRequest;
import com.privibex.app.around.event.CardPassedEvent;
import com.privibex.app.around.event.LeftMenuClickEvent;
import com.privibex.app.around.event.LeftMenuNotiEvent;
import com.privibex.app.around.event.PassedEmptyEvent;
import com.privibex.app.around.event.ReloadCardsEvent;
import com.privibex.app.around.event.ResetCardsEvent;
import com.privibex.app.around.event.RewindEvent;
import com.privibex.app.around.event.SyncPassEvent;
import com.privibex.app.around.event.ArticleRepository;
import com.privibex.app.around.event.MediaPlayManager;
import com.privibex.app.around.model.Article;
import com.privibex.app.around.model.ArticleIdList;
import com.privibex.app.around.model.Attachment;
import com.privibex.app.around.model.Category;
import com.privibex.app.around.model.Emotion;
import com.privibex.app.around.model.MenuItem2;
import com.privibex.app.around.model.Place;
import com.privibex.app.around.model.User;
import com.privibex.app.around.preference.ActionPreference;
import com.privibex.app.around.preference.AroundPreference;
import com.privibex.app.around.preference.AroundPreferences;
import com.privibex.app.around.common.CardContainer;
import com.privibex.app.around.common.TaskHandle;
import com.privibex.app.around.common.api.DeleteRequests;
import com.privibex.app.around.common.api.NavigationRouter;
import com.privibex.app.around.common.listener.ArticleClickListener;
import com.privibex.app.around.common.listener.CardActionListener;
import com.privibex.app.around.ui.activity.InviteActivity;
import com.privibex.app.around.ui.activity.SearchEnvironmentSettingActivity;
import com.privibex.app.around.util.Analytics;
import com.privibex.app.around.util.Analytics2;
import com.privibex.app.around.util.EventBus;
import com.privibex.app.around.util.NetworkErrors;
import com.privibex.app.around.util.ToastUtil;
import com.privibex.app.around.util.app.AppUtils;
import com.privibex.app.around.util.app.InviteMenu;
import com.privibex.app.around.util.screen.ArticleKind;
import com.privibex.app.around.util.screen.Named;

import org.apache.commons.collections4.map.LinkedMap;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The fragment registers itself with the card container in initCardContainer, so passes, likes,
 * gifts, double taps and article taps all come back to the callbacks below.
 */
public class AroundFragment extends PlaceholderFragment implements Named, CardActionListener, ArticleClickListener {

    public static final String GESTURE_TIP_CARD = "gesture_tip_card";

    @BindView(R.id.find_outer)          View                mFindOuter;
    @BindView(R.id.find)                View                mFindButton;
    @BindView(R.id.around_card_container) CardContainer     mCardContainer;
    @BindView(R.id.tv_around_like)      View                mLikeIcon;
    @BindView(R.id.tv_find)             TextView            mFindTextView;
    @BindView(R.id.find_setting_button) View                mFindSettingButton;
    @BindView(R.id.tv_find_message)     TextView            mFindMessage;
    @BindView(R.id.rl_around_article_cs)View                mCsButton;
    @BindView(R.id.tv_actionbar_menu)   TextView            mLeftMenuIcon;
    @BindView(R.id.tv_actionbar_menu_noti) TextView            mLeftMenuNoti;
    @BindView(R.id.v_around_status_bar_space) View mStatusBarSpaceView;

    @Nullable
    private Unbinder        unbinder;

    /**
     * Set in initCardContainer to 72% of the screen height and handed to the container; for
     * example, a 2000 px screen gives 1440.
     */
    private int                                             containerHeight;
    @Nullable
    private Animation                                       findAnimation;
    private Animation                                       likeAnimation;
    /**
     * Holds the one-shot 5 second delay that a find click starts before loadWaitMessages runs;
     * onDestroyView cancels it.
     */
    private Subscription findTimerSubscription;
    @Nullable
    private CompositeSubscription   subscriptions;

    /**
     * Cleared by every refreshCards call and whenever it grows past 20 times the request size.
     * Info articles are never added, so the server can return them again.
     */
    @NonNull
    private HashSet<Long>                                   seenIds = new HashSet<>();                                 //   가지고 있는 id의 목록 (앱 실행 후 로딩된 모든 아이디, 중복 check용)

    /**
     * Insertion order matters: rewindCard takes lastKey as the most recent pass. addPassedCard
     * trims the oldest entry so the map stays near 100 entries.
     */
    @NonNull
    private LinkedMap<Long, CardContainer.PassInfo>         passedCards = new LinkedMap<>();                          //  pass된 article (현재 pass되는 것 및 pass된 것 포함)

    /**
     * An id enters waitPassIds from onPass or fetchArticles. sendPassArticles copies it into
     * passingIds when it posts the list, and it reaches passedIds when the server answers or an
     * ArticleIdListRequest names it. onPass skips ids already in waitPassIds or passedIds, so an
     * acknowledged pass is not sent again.
     */
    private ArrayList<Long>                                 waitPassIds = new ArrayList<>();            //  pass 전송 대상 article 목록
    private ArrayList<Long>                                 passingIds = new ArrayList<>();             //  pass전송 활성화된 경우, 전송되고 response 기다리는 중인 article 목록
    private ArrayList<Long>                                 passedIds = new ArrayList<>();              //  pass전송 후 response 받은 article 목록

    @Nullable
    private BroadcastReceiver                               receiver = null;
    @Nullable
    private Subscription                                    articlesSubscription;

    /**
     * Stamped at the start of each fetch. While it is zero, no fetch has run yet and
     * refreshIfStale does nothing.
     */
    private long                                            lastFetchTime = 0;
    /**
     * Time of the last accepted find click, used for the 5 second debounce in initViews.
     */
    private long                                            lastFindClickTime = 0;
    @Nullable
    private Subscription                                    someoneSubscription;
    @Nullable
    private MessageDialog                                   waitDialog;
    @Nullable
    MessageDialog                                           giftDialog;
    /**
     * Time the hashtag wait dialog opened; its key listener swallows keys for the first 10 seconds
     * after this.
     */
    private long                                            waitStartTime;

    /**
     * Stops a second fetchArticles from starting while one is in flight. Both the success and the
     * error handler clear it.
     */
    private boolean                                         fetching = false;
    /**
     * While true, neither onDoubleTap nor onClickLike plays the like animation.
     */
    private boolean                                         likeBlocked = false;
    /**
     * Set true in onShown and false in onHidden. The first article tap that opens a detail also
     * clears it, so repeated taps open one detail until the fragment is shown again.
     */
    private boolean                                         articleClickEnabled = false;

    private boolean                                         passedOnce = false;
    /**
     * Loaded from preferences in initViews. onPass raises and saves it only when it is not -1.
     * fetchArticles sends it as maxArticleId when it is neither -1 nor 0, and values below 4 make
     * addCoachCards run.
     */
    int                                                     passCardFullCount = -1;         // pass한 카드 누적 수 (-1이면 집계 안 함)
    private boolean                                         pendingState = false;

    /**
     * Makes coach cards be inserted at most once. refreshIfStale resets it while passCardFullCount
     * is below 4.
     */
    private boolean                                         coachAdded = false;

    @Inject        ArticleRepository repository;
    @Inject        EventBus eventBus;
    @Inject        AroundPreferences preferences;
    @Inject        MediaPlayManager mediaPlayManager;
    @Inject        AppRestarter     appRestarter;

    /**
     * (중요) 로케이션 업데이트가 없는 경우를 대비해 주기적으로 요청해 주는 타이머
     */
    @Nullable
    private Subscription locationSubscription = null;


    @NonNull
    public static AroundFragment newInstance() {
        AroundFragment instance = new AroundFragment();
        return instance;
    }


    public AroundFragment() {
        super();
    }

    /**
     * Injection has to happen here, before onCreateView uses eventBus and before any fetch uses
     * repository. The location timer started here runs until onDestroy, so it survives view
     * recreation.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activityComponent().inject(this);

        startLocationTimer();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_around, container, false);
        unbinder = ButterKnife.bind(this, view);

        // A recreated view would otherwise leave the old bus subscription alive and handle every
        // event twice.
        if(subscriptions != null){
            subscriptions.unsubscribe();
        }

        subscriptions = new CompositeSubscription();
        // Events are handled on the main thread. ResetCardsEvent and ReloadCardsEvent both clear
        // the container through refreshCards(true), while AppLocationEvent refreshes without a
        // reset.
        subscriptions.add(eventBus.toObservable().observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
            if (o instanceof ArticleIdListRequest){
                handleArticleIdList((ArticleIdListRequest)o);
            } else if (o instanceof SyncPassEvent){
                syncPassedState();
            } else if (o instanceof AppLocationEvent){
                onAppLocation();
            } else if (o instanceof RewindEvent){
                rewindCard();
            } else if (o instanceof LeftMenuNotiEvent){
                updateLeftMenuNoti();
            } else if (o instanceof ResetCardsEvent || o instanceof ReloadCardsEvent){
                refreshCards(true);
            }
        }));
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initViews must run before loadWaitMessages, because it loads passCardFullCount, which
        // decides whether the pass count is fetched first. updateEmptyState comes before
        // showFindProgress, so the progress view stays visible during the first load.
        initViews();
        AroundApplication.getInstance().adjustLayoutAll(view);
        initCardContainer();
        updateEmptyState();
        showFindProgress();
        loadWaitMessages();
    }

    private void initViews(){
        AppUtils.setTranslucentStyle(mStatusBarSpaceView);
        updateLeftMenuNoti();
        // A stored value of -1, which is also the default, means passes are not being counted.
        passCardFullCount = AroundPreference.getInstance().getInt(getActivity(), AroundConfig.PreferenceKey.KEY_PASS_CARD_FULL_COUNT.name(), -1);
        findAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.find_progress);
        mFindButton.setOnClickListener(v -> {
            long current = System.currentTimeMillis();
            // A click less than 5000 ms after the last accepted one is ignored. For example, with
            // a click accepted at t=10000, a click at 13000 is dropped and one at 15000 is
            // accepted. If the clock went backwards (last time later than now), the stamp is
            // pulled back to now so clicks are not blocked.
            if((current - lastFindClickTime) < 5000) {
                if(lastFindClickTime > current) {
                    lastFindClickTime = current;
                }
                return;
            }

            lastFindClickTime = current;

            // While no fetch is running, the progress view appears and loadWaitMessages runs on
            // the main thread after 5 seconds. The error path loads as well.
            if (!fetching) {
                showFindProgress();
                findTimerSubscription = Observable.timer(5000, TimeUnit.MILLISECONDS)
                        .onBackpressureDrop()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(notification -> {
                            loadWaitMessages();
                        }, e -> {
                            loadWaitMessages();
                        });
            }
        });

        likeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.like);
        ((RelativeLayout.LayoutParams)mLikeIcon.getLayoutParams()).setMargins(0, (int)(((int)(AroundApplication.getInstance().getScreenHeight() * 0.72f * 0.5f) - 75) / AroundApplication.getInstance().getScreenRatio()), 0, 0);
        likeAnimation.setAnimationListener(new AroundAnimationListener(this));

        // Hidden at start; updateEmptyState shows it only when the container has no cards.
        mFindSettingButton.setVisibility(View.GONE);
        mFindSettingButton.setOnClickListener(a -> {
            Intent intent = new Intent(getActivity(), SearchEnvironmentSettingActivity.class);
            startActivityForResult(intent, AroundConfig.ActivityName.SearchSettingActivity.ordinal());
        });

        // 200 is the fallback when the integer resource can't be read; the failure is reported to
        // analytics.
        int maxDistance = 200;
        try {
            maxDistance = getResources().getInteger(R.integer.max_distance);
        } catch (Exception e) {
            Analytics.sendGaError(e.toString());
        }

        // A distance at or above the maximum shows the "all" text. Otherwise the distance is
        // formatted with grouping, for example 1500 becomes "1,500" in an English locale, followed
        // by distance_desc. Any exception here is reported with the unique id, the app is
        // restarted, and setupAdminButtons is skipped.
        try {
            if(AroundApplication.user().getDistance() >= maxDistance) {
                mFindTextView.setText(getString(R.string.distance_all));
            } else {
                String distanceInfo = String.format(Locale.getDefault(), "%,d%s", AroundApplication.user().getDistance(), getString(R.string.distance_desc));
                mFindTextView.setText(distanceInfo);
            }

        }catch(Exception e){
            String uuid = "";
            if(AroundApplication.uniqueId() != null) {
                uuid = AroundApplication.uniqueId();
            }
            Analytics.sendGaError(e.toString() + ", key = " + uuid);
            appRestarter.restart();
            return;
        }

        //  Admin 관련 버튼처리
        setupAdminButtons();
    }

    /**
     * Fragment가 사용자에게 보일 때 호출되는 callback
     * @see #onHidden()
     */
    @Override
    protected void onShown() {
        // Repeats the distance text from initViews but skips it when there is no user. It then
        // re-enables article clicks, tells the container it is visible and refreshes if the last
        // fetch is older than 30 minutes.
        super.onShown();
        Analytics.sendGaScreen(getName());

        articleClickEnabled = true;

        User user = AroundApplication.user();

        if(user != null) {
            try {
                if(user.getDistance() >= getResources().getInteger(R.integer.max_distance)) {
                    mFindTextView.setText(getString(R.string.distance_all));
                } else {
                    String distanceInfo = String.format(Locale.getDefault(), "%,d%s", user.getDistance(), getString(R.string.distance_desc));
                    mFindTextView.setText(distanceInfo);
                }

            } catch(Exception e) {
                String uuid = "";
                if(AroundApplication.uniqueId() != null) {
                    uuid = AroundApplication.uniqueId();
                }
                Analytics.sendGaError(e.toString() + ", key = " + uuid);
                appRestarter.restart();
                return;
            }
        }

        if(mCardContainer != null){
            mCardContainer.onVisible();
        }
        refreshIfStale();
    }

    @Override
    protected void onHidden(){
        // Blocks article clicks, pauses the container and stops any running like animation.
        super.onHidden();

        articleClickEnabled = false;
        if(mCardContainer != null) {
            mCardContainer.onPause();
        }
        mLikeIcon.clearAnimation();
    }

    @Override
    public void onPause(){
        super.onPause();
        // A hidden fragment returns early, so pausing while hidden does not run onHidden again.
        if(isHidden()){
            return;
        }
        onHidden();
    }

    @Override
    public void onResume(){
        super.onResume();
        // Runs onShown only when the fragment is visible, matching the check in onPause.
        if(isHidden()){
            return;
        }
        onShown();
    }

    @Override
    public void onDestroyView(){
        // View-bound subscriptions are cancelled first. syncPassedState then runs while the
        // container is still bound, so checkLike and the last pass upload can still reach it. The
        // container is finished and destroyed before the views are unbound.
        if(findTimerSubscription != null){
            findTimerSubscription.unsubscribe();
        }

        if(subscriptions != null){
            subscriptions.unsubscribe();
        }

        if(someoneSubscription != null){
            someoneSubscription.unsubscribe();
        }

        if(articlesSubscription != null){
            articlesSubscription.unsubscribe();
        }

        syncPassedState();

        if(mCardContainer != null) {
            mCardContainer.onFinish();
        }

        if(mCardContainer != null) {
            mCardContainer.onDestroy();
        }

        super.onDestroyView();

        if(unbinder != null) {
            unbinder.unbind();
        }

    }

    /**
     * (중요) 로케이션 업데이트가 없는 경우를 대비해 주기적으로 요청해 주는 타이머 실행
     */
    private void startLocationTimer(){
        // 10분 마다
        locationSubscription = Observable.interval(600, TimeUnit.SECONDS)
                .onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(notification -> {
                    AroundApplication.getInstance().startLocationUpdates();
                }, e -> {
                });
    }

    @Override
    public String getName() {
        return ScreenName.Around.name();
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        // Returns false while the container isn't bound; otherwise the container's isTouchedHash
        // decides.
        return mCardContainer != null && mCardContainer.isTouchedHash(ev);
    }

    @Override
    public void onClickArticle(@Nullable Article article, @Nullable String encryptedId) {
        if(giftDialog != null && giftDialog.isShowing()){
            // 선물 dialog가 보여질 경우에는, 꺼지기 전까지 다른 동작을 막는다.
            return;
        }

        if(article == null || !articleClickEnabled || article.articleTypeValue == null || article.articleTypeValue == Article.ArticleType.Info){
            //  없는 게시물 / info 게시물 클릭은 동작 안 함
            return;
        }
        articleClickEnabled = false;

        Fragment fragment = getParentFragment();

        if (fragment != null && fragment instanceof MainTabFragment) {
            ArticleDetailFragment articleDetailFragment = ArticleDetailFragment.builder()
                    .article(article)
                    .prevContent(encryptedId)
                    .fromScreen("Around")
                    .fromMain(true)
                    .build();

            ((MainTabFragment) fragment).addFragment(articleDetailFragment);
        }
        AppUtils.onAction(ActionPreference.ClickAction.ClickMainViewAction.CONTENT.actionName);
    }

    @Override
    public void onClickArticleContentMoreIcon(@Nullable Article article, @Nullable String encryptedId) {
        if(giftDialog != null && giftDialog.isShowing()){
            // 선물 dialog가 보여질 경우에는, 꺼지기 전까지 다른 동작을 막는다.
            return;
        }

        if(article == null || !articleClickEnabled){
            //  없는 게시물 클릭은 동작 안 함
            return;
        }
        articleClickEnabled = false;

        Fragment fragment = getParentFragment();

        if (fragment != null && fragment instanceof MainTabFragment) {
            ArticleDetailFragment articleDetailFragment = ArticleDetailFragment.builder()
                    .article(article)
                    .prevContent(encryptedId)
                    .fromScreen("Around")
                    .fromMain(true)
                    .nextContent(true)
                    .build();

            ((MainTabFragment) fragment).addFragment(articleDetailFragment);
        }
    }
    @Override
    public void onClickArticleEncryptedId(String encryptedId) {

    }

    @Override
    public void onClickDistance(Integer distance) {
        Fragment fragment = getParentFragment();
        if (fragment != null && fragment instanceof MainTabFragment) {
            DistanceArticleFragment distanceArticleFragment = DistanceArticleFragment.newInstance(distance);
            ((MainTabFragment) fragment).addFragment(distanceArticleFragment);
        }
    }

    /**
     * 감정 게시물 클릭 인터페이스 구현
     *
     */
    @Override
    public void onClickEmotion(Emotion emotion) {
        if (emotion != null && emotion.getName() != null) {
            Fragment fragment = getParentFragment();
            if (fragment != null && fragment instanceof MainTabFragment) {
                SearchedArticleFragment searchedArticleFragment = SearchedArticleFragment.builder()
                        .type(ArticleKind.Emotion)
                        .title(emotion.getName())
                        .idValue(emotion.getId())
                        .emoticon(emotion.getEmoticon())
                        .build();
                ((MainTabFragment) fragment).addFragment(searchedArticleFragment);
            }
        }
    }

    @Override
    public void onClickHashtag(@Nullable String hashtag) {
        if(waitDialog != null && waitDialog.isShowing()){
            return;
        }

        Article article = mCardContainer.getTopArticle();
        if(article == null || article.getId() == null){
            return;
        }

        AppUtils.onAction(ActionPreference.ClickAction.CONTENT_HASHTAG.actionName);
        if(article.getMine()){
            goToArticleBundle(hashtag);
        } else {
            waitDialog = new MessageDialog(getActivity(), MessageDialog.DialogType.PROGRESS);
            waitDialog.setMessage(getString(R.string.wait_please));
            waitDialog.setCanceledOnTouchOutside(false);
            waitStartTime = System.currentTimeMillis();

            // Returning true consumes the key, back included, for the first 10000 ms. For example,
            // back pressed at 4 s is ignored, while at 12 s it is handled normally.
            waitDialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> (System.currentTimeMillis() - waitStartTime) < 10000);
            waitDialog.show();

            if(someoneSubscription != null){
                someoneSubscription.unsubscribe();
            }
            someoneSubscription = repository.getSomeoneKey(article.getId(), hashtag)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(someoneKey -> {
                            MessageDialog.dismiss(waitDialog);
                            goToSearchedSomeoneArticle(someoneKey.getTag(), someoneKey.getSomeone());
                        }, e ->{
                            MessageDialog.dismiss(waitDialog);
                            AppUtils.onFailure(NetworkErrors.networkFailResponse(e), getString(R.string.invalid_internal_server_error));
                        });
        }
    }

    @Override
    public void onClickLike(boolean isFinal){
        // Only a final like plays the animation; intermediate like updates are ignored.
        if(likeBlocked || !isFinal){
            return;
        }
        mLikeIcon.startAnimation(likeAnimation);
    }

    /**
     * 위치 기반 게시물 클릭 인터페이스 구현
     *
     */
    @Override
    public void onClickPlace(Place place) {
        if (place != null) {
            Fragment fragment = getParentFragment();
            if (fragment != null && fragment instanceof MainTabFragment) {
                SearchedArticleFragment searchedArticleFragment = SearchedArticleFragment.builder()
                        .type(ArticleKind.Place)
                        .title(place.name)
                        .subTitle(place.description)
                        .value(place.placeId)
                        .build();

                ((MainTabFragment) fragment).addFragment(searchedArticleFragment);
            }
        }
    }

    /**
     * someone 해시태그 클릭 인터페이스 구현.
     *
     */
    @Override
    public void onClickSomeoneHashtag(String tag, String someoneName) {
        goToSearchedSomeoneArticle(tag, someoneName);
    }

    @Override
    public void onClickSearch() {
        Fragment fragment = getParentFragment();
        if (fragment != null && fragment instanceof MainTabFragment) {
            SearchFragment searchFragment = SearchFragment.newInstance();

            ((MainTabFragment) fragment).addFragment(searchFragment);
        }
    }

    @Override
    public void onClickShowInviteMenu(){
        // Nothing happens without client metadata. An invitation flag of true opens
        // InviteActivity, and false or null shows the invite menu.
        if(AroundApplication.clientMeta() != null) {
            if (AroundApplication.clientMeta().getInvitation() != null && AroundApplication.clientMeta().getInvitation()) {
                invite();
            } else {
                InviteMenu.showInviteMenu();
            }
        }
    }

    public void invite(){
        startActivity(new Intent(AroundApplication.getInstance().getActivity(), InviteActivity.class));
    }

    /**
     * 대기 중인 카드가 없을 때 호출되는 callback
     * @see #loadWaitMessages()
     */
    @Override
    public void onEmptyCardWaitMessage() {
        loadWaitMessages();
    }

    /**
     * 카드가 pass 되었을 때 호출되는 callback
     *
     */
    @Override
    public void onPass(Object source, CardContainer.PassInfo passArticle) {
        // Clears the current-article analytics and any like animation before recording the pass.
        Analytics2.CurrentArticle.INSTANCE.reset();
        if (mLikeIcon != null) {
            mLikeIcon.clearAnimation();
        }

        // Set whenever passedCards gains an entry, so CardPassedEvent is sent at most once per
        // call.
        boolean fgAddPass = false;
        if (source != null && source instanceof Article) {
            Article article = (Article) source;
            // Cards with id -1 skip all pass bookkeeping and analytics.
            if (article.getId() != -1) {

                Analytics2.VisitLogger.INSTANCE.end(article.getId());
                Attachment attachment = article.getAttachment();
                if (attachment != null) {

                    if (attachment.getVoice() != null) {
                        Analytics2.PassPlayLog.INSTANCE.onPass(article.getId());
                    } else if (attachment.getMusic() != null) {
                        Analytics2.PassPlaySession.INSTANCE.onPass(article.getId());
                    }
                }

                // For a typed non-Info article, only its first pass is recorded in passedCards and
                // counted; for example, a count of 2 becomes 3 and is saved. The id is queued for
                // upload unless it is already queued or acknowledged.
                if (article.articleTypeValue != null && article.articleTypeValue != Article.ArticleType.Info) {
                    if (!passedCards.containsKey(article.getId())) {
                        // 실제 '존재하는' pass만 따로 체크되어야 함 이미 pass된 게 다시 들어온 건 체크안 함
                        Analytics2.ArticleEngagement.INSTANCE.onPass(article.getId());
                        addPassedCard(passArticle);
                        fgAddPass = true;
                        if (passCardFullCount != -1) {
                            passCardFullCount += 1;
                            AroundPreference.getInstance().putInt(getActivity(), AroundConfig.PreferenceKey.KEY_PASS_CARD_FULL_COUNT.name(), this.passCardFullCount);
                        }
                    }
                    if (!passedIds.contains(article.getId()) && !waitPassIds.contains(article.getId())) {
                        waitPassIds.add(article.getId());
                    }
                } else {
                    //  info type 게시물은 info 처리 용으로 빼주고 pass 한 것처럼 처리
                    if (article.articleTypeValue == Article.ArticleType.Info && passedCards.containsKey(article.getId())) {
                        passedCards.remove(article.getId());
                    }
                    addPassedCard(passArticle);
                    fgAddPass = true;
                }
            }
        }
        if (fgAddPass) {
            eventBus.send(new CardPassedEvent());
        }


        if (!passedOnce) {
            passedOnce = true;
        }
    }

    @Override
    public void onGift(long fromId) {
        // The gift action is logged even when a gift dialog is already open, in which case no
        // second dialog is built.
        AppUtils.onAction(ActionPreference.ShowAction.PRESENTCHERRYVIEW.actionName);

        if(giftDialog != null && giftDialog.isShowing()){
            return;
        }

        giftDialog = new MessageDialog (getActivity());
        giftDialog.setCanceledOnTouchOutside(false);
        giftDialog.addView(R.layout.gift_dialog_body, true);
        TextView myCherryCount = (TextView) giftDialog.findViewById(R.id.tv_my_cherry_count);
        // Shows the user's empathy point count with grouping, for example 12345 as "12,345". The
        // minus, plus and gift listeners hold this fragment, and the gift listener also holds
        // fromId.
        myCherryCount.setText(String.format(Locale.getDefault(), "%,d", AroundApplication.user().getEmpathyPoint()));
        giftDialog.setTitle(R.string.do_gift_cherry);
        giftDialog.setSubTitle(R.string.do_gift_cherry_subtitle);
        giftDialog.findViewById(R.id.tv_minus).setOnClickListener(new CherryMinusClickListener(this));
        giftDialog.findViewById(R.id.tv_plus).setOnClickListener(new CherryPlusClickListener(this));
        giftDialog.setPositiveButton(R.string.do_gift, new GiftCherryClickListener(this, fromId));
        giftDialog.show();
    }

    @Override
    public void onDoubleTap() {
        // A double tap plays the like animation unless likes are blocked.
        if(likeBlocked){
            return;
        }

        if(!likeBlocked){
            mLikeIcon.startAnimation(likeAnimation);

        }
    }

    private void syncPassedState(){
        // Runs on SyncPassEvent and from onDestroyView. It has the container check likes, then
        // uploads any queued passes.
        if (mCardContainer != null)
            mCardContainer.checkLike();

        sendPassArticles();
    }

    private void rewindCard() {
        // Takes the newest passedCards entry out and puts it back into the container. The rewound
        // id stays in whichever pass id list holds it. When the last entry is rewound,
        // PassedEmptyEvent is sent; with nothing passed, a toast is shown instead.
        if (mCardContainer != null && passedCards != null && passedCards.size() > 0) {
            Long lastPassedKey = passedCards.lastKey();

            if (lastPassedKey != null) {
                CardContainer.PassInfo lastPassedInfo = passedCards.get(lastPassedKey);
                if (lastPassedInfo != null) {
                    passedCards.remove(lastPassedKey);
                    mCardContainer.rewind(lastPassedInfo);

                    if (passedCards.size() <= 0) {
                        eventBus.send(new PassedEmptyEvent());
                    }
                }
            }
        } else {
            ToastUtil.show(R.string.empty_passed_message);
            return;
        }
    }

    private void onAppLocation(){
        AppLog.d("onAppLocation");
        // A location update refreshes the container without resetting it.
        refreshCards(false);
    }

    // 마지막 요청 후 30분이 지났으면 카드 목록 갱신
    private void refreshIfStale() {
        long current = lastFetchTime;
        // A refresh happens only after at least one fetch and more than 1,800,000 ms (30 minutes)
        // since it started; for example, a fetch at 10:00 makes onShown refresh after 10:30. Below
        // 4 counted passes, coachAdded is reset so the coach cards are inserted again.
        if(current > 0 && current + 30 * 60 * 1000 < System.currentTimeMillis()) {
            if(passCardFullCount < 4){
                    coachAdded = false;
            }

            refreshCards(false);
        }
    }



    @Override
    public void onChangedArticleLike(long articleId, boolean like) {
        // -1 marks a card with no server article. Like and unlike requests are fire-and-forget:
        // both results and errors are ignored.
        if(articleId == -1) {
            return;
        }
        if (like) {
            repository.likeArticle(articleId, AroundApplication.uidRequest())
                    .observeOn(Schedulers.io())
                    .subscribeOn(Schedulers.io())
                    .subscribe(v -> {}, e ->{});
        } else {
            repository.deleteArticleLike(articleId, AroundApplication.uidRequest())
                    .observeOn(Schedulers.io())
                    .subscribeOn(Schedulers.io())
                    .subscribe(v -> {}, e ->{});
        }
    }

    private void initCardContainer(){
        containerHeight = (int)(AroundApplication.getInstance().getScreenHeight() * 0.72f);
        // Registers this fragment as the listener, so the callbacks above start receiving
        // container events.
        mCardContainer.setting(2, containerHeight);
        mCardContainer.setListener(this);
    }

    /**
     * pass 카운트가 집계되지 않은 상태면 서버에서 받아오고, 아니면 바로 게시물 요청
     * @see #fetchArticles()
     */
    private void loadWaitMessages(){
        // When the pass count is -1 or 0, the call goes through NavigationRouter.passcount with a
        // listener bound to this fragment instead of fetching directly.
        if(passCardFullCount == -1 || passCardFullCount == 0) {
            NavigationRouter.passcount(0, new AroundFragmentExchangeListener(this));
        } else{
            fetchArticles();
        }
    }

    /**
     * pass 전송 대상 게시물 목록을 서버로 전송
     * @see #waitPassIds
     * @see #passedIds
     * @see #passingIds
     */
    private void sendPassArticles(){
        // A finished earlier request is dropped, and passingIds is cleared with it.
        if(passSubscription != null && passSubscription.isUnsubscribed()){
            passSubscription.unsubscribe();
            passSubscription = null;
            passingIds.clear();
        }

        // All waiting ids are appended to passingIds, and the whole list is posted. For example,
        // waitPassIds [5,7] with nothing in flight posts [5,7]; on success, 5 and 7 move to
        // passedIds and leave waitPassIds. On error nothing changes, so the ids stay queued for
        // the next call.
        if(waitPassIds.size() > 0){
            passingIds.addAll(waitPassIds);
            ArticleIdList articleIdList = new ArticleIdList();
            articleIdList.setUid(AroundApplication.uniqueId());
            articleIdList.setArticleIds(new ArrayList<>(passingIds));

            passSubscription = repository.passArticles(articleIdList)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(v -> {
                        // This runs on the main thread, like every other change to these lists.
                        passedIds.addAll(passingIds);
                        waitPassIds.removeAll(passingIds);
                        passingIds.clear();
                    }, e ->{

                    });
        }
    }

    @Nullable
    private Subscription passSubscription = null;

    @Nullable
    TaskHandle          taskHandle              = null;
    /**
     * 비동기로 카드 관련 목록들을 한번에 fetch해오도록 구현
     * @see #sendPassArticles()
     * @see #loadWaitMessages()
     */
    final synchronized void fetchArticles() {
        // Returns early while a fetch is running or after the views are unbound, since ButterKnife
        // sets mFindMessage to null when unbinding.
        if(fetching){
            return;
        }

        if(mFindMessage == null){
            return;
        }
        fetching = true;
        showFindProgress();
        // Queued passes are uploaded before the request, and are also excluded from it.
        sendPassArticles();

        Long maxArticleId = null;

        //  exclude_ids
        String ids = null;
        // The exclusion string joins, in order, the waiting cards, the queued passes and the
        // container cards, comma-separated, with null ids skipped and duplicates kept. For
        // example, waits [3], queue [8] and container [3,9] give "3,8,3,9". It stays null when all
        // three are empty.
        ArrayList<Article> waitMessageList = mCardContainer.getWaitMessages();
        if(waitMessageList != null && waitMessageList.size() > 0){
            for(int idx=0 ; idx < waitMessageList.size() ; idx++){
                if(waitMessageList.get(idx).getId() != null){
                    if(ids == null){
                        ids = waitMessageList.get(idx).getId().toString();
                    } else {
                        ids = ids + String.format(Locale.getDefault(), ",%d", waitMessageList.get(idx).getId());
                    }
                }
            }
        }

        //  waitPass ids
        if(waitPassIds.size() > 0){
            for(int idx=0 ; idx < waitPassIds.size() ; idx++){
                if(waitPassIds.get(idx) != null){
                    if(ids == null){
                        ids = waitPassIds.get(idx).toString();
                    } else {
                        ids = ids + String.format(Locale.getDefault(), ",%d", waitPassIds.get(idx));
                    }
                }
            }
        }
        //  container ids
        ArrayList<Long> ids2 = mCardContainer.getContainerArticleIds();
        if(ids2 != null && ids2.size() > 0){
            for(int idx=0 ; idx < ids2.size() ; idx++){
                if(ids2.get(idx) == null){
                    continue;
                }
                if(ids == null){
                    ids = ids2.get(idx).toString();
                } else {
                    ids = ids + String.format(Locale.getDefault(), ",%d", ids2.get(idx));
                }
            }
        }

        // Stamped before the request, so staleness in refreshIfStale is measured from when the
        // request started.
        lastFetchTime = System.currentTimeMillis();

        //  passed 된 게시물 engagement 계산
        Float passedRatio = null;
        // The engagement ratio is sent only when a pass was recorded since the last fetch. The
        // voice and music counters below are read and reset, so each request reports only what
        // happened since the previous one.
        if(Analytics2.ArticleEngagement.INSTANCE.isPassed()){
            passedRatio = Analytics2.ArticleEngagement.INSTANCE.ratio();
            Analytics2.ArticleEngagement.INSTANCE.reset();
        }

        //  음성 pass, play count
        int passedSoundAttachmentCount = Analytics2.PassPlayLog.INSTANCE.getPassCount();
        int playedSoundAttachmentCount = Analytics2.PassPlayLog.INSTANCE.getPlayCount();
        Analytics2.PassPlayLog.INSTANCE.reset();

        //  음악 pass, play count
        int passedMusicAttachmentCount = Analytics2.PassPlaySession.INSTANCE.getPassCount();
        int playedMusicAttachmentCount = Analytics2.PassPlaySession.INSTANCE.getPlayCount();
        Analytics2.PassPlaySession.INSTANCE.reset();

        Integer articleRequestSize = AroundApplication.config().getArticle_request_size();

        // For example, a pass count of 7 is sent as 7L, while -1 or 0 sends null.
        maxArticleId = passCardFullCount != -1 && passCardFullCount != 0 ? Long.valueOf(passCardFullCount) : null;

        // Cancels any earlier article request so its result can't land after this one.
        if(articlesSubscription != null){
            articlesSubscription.unsubscribe();
        }
        articlesSubscription = repository.getArticles(articleRequestSize, maxArticleId, ids, passedRatio, passedSoundAttachmentCount,
                playedSoundAttachmentCount, passedMusicAttachmentCount, playedMusicAttachmentCount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(articles -> {
                    fetching = false;
                    ArrayList<Article> newArticles = new ArrayList<>();
                    for (Article article : articles) {
                        // Unseen articles go into newArticles, except a Review info card once
                        // review was accepted, which is logged through actionInfoCard and dropped.
                        // Info cards are not added to seenIds, so they can come back. An already
                        // seen article that is in passedCards is queued for upload again.
                        if (!seenIds.contains(article.getId())) {
                            //  Review info 카드 처리
                            if(article.infoTypeValue != null && article.infoTypeValue == Article.InfoType.Review) {
                                if (AroundPreference.getInstance().getBoolean(getActivity(), AroundConfig.PreferenceKey.KEY_ACCEPTED_REVIEW.name(), false)) {
                                    if (article.getId() != null && article.getInfoData() != null && article.getInfoData().logAction != null) {
                                        repository.actionInfoCard(AroundApplication.uniqueId(), article.getId(), article.getInfoData().logAction,
                                                article.getInfoData().logActionValue, null);
                                    }
                                } else {
                                    newArticles.add(article);
                                }
                            } else {
                                newArticles.add(article);
                            }

                            // Info 메시지 제외한 메시지는 seenIds에 추가
                            if (article.articleTypeValue != null) {
                                if (article.articleTypeValue != Article.ArticleType.Info) {
                                    seenIds.add(article.getId());
                                }
                            } else {
                                seenIds.add(article.getId());
                            }
                        } else{
                            //  passedcards 목록에 있다면 자동 pass 된 경우 전송해줘야 함
                            if(passedCards.containsKey(article.getId())){
                                waitPassIds.add(article.getId());
                            }
                        }

                    }

                    //  add coach cards of onboard sequence
                    if(passCardFullCount < 4){
                        addCoachCards(newArticles);
                    }

                    mCardContainer.add(newArticles);
                    updateEmptyState();
                    // Keeps seenIds bounded; for example, a request size of 10 clears it once it
                    // holds more than 200 ids. After a clear, the server's articles are no longer
                    // filtered as seen.
                    if (seenIds != null && seenIds.size() > (AroundApplication.config().getArticle_request_size() * 20)) {
                        seenIds.clear();
                    }
                }, e -> {
                    // Clearing the flag on error lets the next find click or refresh start a new
                    // fetch.
                    fetching = false;
                    updateEmptyState();
                    AppUtils.onFailure(NetworkErrors.networkFailResponse(e), getString(R.string.invalid_internal_server_error));
                });

    }

    private void handleArticleIdList(ArticleIdListRequest request) {
        // The listed ids count as acknowledged and leave the upload queue; a null or empty list is
        // ignored.
        ArrayList<Long> list = request.articleIds;
        if(list == null || list.isEmpty()) {
            return;
        }

        passedIds.addAll(list);
        waitPassIds.removeAll(list);

    }

    private void addCoachCards(@Nullable ArrayList<Article> articles){
        // Once coachAdded is set, later calls do nothing, and an empty batch gets no coach cards.
        // A count of -1, or any value above 3, matches no case, yet it still sets coachAdded.
        if(coachAdded){
            return;
        }

        if(articles == null || articles.isEmpty()){
            return;
        }

        coachAdded = true;
        Article swipeGuide = new Article();
        swipeGuide.articleTypeValue = Article.ArticleType.Coach;
        swipeGuide.coachType = Article.CoachType.SWIPE;
        Article tapGuide = new Article();
        tapGuide.articleTypeValue = Article.ArticleType.Coach;
        tapGuide.coachType = Article.CoachType.TAP;
        Article historyGuide = new Article();
        historyGuide.articleTypeValue = Article.ArticleType.Coach;
        historyGuide.coachType = Article.CoachType.HISTORY;
        Article discoveryGuide = new Article();
        discoveryGuide.articleTypeValue = Article.ArticleType.Coach;
        discoveryGuide.coachType = Article.CoachType.DISCOVERY;

        // The count picks the first guide, and the later guides go to every second slot. Each size
        // check sees the list after the previous insert. For example, count 0 with 3 articles
        // gives [S,a,b,c], then [S,a,T,b,c], then [S,a,T,b,H,c]; size 6 is not above 6, so
        // DISCOVERY is skipped.
        switch(passCardFullCount){
            case 0: {
                articles.add(0, swipeGuide);
                if(articles.size() > 2){
                    articles.add(2, tapGuide);
                }
                if(articles.size() > 4){
                    articles.add(4, historyGuide);
                }
                if(articles.size() > 6){
                    articles.add(6, discoveryGuide);
                }

                break;
            }
            case 1: {
                articles.add(0, tapGuide);
                if(articles.size() > 2){
                    articles.add(2, historyGuide);
                }
                if(articles.size() > 4){
                    articles.add(4, discoveryGuide);
                }

                break;
            }
            case 2: {
                articles.add(0, historyGuide);
                if(articles.size() > 2){
                    articles.add(2, discoveryGuide);
                }
                break;
            }
            case 3: {
                articles.add(0, discoveryGuide);
                break;
            }
        }
    }

    private void addPassedCard(CardContainer.PassInfo passedInfo){
        if(passedInfo == null){
            return;
        }
        // Once the map reaches 101 entries, the entry at index 0, the oldest, is removed before
        // the new put. A null PassInfo, or one without an article, is ignored.
        if(passedCards.size() > 100){
            // 가장 오래된 항목 제거
            passedCards.remove(0);
        }
        if(passedInfo.article != null){
            passedCards.put(passedInfo.article.getId(), passedInfo);
        }
    }

    /**
     * 카드 목록을 갱신 (reset이면 컨테이너를 초기화)
     * @see #loadWaitMessages()
     */
    private void refreshCards(boolean reset) {
        // A reset empties the container and shows progress; otherwise the container only
        // refreshes. Either way seenIds is cleared, so the next load can return articles shown
        // before.
        if(reset) {
            mCardContainer.reset();
            showFindProgress();
        }else {
            mCardContainer.refresh();
        }
        seenIds.clear();
        loadWaitMessages();
    }


    private synchronized void showFindProgress(){
        // Needs bound views; fetchArticles calls this only after checking that mFindMessage is
        // bound.
        mFindMessage.setText(R.string.find_messages);
        mFindMessage.setVisibility(View.VISIBLE);
        mFindOuter.setVisibility(View.VISIBLE);
        mFindOuter.startAnimation(findAnimation);
        mFindSettingButton.setVisibility(View.GONE);
    }

    private synchronized void updateEmptyState(){
        mFindMessage.setText(R.string.not_exist_article_messages);
        mFindOuter.setVisibility(View.GONE);
        mFindOuter.clearAnimation();
        // An empty container shows the empty message and the search setting button. Otherwise the
        // message stays INVISIBLE, keeping its space, and the button is hidden.
        if(mCardContainer.getChildCount() <= 0) {
            mFindMessage.setVisibility(View.VISIBLE);
            mFindSettingButton.setVisibility(View.VISIBLE);
        } else {
            mFindMessage.setVisibility(View.INVISIBLE);
            mFindSettingButton.setVisibility(View.GONE);
        }
    }

    /**
     * 검색필터 (Hash) 바구니 보기
     *
     */
    private void goToArticleBundle(final String hashtag){
        //  해당 관련 프래그먼트로 이동
        Fragment fragment = getParentFragment();
        if (fragment != null && fragment instanceof MainTabFragment) {
            // The title prefixes the tag with "#", so "cafe" becomes "#cafe".
            SearchedMyArticleFragment searchedMyArticleFragment = SearchedMyArticleFragment.newInstance("#"+hashtag , Category.CategoryType.Hashtag.name(), hashtag);
            ((MainTabFragment) fragment).addFragment(searchedMyArticleFragment);
        }
    }

    /**
     * 단일 검색필터 (Hash) 바구니 보기
     *
     */
    private void goToSearchedSomeoneArticle(final String hashTag, final String someone){
        //  해당 관련 프래그먼트로 이동
        Fragment fragment = getParentFragment();
        // Opens the someone hashtag search only when the parent is a MainTabFragment.
        if (fragment != null && fragment instanceof MainTabFragment) {
            SearchedSomeoneArticleFragment searchedSomeoneArticleFragment =
                    SearchedSomeoneArticleFragment.builder()
                            .hashtag(hashTag)
                            .someone(someone)
                            .build();

            ((MainTabFragment) fragment).addFragment(searchedSomeoneArticleFragment);
        }
    }

    private void setupAdminButtons(){
        if(AroundApplication.user() == null){
            return;
        }

        User.UserType userType = AroundApplication.user().getUserType();
        // The button is visible, at 40% opacity, only for ADMIN users. Both handlers check the
        // user type again at click time and skip when the top card is missing or its id is 0 or
        // less. A click calls Analytics.blind, and a long click calls DeleteRequests.blind and
        // consumes the event.
        if(userType != null && userType == User.UserType.ADMIN){
            mCsButton.setVisibility(View.VISIBLE);
            mCsButton.setAlpha(0.4f);
        } else {
            mCsButton.setVisibility(View.GONE);
        }

        mCsButton.setOnClickListener(v -> {
            User.UserType userType1 = AroundApplication.user().getUserType();
            if (userType1 == null || userType1 != User.UserType.ADMIN) {
                return;
            }

            Article article = mCardContainer.getTopArticle();

            if (article == null || article.getId() <= 0L) {
                return;
            }

            com.privibex.app.around.common.api.Analytics.blind(article.getId(), 0, null);
            ToastUtil.show(R.string.success_blind);
        });

        mCsButton.setOnLongClickListener(v -> {
            User.UserType userType1 = AroundApplication.user().getUserType();
            if (userType1 == null || userType1 != User.UserType.ADMIN) {
                return false;
            }

            Article article = mCardContainer.getTopArticle();

            if (article == null || article.getId() <= 0L) {
                return false;
            }

            DeleteRequests.blind(article.getId(), 0, null);
            ToastUtil.show(R.string.success_clear);

            return true;
        });
    }

    @Override
    public void onDestroy(){
        // Stops the location timer started in onCreate. It lives here rather than in
        // onDestroyView, so it keeps running across view recreation.
        if(locationSubscription != null){
            locationSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void updateLeftMenuNoti(){
        boolean hasNoti = false;
        // The dot appears when any flagged shortcut's update time is later than its stored time,
        // which defaults to 0. For example, stored 100 and update 200 show it. The first match
        // ends the loop.
        ArrayList<MenuItem2> items = AroundApplication.user().getOuterShortcuts();
        if(items != null && !items.isEmpty()){
            for(MenuItem2 item : items){
                if(item.getLeftMenuButtonNoti()){
                    long preferenceTime = preferences.getLeftMenuOuterTime(item.getName(), 0L);
                    if(preferenceTime < item.getUpdateTime()){
                        hasNoti = true;
                        break;
                    }
                }
            }
        }

        if(hasNoti){
            mLeftMenuNoti.setVisibility(View.VISIBLE);
        } else {
            mLeftMenuNoti.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick(R.id.rl_actionbar_menu)
    void clickOnLeftMenu(){
        // Sends the left menu event, then has the container check likes.
        eventBus.send(new LeftMenuClickEvent());
        if(mCardContainer != null){
            mCardContainer.checkLike();
        }
    }
}
