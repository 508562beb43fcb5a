package com.privibex.app.around.contract;

import com.privibex.app.around.presenter2.MvpPresenter;

/**
 * Pages by lastId from the previous list instead of by levelMax; both arguments are boxed.
 */
public interface NearArticlesContract extends BasePresenter, MvpPresenter<NearArticlesView2> {

  /**
   * 글 목록 불러오기
   *
   * @param maxCount 글 리스트 최대 갯수
   * @param lastId   이전 글 리스트의 마지막 값
   */
  void getArticles(Integer maxCount, Long lastId);

  /**
   * 최신 글 목록 불러오기
   *
   * @param maxCount 글 리스트 최대 갯수
   */
  void refreshArticles(Integer maxCount);
}
