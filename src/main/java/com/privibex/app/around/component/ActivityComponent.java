/*
 * Declares the injection entry points for the app's screens. activity() returns the Activity tied
 * to the component, and each inject overload takes one screen class so that activity or fragment
 * can have its dependencies filled in. Twenty activity types and thirty-five fragment types are
 * listed. Java picks an overload by the argument's static type, so each screen must pass itself as
 * its own class; a reference typed only as Activity or Fragment, or a class with no overload here,
 * does not compile. Shared objects such as the article repository, event bus and media managers
 * come from ApplicationComponent through the provider classes in this package.
 */
package com.privibex.app.around.component;

import android.app.Activity;

import com.privibex.app.around.ui.activity.ArticleWriteActivity;
import com.privibex.app.around.ui.activity.AudioFilePickerActivity;
import com.privibex.app.around.ui.activity.ChartActivity;
import com.privibex.app.around.ui.activity.CherryActivity;
import com.privibex.app.around.ui.activity.DeleteAccountActivity;
import com.privibex.app.around.ui.activity.DeleteEmailActivity;
import com.privibex.app.around.ui.activity.EmoticonChoiceActivity;
import com.privibex.app.around.ui.activity.EmotionSearchActivity;
import com.privibex.app.around.ui.activity.MainActivity;
import com.privibex.app.around.ui.activity.MusicSearchActivity;
import com.privibex.app.around.ui.activity.MyAccountActivity;
import com.privibex.app.around.ui.activity.PlaceSearchActivity;
import com.privibex.app.around.ui.activity.ProgramInfoActivity;
import com.privibex.app.around.ui.activity.RegisterEmailActivity;
import com.privibex.app.around.ui.activity.SearchEnvironmentSettingActivity;
import com.privibex.app.around.ui.activity.SettingsActivity;
import com.privibex.app.around.ui.activity.StartActivity;
import com.privibex.app.around.ui.activity.SubCommentActivity;
import com.privibex.app.around.ui.activity.TutorialActivity;
import com.privibex.app.around.ui.activity.VoiceRecordActivity;
import com.privibex.app.around.ui.fragment.SearchPlaceFragment;
import com.privibex.app.around.ui.fragment.AlarmFragment;
import com.privibex.app.around.ui.fragment.AroundFragment;
import com.privibex.app.around.ui.fragment.ArticleDetailFragment;
import com.privibex.app.around.ui.fragment.CommentedArticleListFragment;
import com.privibex.app.around.ui.fragment.DiscoveryFragment;
import com.privibex.app.around.ui.fragment.DistanceArticleFragment;
import com.privibex.app.around.ui.fragment.DistanceArticleListFragment;
import com.privibex.app.around.ui.fragment.DynamicArticleFragment;
import com.privibex.app.around.ui.fragment.DynamicArticleListFragment;
import com.privibex.app.around.ui.fragment.LikedArticleListFragment;
import com.privibex.app.around.ui.fragment.ManagementFollowHashtagFragment;
import com.privibex.app.around.ui.fragment.MyStoryArticleFragment;
import com.privibex.app.around.ui.fragment.MyStoryBookmarkFragment;
import com.privibex.app.around.ui.fragment.MyStoryCommentFragment;
import com.privibex.app.around.ui.fragment.MyStoryFragment;
import com.privibex.app.around.ui.fragment.MyStoryTagFragment;
import com.privibex.app.around.ui.fragment.NearArticleFragment;
import com.privibex.app.around.ui.fragment.NearArticleListFragment;
import com.privibex.app.around.ui.fragment.NewArticleFragment;
import com.privibex.app.around.ui.fragment.NewArticleListFragment;
import com.privibex.app.around.ui.fragment.PassedArticleFragment;
import com.privibex.app.around.ui.fragment.PopularArticleFragment;
import com.privibex.app.around.ui.fragment.PopularArticleListFragment;
import com.privibex.app.around.ui.fragment.SearchFragment;
import com.privibex.app.around.ui.fragment.SearchedArticleFragment;
import com.privibex.app.around.ui.fragment.SearchedHashtagArticleFragment;
import com.privibex.app.around.ui.fragment.SearchedLatestArticleListFragment;
import com.privibex.app.around.ui.fragment.SearchedMyArticleFragment;
import com.privibex.app.around.ui.fragment.SearchedPopularArticleListFragment;
import com.privibex.app.around.ui.fragment.SearchedSomeoneArticleFragment;
import com.privibex.app.around.ui.fragment.SignupFragment;
import com.privibex.app.around.ui.fragment.MainTabFragment;
import com.privibex.app.around.ui.fragment.SearchHashtagFragment;
import com.privibex.app.around.ui.fragment.SearchLogFragment;

/**
 * Holds only abstract methods, so an implementation must supply activity() and every inject
 * overload; adding or removing a screen here changes what each implementing class has to provide.
 */
public interface ActivityComponent {
    /**
     * Returns the activity.
     *
     * @return activity object
     */
    Activity activity();

    /**
     * Inject activity
     */
    void inject(StartActivity activity);

    /**
     * A subclass of a listed screen class binds to its parent's overload. Dagger's members
     * injection then handles only the fields visible through the parent type, so a new subclass
     * with its own injected fields needs its own overload here.
     */
    void inject(AudioFilePickerActivity activity);

    void inject(ChartActivity activity);

    void inject(CherryActivity activity);

    void inject(DeleteAccountActivity activity);

    void inject(DeleteEmailActivity activity);

    void inject(EmoticonChoiceActivity activity);

    void inject(EmotionSearchActivity activity);

    void inject(ArticleWriteActivity activity);

    void inject(MainActivity activity);

    void inject(MusicSearchActivity activity);

    void inject(MyAccountActivity activity);

    void inject(PlaceSearchActivity activity);

    void inject(ProgramInfoActivity activity);

    void inject(RegisterEmailActivity activity);

    void inject(SearchEnvironmentSettingActivity activity);

    void inject(SettingsActivity activity);

    void inject(SubCommentActivity activity);

    void inject(TutorialActivity activity);

    void inject(VoiceRecordActivity activity);


    /**
     * Inject fragment
     */
    void inject(ArticleDetailFragment fragment);

    /**
     * Fragment overloads follow the same rule as the activity ones: the fragment must be passed as
     * its concrete class. Matching is by type, not by position, so the order of declaration
     * carries no meaning.
     */
    void inject(CommentedArticleListFragment fragment);

    void inject(LikedArticleListFragment fragment);

    void inject(MainTabFragment fragment);

    void inject(ManagementFollowHashtagFragment fragment);

    void inject(MyStoryArticleFragment fragment);

    void inject(MyStoryBookmarkFragment fragment);

    void inject(MyStoryCommentFragment fragment);

    void inject(MyStoryFragment fragment);

    void inject(MyStoryTagFragment fragment);

    void inject(SearchPlaceFragment fragment);

    void inject(SearchedArticleFragment fragment);

    void inject(SearchedHashtagArticleFragment fragment);

    void inject(SearchedLatestArticleListFragment fragment);

    void inject(SearchedMyArticleFragment fragment);

    void inject(SearchedPopularArticleListFragment fragment);

    void inject(SearchedSomeoneArticleFragment fragment);

    void inject(SearchFragment fragment);

    void inject(SearchHashtagFragment fragment);

    void inject(SearchLogFragment fragment);

    void inject(SignupFragment fragment);

    void inject(AlarmFragment fragment);

    void inject(AroundFragment fragment);

    void inject(DiscoveryFragment fragment);

    void inject(DistanceArticleFragment fragment);

    void inject(DistanceArticleListFragment fragment);

    void inject(DynamicArticleFragment fragment);

    void inject(DynamicArticleListFragment fragment);

    void inject(NearArticleFragment fragment);

    void inject(NearArticleListFragment fragment);

    void inject(NewArticleFragment fragment);

    void inject(NewArticleListFragment fragment);

    void inject(PassedArticleFragment fragment);

    void inject(PopularArticleFragment fragment);

    /**
     * Each fragment type appears once; a second overload with the same parameter type would be a
     * duplicate declaration and fail to compile. Two listed types that share a parent stay
     * distinct, because resolution picks the most specific match.
     */
    void inject(PopularArticleListFragment fragment);

}
