package com.privibex.app.around.contract;

import com.privibex.app.around.presenter2.MvpPresenter;

/**
 * Popular-article presenter; both loads take only maxCount, with no levelMax color threshold.
 */
public interface PopularArticlesPresenterContract
    extends BasePresenter, MvpPresenter<PopularArticlesView> {

  /**
   * 글 목록 불러오기
   *
   * @param maxCount 글 리스트 최대 갯수
   */
  void getArticles(int maxCount);

  /**
   * 최신 글 목록 불러오기
   *
   * @param maxCount 글 리스트 최대 갯수
   */
  void refreshArticles(int maxCount);
}
