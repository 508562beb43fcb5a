package com.privibex.app.around.contract;

import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.model.Article;
import java.util.ArrayList;

/**
 * List callbacks shared by the article list views. updateArticles builds the list and addArticles
 * appends to it; both take ArrayList<Article>.
 */
public interface ArticleListView4 {

  /**
   * 글 목록 생성
   *
   * @param articlePage 글 목록 엔터티
   */
  void updateArticles(ArrayList<Article> articlePage);

  /**
   * 글 목록 추가
   *
   * @param articlePage 글 목록 엔터티
   */
  void addArticles(ArrayList<Article> articlePage);

  /**
   * 서버 응답 실패 메시지
   */
  void showRequestFailMessage(ApiResponse response);

  /**
   * 글 아이템 클릭시 글 상세 화면 이동
   *
   * @param article 글 목록 엔터티
   */
  void goToArticleDetail(Article article);

  /**
   * 글 아이템 클릭시 유저 상세 화면
   *
   * @param article 글 목록 엔터티
   */
  void goToSomeone(Article article);

  /**
   * 글 리스트 빈화면 보여주기 유무 체크
   *
   * @param empty 빈화면 유무
   */
  void updateEmptyView(boolean empty);

  /**
   * 글 변경 사항 반영
   *
   * @param object 변경된 데이터
   */
  void articleUpdate(Object object);

  /**
   * Returns the presenter typed as BasePresenter, so only the shared list actions are reachable
   * through it.
   */
  BasePresenter getPresenter();

  /**
   * 리프레시 숨기기
   */
  void hideRefresh();
}
