package com.privibex.app.around.di.factory;

import com.privibex.app.around.mvp.contract.ArticleBundleMvpPresenter;
import com.privibex.app.around.mvp.contract.ArticleDetailPresenter;
import com.privibex.app.around.mvp.contract.ArticleListPresenter3;
import com.privibex.app.around.mvp.contract.ArticleListPresenterContract;
import com.privibex.app.around.mvp.contract.CommentMvpPresenter;
import com.privibex.app.around.mvp.contract.CoverMvpPresenter;
import com.privibex.app.around.mvp.contract.DiscoveryHashtagPresenterContract;
import com.privibex.app.around.mvp.contract.DynamicArticlesContract;
import com.privibex.app.around.mvp.contract.FollowHashtagPresenter;
import com.privibex.app.around.mvp.contract.MainPresenter;
import com.privibex.app.around.mvp.contract.MusicSearchContract;
import com.privibex.app.around.mvp.contract.MyStoryArticlePresenter;
import com.privibex.app.around.mvp.contract.MyStoryBookmarkPresenter;
import com.privibex.app.around.mvp.contract.NearArticlesContract;
import com.privibex.app.around.mvp.contract.NearArticlesPresenterContract;
import com.privibex.app.around.mvp.contract.NewArticlesContract;
import com.privibex.app.around.mvp.contract.PlaceSearchContract;
import com.privibex.app.around.mvp.contract.PopularArticlesPresenterContract;
import com.privibex.app.around.mvp.contract.RelativesArticlesContract;
import com.privibex.app.around.mvp.contract.SearchHashtagPresenter;
import com.privibex.app.around.mvp.contract.SearchLogPresenter;
import com.privibex.app.around.mvp.contract.SearchedLatestArticleListPresenter;
import com.privibex.app.around.mvp.contract.SearchedMyArticlePresenter;
import com.privibex.app.around.presenter.ArticleBundlePresenter;
import com.privibex.app.around.presenter.ArticleCommentPresenter;
import com.privibex.app.around.mvp.presenter.ArticleListPresenter;
import com.privibex.app.around.mvp.presenter.ArticleListPresenter2;
import com.privibex.app.around.mvp.presenter.ArticleListPresenter3Impl;
import com.privibex.app.around.presenter.BookmarkPresenter;
import com.privibex.app.around.presenter.CommentPresenter;
import com.privibex.app.around.presenter.CoverPresenter;
import com.privibex.app.around.presenter.DiscoveryHashtagPresenter;
import com.privibex.app.around.presenter.DynamicArticlesPresenter;
import com.privibex.app.around.presenter.FollowingHashtagPresenter;
import com.privibex.app.around.presenter.HashtagSearchPresenter;
import com.privibex.app.around.presenter.LeftMenuPresenter;
import com.privibex.app.around.mvp.presenter.MusicSearchPresenter;
import com.privibex.app.around.presenter.MyArticlesPresenter;
import com.privibex.app.around.presenter.MyArticlesPresenter2;
import com.privibex.app.around.presenter.NearArticlesPresenter;
import com.privibex.app.around.presenter.NearArticlesPresenter2;
import com.privibex.app.around.presenter.NewArticlesPresenter;
import com.privibex.app.around.presenter.PlaceSearchPresenter;
import com.privibex.app.around.presenter.PopularArticlesPresenter;
import com.privibex.app.around.presenter.RelativesArticlesPresenter;
import com.privibex.app.around.mvp.presenter.SearchLogPresenter2;
import com.privibex.app.around.mvp.presenter.SignupPresenterImpl;
import com.privibex.app.around.mvp.presenter.TutorialPresenterImpl;
import com.privibex.app.around.presenter2.SignupPresenter;
import com.privibex.app.around.mvp.presenter.contract.TutorialPresenter;

/**
 * Each method returns its argument unchanged; it only exposes a concrete presenter under its
 * contract type. The compiler checks that each presenter implements its contract, so changing a
 * presenter's interfaces breaks the matching method here. None of these methods checks for null: a
 * null argument comes back as null, and the calling factory throws.
 */
public class BindingModule {

    CoverMvpPresenter bindCoverPresenter(CoverPresenter presenter) {
        return presenter;
    }

    ArticleBundleMvpPresenter bindArticleBundlePresenter(ArticleBundlePresenter presenter) {
        return presenter;
    }

    /**
     * NearArticlesPresenter2 maps to NearArticlesPresenterContract, while NearArticlesPresenter
     * maps separately to NearArticlesContract; the two bindings are independent.
     */
    NearArticlesPresenterContract bindNearArticlesPresenter2(NearArticlesPresenter2 presenter) {
        return presenter;
    }

    NewArticlesContract bindNewArticlesPresenter(NewArticlesPresenter presenter) {
        return presenter;
    }

    PopularArticlesPresenterContract bindPopularArticlesPresenter(PopularArticlesPresenter presenter){
        return presenter;
    }

    SearchHashtagPresenter bindHashtagSearchPresenter(HashtagSearchPresenter presenter){
        return presenter;
    }

    SearchLogPresenter bindSearchLogPresenter2(SearchLogPresenter2 presenter){
        return presenter;
    }

    PlaceSearchContract bindPlaceSearchPresenter(PlaceSearchPresenter presenter){
        return presenter;
    }

    /**
     * ArticleListPresenter2 is bound to the searched-latest contract; ArticleListPresenter and
     * ArticleListPresenter3Impl are bound to different contracts below.
     */
    SearchedLatestArticleListPresenter bindArticleListPresenter2(ArticleListPresenter2 presenter) {
        return presenter;
    }

    /**
     * MyArticlesPresenter2 serves the searched contract; MyArticlesPresenter is bound to
     * MyStoryArticlePresenter further down.
     */
    SearchedMyArticlePresenter bindMyArticlesPresenter2(MyArticlesPresenter2 presenter) {
        return presenter;
    }

    ArticleListPresenter3 bindArticleListPresenter3Impl(ArticleListPresenter3Impl presenter) {
        return presenter;
    }

    /**
     * ArticleCommentPresenter is exposed as ArticleDetailPresenter, not as a comment contract;
     * CommentPresenter is the one bound to CommentMvpPresenter.
     */
    ArticleDetailPresenter bindArticleCommentPresenter(ArticleCommentPresenter presenter){
        return presenter;
    }

    ArticleListPresenterContract bindArticleListPresenter(ArticleListPresenter presenter){
        return presenter;
    }

    DiscoveryHashtagPresenterContract bindDiscoveryHashtagPresenter(DiscoveryHashtagPresenter presenter){
        return presenter;
    }

    NearArticlesContract bindNearArticlesPresenter(NearArticlesPresenter presenter){
        return presenter;
    }

    DynamicArticlesContract bindDynamicArticlesPresenter(DynamicArticlesPresenter presenter){
        return presenter;
    }

    RelativesArticlesContract bindRelativesArticlesPresenter(RelativesArticlesPresenter presenter){
        return presenter;
    }

    /**
     * The MainPresenter contract is served by LeftMenuPresenter.
     */
    MainPresenter bindLeftMenuPresenter(LeftMenuPresenter leftMenuPresenter){
        return leftMenuPresenter;
    }

    FollowHashtagPresenter bindFollowingHashtagPresenter(FollowingHashtagPresenter presenter){
        return presenter;
    }

    MusicSearchContract bindMusicSearchPresenter(MusicSearchPresenter presenter){
        return presenter;
    }

    MyStoryArticlePresenter bindMyArticlesPresenter(MyArticlesPresenter presenter){
        return presenter;
    }

    MyStoryBookmarkPresenter  bindBookmarkPresenter(BookmarkPresenter presenter) {
        return presenter;
    }

    CommentMvpPresenter bindCommentPresenter(CommentPresenter presenter){
        return presenter;
    }

    /**
     * SignupPresenter here comes from the presenter2 package, and TutorialPresenter from
     * mvp.presenter.contract, unlike the other contracts, which live in mvp.contract.
     */
    SignupPresenter bindSignupPresenterImpl(SignupPresenterImpl presenter){
        return presenter;
    }

    TutorialPresenter bindTutorialPresenterImpl(TutorialPresenterImpl presenter){
        return presenter;
    }
}
