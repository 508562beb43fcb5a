package com.privibex.app.around.contract;

import com.privibex.app.around.model.Category;
import com.privibex.app.around.presenter2.MvpPresenter;

/**
 * Presenter for the series list. Clicked items arrive as Category, the same type ArticleBundleView
 * navigates with.
 */
public interface ArticleBundleMvpPresenter extends MvpPresenter<ArticleBundleView> {

  /**
   * 엔터티 초기화
   *
   * @param view ArticleBundleItemView
   */
  void onCreate(com.privibex.app.around.ui.adapter.view2.ArticleBundleView view);

  /**
   * 시리즈 리스트
   */
  void getArticleBundles();

  /**
   * 시리즈 item 클릭
   *
   * @param article   개별 아이템 정보
   */
  void onClickArticleBundle(Category article);

  /**
   * 시리즈 아이템 새로고침
   */
  void onRefresh();
}
