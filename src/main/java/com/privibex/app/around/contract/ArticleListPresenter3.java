package com.privibex.app.around.contract;

import com.privibex.app.around.presenter2.MvpPresenter;
import com.privibex.app.around.util.screen.ArticleKind;

/**
 * Article list presenter set up by onCreate with kind, hashtag, user id and query; both loads take
 * only maxCount.
 */
public interface ArticleListPresenter3 extends BasePresenter, MvpPresenter<ArticleListView3> {

  /**
   * 엔터티 초기화
   *
   * @param kind      글 타입
   * @param hashtag   해시태그
   * @param someoneId 유저 아이디
   * @param query     검색어
   */
  void onCreate(ArticleKind kind, String hashtag, Long someoneId, String query);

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
