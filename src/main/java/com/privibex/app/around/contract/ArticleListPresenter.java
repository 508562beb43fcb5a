package com.privibex.app.around.contract;

import com.privibex.app.around.presenter2.MvpPresenter;

/**
 * Unlike the near and popular presenters, these calls take no maxCount argument.
 */
public interface ArticleListPresenter extends BasePresenter, MvpPresenter<ArticleListView> {

  /**
   * 글 목록 불러오기
   *
   * @param levelMax 글 색 구분하기 위해 사용하는 기준 값
   */
  void getArticles(Long levelMax);

  /**
   * 최신 글 목록 불러오기
   */
  void refreshArticles();
}
