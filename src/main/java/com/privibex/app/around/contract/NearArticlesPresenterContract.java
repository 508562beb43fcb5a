package com.privibex.app.around.contract;

import com.privibex.app.around.presenter2.MvpPresenter;

/**
 * Near-article list presenter. maxCount caps each list, and levelMax is the color threshold value,
 * passed as a boxed Long.
 */
public interface NearArticlesPresenterContract
    extends BasePresenter, MvpPresenter<NearArticlesView> {

  /**
   * 글 목록 불러오기
   *
   * @param maxCount 글 리스트 최대 갯수
   * @param levelMax 글 색 구분하기 위해 사용하는 기준 값
   */
  void getArticles(int maxCount, Long levelMax);

  /**
   * 최신 글 목록 불러오기
   *
   * @param maxCount     글 리스트 최대 갯수
   */
  void refreshArticles(int maxCount);
}
