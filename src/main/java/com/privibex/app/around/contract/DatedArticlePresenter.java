package com.privibex.app.around.contract;

import com.privibex.app.around.presenter2.MvpPresenter;
import org.joda.time.DateTime;

/**
 * Loads articles for one Joda DateTime rather than by count or threshold.
 */
public interface DatedArticlePresenter extends BasePresenter, MvpPresenter<DatedArticleView> {

  /**
   * 글 목록 불러오기
   *
   * @param date 날짜
   */
  void getArticles(DateTime date);

  /**
   * 최신 글 목록 불러오기
   */
  void refreshArticles();
}
