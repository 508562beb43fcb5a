package com.privibex.app.around.contract;

import com.privibex.app.around.model.Article;
import com.privibex.app.around.presenter2.MvpPresenter;
import com.privibex.app.around.util.screen.ArticleKind;

/**
 * Article list presenter with unlock. onClickUnlock and unlock are separate calls, and the view
 * side has showUnlockDialog and time-limit dialogs. Unlike similar presenters, refreshArticles
 * also takes levelMax.
 */
public interface SearchedLatestArticleListPresenter extends BasePresenter, MvpPresenter<UnlockArticleView> {
  /**
   * 엔티티 초기화
   */
  void onCreate(ArticleKind kind, String hashtag, Long someoneId, String query, Long articleId);

  /**
   * 글 목록 불러오기
   *
   * @param levelMax 이전 글 리스트에서 가지고 있던 부피 감정 포인트 최대값
   */
  void getArticles(Long levelMax);

  /**
   * 최신 글 목록 불러오기
   */
  void refreshArticles(Long levelMax);

  /**
   * 글 해제 클릭
   *
   * @param article 글 정보 엔터티
   */
  void onClickUnlock(Article article);

  /**
   * 글 잠금해제
   *
   * @param article 글 정보 엔터티
   */
  void unlock(Article article);
}
