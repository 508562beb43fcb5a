package com.privibex.app.around.component;

import android.app.Activity;

import com.privibex.app.around.AppRestarter;
import com.privibex.app.around.di.factory.ActivityModule;
import com.privibex.app.around.di.factory.ActivityModule_ActivityFactory;
import com.privibex.app.around.di.factory.ArticleCommentPresenterProviderFactory;
import com.privibex.app.around.di.factory.BindingModule;
import com.privibex.app.around.di.factory.BookmarkServicePresenterProviderFactory;
import com.privibex.app.around.di.factory.CommentPresenterProviderFactory;
import com.privibex.app.around.di.factory.CommentedArticleListProviderFactory;
import com.privibex.app.around.di.factory.DiscoveryRepositoryProviderFactory;
import com.privibex.app.around.di.factory.DistanceArticleRepositoryProviderFactory;
import com.privibex.app.around.di.factory.DynamicArticleRepositoryProviderFactory;
import com.privibex.app.around.di.factory.EmoticonRepositoryProviderFactory;
import com.privibex.app.around.di.factory.HashtagsPresenterProviderFactory;
import com.privibex.app.around.di.factory.LikedArticleListProviderFactory;
import com.privibex.app.around.di.factory.MusicSearchPresenterProviderFactory;
import com.privibex.app.around.di.factory.MyStoryPresenterFactory;
import com.privibex.app.around.di.factory.NearRepositoryProviderFactory;
import com.privibex.app.around.di.factory.NewArticleRepositoryWrapperProviderFactory;
import com.privibex.app.around.di.factory.PopularArticleRepositoryProviderFactory;
import com.privibex.app.around.di.factory.SearchHashtagPresenterProviderFactory;
import com.privibex.app.around.di.factory.SearchPlaceProviderFactory;
import com.privibex.app.around.di.factory.SearchTagPresenterProviderFactory;
import com.privibex.app.around.di.factory.SearchedLatestArticleListPresenterProviderFactory;
import com.privibex.app.around.di.factory.SearchedMyArticlePresenterProviderFactory;
import com.privibex.app.around.di.factory.SearchedPopularArticleListPresenterProviderFactory;
import com.privibex.app.around.di.factory.SignupPresenterProviderFactory;
import com.privibex.app.around.di.factory.StoryRepositoryProviderFactory;
import com.privibex.app.around.di.factory.TagBundlePresenterProviderFactory;
import com.privibex.app.around.di.factory.TutorialPresenterProviderFactory;
import com.privibex.app.around.event.ArticleRepository;
import com.privibex.app.around.event.MediaPlayManager;
import com.privibex.app.around.event.MediaRecordManager;
import com.privibex.app.around.event.ShareDialogController;
import com.privibex.app.around.preference.AroundPreferences;
import com.privibex.app.around.mvp.impl.AppExceptionHandler;
import com.privibex.app.around.mvp.impl.AppExceptionHandler_Factory;
import com.privibex.app.around.mvp.impl.ArticleBundleService;
import com.privibex.app.around.mvp.impl.ArticleCommentPresenter_ArticleCommentServiceFactory;
import com.privibex.app.around.mvp.impl.ArticleCommentService;
import com.privibex.app.around.mvp.impl.ArticleListPresenter_ArticleListServiceFactory;
import com.privibex.app.around.mvp.impl.BookmarkPresenter_BookmarkServiceFactory;
import com.privibex.app.around.mvp.impl.BookmarkService;
import com.privibex.app.around.mvp.impl.CommentPresenter_CommentServiceFactory;
import com.privibex.app.around.mvp.impl.CommentService;
import com.privibex.app.around.mvp.impl.CommentedArticleListService;
import com.privibex.app.around.mvp.impl.CommentedPresenter_CommentedArticleListServiceFactory;
import com.privibex.app.around.mvp.impl.CoverPresenter_CoverServiceFactory;
import com.privibex.app.around.mvp.impl.CoverService;
import com.privibex.app.around.mvp.impl.DiscoveryFollowHashtagService;
import com.privibex.app.around.mvp.impl.DiscoveryFollowHashtagService_Factory;
import com.privibex.app.around.mvp.impl.DistanceArticleListService;
import com.privibex.app.around.mvp.impl.DistancePresenter_DistanceArticleListServiceFactory;
import com.privibex.app.around.mvp.impl.DynamicArticleListService;
import com.privibex.app.around.mvp.impl.DynamicArticlePresenter_DynamicArticleListServiceFactory;
import com.privibex.app.around.mvp.impl.FollowingHashtagPresenter_FollowingHashtagsServiceFactory;
import com.privibex.app.around.mvp.impl.FollowingHashtagsService;
import com.privibex.app.around.mvp.impl.HashtagSearchService;
import com.privibex.app.around.mvp.impl.HashtagsPresenter_HashtagSearchServiceFactory;
import com.privibex.app.around.mvp.impl.HashtagsPresenter_HashtagsServiceFactory;
import com.privibex.app.around.mvp.impl.HashtagsService;
import com.privibex.app.around.mvp.impl.LikedArticleListService;
import com.privibex.app.around.mvp.impl.LikedPresenter_LikedArticleListServiceFactory;
import com.privibex.app.around.mvp.impl.MusicSearchPresenter_MusicSearchServiceFactory;
import com.privibex.app.around.mvp.impl.MusicSearchService;
import com.privibex.app.around.mvp.impl.MyArticlesService;
import com.privibex.app.around.mvp.impl.NearArticleListService;
import com.privibex.app.around.mvp.impl.NearArticlePresenter_NearArticleListServiceFactory;
import com.privibex.app.around.mvp.impl.NewArticleListService;
import com.privibex.app.around.mvp.impl.NewArticlePresenter_NewArticleListServiceFactory;
import com.privibex.app.around.mvp.impl.PlaceSearchPresenter_PlaceSearchServiceFactory;
import com.privibex.app.around.mvp.impl.PlaceSearchService;
import com.privibex.app.around.mvp.impl.PopularArticleListPresenter_PopularArticleServiceFactory;
import com.privibex.app.around.mvp.impl.PopularArticleListPresenter_SearchedPopularArticleServiceFactory;
import com.privibex.app.around.mvp.impl.PopularArticleListService;
import com.privibex.app.around.mvp.impl.PopularArticleService;
import com.privibex.app.around.mvp.impl.PopularPresenter_PopularArticleListServiceFactory;
import com.privibex.app.around.mvp.impl.SearchLogPresenter_SearchLogServiceFactory;
import com.privibex.app.around.mvp.impl.SearchLogService;
import com.privibex.app.around.mvp.impl.SearchedMyArticleService;
import com.privibex.app.around.mvp.impl.SearchedMyArticleService_Factory;
import com.privibex.app.around.mvp.impl.SearchedPopularArticleService;
import com.privibex.app.around.mvp.impl.TagBundlePresenter_ArticleBundleServiceFactory;
import com.privibex.app.around.mvp.impl.TutorialService_Factory;
import com.privibex.app.around.presenter2.SignupPresenter;
import com.privibex.app.around.presenter2.TutorialPresenter;
import com.privibex.app.around.mvp.presenter.ArticleBundleMvpPresenter;
import com.privibex.app.around.mvp.presenter.ArticleDetailPresenter;
import com.privibex.app.around.mvp.presenter.ArticleListPresenter;
import com.privibex.app.around.mvp.presenter.CommentMvpPresenter;
import com.privibex.app.around.mvp.presenter.CoverMvpPresenter;
import com.privibex.app.around.mvp.presenter.DiscoveryRepository;
import com.privibex.app.around.mvp.presenter.DistanceArticlesPresenter;
import com.privibex.app.around.presenter.DynamicArticlesPresenter;
import com.privibex.app.around.presenter.FollowingHashtagPresenter;
import com.privibex.app.around.presenter.HashtagSearchPresenter;
import com.privibex.app.around.mvp.presenter.HashtagsPresenter;
import com.privibex.app.around.mvp.presenter.MusicSearchPresenter;
import com.privibex.app.around.mvp.presenter.MyStoryArticlePresenter;
import com.privibex.app.around.mvp.presenter.MyStoryBookmarkPresenter;
import com.privibex.app.around.presenter.NearArticlesPresenter;
import com.privibex.app.around.presenter.NewArticlesPresenter;
import com.privibex.app.around.presenter.PlaceSearchPresenter;
import com.privibex.app.around.presenter.PopularArticlesPresenter;
import com.privibex.app.around.presenter.RelativesArticlesPresenter;
import com.privibex.app.around.mvp.presenter.SearchLogPresenter;
import com.privibex.app.around.mvp.presenter.SearchedLatestArticleListPresenter;
import com.privibex.app.around.mvp.presenter.SearchedMyArticlePresenter;
import com.privibex.app.around.mvp.presenter.SearchedPopularArticleListPresenter;
import com.privibex.app.around.ui.activity.ArticleWriteActivity;
import com.privibex.app.around.ui.activity.ArticleWriteActivityInjector;
import com.privibex.app.around.ui.activity.AudioFilePickerActivity;
import com.privibex.app.around.ui.activity.AudioFilePickerActivity_MembersInjector;
import com.privibex.app.around.ui.activity.ChartActivity;
import com.privibex.app.around.ui.activity.ChartActivity_MembersInjector;
import com.privibex.app.around.ui.activity.CherryActivity;
import com.privibex.app.around.ui.activity.CherryActivityInjector;
import com.privibex.app.around.ui.activity.DeleteAccountActivity;
import com.privibex.app.around.ui.activity.DeleteAccountActivityInjector;
import com.privibex.app.around.ui.activity.DeleteEmailActivity;
import com.privibex.app.around.ui.activity.DeleteEmailActivityInjector;
import com.privibex.app.around.ui.activity.EmoticonChoiceActivity;
import com.privibex.app.around.ui.activity.EmoticonChoiceActivityInjector;
import com.privibex.app.around.ui.activity.EmotionSearchActivity;
import com.privibex.app.around.ui.activity.EmotionSearchActivity_MembersInjector;
import com.privibex.app.around.ui.activity.MainActivity;
import com.privibex.app.around.ui.activity.MainActivityMembersInjector;
import com.privibex.app.around.ui.activity.MusicSearchActivity;
import com.privibex.app.around.ui.activity.MusicSearchActivityMembersInjector;
import com.privibex.app.around.ui.activity.MyAccountActivity;
import com.privibex.app.around.ui.activity.MyAccountActivityInjector;
import com.privibex.app.around.ui.activity.PlaceSearchActivity;
import com.privibex.app.around.ui.activity.PlaceSearchActivityInjector;
import com.privibex.app.around.ui.activity.ProgramInfoActivity;
import com.privibex.app.around.ui.activity.ProgramInfoActivityInjector;
import com.privibex.app.around.ui.activity.RegisterEmailActivity;
import com.privibex.app.around.ui.activity.RegisterEmailActivityInjector;
import com.privibex.app.around.ui.activity.SearchEnvironmentSettingActivity;
import com.privibex.app.around.ui.activity.SearchEnvironmentSettingActivityInjector;
import com.privibex.app.around.ui.activity.SettingsActivity;
import com.privibex.app.around.ui.activity.SettingsActivityInjector;
import com.privibex.app.around.ui.activity.StartActivity;
import com.privibex.app.around.ui.activity.StartActivityMembersInjector;
import com.privibex.app.around.ui.activity.SubCommentActivity;
import com.privibex.app.around.ui.activity.SubCommentActivity_MembersInjector;
import com.privibex.app.around.ui.activity.TutorialActivity;
import com.privibex.app.around.ui.activity.TutorialActivityInjector;
import com.privibex.app.around.ui.activity.VoiceRecordActivity;
import com.privibex.app.around.ui.activity.VoiceRecordActivityMembersInjector;
import com.privibex.app.around.ui.fragment.AlarmFragment;
import com.privibex.app.around.ui.fragment.AlarmFragmentMembersInjector;
import com.privibex.app.around.ui.fragment.AroundFragment;
import com.privibex.app.around.ui.fragment.AroundFragmentMembersInjector;
import com.privibex.app.around.ui.fragment.ArticleDetailFragment;
import com.privibex.app.around.ui.fragment.ArticleDetailFragmentInjector;
import com.privibex.app.around.ui.fragment.CommentedArticleListFragment;
import com.privibex.app.around.ui.fragment.CommentedArticleListFragmentInjector;
import com.privibex.app.around.ui.fragment.DiscoveryFragment;
import com.privibex.app.around.ui.fragment.DiscoveryFragmentInjector;
import com.privibex.app.around.ui.fragment.DistanceArticleFragment;
import com.privibex.app.around.ui.fragment.DistanceArticleFragmentInjector;
import com.privibex.app.around.ui.fragment.DistanceArticleListFragment;
import com.privibex.app.around.ui.fragment.DistanceArticleListFragmentInjector;
import com.privibex.app.around.ui.fragment.DynamicArticleFragment;
import com.privibex.app.around.ui.fragment.DynamicArticleFragmentInjector;
import com.privibex.app.around.ui.fragment.DynamicArticleListFragment;
import com.privibex.app.around.ui.fragment.DynamicArticleListFragmentInjector;
import com.privibex.app.around.ui.fragment.LikedArticleListFragment;
import com.privibex.app.around.ui.fragment.LikedArticleListFragmentInjector;
import com.privibex.app.around.ui.fragment.MainTabFragment;
import com.privibex.app.around.ui.fragment.MainTabFragmentMembersInjector;
import com.privibex.app.around.ui.fragment.ManagementFollowHashtagFragment;
import com.privibex.app.around.ui.fragment.ManagementFollowHashtagFragmentInjector;
import com.privibex.app.around.ui.fragment.MyStoryArticleFragment;
import com.privibex.app.around.ui.fragment.MyStoryArticleFragmentMembersInjector;
import com.privibex.app.around.ui.fragment.MyStoryBookmarkFragment;
import com.privibex.app.around.ui.fragment.MyStoryBookmarkFragmentMembersInjector;
import com.privibex.app.around.ui.fragment.MyStoryCommentFragment;
import com.privibex.app.around.ui.fragment.MyStoryCommentFragmentInjector;
import com.privibex.app.around.ui.fragment.MyStoryFragment;
import com.privibex.app.around.ui.fragment.MyStoryFragmentMembersInjector;
import com.privibex.app.around.ui.fragment.MyStoryTagFragment;
import com.privibex.app.around.ui.fragment.MyStoryTagFragmentMembersInjector;
import com.privibex.app.around.ui.fragment.NearArticleFragment;
import com.privibex.app.around.ui.fragment.NearArticleFragmentInjector;
import com.privibex.app.around.ui.fragment.NearArticleListFragment;
import com.privibex.app.around.ui.fragment.NearArticleListFragmentInjector;
import com.privibex.app.around.ui.fragment.NewArticleFragment;
import com.privibex.app.around.ui.fragment.NewArticleFragmentInjector;
import com.privibex.app.around.ui.fragment.NewArticleListFragment;
import com.privibex.app.around.ui.fragment.NewArticleListFragmentInjector;
import com.privibex.app.around.ui.fragment.PassedArticleFragment;
import com.privibex.app.around.ui.fragment.PassedArticleFragmentInjector;
import com.privibex.app.around.ui.fragment.PopularArticleFragment;
import com.privibex.app.around.ui.fragment.PopularArticleFragmentInjector;
import com.privibex.app.around.ui.fragment.PopularArticleListFragment;
import com.privibex.app.around.ui.fragment.PopularArticleListFragmentInjector;
import com.privibex.app.around.ui.fragment.SearchFragment;
import com.privibex.app.around.ui.fragment.SearchHashtagFragment;
import com.privibex.app.around.ui.fragment.SearchHashtagFragmentInjector;
import com.privibex.app.around.ui.fragment.SearchLogFragment;
import com.privibex.app.around.ui.fragment.SearchLogFragmentInjector;
import com.privibex.app.around.ui.fragment.SearchPlaceFragment;
import com.privibex.app.around.ui.fragment.SearchPlaceFragmentInjector;
import com.privibex.app.around.ui.fragment.SearchedArticleFragment;
import com.privibex.app.around.ui.fragment.SearchedArticleFragmentInjector;
import com.privibex.app.around.ui.fragment.SearchedHashtagArticleFragment;
import com.privibex.app.around.ui.fragment.SearchedHashtagArticleFragmentInjector;
import com.privibex.app.around.ui.fragment.SearchedLatestArticleListFragment;
import com.privibex.app.around.ui.fragment.SearchedLatestArticleListFragmentMembersInjector;
import com.privibex.app.around.ui.fragment.SearchedMyArticleFragment;
import com.privibex.app.around.ui.fragment.SearchedMyArticleFragmentInjector;
import com.privibex.app.around.ui.fragment.SearchedPopularArticleListFragment;
import com.privibex.app.around.ui.fragment.SearchedPopularArticleListFragmentMembersInjector;
import com.privibex.app.around.ui.fragment.SearchedSomeoneArticleFragment;
import com.privibex.app.around.ui.fragment.SearchedSomeoneArticleFragmentInjector;
import com.privibex.app.around.ui.fragment.SignupFragment;
import com.privibex.app.around.ui.fragment.SignupFragmentMembersInjector;
import com.privibex.app.around.util.EventBus;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Activity-level injection component. It holds one Provider or MembersInjector per binding, all
 * assigned once during construction. Each inject overload delegates to the injector for that exact
 * parameter type. Overloads are chosen by static type, so an object passed as a supertype reaches
 * that supertype's overload.
 */
public final class ActivityComponentImpl implements ActivityComponent
{
    /**
     * Assigned once in initializeBindings. None of the fields below are reassigned after
     * construction.
     */
    private Provider<Activity> activityProvider;

    private Provider<ArticleRepository> articleRepositoryProvider;

    private MembersInjector<StartActivity> startActivityMembersInjector;

    private Provider<TutorialPresenter> tutorialPresenterProvider;

    private MembersInjector<TutorialActivity> tutorialActivityMembersInjector;

    private Provider<EventBus> eventBusProvider;

    private Provider<HashtagsService> hashtagsServiceProvider;

    private Provider<HashtagsPresenter> hashtagsPresenterProvider;

    private Provider<AroundPreferences> aroundPreferencesProvider;

    private Provider<MediaPlayManager> mediaPlayManagerProvider;

    private Provider<AppRestarter> appRestarterProvider;

    private MembersInjector<MainActivity> mainActivityMembersInjector;

    private MembersInjector<ChartActivity> chartActivityMembersInjector;

    private Provider<MusicSearchService> musicSearchServiceProvider;

    private Provider<MusicSearchPresenter> musicSearchPresenterProvider;

    private MembersInjector<MusicSearchActivity> musicSearchActivityMembersInjector;

    private Provider<AppExceptionHandler> appExceptionHandlerProvider;

    private Provider<SignupPresenter> signupPresenterProvider;

    private MembersInjector<SignupFragment> signupFragmentMembersInjector;

    private MembersInjector<AroundFragment> aroundFragmentMembersInjector;

    private Provider<CoverService> coverServiceProvider;

    private Provider<CoverMvpPresenter> coverMvpPresenterProvider;

    private MembersInjector<MyStoryFragment> myStoryFragmentMembersInjector;

    private Provider<MyArticlesService> myArticlesServiceProvider;

    private Provider<MyStoryArticlePresenter> myStoryArticlePresenterProvider;

    private MembersInjector<MyStoryArticleFragment> myStoryArticleFragmentMembersInjector;

    private Provider<ArticleBundleService> articleBundleServiceProvider;

    private Provider<ArticleBundleMvpPresenter> articleBundleMvpPresenterProvider;

    private MembersInjector<MyStoryTagFragment> myStoryTagFragmentMembersInjector;

    private Provider<CommentService> commentServiceProvider;

    private Provider<CommentMvpPresenter> commentMvpPresenterProvider;

    private MembersInjector<MyStoryCommentFragment> myStoryCommentFragmentMembersInjector;

    private Provider<BookmarkService> bookmarkServiceProvider;

    private Provider<MyStoryBookmarkPresenter> myStoryBookmarkPresenterProvider;

    private MembersInjector<MyStoryBookmarkFragment> myStoryBookmarkFragmentMembersInjector;

    private Provider<MediaRecordManager> mediaRecordManagerProvider;

    private MembersInjector<VoiceRecordActivity> voiceRecordActivityMembersInjector;

    private MembersInjector<AudioFilePickerActivity> audioFilePickerActivityMembersInjector;

    private Provider<FollowingHashtagsService> followingHashtagsServiceProvider;

    private Provider<FollowingHashtagPresenter> followingHashtagPresenterProvider;

    private MembersInjector<ManagementFollowHashtagFragment> managementFollowHashtagFragmentMembersInjector;

    private MembersInjector<EmotionSearchActivity> emotionSearchActivityMembersInjector;

    private MembersInjector<RegisterEmailActivity> registerEmailActivityMembersInjector;

    private MembersInjector<DeleteAccountActivity> deleteAccountActivityMembersInjector;

    private MembersInjector<DeleteEmailActivity> deleteEmailActivityMembersInjector;

    private MembersInjector<EmoticonChoiceActivity> emoticonChoiceActivityMembersInjector;

    private MembersInjector<MyAccountActivity> myAccountActivityMembersInjector;

    private MembersInjector<ProgramInfoActivity> programInfoActivityMembersInjector;

    private MembersInjector<SearchEnvironmentSettingActivity> searchEnvironmentSettingActivityMembersInjector;

    private MembersInjector<SettingsActivity> settingsActivityMembersInjector;

    private MembersInjector<PlaceSearchActivity> placeSearchActivityMembersInjector;

    private MembersInjector<SubCommentActivity> subCommentActivityMembersInjector;

    private MembersInjector<CherryActivity> cherryActivityMembersInjector;

    private MembersInjector<ArticleWriteActivity> articleWriteActivityMembersInjector;

    private Provider<PopularArticleService> popularArticleServiceProvider;

    private Provider<SearchedLatestArticleListPresenter> searchedLatestArticleListPresenterProvider;

    private MembersInjector<SearchedLatestArticleListFragment> searchedLatestArticleListFragmentMembersInjector;

    private Provider<SearchedPopularArticleService> searchedPopularArticleServiceProvider;

    private Provider<SearchedPopularArticleListPresenter> searchedPopularArticleListPresenterProvider;

    private MembersInjector<SearchedPopularArticleListFragment> searchedPopularArticleListFragmentMembersInjector;

    private MembersInjector<AlarmFragment> alarmFragmentMembersInjector;

    private MembersInjector<MainTabFragment> mainTabFragmentMembersInjector;

    private Provider<ShareDialogController> shareDialogControllerProvider;

    private Provider<ArticleCommentService> articleCommentServiceProvider;

    private Provider<ArticleDetailPresenter> articleDetailPresenterProvider;

    private MembersInjector<ArticleDetailFragment> articleDetailFragmentMembersInjector;

    private MembersInjector<SearchedHashtagArticleFragment> searchedHashtagArticleFragmentMembersInjector;

    private MembersInjector<SearchedArticleFragment> searchedArticleFragmentMembersInjector;

    private MembersInjector<SearchedSomeoneArticleFragment> searchedSomeoneArticleFragmentMembersInjector;

    private MembersInjector<NewArticleFragment> newArticleFragmentMembersInjector;

    private Provider<NewArticleListService> newArticleListServiceProvider;

    private Provider<NewArticlesPresenter> newArticlesPresenterProvider;

    private MembersInjector<NewArticleListFragment> newArticleListFragmentMembersInjector;

    private MembersInjector<PopularArticleFragment> popularArticleFragmentMembersInjector;

    private Provider<PopularArticleListService> popularArticleListServiceProvider;

    private Provider<PopularArticlesPresenter> popularArticlesPresenterProvider;

    private MembersInjector<PopularArticleListFragment> popularArticleListFragmentMembersInjector;

    private MembersInjector<DynamicArticleFragment> dynamicArticleFragmentMembersInjector;

    private Provider<DynamicArticleListService> dynamicArticleListServiceProvider;

    private Provider<DynamicArticlesPresenter> dynamicArticlesPresenterProvider;

    private MembersInjector<DynamicArticleListFragment> dynamicArticleListFragmentMembersInjector;

    private MembersInjector<NearArticleFragment> nearArticleFragmentMembersInjector;

    private Provider<NearArticleListService> nearArticleListServiceProvider;

    private Provider<NearArticlesPresenter> nearArticlesPresenterProvider;

    private MembersInjector<NearArticleListFragment> nearArticleListFragmentMembersInjector;

    private MembersInjector<DistanceArticleFragment> distanceArticleFragmentMembersInjector;

    private Provider<DistanceArticleListService> distanceArticleListServiceProvider;

    private Provider<DistanceArticlesPresenter> distanceArticlesPresenterProvider;

    private MembersInjector<DistanceArticleListFragment> distanceArticleListFragmentMembersInjector;

    private MembersInjector<PassedArticleFragment> passedArticleFragmentMembersInjector;

    private Provider<CommentedArticleListService> commentedArticleListServiceProvider;

    private Provider<ArticleListPresenter> articleListPresenterProvider;

    private MembersInjector<CommentedArticleListFragment> commentedArticleListFragmentMembersInjector;

    private Provider<LikedArticleListService> likedArticleListServiceProvider;

    private Provider<RelativesArticlesPresenter> relativesArticlesPresenterProvider;

    private MembersInjector<LikedArticleListFragment> likedArticleListFragmentMembersInjector;

    private Provider<HashtagSearchService> hashtagSearchServiceProvider;

    private Provider<HashtagSearchPresenter> hashtagSearchPresenterProvider;

    private MembersInjector<SearchHashtagFragment> searchHashtagFragmentMembersInjector;

    private Provider<SearchLogService> searchLogServiceProvider;

    private Provider<SearchLogPresenter> searchLogPresenterProvider;

    private MembersInjector<SearchLogFragment> searchLogFragmentMembersInjector;

    private Provider<PlaceSearchService> placeSearchServiceProvider;

    private Provider<PlaceSearchPresenter> placeSearchPresenterProvider;

    private MembersInjector<SearchPlaceFragment> searchPlaceFragmentMembersInjector;

    private Provider<DiscoveryFollowHashtagService> discoveryFollowHashtagServiceProvider;

    private Provider<DiscoveryRepository> discoveryRepositoryProvider;

    private MembersInjector<DiscoveryFragment> discoveryFragmentMembersInjector;

    private Provider<SearchedMyArticleService> searchedMyArticleServiceProvider;

    private Provider<SearchedMyArticlePresenter> searchedMyArticlePresenterProvider;

    private MembersInjector<SearchedMyArticleFragment> searchedMyArticleFragmentMembersInjector;

    /**
     * Assigns providers and member injectors in dependency order. Each create call receives the
     * current value of the fields passed to it, so a field must be assigned above any line that
     * passes it. Moving a line above its inputs gives that factory a null provider. The method
     * ends by setting searchLogServiceProvider, which initializeProviders needs.
     */
    private void initializeBindings(Builder builder)
    {
        this.activityProvider = ActivityModule_ActivityFactory.create(builder.activityModuleInstance);
        // articleRepositoryProvider is built from this component and the builder. It is the most
        // widely shared input, taken by most injectors and services below, so it is assigned
        // before any of them.
        this.articleRepositoryProvider = new ActivityNavigatorProvider(this, builder);
        this.startActivityMembersInjector = StartActivityMembersInjector.create(this.articleRepositoryProvider);
        // TutorialService_Factory.create() takes no providers. The tutorial chain therefore
        // depends only on the presenter module, and only tutorialActivityMembersInjector has to
        // follow it.
        this.tutorialPresenterProvider = TutorialPresenterProviderFactory.create(
                builder.presenterModuleInstance,
                TutorialService_Factory.create());
        this.tutorialActivityMembersInjector = TutorialActivityInjector.create(this.tutorialPresenterProvider);
        // eventBusProvider is also created from (this, builder). It must be set before
        // hashtagsServiceProvider on the next line, its first consumer.
        this.eventBusProvider = new ApplicationContextProvider(this, builder);
        // Most screens follow the same pattern: service, then presenter, then injector. The
        // presenter factory takes the shared presenter module and the service provider, and the
        // injector takes the presenter provider.
        this.hashtagsServiceProvider = HashtagsPresenter_HashtagsServiceFactory.create(this.articleRepositoryProvider, this.eventBusProvider);
        this.hashtagsPresenterProvider = HashtagsPresenterProviderFactory.create(builder.presenterModuleInstance, this.hashtagsServiceProvider);
        // These three providers are all created from (this, builder). All three must exist before
        // mainActivityMembersInjector, which takes every one of them.
        this.aroundPreferencesProvider = new NetworkClientProvider(this, builder);
        this.mediaPlayManagerProvider = new PreferenceProvider(this, builder);
        this.appRestarterProvider = new EventBusProvider(this, builder);
        // The arguments are positional and follow MainActivityMembersInjector.create.
        // eventBusProvider sits between mediaPlayManagerProvider and appRestarterProvider, not
        // next to the repository.
        this.mainActivityMembersInjector = MainActivityMembersInjector.create(
                this.articleRepositoryProvider, this.hashtagsPresenterProvider, this.aroundPreferencesProvider,
                this.mediaPlayManagerProvider, this.eventBusProvider, this.appRestarterProvider);
        this.chartActivityMembersInjector = ChartActivity_MembersInjector.create(this.eventBusProvider);
        this.musicSearchServiceProvider = MusicSearchPresenter_MusicSearchServiceFactory.create(this.articleRepositoryProvider);
        this.musicSearchPresenterProvider = MusicSearchPresenterProviderFactory.create(builder.presenterModuleInstance, this.musicSearchServiceProvider);
        this.musicSearchActivityMembersInjector = MusicSearchActivityMembersInjector.create(this.musicSearchPresenterProvider);
        // appExceptionHandlerProvider needs articleRepositoryProvider, eventBusProvider and
        // appRestarterProvider, so it can only be created after all three are assigned.
        this.appExceptionHandlerProvider = AppExceptionHandler_Factory.create(this.articleRepositoryProvider, this.eventBusProvider, this.appRestarterProvider);
        // Unlike the other presenter factories here, this one takes the exception handler provider
        // rather than a service provider.
        this.signupPresenterProvider = SignupPresenterProviderFactory.create(builder.presenterModuleInstance, this.appExceptionHandlerProvider);
        this.signupFragmentMembersInjector = SignupFragmentMembersInjector.create(this.signupPresenterProvider);
        this.aroundFragmentMembersInjector =
                AroundFragmentMembersInjector.create(this.articleRepositoryProvider, this.mediaPlayManagerProvider,
                        this.eventBusProvider, this.aroundPreferencesProvider, this.appRestarterProvider);
        this.coverServiceProvider = CoverPresenter_CoverServiceFactory.create(this.articleRepositoryProvider);
        this.coverMvpPresenterProvider = MyStoryPresenterFactory.create(builder.presenterModuleInstance, this.coverServiceProvider);
        this.myStoryFragmentMembersInjector = MyStoryFragmentMembersInjector.create(this.coverMvpPresenterProvider, this.aroundPreferencesProvider, this.eventBusProvider);
        this.myArticlesServiceProvider = ArticleListPresenter_ArticleListServiceFactory.create(this.articleRepositoryProvider, this.eventBusProvider);
        this.myStoryArticlePresenterProvider = StoryRepositoryProviderFactory.create(builder.presenterModuleInstance, this.myArticlesServiceProvider);
        this.myStoryArticleFragmentMembersInjector = MyStoryArticleFragmentMembersInjector.create(this.myStoryArticlePresenterProvider, this.eventBusProvider);
        this.articleBundleServiceProvider = TagBundlePresenter_ArticleBundleServiceFactory.create(this.articleRepositoryProvider, this.eventBusProvider);
        this.articleBundleMvpPresenterProvider = TagBundlePresenterProviderFactory.create(builder.presenterModuleInstance, this.articleBundleServiceProvider);
        this.myStoryTagFragmentMembersInjector = MyStoryTagFragmentMembersInjector.create(this.articleBundleMvpPresenterProvider, this.eventBusProvider);
        this.commentServiceProvider = CommentPresenter_CommentServiceFactory.create(this.articleRepositoryProvider, this.eventBusProvider);
        this.commentMvpPresenterProvider = CommentPresenterProviderFactory.create(builder.presenterModuleInstance, this.commentServiceProvider);
        this.myStoryCommentFragmentMembersInjector = MyStoryCommentFragmentInjector.create(this.commentMvpPresenterProvider, this.eventBusProvider);
        this.bookmarkServiceProvider = BookmarkPresenter_BookmarkServiceFactory.create(this.articleRepositoryProvider, this.eventBusProvider);
        this.myStoryBookmarkPresenterProvider =
                BookmarkServicePresenterProviderFactory.create(
                        builder.presenterModuleInstance, this.bookmarkServiceProvider);
        this.myStoryBookmarkFragmentMembersInjector = MyStoryBookmarkFragmentMembersInjector.create(this.myStoryBookmarkPresenterProvider, this.eventBusProvider);
        // mediaRecordManagerProvider is created from (this, builder) and is consumed only by
        // voiceRecordActivityMembersInjector.
        this.mediaRecordManagerProvider = new VoiceRecordProvider(
                this, builder);
        this.voiceRecordActivityMembersInjector = VoiceRecordActivityMembersInjector.create(this.mediaRecordManagerProvider);
        // The audio file picker needs only aroundPreferencesProvider, so it has no ordering tie to
        // the services above.
        this.audioFilePickerActivityMembersInjector = AudioFilePickerActivity_MembersInjector.create(this.aroundPreferencesProvider);
        this.followingHashtagsServiceProvider = FollowingHashtagPresenter_FollowingHashtagsServiceFactory.create(this.articleRepositoryProvider, this.eventBusProvider);
        this.followingHashtagPresenterProvider =
                EmoticonRepositoryProviderFactory.create(builder.presenterModuleInstance, this.followingHashtagsServiceProvider);
        this.managementFollowHashtagFragmentMembersInjector = ManagementFollowHashtagFragmentInjector.create(this.followingHashtagPresenterProvider);
        this.emotionSearchActivityMembersInjector = EmotionSearchActivity_MembersInjector.create(this.eventBusProvider);
        this.registerEmailActivityMembersInjector = RegisterEmailActivityInjector.create(this.articleRepositoryProvider, this.eventBusProvider);
        this.deleteAccountActivityMembersInjector = DeleteAccountActivityInjector.create(this.articleRepositoryProvider, this.eventBusProvider);
        this.deleteEmailActivityMembersInjector = DeleteEmailActivityInjector.create(this.articleRepositoryProvider, this.eventBusProvider);
        this.emoticonChoiceActivityMembersInjector = EmoticonChoiceActivityInjector.create(this.appRestarterProvider);
        this.myAccountActivityMembersInjector = MyAccountActivityInjector.create(this.appRestarterProvider, this.articleRepositoryProvider);
        this.programInfoActivityMembersInjector = ProgramInfoActivityInjector.create(this.appRestarterProvider);
        this.searchEnvironmentSettingActivityMembersInjector = SearchEnvironmentSettingActivityInjector.create(this.appRestarterProvider, this.articleRepositoryProvider, this.eventBusProvider);
        this.settingsActivityMembersInjector = SettingsActivityInjector.create(this.appRestarterProvider, this.articleRepositoryProvider, this.eventBusProvider);
        this.placeSearchActivityMembersInjector = PlaceSearchActivityInjector.create(this.eventBusProvider);
        this.subCommentActivityMembersInjector = SubCommentActivity_MembersInjector.create(this.articleRepositoryProvider, this.eventBusProvider);
        this.cherryActivityMembersInjector = CherryActivityInjector.create(this.appRestarterProvider);
        this.articleWriteActivityMembersInjector = ArticleWriteActivityInjector.create(this.articleRepositoryProvider, this.appRestarterProvider);
        // MembersInjectors.noOp() means this service factory injects no members into the services
        // it creates. Its only other inputs here are the repository and event bus providers. The
        // same holds for each list service below that passes noOp().
        this.popularArticleServiceProvider = PopularArticleListPresenter_PopularArticleServiceFactory.create(
                MembersInjectors.noOp(), this.articleRepositoryProvider, this.eventBusProvider);
        // searchedLatestArticleListPresenterProvider is built on popularArticleServiceProvider.
        // The searched popular list uses its own searchedPopularArticleServiceProvider, assigned
        // next.
        this.searchedLatestArticleListPresenterProvider = SearchedLatestArticleListPresenterProviderFactory.create(
                builder.presenterModuleInstance, this.popularArticleServiceProvider);
        // This injector also takes aroundPreferencesProvider. The searched popular list injector
        // below takes only its presenter.
        this.searchedLatestArticleListFragmentMembersInjector = SearchedLatestArticleListFragmentMembersInjector.create(this.searchedLatestArticleListPresenterProvider, this.aroundPreferencesProvider);
        this.searchedPopularArticleServiceProvider = PopularArticleListPresenter_SearchedPopularArticleServiceFactory.create(
                MembersInjectors.noOp(), this.articleRepositoryProvider, this.eventBusProvider);
        this.searchedPopularArticleListPresenterProvider = SearchedPopularArticleListPresenterProviderFactory.create(
                builder.presenterModuleInstance, this.searchedPopularArticleServiceProvider);
        this.searchedPopularArticleListFragmentMembersInjector = SearchedPopularArticleListFragmentMembersInjector.create(this.searchedPopularArticleListPresenterProvider);
        this.alarmFragmentMembersInjector = AlarmFragmentMembersInjector.create(this.articleRepositoryProvider, this.eventBusProvider);
        this.mainTabFragmentMembersInjector = MainTabFragmentMembersInjector.create(this.mediaPlayManagerProvider, this.eventBusProvider);
        // shareDialogControllerProvider must be set before the article detail and searched-article
        // injectors that follow, since all four take it.
        this.shareDialogControllerProvider = new ArticleListProvider(
                this, builder);
        this.articleCommentServiceProvider = ArticleCommentPresenter_ArticleCommentServiceFactory.create(this.articleRepositoryProvider, this.eventBusProvider);
        this.articleDetailPresenterProvider = ArticleCommentPresenterProviderFactory.create(
                builder.presenterModuleInstance, this.articleCommentServiceProvider);
        // There are six positional providers here. Their order follows
        // ArticleDetailFragmentInjector.create, with the presenter fifth.
        this.articleDetailFragmentMembersInjector = ArticleDetailFragmentInjector.create(
                this.appRestarterProvider, this.mediaPlayManagerProvider, this.shareDialogControllerProvider,
                this.eventBusProvider, this.articleDetailPresenterProvider, this.aroundPreferencesProvider);
        this.searchedHashtagArticleFragmentMembersInjector = SearchedHashtagArticleFragmentInjector.create(
                this.appRestarterProvider, this.articleRepositoryProvider, this.eventBusProvider, this.shareDialogControllerProvider);
        this.searchedArticleFragmentMembersInjector = SearchedArticleFragmentInjector.create(this.appRestarterProvider, this.articleRepositoryProvider, this.eventBusProvider, this.shareDialogControllerProvider);
        // This argument order follows SearchedSomeoneArticleFragmentInjector.create, with the
        // repository first and the restarter third. It is not the order used by the two injectors
        // above.
        this.searchedSomeoneArticleFragmentMembersInjector = SearchedSomeoneArticleFragmentInjector.create(
                this.articleRepositoryProvider, this.eventBusProvider, this.appRestarterProvider,
                this.aroundPreferencesProvider, this.shareDialogControllerProvider);
        // Each outer article fragment injector, including this one and the popular, dynamic and
        // passed ones below, takes only appRestarterProvider. The matching list fragment injector
        // gets the presenter instead.
        this.newArticleFragmentMembersInjector = NewArticleFragmentInjector.create(this.appRestarterProvider);
        this.newArticleListServiceProvider = NewArticlePresenter_NewArticleListServiceFactory.create(
                MembersInjectors.noOp(), this.articleRepositoryProvider, this.eventBusProvider);
        this.newArticlesPresenterProvider = NewArticleRepositoryWrapperProviderFactory.create(
                builder.presenterModuleInstance, this.newArticleListServiceProvider);
        this.newArticleListFragmentMembersInjector = NewArticleListFragmentInjector.create(this.newArticlesPresenterProvider);
        this.popularArticleFragmentMembersInjector = PopularArticleFragmentInjector.create(this.appRestarterProvider);
        this.popularArticleListServiceProvider = PopularPresenter_PopularArticleListServiceFactory.create(
                MembersInjectors.noOp(), this.articleRepositoryProvider, this.eventBusProvider);
        this.popularArticlesPresenterProvider = PopularArticleRepositoryProviderFactory.create(
                builder.presenterModuleInstance, this.popularArticleListServiceProvider);
        this.popularArticleListFragmentMembersInjector = PopularArticleListFragmentInjector.create(this.popularArticlesPresenterProvider);
        this.dynamicArticleFragmentMembersInjector = DynamicArticleFragmentInjector.create(this.appRestarterProvider);
        this.dynamicArticleListServiceProvider = DynamicArticlePresenter_DynamicArticleListServiceFactory.create(
                MembersInjectors.noOp(), this.articleRepositoryProvider, this.eventBusProvider);
        this.dynamicArticlesPresenterProvider =
                DynamicArticleRepositoryProviderFactory.create(
                        builder.presenterModuleInstance, this.dynamicArticleListServiceProvider);
        this.dynamicArticleListFragmentMembersInjector = DynamicArticleListFragmentInjector.create(this.dynamicArticlesPresenterProvider);
        // The near fragment injector also takes eventBusProvider and aroundPreferencesProvider.
        // The distance fragment injector below takes eventBusProvider but not the preferences.
        this.nearArticleFragmentMembersInjector = NearArticleFragmentInjector.create(this.appRestarterProvider, this.eventBusProvider, this.aroundPreferencesProvider);
        this.nearArticleListServiceProvider = NearArticlePresenter_NearArticleListServiceFactory.create(
                MembersInjectors.noOp(), this.articleRepositoryProvider, this.eventBusProvider);
        this.nearArticlesPresenterProvider = NearRepositoryProviderFactory.create(builder.presenterModuleInstance, this.nearArticleListServiceProvider);
        this.nearArticleListFragmentMembersInjector = NearArticleListFragmentInjector.create(this.nearArticlesPresenterProvider);
        this.distanceArticleFragmentMembersInjector = DistanceArticleFragmentInjector.create(this.appRestarterProvider, this.eventBusProvider);
        this.distanceArticleListServiceProvider = DistancePresenter_DistanceArticleListServiceFactory.create(
                MembersInjectors.noOp(), this.articleRepositoryProvider, this.eventBusProvider);
        this.distanceArticlesPresenterProvider = DistanceArticleRepositoryProviderFactory.create(
                builder.presenterModuleInstance, this.distanceArticleListServiceProvider);
        this.distanceArticleListFragmentMembersInjector = DistanceArticleListFragmentInjector.create(this.distanceArticlesPresenterProvider);
        this.passedArticleFragmentMembersInjector = PassedArticleFragmentInjector.create(this.appRestarterProvider);
        this.commentedArticleListServiceProvider = CommentedPresenter_CommentedArticleListServiceFactory.create(
                MembersInjectors.noOp(), this.articleRepositoryProvider, this.eventBusProvider);
        this.articleListPresenterProvider =
                CommentedArticleListProviderFactory.create(builder.presenterModuleInstance, this.commentedArticleListServiceProvider);
        this.commentedArticleListFragmentMembersInjector = CommentedArticleListFragmentInjector.create(this.articleListPresenterProvider);
        this.likedArticleListServiceProvider = LikedPresenter_LikedArticleListServiceFactory.create(
                MembersInjectors.noOp(), this.articleRepositoryProvider, this.eventBusProvider);
        this.relativesArticlesPresenterProvider = LikedArticleListProviderFactory.create(builder.presenterModuleInstance, this.likedArticleListServiceProvider);
        this.likedArticleListFragmentMembersInjector = LikedArticleListFragmentInjector.create(this.relativesArticlesPresenterProvider);
        // hashtagSearchServiceProvider is a separate provider from hashtagsServiceProvider,
        // created by a different factory. Both take the repository and event bus providers.
        this.hashtagSearchServiceProvider = HashtagsPresenter_HashtagSearchServiceFactory.create(this.articleRepositoryProvider, this.eventBusProvider);
        this.hashtagSearchPresenterProvider = SearchHashtagPresenterProviderFactory.create(builder.presenterModuleInstance, this.hashtagSearchServiceProvider);
        this.searchHashtagFragmentMembersInjector = SearchHashtagFragmentInjector.create(this.hashtagSearchPresenterProvider, this.eventBusProvider);
        // This is the last step of initializeBindings. initializeProviders starts from this field.
        this.searchLogServiceProvider = SearchLogPresenter_SearchLogServiceFactory.create(this.articleRepositoryProvider, this.eventBusProvider);
    }

    /**
     * Continues the wiring from initializeBindings and reads its fields, so it must only be called
     * after that method. It covers the search log, place search, discovery and searched-my-article
     * chains.
     */
    private void initializeProviders(Builder builder)
    {
        // Needs searchLogServiceProvider, which is assigned at the end of initializeBindings.
        this.searchLogPresenterProvider = SearchTagPresenterProviderFactory.create(builder.presenterModuleInstance, this.searchLogServiceProvider);
        this.searchLogFragmentMembersInjector = SearchLogFragmentInjector.create(this.searchLogPresenterProvider, this.eventBusProvider);
        this.placeSearchServiceProvider = PlaceSearchPresenter_PlaceSearchServiceFactory.create(this.articleRepositoryProvider, this.eventBusProvider);
        this.placeSearchPresenterProvider =
                SearchPlaceProviderFactory.create(
                        builder.presenterModuleInstance, this.placeSearchServiceProvider);
        this.searchPlaceFragmentMembersInjector = SearchPlaceFragmentInjector.create(this.placeSearchPresenterProvider, this.eventBusProvider);
        // The discovery service factory takes only articleRepositoryProvider. The other services
        // in this method also take eventBusProvider.
        this.discoveryFollowHashtagServiceProvider = DiscoveryFollowHashtagService_Factory.create(this.articleRepositoryProvider);
        this.discoveryRepositoryProvider = DiscoveryRepositoryProviderFactory.create(
                builder.presenterModuleInstance, this.discoveryFollowHashtagServiceProvider);
        this.discoveryFragmentMembersInjector = DiscoveryFragmentInjector.create(this.discoveryRepositoryProvider, this.eventBusProvider);
        this.searchedMyArticleServiceProvider = SearchedMyArticleService_Factory.create(this.articleRepositoryProvider, this.eventBusProvider);
        this.searchedMyArticlePresenterProvider = SearchedMyArticlePresenterProviderFactory.create(builder.presenterModuleInstance, this.searchedMyArticleServiceProvider);
        this.searchedMyArticleFragmentMembersInjector = SearchedMyArticleFragmentInjector.create(this.searchedMyArticlePresenterProvider, this.eventBusProvider);
    }

    @Override
    public Activity activity()
    {
        // Calls the ActivityModule_ActivityFactory provider on every call. Nothing in this class
        // caches the result.
        return this.activityProvider.get();
    }

    @Override
    public void inject(StartActivity startActivity)
    {
        // Like every overload below, this only delegates. The providers behind each injector were
        // fixed at construction, so repeated calls reuse the same providers.
        this.startActivityMembersInjector.injectMembers(startActivity);
    }

    @Override
    public void inject(TutorialActivity tutorialActivity)
    {
        this.tutorialActivityMembersInjector.injectMembers(tutorialActivity);
    }

    @Override
    public void inject(MainActivity mainActivity)
    {
        this.mainActivityMembersInjector.injectMembers(mainActivity);
    }

    @Override
    public void inject(ChartActivity chartActivity)
    {
        this.chartActivityMembersInjector.injectMembers(chartActivity);
    }

    @Override
    public void inject(MusicSearchActivity musicSearchActivity)
    {
        this.musicSearchActivityMembersInjector.injectMembers(musicSearchActivity);
    }

    @Override
    public void inject(SignupFragment signupFragment)
    {
        this.signupFragmentMembersInjector.injectMembers(signupFragment);
    }

    @Override
    public void inject(AroundFragment aroundFragment)
    {
        this.aroundFragmentMembersInjector.injectMembers(aroundFragment);
    }

    @Override
    public void inject(MyStoryFragment myStoryFragment)
    {
        this.myStoryFragmentMembersInjector.injectMembers(myStoryFragment);
    }

    @Override
    public void inject(MyStoryArticleFragment myStoryArticleFragment)
    {
        this.myStoryArticleFragmentMembersInjector.injectMembers(myStoryArticleFragment);
    }

    @Override
    public void inject(MyStoryTagFragment myStoryTagFragment)
    {
        this.myStoryTagFragmentMembersInjector.injectMembers(myStoryTagFragment);
    }

    @Override
    public void inject(MyStoryCommentFragment myStoryCommentFragment)
    {
        this.myStoryCommentFragmentMembersInjector.injectMembers(myStoryCommentFragment);
    }

    @Override
    public void inject(MyStoryBookmarkFragment myStoryBookmarkFragment)
    {
        this.myStoryBookmarkFragmentMembersInjector.injectMembers(myStoryBookmarkFragment);
    }

    @Override
    public void inject(VoiceRecordActivity voiceRecordActivity)
    {
        this.voiceRecordActivityMembersInjector.injectMembers(voiceRecordActivity);
    }

    @Override
    public void inject(AudioFilePickerActivity audioFilePickerActivity)
    {
        this.audioFilePickerActivityMembersInjector.injectMembers(audioFilePickerActivity);
    }

    @Override
    public void inject(ManagementFollowHashtagFragment managementFollowHashtagFragment)
    {
        this.managementFollowHashtagFragmentMembersInjector.injectMembers(managementFollowHashtagFragment);
    }

    @Override
    public void inject(EmotionSearchActivity emotionSearchActivity)
    {
        this.emotionSearchActivityMembersInjector.injectMembers(emotionSearchActivity);
    }

    @Override
    public void inject(RegisterEmailActivity registerEmailActivity)
    {
        this.registerEmailActivityMembersInjector.injectMembers(registerEmailActivity);
    }

    @Override
    public void inject(DeleteAccountActivity deleteAccountActivity)
    {
        this.deleteAccountActivityMembersInjector.injectMembers(deleteAccountActivity);
    }

    @Override
    public void inject(DeleteEmailActivity deleteEmailActivity)
    {
        this.deleteEmailActivityMembersInjector.injectMembers(deleteEmailActivity);
    }

    @Override
    public void inject(EmoticonChoiceActivity emoticonChoiceActivity)
    {
        this.emoticonChoiceActivityMembersInjector.injectMembers(emoticonChoiceActivity);
    }

    @Override
    public void inject(MyAccountActivity myAccountActivity)
    {
        this.myAccountActivityMembersInjector.injectMembers(myAccountActivity);
    }

    @Override
    public void inject(ProgramInfoActivity programInfoActivity)
    {
        this.programInfoActivityMembersInjector.injectMembers(programInfoActivity);
    }

    @Override
    public void inject(SearchEnvironmentSettingActivity searchEnvironmentSettingActivity)
    {
        this.searchEnvironmentSettingActivityMembersInjector.injectMembers(searchEnvironmentSettingActivity);
    }

    @Override
    public void inject(SettingsActivity settingsActivity)
    {
        this.settingsActivityMembersInjector.injectMembers(settingsActivity);
    }

    @Override
    public void inject(PlaceSearchActivity placeSearchActivity)
    {
        this.placeSearchActivityMembersInjector.injectMembers(placeSearchActivity);
    }

    @Override
    public void inject(SubCommentActivity subCommentActivity)
    {
        this.subCommentActivityMembersInjector.injectMembers(subCommentActivity);
    }

    @Override
    public void inject(CherryActivity cherryActivity)
    {
        this.cherryActivityMembersInjector.injectMembers(cherryActivity);
    }

    @Override
    public void inject(ArticleWriteActivity articleWriteActivity)
    {
        this.articleWriteActivityMembersInjector.injectMembers(articleWriteActivity);
    }

    @Override
    public void inject(SearchedLatestArticleListFragment searchedLatestArticleListFragment)
    {
        this.searchedLatestArticleListFragmentMembersInjector.injectMembers(searchedLatestArticleListFragment);
    }

    @Override
    public void inject(SearchedPopularArticleListFragment searchedPopularArticleListFragment)
    {
        this.searchedPopularArticleListFragmentMembersInjector.injectMembers(searchedPopularArticleListFragment);
    }

    @Override
    public void inject(AlarmFragment alarmFragment)
    {
        this.alarmFragmentMembersInjector.injectMembers(alarmFragment);
    }

    @Override
    public void inject(MainTabFragment mainTabFragment)
    {
        this.mainTabFragmentMembersInjector.injectMembers(mainTabFragment);
    }

    @Override
    public void inject(ArticleDetailFragment articleDetailFragment)
    {
        this.articleDetailFragmentMembersInjector.injectMembers(articleDetailFragment);
    }

    @Override
    public void inject(SearchedHashtagArticleFragment searchedHashtagArticleFragment)
    {
        this.searchedHashtagArticleFragmentMembersInjector.injectMembers(searchedHashtagArticleFragment);
    }

    @Override
    public void inject(SearchedArticleFragment searchedArticleFragment)
    {
        this.searchedArticleFragmentMembersInjector.injectMembers(searchedArticleFragment);
    }

    @Override
    public void inject(SearchedSomeoneArticleFragment searchedSomeoneArticleFragment)
    {
        this.searchedSomeoneArticleFragmentMembersInjector.injectMembers(searchedSomeoneArticleFragment);
    }

    @Override
    public void inject(NewArticleFragment newArticleFragment)
    {
        this.newArticleFragmentMembersInjector.injectMembers(newArticleFragment);
    }

    @Override
    public void inject(NewArticleListFragment newArticleListFragment)
    {
        this.newArticleListFragmentMembersInjector.injectMembers(newArticleListFragment);
    }

    @Override
    public void inject(PopularArticleFragment popularArticleFragment)
    {
        this.popularArticleFragmentMembersInjector.injectMembers(popularArticleFragment);
    }

    @Override
    public void inject(PopularArticleListFragment popularArticleListFragment)
    {
        this.popularArticleListFragmentMembersInjector.injectMembers(popularArticleListFragment);
    }

    @Override
    public void inject(DynamicArticleFragment dynamicArticleFragment)
    {
        this.dynamicArticleFragmentMembersInjector.injectMembers(dynamicArticleFragment);
    }

    @Override
    public void inject(DynamicArticleListFragment dynamicArticleListFragment)
    {
        this.dynamicArticleListFragmentMembersInjector.injectMembers(dynamicArticleListFragment);
    }

    @Override
    public void inject(NearArticleFragment nearArticleFragment)
    {
        this.nearArticleFragmentMembersInjector.injectMembers(nearArticleFragment);
    }

    @Override
    public void inject(NearArticleListFragment nearArticleListFragment)
    {
        this.nearArticleListFragmentMembersInjector.injectMembers(nearArticleListFragment);
    }

    @Override
    public void inject(DistanceArticleFragment distanceArticleFragment)
    {
        this.distanceArticleFragmentMembersInjector.injectMembers(distanceArticleFragment);
    }

    @Override
    public void inject(DistanceArticleListFragment distanceArticleListFragment)
    {
        this.distanceArticleListFragmentMembersInjector.injectMembers(distanceArticleListFragment);
    }

    @Override
    public void inject(PassedArticleFragment passedArticleFragment)
    {
        this.passedArticleFragmentMembersInjector.injectMembers(passedArticleFragment);
    }

    @Override
    public void inject(CommentedArticleListFragment commentedArticleListFragment)
    {
        this.commentedArticleListFragmentMembersInjector.injectMembers(commentedArticleListFragment);
    }

    @Override
    public void inject(LikedArticleListFragment likedArticleListFragment)
    {
        this.likedArticleListFragmentMembersInjector.injectMembers(likedArticleListFragment);
    }

    @Override
    public void inject(SearchFragment searchFragment)
    {
        // SearchFragment has no injector field. A no-op injector is used, so this call leaves the
        // fragment unchanged while keeping an inject overload for this screen type.
        MembersInjectors.<SearchFragment>noOp().injectMembers(searchFragment);
    }

    @Override
    public void inject(SearchHashtagFragment searchHashtagFragment)
    {
        this.searchHashtagFragmentMembersInjector.injectMembers(searchHashtagFragment);
    }

    @Override
    public void inject(SearchLogFragment searchLogFragment)
    {
        this.searchLogFragmentMembersInjector.injectMembers(searchLogFragment);
    }

    @Override
    public void inject(SearchPlaceFragment searchPlaceFragment)
    {
        this.searchPlaceFragmentMembersInjector.injectMembers(searchPlaceFragment);
    }

    @Override
    public void inject(DiscoveryFragment discoveryFragment)
    {
        this.discoveryFragmentMembersInjector.injectMembers(discoveryFragment);
    }

    @Override
    public void inject(SearchedMyArticleFragment searchedMyArticleFragment)
    {
        this.searchedMyArticleFragmentMembersInjector.injectMembers(searchedMyArticleFragment);
    }

    /**
     * Private constructor. It is reached only from Builder.build, after the required modules have
     * been checked.
     */
    private ActivityComponentImpl(Builder builder)
    {
        // initializeBindings must run first. initializeProviders reads searchLogServiceProvider,
        // articleRepositoryProvider and eventBusProvider, which are only set there, so swapping
        // the two calls would hand null providers to every factory in initializeProviders.
        initializeBindings(builder);
        initializeProviders(builder);
    }

    /**
     * Each call returns a new, empty Builder. activityModule and applicationComponent must be set
     * before build.
     */
    public static Builder builder()
    {
        return new Builder();
    }

    /**
     * Collects the inputs for one ActivityComponentImpl. activityModule and applicationComponent
     * are required, and presenterModule is optional.
     */
    public static final class Builder
    {
        private ActivityModule activityModuleInstance;

        private BindingModule presenterModuleInstance;

        /**
         * This field has package access, unlike the two module fields. The shown code only
         * null-checks it in build. The provider classes constructed with (this, builder) receive
         * the whole builder.
         */
        ApplicationComponent applicationComponentInstance;

        public ActivityComponent build()
        {
            // ActivityModule has no default. Without it, build fails with an IllegalStateException
            // naming the module class, instead of creating activityProvider over a null module.
            if (activityModuleInstance == null)
            {
                throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
            }
            // BindingModule is the only optional input. If presenterModule was never called, a
            // fresh BindingModule is created here, and that one instance is passed to every
            // presenter factory in this component.
            if (presenterModuleInstance == null)
            {
                this.presenterModuleInstance = new BindingModule();
            }
            // The application component is also required. If applicationComponent was never
            // called, build fails the same way before any provider is created.
            if (applicationComponentInstance == null)
            {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            // All checks come before construction, so the constructor and both initialize methods
            // can rely on both module fields being non-null.
            return new ActivityComponentImpl(this);
        }

        public Builder activityModule(ActivityModule activityModule)
        {
            // Preconditions.checkNotNull throws NullPointerException here on null, so a null
            // module is reported at this call and not in build. Calling the setter again replaces
            // the earlier value.
            this.activityModuleInstance = Preconditions.checkNotNull(activityModule);
            return this;
        }

        public Builder presenterModule(BindingModule presenterModule)
        {
            // A module passed here replaces the default BindingModule that build would otherwise
            // create. Every presenter factory then shares it.
            this.presenterModuleInstance = Preconditions.checkNotNull(presenterModule);
            return this;
        }

        public Builder applicationComponent(ApplicationComponent applicationComponent)
        {
            // A null argument throws NullPointerException immediately, and calling again replaces
            // the earlier component.
            this.applicationComponentInstance = Preconditions.checkNotNull(applicationComponent);
            return this;
        }

        /**
         * Private, so builders come only from ActivityComponentImpl.builder().
         */
        private Builder()
        {
        }
    }
}
