package com.privibex.app.around.contract;

import com.privibex.app.around.event.StoryVisibilityRequest;
import com.privibex.app.around.model.Article;
import com.privibex.app.around.presenter2.MvpPresenter;

/**
 * Presenter for the user's own searched articles. Deletion is two-step: onClickDelete and delete
 * are separate calls, and the view offers showDeleteConfirmDialog. isAdding reports whether a page
 * load is under way, so callers can skip a duplicate load.
 */
public interface SearchedMyArticlePresenter extends MvpPresenter<ArticleListView2> {

  /**
   * 엔티티 초기화
   *
   * @param hashtag 해시태그
   * @param query   글 검색 쿼리
   */
  void onCreate(String hashtag, String query);

  /**
   * 최신 글 목록 불러오기
   */
  void onRefresh();

  /**
   * 글 공유 클릭
   */
  void onClickShare();

  /**
   * 글 공유 클립보드에 복사
   */
  void onClickCopyShareUrl();

  /**
   * 글 수정 클릭
   */
  void onClickModify(Article article);

  /**
   * 글 삭제 클릭
   */
  void onClickDelete(Article article);

  /**
   * 글 잠금해제 클릭
   */
  void onClickUnlock(Article article);

  /**
   * 글 삭제
   *
   * @param article 글 정보
   */
  void delete(Article article);

  /**
   * 글 목록 불러오기
   */
  void getArticles(Long levelMax);

  /**
   * 글이 작성됨에 따른 이벤트
   * @param request Request
   */
  void onArticleWrote(StoryVisibilityRequest request);

  /**
   * 글 클릭시
   * @param article 글 아이템
   */
  void onClickArticle(Article article);

  /**
   * 글 옵션 클릭시
   * @param article 글 아이템
   */
  void onClickOption(Article article);

  /**
   * 글 잠금해제
   * @param article 글 아이템
   */
  void unlock(Article article);

  /**
   * 글 잠금
   * @param article 글 아이템
   */
  void lock(Article article);

  /**
   * 글 리스트 추가 로딩 중복 방지
   * @return boolean
   */
  boolean isAdding();
}
