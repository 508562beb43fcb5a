package com.privibex.app.around.contract;

import com.privibex.app.around.model.Article;

/**
 * Article list actions shared by the list presenters; onReadArticle takes a boxed Long article id.
 */
public interface BasePresenter {

  /**
   * 글 아이템 클릭시
   *
   * @param article Article
   */
  void onClickArticle(Article article);

  /**
   * 글 읽음 처리
   *
   * @param articleId 글 아이디
   */
  void onReadArticle(Long articleId);

  /**
   * 글 더블탭시
   */
  void onDoubleTapArticle(Long liked, boolean likeCount, int serverCalling);

  /**
   * 글 작성자 클릭시
   */
  void onClickSomeone(Article article);

  /**
   * 화면 일시정지 시 호출
   */
  void onPause();
}
