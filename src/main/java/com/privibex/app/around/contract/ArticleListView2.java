package com.privibex.app.around.contract;

import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.model.Article;
import com.privibex.app.around.model.ArticlePage;
import com.privibex.app.around.presenter2.MvpPresenter.MvpView;

/**
 * View for a list of the user's own articles and their detail menu. addArticles and updateArticles
 * take an ArticlePage, while the list methods of ArticleListView4 take an ArrayList. deleteArticle
 * takes a primitive long, so an id is always present. Public and secret settings each pair a
 * dialog with an already-set toast. An unlock time limit shows a dialog, or a separate toast meant
 * for admins. Share URL copying reports success and failure separately, both with the URL.
 */
public interface ArticleListView2 extends MvpView {
  /**
   * 글 목록 추가
   *
   * @param articlePage 글 목록 엔터티
   */
  void addArticles(ArticlePage articlePage);

  /**
   * 글 업데이트
   *
   * @param articlePage 글 목록 페이징 엔터티
   */
  void updateArticles(ArticlePage articlePage);

  /**
   * 글 삭제
   *
   * @param articleId 글 아이디
   */
  void deleteArticle(long articleId);

  /**
   * 글 하나 업데이트
   *
   * @param article Article
   */
  void updateArticle(Article article);

  /**
   * 로딩 다이얼로그 조절 - 로딩 시작
   */
  void showWaitDialog();

  /**
   * 로딩 다이얼로그 조절 - 로딩 끝
   */
  void hideWaitDialog();

  /**
   * 로딩 다이얼로그 조절 - 리프레시 보여주기 (로딩 시작 상태와 유사함)
   */
  void showRefreshing();

  /**
   * 서버 응답 실패 메시지
   * @param response ApiResponse
   */
  void showFailGetArticles(ApiResponse response);

  /**
   * 글 삭제할 때 다시 물어보는 다이얼로그
   * @param article Article
   */
  void showDeleteConfirmDialog(Article article);

  /**
   * 글 삭제 실패
   * @param response ApiResponse
   */
  void showFailDeleteArticles(ApiResponse response);

  /**
   * 글 이력 상세 보기 공유 다이얼로그 보여주기
   */
  void showShareDialog();

  /**
   * 글 이력 상세 보기 공유 다이얼로그 숨기기
   */
  void hideShareDialog();

  /**
   * 글 이력 상세 보기에서 공유 다이얼로그의 클립보드 토글 클릭
   * @param shareUrl url
   */
  void showCopiedShareUrlMessage(String shareUrl);

  /**
   * 공유 url 클립보드 복사 실패 메시지
   * @param shareUrl url
   */
  void showFailCopyShareUrlMessage(String shareUrl);

  /**
   * 글 이력 상세 보기에서 비공개글 설정 다이얼로그 보여주기
   */
  void showSecretOptionDialog(Article article);

  /**
   * 글 이력 상세 보기에서 이미 비공개 글 설정일 경우
   */
  void showAlreadyDirtyToast();

  /**
   * 글 이력 상세 보기에서 이미 공개 글 설정일 경우
   */
  void showAlreadyPublicToast();

  /**
   * 글 이력 상세 보기에서 글의 메뉴탭을 클릭할 경우 나오는 메뉴 다이얼로그 종료
   */
  void hideMenuDialog();

  /**
   * 글 이력 상세 보기에서 글 이력 보이기 / 숨기기 다이얼로그 (잠금 여부)
   * @param article Article
   */
  void showPublicOptionDialog(Article article);

  /**
   * 글 이력 상세 보기에서 글 잠금해제 다이얼로그
   * @param article Article
   */
  void showUnlockDialog(Article article);

  /**
   * 글 이력 상세 보기에서 잠금해제 시간 제한 다이얼로그
   */
  void showUnlockTimeLimitDialog();

  /**
   * 글 이력 상세 보기에서 잠금해제 시간 제한 토스트 (관리자용)
   */
  void showUnlockTimeLimitAdminToast();

  /**
   * 글 이력 상세 보기에서 글 공개가 안되었을 경우 오류 메시지
   * @param response ApiResponse
   */
  void showFailLockOrUnlockArticle(ApiResponse response);

  /**
   * 글 상세 화면으로 이동
   * @param article Article
   */
  void goToArticleDetail(Article article);

  /**
   * 해당 글 작성 화면으로 이동
   * @param article Article
   */
  void goToArticleWrite(Article article);

  /**
   * 글 이력 상세 보기에서 감정만 저장하는 다이얼로그 보여주기
   * @param article Article
   */
  void showOnlyEmotionOptionDialog(Article article);
}
