/*
 * Maps presenter implementations to the contract interfaces that views use. Each method takes one
 * concrete presenter and returns it unchanged as its interface type, so nothing is created or
 * copied. The factories in this package call these methods with an instance from a Provider and
 * then reject null. The mapping compiles only because each parameter type implements or extends
 * its return type, so changing a presenter's supertypes breaks the matching method. Several simple
 * names exist in more than one package, so some types here are written fully qualified.
 */
package com.privibex.app.around.di.factory;

import com.privibex.app.around.contract.ArticleBundleMvpPresenter;
import com.privibex.app.around.contract.ArticleDetailPresenter;
import com.privibex.app.around.contract.ArticleListPresenter3;
import com.privibex.app.around.contract.DatedArticlePresenter;
import com.privibex.app.around.contract.CommentMvpPresenter;
import com.privibex.app.around.contract.CoverMvpPresenter;
import com.privibex.app.around.contract.HashtagListPresenter;
import com.privibex.app.around.contract.DynamicArticlesContract;
import com.privibex.app.around.contract.FollowHashtagPresenter;
import com.privibex.app.around.contract.MainPresenter;
import com.privibex.app.around.contract.MyStoryArticlePresenter;
import com.privibex.app.around.contract.MyStoryBookmarkPresenter;
import com.privibex.app.around.contract.NearArticlesContract;
import com.privibex.app.around.contract.NearArticlesPresenterContract;
import com.privibex.app.around.contract.ArticleListPresenter2;
import com.privibex.app.around.contract.PopularArticlesPresenterContract;
import com.privibex.app.around.contract.RelativesArticlesContract;
import com.privibex.app.around.contract.SearchHashtagPresenter;
import com.privibex.app.around.contract.SearchLogPresenter;
import com.privibex.app.around.contract.SearchedLatestArticleListPresenter;
import com.privibex.app.around.contract.SearchedMyArticlePresenter;
import com.privibex.app.around.presenter.ArticleBundlePresenter;
import com.privibex.app.around.presenter.ArticleCommentPresenter;
import com.privibex.app.around.presenter.ArticleListPresenter;
import com.privibex.app.around.presenter.SearchedLatestArticleListPresenterImpl;
import com.privibex.app.around.presenter.SearchArticlePresenter;
import com.privibex.app.around.presenter.BookmarkPresenter;
import com.privibex.app.around.presenter.CommentPresenter;
import com.privibex.app.around.presenter.CoverPresenter;
import com.privibex.app.around.presenter.DiscoveryHashtagPresenter;
import com.privibex.app.around.presenter.DynamicArticlesPresenter;
import com.privibex.app.around.presenter.FollowingHashtagPresenter;
import com.privibex.app.around.presenter.HashtagSearchPresenter;
import com.privibex.app.around.presenter.LeftMenuPresenter;
import com.privibex.app.around.presenter.MusicSearchPresenter;
import com.privibex.app.around.presenter.MyArticlesPresenter;
import com.privibex.app.around.presenter.SearchedMyArticlePresenterImpl;
import com.privibex.app.around.presenter.NearArticlesPresenter;
import com.privibex.app.around.presenter.NearArticlesPresenter2;
import com.privibex.app.around.presenter.NewArticlesPresenter;
import com.privibex.app.around.presenter.PlaceSearchPresenter;
import com.privibex.app.around.presenter.PopularArticlesPresenter;
import com.privibex.app.around.presenter.RelativesArticlesPresenter;
import com.privibex.app.around.presenter.SignupPresenterImpl;
import com.privibex.app.around.presenter2.SignupPresenter;
import com.privibex.app.around.presenter2.TutorialPresenter;

/**
 * Holds no state, so one instance can serve every factory that needs it.
 */
public class BindingModule {

    /**
     * Identity upcast: a null argument is returned as null, which a calling factory turns into a
     * NullPointerException.
     */
    CoverMvpPresenter bindCoverPresenter(CoverPresenter presenter) {
        return presenter;
    }

    ArticleBundleMvpPresenter bindArticleBundlePresenter(ArticleBundlePresenter presenter) {
        return presenter;
    }

    /**
     * Pairs NearArticlesPresenter2 with NearArticlesPresenterContract, while NearArticlesPresenter
     * goes to NearArticlesContract in a separate method; the two pairs are distinct bindings.
     */
    NearArticlesPresenterContract bindNearArticlesPresenter2(NearArticlesPresenter2 presenter) {
        return presenter;
    }

    /**
     * Written fully qualified because the simple name ArticleListPresenter is taken by the
     * imported presenter class used in bindArticleListPresenter.
     */
    com.privibex.app.around.contract.ArticleListPresenter bindNewArticlesPresenter(NewArticlesPresenter presenter) {
        return presenter;
    }

    PopularArticlesPresenterContract bindPopularArticlesPresenter(PopularArticlesPresenter presenter){
        return presenter;
    }

    SearchHashtagPresenter bindHashtagSearchPresenter(HashtagSearchPresenter presenter){
        return presenter;
    }

    /**
     * The parameter is qualified because the simple name SearchLogPresenter already refers to the
     * imported contract type.
     */
    SearchLogPresenter bindSearchLogPresenter2(com.privibex.app.around.presenter.SearchLogPresenter presenter){
        return presenter;
    }

    /**
     * Called by PlaceSearchContractFactory; returns the place-search presenter as
     * ArticleListPresenter2.
     */
    ArticleListPresenter2 bindPlaceSearchPresenter(PlaceSearchPresenter presenter){
        return presenter;
    }

    /**
     * SearchedLatestArticleListPresenterImpl is bound to the searched-latest contract; ArticleListPresenter and
     * SearchArticlePresenter are bound to different contracts below.
     */
    SearchedLatestArticleListPresenter bindArticleListPresenter2(SearchedLatestArticleListPresenterImpl presenter) {
        return presenter;
    }

    /**
     * SearchedMyArticlePresenterImpl serves the searched contract; MyArticlesPresenter is bound to
     * MyStoryArticlePresenter further down.
     */
    SearchedMyArticlePresenter bindMyArticlesPresenter2(SearchedMyArticlePresenterImpl presenter) {
        return presenter;
    }

    /**
     * Called by ArticleListPresenter3Factory with the presenter from its provider.
     */
    ArticleListPresenter3 bindArticleListPresenter3Impl(SearchArticlePresenter presenter) {
        return presenter;
    }

    /**
     * Called by ArticleDetailPresenterFactory; the contract name and the implementation name
     * differ, so trace this binding by its method name.
     */
    ArticleDetailPresenter bindArticleCommentPresenter(ArticleCommentPresenter presenter){
        return presenter;
    }

    /**
     * Takes presenter.ArticleListPresenter and returns DatedArticlePresenter;
     * ArticleListPresenterContractFactory is the caller.
     */
    DatedArticlePresenter bindArticleListPresenter(ArticleListPresenter presenter){
        return presenter;
    }

    HashtagListPresenter bindDiscoveryHashtagPresenter(DiscoveryHashtagPresenter presenter){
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
     * The left-menu presenter serves as the MainPresenter contract; MainPresenterFactory reaches
     * it through this method.
     */
    MainPresenter bindLeftMenuPresenter(LeftMenuPresenter leftMenuPresenter){
        return leftMenuPresenter;
    }

    FollowHashtagPresenter bindFollowingHashtagPresenter(FollowingHashtagPresenter presenter){
        return presenter;
    }

    /**
     * The return type is qualified because the imported MusicSearchPresenter here is the
     * implementation in the presenter package.
     */
    com.privibex.app.around.contract.MusicSearchPresenter bindMusicSearchPresenter(MusicSearchPresenter presenter){
        return presenter;
    }

    MyStoryArticlePresenter bindMyArticlesPresenter(MyArticlesPresenter presenter){
        return presenter;
    }

    /**
     * Exposes the bookmark presenter as MyStoryBookmarkPresenter, a sibling of the
     * MyStoryArticlePresenter binding above.
     */
    MyStoryBookmarkPresenter  bindBookmarkPresenter(BookmarkPresenter presenter) {
        return presenter;
    }

    CommentMvpPresenter bindCommentPresenter(CommentPresenter presenter){
        return presenter;
    }

    /**
     * SignupPresenter and TutorialPresenter here come from the presenter2 package, unlike the other
     * contracts, which live in contract.
     */
    SignupPresenter bindSignupPresenterImpl(SignupPresenterImpl presenter){
        return presenter;
    }

    /**
     * The parameter is qualified because the simple name TutorialPresenter is the presenter2
     * contract imported above.
     */
    TutorialPresenter bindTutorialPresenterImpl(com.privibex.app.around.presenter.TutorialPresenter presenter){
        return presenter;
    }
}
