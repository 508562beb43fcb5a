/*
 * Builds the object graph for one activity and hands it to that activity's screens. Builder
 * collects an ActivityModule, a BindingModule and an ApplicationComponent. build() checks them and
 * calls the private constructor, which assigns the fields in two passes: initializeBindings, then
 * initializeProviders. Many screens use one chain: a presenter provider built from the shared
 * article repository and event bus providers, wrapped by a BindingModule factory that yields a
 * contract type, then given to that screen's MembersInjector. Each inject method only forwards its
 * argument to an injector built at construction, so no wiring happens after the constructor
 * returns.
 */
package com.privibex.app.around.component;

import android.app.Activity;

import com.privibex.app.around.AppRestarter;
import com.privibex.app.around.di.factory.ActivityModule;
import com.privibex.app.around.di.factory.ActivityFactory;
import com.privibex.app.around.di.factory.ArticleDetailPresenterFactory;
import com.privibex.app.around.di.factory.BindingModule;
import com.privibex.app.around.di.factory.ProvideMyStoryBookmarkPresenterFactory;
import com.privibex.app.around.di.factory.CommentMvpPresenterFactory;
import com.privibex.app.around.di.factory.ArticleListPresenterContractFactory;
import com.privibex.app.around.di.factory.DiscoveryHashtagPresenterContractFactory;
import com.privibex.app.around.di.factory.NearArticlesContractFactory;
import com.privibex.app.around.di.factory.DynamicArticlesContractFactory;
import com.privibex.app.around.di.factory.ProvideFollowHashtagPresenterFactory;
import com.privibex.app.around.di.factory.MainPresenterFactory;
import com.privibex.app.around.di.factory.RelativesArticlesContractFactory;
import com.privibex.app.around.di.factory.MusicSearchContractFactory;
import com.privibex.app.around.di.factory.CoverPresenterFactory;
import com.privibex.app.around.di.factory.TimelinePresenterFactory;
import com.privibex.app.around.di.factory.ArticleTabPresenterFactory;
import com.privibex.app.around.di.factory.ArticleRankPresenterFactory;
import com.privibex.app.around.di.factory.SearchHashtagPresenterFactory;
import com.privibex.app.around.di.factory.PlaceSearchContractFactory;
import com.privibex.app.around.di.factory.SearchLogPresenterFactory;
import com.privibex.app.around.di.factory.SearchedLatestArticleListPresenterFactory;
import com.privibex.app.around.di.factory.SearchedMyArticlePresenterFactory;
import com.privibex.app.around.di.factory.ArticleListPresenter3Factory;
import com.privibex.app.around.di.factory.SignupPresenterFactory;
import com.privibex.app.around.di.factory.ProvideMyStoryArticlePresenterFactory;
import com.privibex.app.around.di.factory.ArticleBundlePresenterFactory;
import com.privibex.app.around.di.factory.TutorialPresenterFactory;
import com.privibex.app.around.event.ArticleRepository;
import com.privibex.app.around.event.MediaPlayManager;
import com.privibex.app.around.event.MediaRecordManager;
import com.privibex.app.around.event.ShareDialogController;
import com.privibex.app.around.preference.AroundPreferences;
import com.privibex.app.around.presenter.SignupPresenterImpl;
import com.privibex.app.around.presenter.SignupPresenterImplFactory;
import com.privibex.app.around.presenter.ArticleBundlePresenter;
import com.privibex.app.around.presenter.ArticleCommentPresenterFactory;
import com.privibex.app.around.presenter.ArticleCommentPresenter;
import com.privibex.app.around.presenter.MyArticlesPresenterFactory;
import com.privibex.app.around.presenter.BookmarkPresenterFactory;
import com.privibex.app.around.presenter.BookmarkPresenter;
import com.privibex.app.around.presenter.CommentPresenterFactory;
import com.privibex.app.around.presenter.CommentPresenter;
import com.privibex.app.around.presenter.ArticleListPresenter;
import com.privibex.app.around.presenter.ArticleListPresenterFactory;
import com.privibex.app.around.presenter.CoverPresenter;
import com.privibex.app.around.presenter.DiscoveryHashtagPresenter;
import com.privibex.app.around.presenter.DiscoveryHashtagPresenterFactory;
import com.privibex.app.around.presenter.NearArticlesPresenter;
import com.privibex.app.around.presenter.NearArticlesPresenterFactory;
import com.privibex.app.around.presenter.DynamicArticlesPresenter;
import com.privibex.app.around.presenter.DynamicArticlesPresenterFactory;
import com.privibex.app.around.presenter.FollowingHashtagPresenterFactory;
import com.privibex.app.around.presenter.FollowingHashtagPresenter;
import com.privibex.app.around.presenter.HashtagSearchPresenter;
import com.privibex.app.around.presenter.HashtagSearchPresenter_Factory;
import com.privibex.app.around.presenter.HashtagsPresenterFactory;
import com.privibex.app.around.presenter.LeftMenuPresenter;
import com.privibex.app.around.presenter.RelativesArticlesPresenter;
import com.privibex.app.around.presenter.RelativesArticlesPresenterFactory;
import com.privibex.app.around.presenter.MusicSearchPresenterFactory;
import com.privibex.app.around.presenter.MusicSearchPresenter;
import com.privibex.app.around.presenter.MyArticlesPresenter;
import com.privibex.app.around.presenter.NearArticlesPresenter2;
import com.privibex.app.around.presenter.NearArticlesPresenterFactory2;
import com.privibex.app.around.presenter.NewArticlesPresenter;
import com.privibex.app.around.presenter.NewArticlesPresenterFactory;
import com.privibex.app.around.presenter.PlaceSearchPresenter_Factory;
import com.privibex.app.around.presenter.PlaceSearchPresenter;
import com.privibex.app.around.presenter.SearchedLatestArticleListPresenterImplFactory;
import com.privibex.app.around.presenter.SearchPresenterFactory;
import com.privibex.app.around.presenter.PopularArticlesPresenter;
import com.privibex.app.around.presenter.SearchedLatestArticleListPresenterImpl;
import com.privibex.app.around.presenter.PopularArticlesPresenterFactory;
import com.privibex.app.around.presenter.SearchLogPresenter_Factory;
import com.privibex.app.around.presenter.SearchLogPresenter;
import com.privibex.app.around.presenter.SearchedMyArticlePresenterImpl;
import com.privibex.app.around.presenter.SettingsPresenterFactory;
import com.privibex.app.around.presenter.SearchArticlePresenter;
import com.privibex.app.around.presenter2.SignupPresenter;
import com.privibex.app.around.presenter2.TutorialPresenter;
import com.privibex.app.around.contract.ArticleBundleMvpPresenter;
import com.privibex.app.around.contract.ArticleDetailPresenter;
import com.privibex.app.around.contract.DatedArticlePresenter;
import com.privibex.app.around.contract.CommentMvpPresenter;
import com.privibex.app.around.contract.CoverMvpPresenter;
import com.privibex.app.around.contract.HashtagListPresenter;
import com.privibex.app.around.contract.NearArticlesContract;
import com.privibex.app.around.presenter.DynamicArticlesPresenter;
import com.privibex.app.around.presenter.FollowingHashtagPresenter;
import com.privibex.app.around.presenter.HashtagSearchPresenter;
import com.privibex.app.around.contract.MainPresenter;
import com.privibex.app.around.contract.MyStoryArticlePresenter;
import com.privibex.app.around.contract.MyStoryBookmarkPresenter;
import com.privibex.app.around.presenter.NearArticlesPresenter;
import com.privibex.app.around.presenter.NewArticlesPresenter;
import com.privibex.app.around.presenter.PlaceSearchPresenter;
import com.privibex.app.around.presenter.PopularArticlesPresenter;
import com.privibex.app.around.presenter.RelativesArticlesPresenter;
import com.privibex.app.around.contract.SearchedLatestArticleListPresenter;
import com.privibex.app.around.contract.SearchedMyArticlePresenter;
import com.privibex.app.around.contract.ArticleListPresenter3;
import com.privibex.app.around.contract.ArticleListPresenter2;
import com.privibex.app.around.contract.DynamicArticlesContract;
import com.privibex.app.around.contract.FollowHashtagPresenter;
import com.privibex.app.around.contract.NearArticlesPresenterContract;
import com.privibex.app.around.contract.PopularArticlesPresenterContract;
import com.privibex.app.around.contract.RelativesArticlesContract;
import com.privibex.app.around.contract.SearchHashtagPresenter;
import com.privibex.app.around.ui.activity.ArticleWriteActivity;
import com.privibex.app.around.ui.activity.ArticleWriteActivity_MembersInjector;
import com.privibex.app.around.ui.activity.AudioFilePickerActivity;
import com.privibex.app.around.ui.activity.AudioFilePickerActivity_MembersInjector;
import com.privibex.app.around.ui.activity.ChartActivity;
import com.privibex.app.around.ui.activity.ChartActivity_MembersInjector;
import com.privibex.app.around.ui.activity.CherryActivity;
import com.privibex.app.around.ui.activity.CherryActivityInjector;
import com.privibex.app.around.ui.activity.DeleteAccountActivity;
import com.privibex.app.around.ui.activity.DeleteAccountActivityMembersInjector;
import com.privibex.app.around.ui.activity.DeleteEmailActivity;
import com.privibex.app.around.ui.activity.DeleteEmailActivityMembersInjector;
import com.privibex.app.around.ui.activity.EmoticonChoiceActivity;
import com.privibex.app.around.ui.activity.EmoticonChoiceActivityMembersInjector;
import com.privibex.app.around.ui.activity.EmotionSearchActivity;
import com.privibex.app.around.ui.activity.EmotionSearchActivity_MembersInjector;
import com.privibex.app.around.ui.activity.MainActivity;
import com.privibex.app.around.ui.activity.MainActivityMembersInjector;
import com.privibex.app.around.ui.activity.MusicSearchActivity;
import com.privibex.app.around.ui.activity.MusicSearchActivityMembersInjector;
import com.privibex.app.around.ui.activity.MyAccountActivity;
import com.privibex.app.around.ui.activity.MyAccountActivity_MembersInjector;
import com.privibex.app.around.ui.activity.PlaceSearchActivity;
import com.privibex.app.around.ui.activity.PlaceSearchActivityInjector;
import com.privibex.app.around.ui.activity.ProgramInfoActivity;
import com.privibex.app.around.ui.activity.ProgramInfoActivityInjector;
import com.privibex.app.around.ui.activity.RegisterEmailActivity;
import com.privibex.app.around.ui.activity.RegisterEmailActivityMembersInjector;
import com.privibex.app.around.ui.activity.SearchEnvironmentSettingActivity;
import com.privibex.app.around.ui.activity.SearchEnvironmentSettingActivity_MembersInjector;
import com.privibex.app.around.ui.activity.SettingsActivity;
import com.privibex.app.around.ui.activity.SettingsActivity_MembersInjector;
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
import com.privibex.app.around.ui.fragment.ArticleDetailFragmentMembersInjector;
import com.privibex.app.around.ui.fragment.CommentedArticleListFragment;
import com.privibex.app.around.ui.fragment.CommentedArticleListFragmentInjector;
import com.privibex.app.around.ui.fragment.DiscoveryFragment;
import com.privibex.app.around.ui.fragment.DiscoveryFragmentMembersInjector;
import com.privibex.app.around.ui.fragment.DistanceArticleFragment;
import com.privibex.app.around.ui.fragment.DistanceArticleFragmentMembersInjector;
import com.privibex.app.around.ui.fragment.DistanceArticleListFragment;
import com.privibex.app.around.ui.fragment.DistanceArticleListFragmentMembersInjector;
import com.privibex.app.around.ui.fragment.DynamicArticleFragment;
import com.privibex.app.around.ui.fragment.DynamicArticleFragment_MembersInjector;
import com.privibex.app.around.ui.fragment.DynamicArticleListFragment;
import com.privibex.app.around.ui.fragment.DynamicArticleListFragment_MembersInjector;
import com.privibex.app.around.ui.fragment.LikedArticleListFragment;
import com.privibex.app.around.ui.fragment.LikedArticleListFragment_MembersInjector;
import com.privibex.app.around.ui.fragment.MainTabFragment;
import com.privibex.app.around.ui.fragment.MainTabFragment_MembersInjector;
import com.privibex.app.around.ui.fragment.ManagementFollowHashtagFragment;
import com.privibex.app.around.ui.fragment.ManagementFollowHashtagFragment_MembersInjector;
import com.privibex.app.around.ui.fragment.MyStoryArticleFragment;
import com.privibex.app.around.ui.fragment.MyStoryArticleFragmentMembersInjector;
import com.privibex.app.around.ui.fragment.MyStoryBookmarkFragment;
import com.privibex.app.around.ui.fragment.MyStoryBookmarkFragmentMembersInjector;
import com.privibex.app.around.ui.fragment.MyStoryCommentFragment;
import com.privibex.app.around.ui.fragment.MyStoryCommentFragmentInjector;
import com.privibex.app.around.ui.fragment.MyStoryFragment;
import com.privibex.app.around.ui.fragment.MyStoryFragmentMembersInjector;
import com.privibex.app.around.ui.fragment.MyStoryTagFragment;
import com.privibex.app.around.ui.fragment.MyStoryTagFragment_MembersInjector;
import com.privibex.app.around.ui.fragment.NearArticleFragment;
import com.privibex.app.around.ui.fragment.NearArticleFragment_MembersInjector;
import com.privibex.app.around.ui.fragment.NearArticleListFragment;
import com.privibex.app.around.ui.fragment.NearArticleListFragment_MembersInjector;
import com.privibex.app.around.ui.fragment.NewArticleFragment;
import com.privibex.app.around.ui.fragment.NewArticleFragment_MembersInjector;
import com.privibex.app.around.ui.fragment.NewArticleListFragment;
import com.privibex.app.around.ui.fragment.NewArticleListFragmentMembersInjector;
import com.privibex.app.around.ui.fragment.PassedArticleFragment;
import com.privibex.app.around.ui.fragment.PassedArticleFragmentMembersInjector;
import com.privibex.app.around.ui.fragment.PopularArticleFragment;
import com.privibex.app.around.ui.fragment.PopularArticleFragmentMembersInjector;
import com.privibex.app.around.ui.fragment.PopularArticleListFragment;
import com.privibex.app.around.ui.fragment.PopularArticleListFragmentInjector;
import com.privibex.app.around.ui.fragment.SearchFragment;
import com.privibex.app.around.ui.fragment.SearchHashtagFragment;
import com.privibex.app.around.ui.fragment.SearchHashtagFragmentMembersInjector;
import com.privibex.app.around.ui.fragment.SearchLogFragment;
import com.privibex.app.around.ui.fragment.SearchLogFragmentMembersInjector;
import com.privibex.app.around.ui.fragment.SearchPlaceFragment;
import com.privibex.app.around.ui.fragment.PresenterBusMembersInjector;
import com.privibex.app.around.ui.fragment.SearchedArticleFragment;
import com.privibex.app.around.ui.fragment.SearchedArticleFragment_MembersInjector;
import com.privibex.app.around.ui.fragment.SearchedHashtagArticleFragment;
import com.privibex.app.around.ui.fragment.SearchedHashtagArticleFragment_MembersInjector;
import com.privibex.app.around.ui.fragment.SearchedLatestArticleListFragment;
import com.privibex.app.around.ui.fragment.SearchedLatestArticleListFragmentMembersInjector;
import com.privibex.app.around.ui.fragment.SearchedMyArticleFragment;
import com.privibex.app.around.ui.fragment.SearchedMyArticleFragmentMembersInjector;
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
 * Implements ActivityComponent by holding one Provider or MembersInjector per binding. The fields
 * are not final, but only the two init methods assign them. The constructor is private and only
 * Builder.build() calls it, so callers never see a component whose fields are still unset.
 */
public final class ActivityComponentImpl implements ActivityComponent
{
    /**
     * Built from the activity module. activity() is its only reader; no injector or factory in
     * this class receives it.
     */
    private Provider<Activity> activityProvider;

    /**
     * One Provider object is passed to many presenter factories and injectors, so they all draw
     * the repository from the same source. It is assigned second in initializeBindings, ahead of
     * every chain that reads it.
     */
    private Provider<ArticleRepository> articleRepositoryProvider;

    /**
     * Built from the repository provider alone, so it can be created immediately after that
     * provider.
     */
    private MembersInjector<StartActivity> startActivityMembersInjector;

    /**
     * Made by the presenter module from a presenter factory that needs nothing else from this
     * component.
     */
    private Provider<TutorialPresenter> tutorialPresenterProvider;

    private MembersInjector<TutorialActivity> tutorialActivityMembersInjector;

    /**
     * Passed to many factories and injectors. It has to be assigned before the first of them, the
     * hashtags presenter factory that comes right after it.
     */
    private Provider<EventBus> eventBusProvider;

    /**
     * Holds a LeftMenuPresenter provider built from the repository and the event bus. Its only
     * reader is the MainPresenter wrapper below.
     */
    private Provider<LeftMenuPresenter> hashtagsServiceProvider;

    /**
     * Provider of the MainPresenter contract type, made by the presenter module from
     * hashtagsServiceProvider. Only the MainActivity injector receives it.
     */
    private Provider<MainPresenter> hashtagsPresenterProvider;

    /**
     * Only injectors receive this provider, never a presenter factory, so preferences reach
     * screens directly rather than through their presenters.
     */
    private Provider<AroundPreferences> aroundPreferencesProvider;

    /**
     * Given to the MainActivity, AroundFragment, MainTabFragment and ArticleDetailFragment
     * injectors, and to no presenter factory.
     */
    private Provider<MediaPlayManager> mediaPlayManagerProvider;

    /**
     * Apart from the repository and the event bus, this is the only provider that a presenter
     * factory here receives: the signup presenter factory takes it. Many injectors also take it.
     */
    private Provider<AppRestarter> appRestarterProvider;

    /**
     * Built from six providers, so it is created after the last of them, the app restarter.
     */
    private MembersInjector<MainActivity> mainActivityMembersInjector;

    private MembersInjector<ChartActivity> chartActivityMembersInjector;

    /**
     * Presenter-package MusicSearchPresenter provider built from the repository alone, without the
     * event bus.
     */
    private Provider<MusicSearchPresenter> musicSearchServiceProvider;

    /**
     * Written with its full name because the presenter-package MusicSearchPresenter is imported
     * under the same simple name. This field holds the contract type.
     */
    private Provider<com.privibex.app.around.contract.MusicSearchPresenter> musicSearchPresenterProvider;

    private MembersInjector<MusicSearchActivity> musicSearchActivityMembersInjector;

    /**
     * Holds the SignupPresenterImpl provider, built from the repository, the event bus and the app
     * restarter.
     */
    private Provider<SignupPresenterImpl> appExceptionHandlerProvider;

    /**
     * Contract-side SignupPresenter from the presenter2 package, produced by the presenter module
     * from appExceptionHandlerProvider.
     */
    private Provider<SignupPresenter> signupPresenterProvider;

    private MembersInjector<SignupFragment> signupFragmentMembersInjector;

    private MembersInjector<AroundFragment> aroundFragmentMembersInjector;

    /**
     * Built from the repository only. Its factory is written with its full name because the di
     * factory with the same simple name is imported.
     */
    private Provider<CoverPresenter> coverServiceProvider;

    /**
     * Contract wrapper around coverServiceProvider. MyStoryFragment is its only consumer.
     */
    private Provider<CoverMvpPresenter> coverMvpPresenterProvider;

    private MembersInjector<MyStoryFragment> myStoryFragmentMembersInjector;

    /**
     * Presenter provider built from the repository and the event bus. It feeds the
     * MyStoryArticlePresenter contract below.
     */
    private Provider<MyArticlesPresenter> myArticlesServiceProvider;

    private Provider<MyStoryArticlePresenter> myStoryArticlePresenterProvider;

    private MembersInjector<MyStoryArticleFragment> myStoryArticleFragmentMembersInjector;

    /**
     * Built by the presenter-package ArticleBundlePresenterFactory, which is written with its full
     * name for the same reason as the cover factory.
     */
    private Provider<ArticleBundlePresenter> articleBundleServiceProvider;

    private Provider<ArticleBundleMvpPresenter> articleBundleMvpPresenterProvider;

    private MembersInjector<MyStoryTagFragment> myStoryTagFragmentMembersInjector;

    /**
     * Comment presenter provider built from the repository and the event bus. It is wrapped as
     * CommentMvpPresenter for the my-story comment tab.
     */
    private Provider<CommentPresenter> commentServiceProvider;

    private Provider<CommentMvpPresenter> commentMvpPresenterProvider;

    private MembersInjector<MyStoryCommentFragment> myStoryCommentFragmentMembersInjector;

    /**
     * Bookmark presenter provider. The presenter module turns it into MyStoryBookmarkPresenter.
     */
    private Provider<BookmarkPresenter> bookmarkServiceProvider;

    private Provider<MyStoryBookmarkPresenter> myStoryBookmarkPresenterProvider;

    private MembersInjector<MyStoryBookmarkFragment> myStoryBookmarkFragmentMembersInjector;

    /**
     * Created just before its only consumer, the voice record injector, and handed this component
     * and the builder like the other hand-built providers.
     */
    private Provider<MediaRecordManager> mediaRecordManagerProvider;

    private MembersInjector<VoiceRecordActivity> voiceRecordActivityMembersInjector;

    private MembersInjector<AudioFilePickerActivity> audioFilePickerActivityMembersInjector;

    /**
     * Following-hashtag presenter provider from the repository and the event bus. The management
     * fragment sees it only through the FollowHashtagPresenter contract.
     */
    private Provider<FollowingHashtagPresenter> followingHashtagsServiceProvider;

    private Provider<FollowHashtagPresenter> followingHashtagPresenterProvider;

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

    /**
     * Holds the SearchedLatestArticleListPresenterImpl provider, not a popular-articles one. Its
     * factory also receives a no-op members injector.
     */
    private Provider<SearchedLatestArticleListPresenterImpl> popularArticleServiceProvider;

    private Provider<SearchedLatestArticleListPresenter> searchedLatestArticleListPresenterProvider;

    private MembersInjector<SearchedLatestArticleListFragment> searchedLatestArticleListFragmentMembersInjector;

    /**
     * SearchArticlePresenter provider from SearchPresenterFactory. The presenter module wraps it
     * as ArticleListPresenter3 for the searched-popular list.
     */
    private Provider<SearchArticlePresenter> searchedPopularArticleServiceProvider;

    private Provider<ArticleListPresenter3> searchedPopularArticleListPresenterProvider;

    private MembersInjector<SearchedPopularArticleListFragment> searchedPopularArticleListFragmentMembersInjector;

    private MembersInjector<AlarmFragment> alarmFragmentMembersInjector;

    private MembersInjector<MainTabFragment> mainTabFragmentMembersInjector;

    /**
     * Given only to the ArticleDetailFragment injector and the three searched-article fragment
     * injectors. It is built after the shared providers those injectors also take.
     */
    private Provider<ShareDialogController> shareDialogControllerProvider;

    /**
     * ArticleCommentPresenter provider. It is the inner half of the ArticleDetailPresenter chain,
     * not a comment screen of its own.
     */
    private Provider<ArticleCommentPresenter> articleCommentServiceProvider;

    private Provider<ArticleDetailPresenter> articleDetailPresenterProvider;

    private MembersInjector<ArticleDetailFragment> articleDetailFragmentMembersInjector;

    private MembersInjector<SearchedHashtagArticleFragment> searchedHashtagArticleFragmentMembersInjector;

    private MembersInjector<SearchedArticleFragment> searchedArticleFragmentMembersInjector;

    private MembersInjector<SearchedSomeoneArticleFragment> searchedSomeoneArticleFragmentMembersInjector;

    private MembersInjector<NewArticleFragment> newArticleFragmentMembersInjector;

    /**
     * NewArticlesPresenter provider for the new-articles list.
     */
    private Provider<NewArticlesPresenter> newArticleListServiceProvider;

    /**
     * Contract-package ArticleListPresenter, written with its full name because the
     * presenter-package ArticleListPresenter is imported.
     */
    private Provider<com.privibex.app.around.contract.ArticleListPresenter> newArticlesPresenterProvider;

    private MembersInjector<NewArticleListFragment> newArticleListFragmentMembersInjector;

    private MembersInjector<PopularArticleFragment> popularArticleFragmentMembersInjector;

    /**
     * Popular-articles presenter provider. The presenter module wraps it as
     * PopularArticlesPresenterContract through ArticleRankPresenterFactory.
     */
    private Provider<PopularArticlesPresenter> popularArticleListServiceProvider;

    private Provider<PopularArticlesPresenterContract> popularArticlesPresenterProvider;

    private MembersInjector<PopularArticleListFragment> popularArticleListFragmentMembersInjector;

    private MembersInjector<DynamicArticleFragment> dynamicArticleFragmentMembersInjector;

    /**
     * Dynamic-articles presenter provider, wrapped as DynamicArticlesContract.
     */
    private Provider<DynamicArticlesPresenter> dynamicArticleListServiceProvider;

    private Provider<DynamicArticlesContract> dynamicArticlesPresenterProvider;

    private MembersInjector<DynamicArticleListFragment> dynamicArticleListFragmentMembersInjector;

    private MembersInjector<NearArticleFragment> nearArticleFragmentMembersInjector;

    /**
     * Holds NearArticlesPresenter2, the presenter behind the near-article list. The unsuffixed
     * NearArticlesPresenter feeds the distance list instead.
     */
    private Provider<NearArticlesPresenter2> nearArticleListServiceProvider;

    private Provider<NearArticlesPresenterContract> nearArticlesPresenterProvider;

    private MembersInjector<NearArticleListFragment> nearArticleListFragmentMembersInjector;

    private MembersInjector<DistanceArticleFragment> distanceArticleFragmentMembersInjector;

    /**
     * Holds the unsuffixed NearArticlesPresenter provider. It is wrapped as NearArticlesContract
     * for the distance list.
     */
    private Provider<NearArticlesPresenter> distanceArticleListServiceProvider;

    private Provider<NearArticlesContract> distanceArticlesPresenterProvider;

    private MembersInjector<DistanceArticleListFragment> distanceArticleListFragmentMembersInjector;

    private MembersInjector<PassedArticleFragment> passedArticleFragmentMembersInjector;

    /**
     * The type here is the presenter-package ArticleListPresenter, per the import. It feeds
     * DatedArticlePresenter for the commented-article list.
     */
    private Provider<ArticleListPresenter> commentedArticleListServiceProvider;

    private Provider<DatedArticlePresenter> articleListPresenterProvider;

    private MembersInjector<CommentedArticleListFragment> commentedArticleListFragmentMembersInjector;

    /**
     * RelativesArticlesPresenter provider behind the liked-article list.
     */
    private Provider<RelativesArticlesPresenter> likedArticleListServiceProvider;

    private Provider<RelativesArticlesContract> relativesArticlesPresenterProvider;

    private MembersInjector<LikedArticleListFragment> likedArticleListFragmentMembersInjector;

    private Provider<HashtagSearchPresenter> hashtagSearchServiceProvider;

    private Provider<SearchHashtagPresenter> hashtagSearchPresenterProvider;

    private MembersInjector<SearchHashtagFragment> searchHashtagFragmentMembersInjector;

    /**
     * Created at the end of initializeBindings but wrapped at the start of initializeProviders, so
     * this one chain spans both passes.
     */
    private Provider<SearchLogPresenter> searchLogServiceProvider;

    /**
     * Contract-package SearchLogPresenter, written with its full name because the
     * presenter-package class of the same name is imported.
     */
    private Provider<com.privibex.app.around.contract.SearchLogPresenter> searchLogPresenterProvider;

    private MembersInjector<SearchLogFragment> searchLogFragmentMembersInjector;

    private Provider<PlaceSearchPresenter> placeSearchServiceProvider;

    /**
     * The place search contract is ArticleListPresenter2. It is injected into SearchPlaceFragment,
     * not into PlaceSearchActivity.
     */
    private Provider<ArticleListPresenter2> placeSearchPresenterProvider;

    private MembersInjector<SearchPlaceFragment> searchPlaceFragmentMembersInjector;

    private Provider<DiscoveryHashtagPresenter> discoveryFollowHashtagServiceProvider;

    /**
     * Holds the HashtagListPresenter contract for the discovery screen.
     */
    private Provider<HashtagListPresenter> discoveryRepositoryProvider;

    private MembersInjector<DiscoveryFragment> discoveryFragmentMembersInjector;

    /**
     * Holds SearchedMyArticlePresenterImpl. It is made by SettingsPresenterFactory from the
     * repository and the event bus.
     */
    private Provider<SearchedMyArticlePresenterImpl> searchedMyArticleServiceProvider;

    private Provider<SearchedMyArticlePresenter> searchedMyArticlePresenterProvider;

    private MembersInjector<SearchedMyArticleFragment> searchedMyArticleFragmentMembersInjector;

    /**
     * Assigns fields in dependency order. Each create call receives the current value of every
     * field it reads, so moving a call above the assignment of a provider it uses would hand that
     * factory null. The method ends partway through the search log chain, which
     * initializeProviders finishes.
     */
    private void initializeBindings(Builder builder)
    {
        // build() has already rejected a missing activity module, so the factory always receives a
        // module here.
        this.activityProvider = ActivityFactory.create(builder.activityModuleInstance);
        // Receives the whole builder rather than one module, so it sees the builder's state as
        // build() left it, including the defaulted presenter module.
        this.articleRepositoryProvider = new DataManagerProvider(this, builder);
        // Needs only the repository, so it can sit right after that provider, before the event bus
        // exists.
        this.startActivityMembersInjector = StartActivityMembersInjector.create(this.articleRepositoryProvider);
        // presenter.TutorialPresenterFactory.create() takes no providers. The tutorial chain therefore
        // depends only on the presenter module, and only tutorialActivityMembersInjector has to
        // follow it.
        this.tutorialPresenterProvider = TutorialPresenterFactory.create(
                builder.presenterModuleInstance,
                com.privibex.app.around.presenter.TutorialPresenterFactory.create());
        // Depends on nothing but the tutorial presenter just above, so it can also precede the
        // event bus.
        this.tutorialActivityMembersInjector = TutorialActivityInjector.create(this.tutorialPresenterProvider);
        // Must come before the hashtags factory that follows, which is the first reader of this
        // provider.
        this.eventBusProvider = new EventBusProvider(this, builder);
        // Takes both shared providers, so it can only come after both of them.
        this.hashtagsServiceProvider = HashtagsPresenterFactory.create(this.articleRepositoryProvider, this.eventBusProvider);
        // The presenter module converts the LeftMenuPresenter provider into the MainPresenter type
        // that MainActivity's injector expects.
        this.hashtagsPresenterProvider = MainPresenterFactory.create(builder.presenterModuleInstance, this.hashtagsServiceProvider);
        // This step and the two that follow create the last three providers MainActivity's
        // injector needs, so all three must stay above it.
        this.aroundPreferencesProvider = new MainPreferencesHelperProvider(this, builder);
        this.mediaPlayManagerProvider = new MediaPlayManagerProvider(this, builder);
        this.appRestarterProvider = new AroundManagerProvider(this, builder);
        // Arguments are positional and follow MainActivityMembersInjector.create: repository,
        // presenter, preferences, play manager, bus, restarter.
        this.mainActivityMembersInjector = MainActivityMembersInjector.create(
                this.articleRepositoryProvider, this.hashtagsPresenterProvider, this.aroundPreferencesProvider,
                this.mediaPlayManagerProvider, this.eventBusProvider, this.appRestarterProvider);
        this.chartActivityMembersInjector = ChartActivity_MembersInjector.create(this.eventBusProvider);
        // The music chain runs in three steps: service from the repository, contract from the
        // presenter module, then the activity injector.
        this.musicSearchServiceProvider = MusicSearchPresenterFactory.create(this.articleRepositoryProvider);
        this.musicSearchPresenterProvider = MusicSearchContractFactory.create(builder.presenterModuleInstance, this.musicSearchServiceProvider);
        this.musicSearchActivityMembersInjector = MusicSearchActivityMembersInjector.create(this.musicSearchPresenterProvider);
        // The signup presenter factory needs the app restarter, so this chain must stay below the
        // AroundManagerProvider step.
        this.appExceptionHandlerProvider = SignupPresenterImplFactory.create(this.articleRepositoryProvider, this.eventBusProvider, this.appRestarterProvider);
        this.signupPresenterProvider = SignupPresenterFactory.create(builder.presenterModuleInstance, this.appExceptionHandlerProvider);
        this.signupFragmentMembersInjector = SignupFragmentMembersInjector.create(this.signupPresenterProvider);
        // Five shared providers and no presenter. The argument order differs from MainActivity's,
        // so each injector's own create signature governs it.
        this.aroundFragmentMembersInjector =
                AroundFragmentMembersInjector.create(this.articleRepositoryProvider, this.mediaPlayManagerProvider,
                        this.eventBusProvider, this.aroundPreferencesProvider, this.appRestarterProvider);
        // First of the three-step my-story chains: cover service, cover contract, then
        // MyStoryFragment's injector with preferences and bus.
        this.coverServiceProvider = com.privibex.app.around.presenter.CoverPresenterFactory.create(this.articleRepositoryProvider);
        this.coverMvpPresenterProvider = CoverPresenterFactory.create(builder.presenterModuleInstance, this.coverServiceProvider);
        this.myStoryFragmentMembersInjector = MyStoryFragmentMembersInjector.create(this.coverMvpPresenterProvider, this.aroundPreferencesProvider, this.eventBusProvider);
        // The my-story article chain follows the same three steps, with the repository and bus
        // feeding the service provider.
        this.myArticlesServiceProvider = MyArticlesPresenterFactory.create(this.articleRepositoryProvider, this.eventBusProvider);
        this.myStoryArticlePresenterProvider = ProvideMyStoryArticlePresenterFactory.create(builder.presenterModuleInstance, this.myArticlesServiceProvider);
        this.myStoryArticleFragmentMembersInjector = MyStoryArticleFragmentMembersInjector.create(this.myStoryArticlePresenterProvider, this.eventBusProvider);
        // The presenter-package ArticleBundlePresenterFactory builds the service. The imported di
        // factory with the same simple name builds the contract.
        this.articleBundleServiceProvider = com.privibex.app.around.presenter.ArticleBundlePresenterFactory.create(this.articleRepositoryProvider, this.eventBusProvider);
        this.articleBundleMvpPresenterProvider = ArticleBundlePresenterFactory.create(builder.presenterModuleInstance, this.articleBundleServiceProvider);
        this.myStoryTagFragmentMembersInjector = MyStoryTagFragment_MembersInjector.create(this.articleBundleMvpPresenterProvider, this.eventBusProvider);
        // The comment service, its contract and the comment tab injector. Each step reads the
        // field assigned just before it.
        this.commentServiceProvider = CommentPresenterFactory.create(this.articleRepositoryProvider, this.eventBusProvider);
        this.commentMvpPresenterProvider = CommentMvpPresenterFactory.create(builder.presenterModuleInstance, this.commentServiceProvider);
        this.myStoryCommentFragmentMembersInjector = MyStoryCommentFragmentInjector.create(this.commentMvpPresenterProvider, this.eventBusProvider);
        // The bookmark service from the repository and bus; the contract wrapper follows.
        this.bookmarkServiceProvider = BookmarkPresenterFactory.create(this.articleRepositoryProvider, this.eventBusProvider);
        this.myStoryBookmarkPresenterProvider =
                ProvideMyStoryBookmarkPresenterFactory.create(
                        builder.presenterModuleInstance, this.bookmarkServiceProvider);
        this.myStoryBookmarkFragmentMembersInjector = MyStoryBookmarkFragmentMembersInjector.create(this.myStoryBookmarkPresenterProvider, this.eventBusProvider);
        // Built here rather than earlier because the voice record injector below is its only
        // reader.
        this.mediaRecordManagerProvider = new MediaRecordManagerProvider(
                this, builder);
        this.voiceRecordActivityMembersInjector = VoiceRecordActivityMembersInjector.create(this.mediaRecordManagerProvider);
        // The audio picker receives only preferences.
        this.audioFilePickerActivityMembersInjector = AudioFilePickerActivity_MembersInjector.create(this.aroundPreferencesProvider);
        // The following-hashtag chain. Its fragment injector takes the contract alone, without the
        // event bus.
        this.followingHashtagsServiceProvider = FollowingHashtagPresenterFactory.create(this.articleRepositoryProvider, this.eventBusProvider);
        this.followingHashtagPresenterProvider =
                ProvideFollowHashtagPresenterFactory.create(builder.presenterModuleInstance, this.followingHashtagsServiceProvider);
        this.managementFollowHashtagFragmentMembersInjector = ManagementFollowHashtagFragment_MembersInjector.create(this.followingHashtagPresenterProvider);
        // The injectors from here through ArticleWriteActivity take only shared providers and no
        // presenter, so their relative order does not matter.
        this.emotionSearchActivityMembersInjector = EmotionSearchActivity_MembersInjector.create(this.eventBusProvider);
        this.registerEmailActivityMembersInjector = RegisterEmailActivityMembersInjector.create(this.articleRepositoryProvider, this.eventBusProvider);
        this.deleteAccountActivityMembersInjector = DeleteAccountActivityMembersInjector.create(this.articleRepositoryProvider, this.eventBusProvider);
        this.deleteEmailActivityMembersInjector = DeleteEmailActivityMembersInjector.create(this.articleRepositoryProvider, this.eventBusProvider);
        this.emoticonChoiceActivityMembersInjector = EmoticonChoiceActivityMembersInjector.create(this.appRestarterProvider);
        this.myAccountActivityMembersInjector = MyAccountActivity_MembersInjector.create(this.appRestarterProvider, this.articleRepositoryProvider);
        this.programInfoActivityMembersInjector = ProgramInfoActivityInjector.create(this.appRestarterProvider);
        // SearchEnvironmentSettingActivity and SettingsActivity receive the same three providers
        // in the same order.
        this.searchEnvironmentSettingActivityMembersInjector = SearchEnvironmentSettingActivity_MembersInjector.create(this.appRestarterProvider, this.articleRepositoryProvider, this.eventBusProvider);
        this.settingsActivityMembersInjector = SettingsActivity_MembersInjector.create(this.appRestarterProvider, this.articleRepositoryProvider, this.eventBusProvider);
        // PlaceSearchActivity gets only the event bus. The place search presenter goes to
        // SearchPlaceFragment in initializeProviders.
        this.placeSearchActivityMembersInjector = PlaceSearchActivityInjector.create(this.eventBusProvider);
        this.subCommentActivityMembersInjector = SubCommentActivity_MembersInjector.create(this.articleRepositoryProvider, this.eventBusProvider);
        this.cherryActivityMembersInjector = CherryActivityInjector.create(this.appRestarterProvider);
        this.articleWriteActivityMembersInjector = ArticleWriteActivity_MembersInjector.create(this.articleRepositoryProvider, this.appRestarterProvider);
        // The no-op members injector sets no fields on the presenter after it is made, so the
        // presenter depends only on the repository and bus given here.
        this.popularArticleServiceProvider = SearchedLatestArticleListPresenterImplFactory.create(
                MembersInjectors.noOp(), this.articleRepositoryProvider, this.eventBusProvider);
        // The presenter module exposes the impl through the SearchedLatestArticleListPresenter
        // contract.
        this.searchedLatestArticleListPresenterProvider = SearchedLatestArticleListPresenterFactory.create(
                builder.presenterModuleInstance, this.popularArticleServiceProvider);
        // The searched-latest list fragment also receives preferences next to its presenter.
        this.searchedLatestArticleListFragmentMembersInjector = SearchedLatestArticleListFragmentMembersInjector.create(this.searchedLatestArticleListPresenterProvider, this.aroundPreferencesProvider);
        // The same no-op-injector pattern builds the search article presenter from the repository
        // and bus.
        this.searchedPopularArticleServiceProvider = SearchPresenterFactory.create(
                MembersInjectors.noOp(), this.articleRepositoryProvider, this.eventBusProvider);
        this.searchedPopularArticleListPresenterProvider = ArticleListPresenter3Factory.create(
                builder.presenterModuleInstance, this.searchedPopularArticleServiceProvider);
        this.searchedPopularArticleListFragmentMembersInjector = SearchedPopularArticleListFragmentMembersInjector.create(this.searchedPopularArticleListPresenterProvider);
        // The alarm fragment gets the repository and bus directly, with no presenter.
        this.alarmFragmentMembersInjector = AlarmFragmentMembersInjector.create(this.articleRepositoryProvider, this.eventBusProvider);
        this.mainTabFragmentMembersInjector = MainTabFragment_MembersInjector.create(this.mediaPlayManagerProvider, this.eventBusProvider);
        // Must precede the article detail injector and the three searched-article injectors that
        // read it.
        this.shareDialogControllerProvider = new ShareManagerProvider(
                this, builder);
        // The article detail chain needs this service and the contract wrapper both assigned
        // before the six-argument injector that follows.
        this.articleCommentServiceProvider = ArticleCommentPresenterFactory.create(this.articleRepositoryProvider, this.eventBusProvider);
        this.articleDetailPresenterProvider = ArticleDetailPresenterFactory.create(
                builder.presenterModuleInstance, this.articleCommentServiceProvider);
        // There are six positional providers here. Their order follows
        // ArticleDetailFragmentMembersInjector.create, with the presenter fifth.
        this.articleDetailFragmentMembersInjector = ArticleDetailFragmentMembersInjector.create(
                this.appRestarterProvider, this.mediaPlayManagerProvider, this.shareDialogControllerProvider,
                this.eventBusProvider, this.articleDetailPresenterProvider, this.aroundPreferencesProvider);
        // SearchedHashtagArticleFragment and SearchedArticleFragment take the same four providers
        // in the same order: restarter, repository, bus, share controller.
        this.searchedHashtagArticleFragmentMembersInjector = SearchedHashtagArticleFragment_MembersInjector.create(
                this.appRestarterProvider, this.articleRepositoryProvider, this.eventBusProvider, this.shareDialogControllerProvider);
        this.searchedArticleFragmentMembersInjector = SearchedArticleFragment_MembersInjector.create(this.appRestarterProvider, this.articleRepositoryProvider, this.eventBusProvider, this.shareDialogControllerProvider);
        // Five providers, ordered differently from the two searched injectors above: repository,
        // bus, restarter, preferences, share controller.
        this.searchedSomeoneArticleFragmentMembersInjector = SearchedSomeoneArticleFragmentInjector.create(
                this.articleRepositoryProvider, this.eventBusProvider, this.appRestarterProvider,
                this.aroundPreferencesProvider, this.shareDialogControllerProvider);
        // NewArticleFragment gets only the restarter. NewArticleListFragment, built below, is the
        // one that gets the new-articles presenter chain.
        this.newArticleFragmentMembersInjector = NewArticleFragment_MembersInjector.create(this.appRestarterProvider);
        // The new-articles service, then ArticleTabPresenterFactory, which turns it into the
        // contract ArticleListPresenter.
        this.newArticleListServiceProvider = NewArticlesPresenterFactory.create(
                MembersInjectors.noOp(), this.articleRepositoryProvider, this.eventBusProvider);
        this.newArticlesPresenterProvider = ArticleTabPresenterFactory.create(
                builder.presenterModuleInstance, this.newArticleListServiceProvider);
        this.newArticleListFragmentMembersInjector = NewArticleListFragmentMembersInjector.create(this.newArticlesPresenterProvider);
        // The popular tab follows the same split: the outer fragment takes the restarter, and the
        // list fragment takes the contract.
        this.popularArticleFragmentMembersInjector = PopularArticleFragmentMembersInjector.create(this.appRestarterProvider);
        this.popularArticleListServiceProvider = PopularArticlesPresenterFactory.create(
                MembersInjectors.noOp(), this.articleRepositoryProvider, this.eventBusProvider);
        this.popularArticlesPresenterProvider = ArticleRankPresenterFactory.create(
                builder.presenterModuleInstance, this.popularArticleListServiceProvider);
        this.popularArticleListFragmentMembersInjector = PopularArticleListFragmentInjector.create(this.popularArticlesPresenterProvider);
        // The dynamic tab uses the same split between a restarter-only fragment and a
        // presenter-fed list.
        this.dynamicArticleFragmentMembersInjector = DynamicArticleFragment_MembersInjector.create(this.appRestarterProvider);
        this.dynamicArticleListServiceProvider = DynamicArticlesPresenterFactory.create(
                MembersInjectors.noOp(), this.articleRepositoryProvider, this.eventBusProvider);
        this.dynamicArticlesPresenterProvider =
                DynamicArticlesContractFactory.create(
                        builder.presenterModuleInstance, this.dynamicArticleListServiceProvider);
        this.dynamicArticleListFragmentMembersInjector = DynamicArticleListFragment_MembersInjector.create(this.dynamicArticlesPresenterProvider);
        // Unlike the other outer tab fragments, NearArticleFragment also takes the bus and
        // preferences.
        this.nearArticleFragmentMembersInjector = NearArticleFragment_MembersInjector.create(this.appRestarterProvider, this.eventBusProvider, this.aroundPreferencesProvider);
        // NearArticlesPresenterFactory2 builds the suffixed presenter, and
        // TimelinePresenterFactory wraps it as NearArticlesPresenterContract.
        this.nearArticleListServiceProvider = NearArticlesPresenterFactory2.create(
                MembersInjectors.noOp(), this.articleRepositoryProvider, this.eventBusProvider);
        this.nearArticlesPresenterProvider = TimelinePresenterFactory.create(builder.presenterModuleInstance, this.nearArticleListServiceProvider);
        this.nearArticleListFragmentMembersInjector = NearArticleListFragment_MembersInjector.create(this.nearArticlesPresenterProvider);
        // The distance fragment takes the restarter and bus. Its list is fed by the unsuffixed
        // near-articles presenter below.
        this.distanceArticleFragmentMembersInjector = DistanceArticleFragmentMembersInjector.create(this.appRestarterProvider, this.eventBusProvider);
        this.distanceArticleListServiceProvider = NearArticlesPresenterFactory.create(
                MembersInjectors.noOp(), this.articleRepositoryProvider, this.eventBusProvider);
        this.distanceArticlesPresenterProvider = NearArticlesContractFactory.create(
                builder.presenterModuleInstance, this.distanceArticleListServiceProvider);
        this.distanceArticleListFragmentMembersInjector = DistanceArticleListFragmentMembersInjector.create(this.distanceArticlesPresenterProvider);
        // PassedArticleFragment takes only the restarter. The commented-article chain that follows
        // builds its presenter with its own no-op-injector step.
        this.passedArticleFragmentMembersInjector = PassedArticleFragmentMembersInjector.create(this.appRestarterProvider);
        this.commentedArticleListServiceProvider = ArticleListPresenterFactory.create(
                MembersInjectors.noOp(), this.articleRepositoryProvider, this.eventBusProvider);
        this.articleListPresenterProvider =
                ArticleListPresenterContractFactory.create(builder.presenterModuleInstance, this.commentedArticleListServiceProvider);
        this.commentedArticleListFragmentMembersInjector = CommentedArticleListFragmentInjector.create(this.articleListPresenterProvider);
        // The liked-article list is backed by RelativesArticlesPresenter, wrapped as
        // RelativesArticlesContract.
        this.likedArticleListServiceProvider = RelativesArticlesPresenterFactory.create(
                MembersInjectors.noOp(), this.articleRepositoryProvider, this.eventBusProvider);
        this.relativesArticlesPresenterProvider = RelativesArticlesContractFactory.create(builder.presenterModuleInstance, this.likedArticleListServiceProvider);
        this.likedArticleListFragmentMembersInjector = LikedArticleListFragment_MembersInjector.create(this.relativesArticlesPresenterProvider);
        // The hashtag search chain. Its fragment injector takes both the contract and the bus.
        this.hashtagSearchServiceProvider = HashtagSearchPresenter_Factory.create(this.articleRepositoryProvider, this.eventBusProvider);
        this.hashtagSearchPresenterProvider = SearchHashtagPresenterFactory.create(builder.presenterModuleInstance, this.hashtagSearchServiceProvider);
        this.searchHashtagFragmentMembersInjector = SearchHashtagFragmentMembersInjector.create(this.hashtagSearchPresenterProvider, this.eventBusProvider);
        // Only the service half of the search log chain is created here. Its contract and injector
        // are the first two steps of initializeProviders.
        this.searchLogServiceProvider = SearchLogPresenter_Factory.create(this.articleRepositoryProvider, this.eventBusProvider);
    }

    /**
     * Finishes the assignments. It reads searchLogServiceProvider, articleRepositoryProvider and
     * eventBusProvider from the first pass, so calling it first would give those factories null.
     */
    private void initializeProviders(Builder builder)
    {
        // Wraps the search log service created at the end of initializeBindings into the
        // contract-package SearchLogPresenter.
        this.searchLogPresenterProvider = SearchLogPresenterFactory.create(builder.presenterModuleInstance, this.searchLogServiceProvider);
        this.searchLogFragmentMembersInjector = SearchLogFragmentMembersInjector.create(this.searchLogPresenterProvider, this.eventBusProvider);
        // The place search chain. Its contract type is ArticleListPresenter2.
        this.placeSearchServiceProvider = PlaceSearchPresenter_Factory.create(this.articleRepositoryProvider, this.eventBusProvider);
        this.placeSearchPresenterProvider =
                PlaceSearchContractFactory.create(
                        builder.presenterModuleInstance, this.placeSearchServiceProvider);
        // The injector for SearchPlaceFragment comes from PresenterBusMembersInjector, given the
        // place search contract and the bus.
        this.searchPlaceFragmentMembersInjector = PresenterBusMembersInjector.create(this.placeSearchPresenterProvider, this.eventBusProvider);
        // The discovery service needs only the repository. The presenter module wraps it as
        // HashtagListPresenter.
        this.discoveryFollowHashtagServiceProvider = DiscoveryHashtagPresenterFactory.create(this.articleRepositoryProvider);
        this.discoveryRepositoryProvider = DiscoveryHashtagPresenterContractFactory.create(
                builder.presenterModuleInstance, this.discoveryFollowHashtagServiceProvider);
        this.discoveryFragmentMembersInjector = DiscoveryFragmentMembersInjector.create(this.discoveryRepositoryProvider, this.eventBusProvider);
        // SettingsPresenterFactory produces the SearchedMyArticlePresenterImpl provider held in
        // searchedMyArticleServiceProvider.
        this.searchedMyArticleServiceProvider = SettingsPresenterFactory.create(this.articleRepositoryProvider, this.eventBusProvider);
        this.searchedMyArticlePresenterProvider = SearchedMyArticlePresenterFactory.create(builder.presenterModuleInstance, this.searchedMyArticleServiceProvider);
        // The last assignment. Every field is set once this step returns.
        this.searchedMyArticleFragmentMembersInjector = SearchedMyArticleFragmentMembersInjector.create(this.searchedMyArticlePresenterProvider, this.eventBusProvider);
    }

    /**
     * Returns the Activity supplied through the ActivityModule that build() required.
     */
    @Override
    public Activity activity()
    {
        // Calls the ActivityFactory provider on every call. Nothing in this class
        // caches the result.
        return this.activityProvider.get();
    }

    /**
     * Filled from the repository provider only.
     */
    @Override
    public void inject(StartActivity startActivity)
    {
        this.startActivityMembersInjector.injectMembers(startActivity);
    }

    /**
     * Filled from the tutorial presenter provider only.
     */
    @Override
    public void inject(TutorialActivity tutorialActivity)
    {
        this.tutorialActivityMembersInjector.injectMembers(tutorialActivity);
    }

    /**
     * Filled from six providers: repository, MainPresenter, preferences, media play manager, bus
     * and restarter.
     */
    @Override
    public void inject(MainActivity mainActivity)
    {
        this.mainActivityMembersInjector.injectMembers(mainActivity);
    }

    /**
     * Filled from the event bus only.
     */
    @Override
    public void inject(ChartActivity chartActivity)
    {
        this.chartActivityMembersInjector.injectMembers(chartActivity);
    }

    /**
     * Filled from the contract-package music search presenter.
     */
    @Override
    public void inject(MusicSearchActivity musicSearchActivity)
    {
        this.musicSearchActivityMembersInjector.injectMembers(musicSearchActivity);
    }

    /**
     * Filled from the presenter2 SignupPresenter, which wraps a presenter that also holds the
     * restarter.
     */
    @Override
    public void inject(SignupFragment signupFragment)
    {
        this.signupFragmentMembersInjector.injectMembers(signupFragment);
    }

    /**
     * Filled from repository, play manager, bus, preferences and restarter, with no presenter.
     */
    @Override
    public void inject(AroundFragment aroundFragment)
    {
        this.aroundFragmentMembersInjector.injectMembers(aroundFragment);
    }

    /**
     * Filled from the cover contract presenter, preferences and bus.
     */
    @Override
    public void inject(MyStoryFragment myStoryFragment)
    {
        this.myStoryFragmentMembersInjector.injectMembers(myStoryFragment);
    }

    /**
     * Filled from the my-story article presenter and the bus.
     */
    @Override
    public void inject(MyStoryArticleFragment myStoryArticleFragment)
    {
        this.myStoryArticleFragmentMembersInjector.injectMembers(myStoryArticleFragment);
    }

    /**
     * Filled from the article bundle contract presenter and the bus.
     */
    @Override
    public void inject(MyStoryTagFragment myStoryTagFragment)
    {
        this.myStoryTagFragmentMembersInjector.injectMembers(myStoryTagFragment);
    }

    /**
     * Filled from the CommentMvpPresenter and the bus.
     */
    @Override
    public void inject(MyStoryCommentFragment myStoryCommentFragment)
    {
        this.myStoryCommentFragmentMembersInjector.injectMembers(myStoryCommentFragment);
    }

    /**
     * Filled from the my-story bookmark presenter and the bus.
     */
    @Override
    public void inject(MyStoryBookmarkFragment myStoryBookmarkFragment)
    {
        this.myStoryBookmarkFragmentMembersInjector.injectMembers(myStoryBookmarkFragment);
    }

    /**
     * Filled from the media record manager only.
     */
    @Override
    public void inject(VoiceRecordActivity voiceRecordActivity)
    {
        this.voiceRecordActivityMembersInjector.injectMembers(voiceRecordActivity);
    }

    /**
     * Filled from preferences only.
     */
    @Override
    public void inject(AudioFilePickerActivity audioFilePickerActivity)
    {
        this.audioFilePickerActivityMembersInjector.injectMembers(audioFilePickerActivity);
    }

    /**
     * Filled from the FollowHashtagPresenter contract alone, without the bus.
     */
    @Override
    public void inject(ManagementFollowHashtagFragment managementFollowHashtagFragment)
    {
        this.managementFollowHashtagFragmentMembersInjector.injectMembers(managementFollowHashtagFragment);
    }

    /**
     * Filled from the event bus only.
     */
    @Override
    public void inject(EmotionSearchActivity emotionSearchActivity)
    {
        this.emotionSearchActivityMembersInjector.injectMembers(emotionSearchActivity);
    }

    /**
     * RegisterEmailActivity and both delete activities below are filled from the repository and
     * the bus.
     */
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

    /**
     * Filled from the restarter only.
     */
    @Override
    public void inject(EmoticonChoiceActivity emoticonChoiceActivity)
    {
        this.emoticonChoiceActivityMembersInjector.injectMembers(emoticonChoiceActivity);
    }

    /**
     * Filled from the restarter and the repository, in that order.
     */
    @Override
    public void inject(MyAccountActivity myAccountActivity)
    {
        this.myAccountActivityMembersInjector.injectMembers(myAccountActivity);
    }

    /**
     * Filled from the restarter only.
     */
    @Override
    public void inject(ProgramInfoActivity programInfoActivity)
    {
        this.programInfoActivityMembersInjector.injectMembers(programInfoActivity);
    }

    /**
     * Filled from restarter, repository and bus, the same set SettingsActivity gets.
     */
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

    /**
     * Filled from the bus only. The place search presenter is not injected into this activity.
     */
    @Override
    public void inject(PlaceSearchActivity placeSearchActivity)
    {
        this.placeSearchActivityMembersInjector.injectMembers(placeSearchActivity);
    }

    /**
     * Filled from the repository and the bus.
     */
    @Override
    public void inject(SubCommentActivity subCommentActivity)
    {
        this.subCommentActivityMembersInjector.injectMembers(subCommentActivity);
    }

    /**
     * Filled from the restarter only.
     */
    @Override
    public void inject(CherryActivity cherryActivity)
    {
        this.cherryActivityMembersInjector.injectMembers(cherryActivity);
    }

    /**
     * Filled from the repository and the restarter.
     */
    @Override
    public void inject(ArticleWriteActivity articleWriteActivity)
    {
        this.articleWriteActivityMembersInjector.injectMembers(articleWriteActivity);
    }

    /**
     * Filled from the searched-latest presenter and preferences.
     */
    @Override
    public void inject(SearchedLatestArticleListFragment searchedLatestArticleListFragment)
    {
        this.searchedLatestArticleListFragmentMembersInjector.injectMembers(searchedLatestArticleListFragment);
    }

    /**
     * Filled from the ArticleListPresenter3 contract.
     */
    @Override
    public void inject(SearchedPopularArticleListFragment searchedPopularArticleListFragment)
    {
        this.searchedPopularArticleListFragmentMembersInjector.injectMembers(searchedPopularArticleListFragment);
    }

    /**
     * Filled from the repository and the bus.
     */
    @Override
    public void inject(AlarmFragment alarmFragment)
    {
        this.alarmFragmentMembersInjector.injectMembers(alarmFragment);
    }

    /**
     * Filled from the media play manager and the bus.
     */
    @Override
    public void inject(MainTabFragment mainTabFragment)
    {
        this.mainTabFragmentMembersInjector.injectMembers(mainTabFragment);
    }

    /**
     * Filled from the six providers listed where its injector is built, including the article
     * detail presenter.
     */
    @Override
    public void inject(ArticleDetailFragment articleDetailFragment)
    {
        this.articleDetailFragmentMembersInjector.injectMembers(articleDetailFragment);
    }

    /**
     * Filled from restarter, repository, bus and share controller.
     */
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

    /**
     * Filled from five providers, including preferences and the share controller.
     */
    @Override
    public void inject(SearchedSomeoneArticleFragment searchedSomeoneArticleFragment)
    {
        this.searchedSomeoneArticleFragmentMembersInjector.injectMembers(searchedSomeoneArticleFragment);
    }

    /**
     * Filled from the restarter only.
     */
    @Override
    public void inject(NewArticleFragment newArticleFragment)
    {
        this.newArticleFragmentMembersInjector.injectMembers(newArticleFragment);
    }

    /**
     * Filled from the contract ArticleListPresenter built by ArticleTabPresenterFactory.
     */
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

    /**
     * Filled from PopularArticlesPresenterContract.
     */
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

    /**
     * Filled from DynamicArticlesContract.
     */
    @Override
    public void inject(DynamicArticleListFragment dynamicArticleListFragment)
    {
        this.dynamicArticleListFragmentMembersInjector.injectMembers(dynamicArticleListFragment);
    }

    /**
     * Filled from restarter, bus and preferences.
     */
    @Override
    public void inject(NearArticleFragment nearArticleFragment)
    {
        this.nearArticleFragmentMembersInjector.injectMembers(nearArticleFragment);
    }

    /**
     * Filled from NearArticlesPresenterContract, which wraps NearArticlesPresenter2.
     */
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

    /**
     * Filled from NearArticlesContract, which wraps the unsuffixed near-articles presenter.
     */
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

    /**
     * Filled from DatedArticlePresenter.
     */
    @Override
    public void inject(CommentedArticleListFragment commentedArticleListFragment)
    {
        this.commentedArticleListFragmentMembersInjector.injectMembers(commentedArticleListFragment);
    }

    /**
     * Filled from RelativesArticlesContract.
     */
    @Override
    public void inject(LikedArticleListFragment likedArticleListFragment)
    {
        this.likedArticleListFragmentMembersInjector.injectMembers(likedArticleListFragment);
    }

    /**
     * No field backs this type. A no-op injector is obtained on each call, and it sets no members
     * on the fragment.
     */
    @Override
    public void inject(SearchFragment searchFragment)
    {
        MembersInjectors.<SearchFragment>noOp().injectMembers(searchFragment);
    }

    /**
     * Filled from SearchHashtagPresenter and the bus.
     */
    @Override
    public void inject(SearchHashtagFragment searchHashtagFragment)
    {
        this.searchHashtagFragmentMembersInjector.injectMembers(searchHashtagFragment);
    }

    /**
     * Filled from the contract-package SearchLogPresenter and the bus.
     */
    @Override
    public void inject(SearchLogFragment searchLogFragment)
    {
        this.searchLogFragmentMembersInjector.injectMembers(searchLogFragment);
    }

    /**
     * Filled from the ArticleListPresenter2 contract and the bus.
     */
    @Override
    public void inject(SearchPlaceFragment searchPlaceFragment)
    {
        this.searchPlaceFragmentMembersInjector.injectMembers(searchPlaceFragment);
    }

    /**
     * Filled from HashtagListPresenter and the bus.
     */
    @Override
    public void inject(DiscoveryFragment discoveryFragment)
    {
        this.discoveryFragmentMembersInjector.injectMembers(discoveryFragment);
    }

    /**
     * Filled from SearchedMyArticlePresenter and the bus.
     */
    @Override
    public void inject(SearchedMyArticleFragment searchedMyArticleFragment)
    {
        this.searchedMyArticleFragmentMembersInjector.injectMembers(searchedMyArticleFragment);
    }

    /**
     * Private, so components come only from Builder.build(), which has already validated or
     * defaulted the builder's fields.
     */
    private ActivityComponentImpl(Builder builder)
    {
        // Must run before initializeProviders, because the second pass reads providers that this
        // pass assigns.
        initializeBindings(builder);
        initializeProviders(builder);
    }

    /**
     * Returns a new, empty builder each time, so separate callers never share builder state.
     */
    public static Builder builder()
    {
        return new Builder();
    }

    /**
     * Collects the three inputs through chaining setters that reject null. build() turns them into
     * a component or throws IllegalStateException.
     */
    public static final class Builder
    {
        /**
         * Required; build() throws if it is still null.
         */
        private ActivityModule activityModuleInstance;

        /**
         * Optional; build() stores a new BindingModule here when none was set.
         */
        private BindingModule presenterModuleInstance;

        /**
         * Package-private, unlike the other two fields, so other classes in this package can read
         * it. build() still requires it.
         */
        ApplicationComponent applicationComponentInstance;

        /**
         * Checks the inputs in a fixed order: activity module, then presenter module default, then
         * application component.
         */
        public ActivityComponent build()
        {
            // Checked first. With several inputs missing, the exception names ActivityModule.
            if (activityModuleInstance == null)
            {
                throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
            }
            if (presenterModuleInstance == null)
            {
                // The default is stored before the application component check. A build that then
                // throws still leaves this module in the builder, and a later build reuses the
                // same BindingModule.
                this.presenterModuleInstance = new BindingModule();
            }
            // Only unset inputs can reach this check, because the setters already reject null.
            if (applicationComponentInstance == null)
            {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            // Each successful call creates a new component. Components built from one builder
            // share its module instances.
            return new ActivityComponentImpl(this);
        }

        public Builder activityModule(ActivityModule activityModule)
        {
            // checkNotNull throws NullPointerException on null, so a null module is rejected here
            // rather than by build().
            this.activityModuleInstance = Preconditions.checkNotNull(activityModule);
            return this;
        }

        public Builder presenterModule(BindingModule presenterModule)
        {
            // Overrides the default BindingModule that build() would otherwise create. Null is
            // rejected just as for the activity module.
            this.presenterModuleInstance = Preconditions.checkNotNull(presenterModule);
            return this;
        }

        public Builder applicationComponent(ApplicationComponent applicationComponent)
        {
            // Null throws immediately, so build()'s own check can only fail when this setter was
            // never called.
            this.applicationComponentInstance = Preconditions.checkNotNull(applicationComponent);
            return this;
        }

        /**
         * Private, so builder() is the only way to obtain a Builder.
         */
        private Builder()
        {
        }
    }
}
