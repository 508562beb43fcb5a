package com.privibex.app.around.contract;

import com.privibex.app.around.event.ActivityResultEvent;
import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.model.Article;
import com.privibex.app.around.presenter2.MvpPresenter.MvpView;

/**
 * Article list view with unlock handling. An unlock time limit has two outcomes: a dialog, or a
 * separate toast meant for admins. Lock and unlock failures share showFailLockOrUnlockArticle.
 */
public interface UnlockArticleView extends ArticleListView4, MvpView {

  /**
   * 글 리스트 사용자 placeholder 업데이트
   *
   * @param result 개수 - 800,00명
   */
  void updateChannelPlaceHolder(String result);

  /**
   * 잠금해제 시간 제한 다이얼로그 보여주기
   */
  void showUnlockTimeLimitDialog();

  /**
   * 잠금해제 시간 제한 관리자 토스트 메시지 보여주기
   */
  void showUnlockTimeLimitAdminToast();

  /**
   * 글 잠금 실패 토스트 메시지 보여주기
   * @param response ApiResponse
   */
  void showFailLockOrUnlockArticle(ApiResponse response);

  /**
   * 액티비티 결과 처리
   */
  void onActivityResult(ActivityResultEvent event);

  /**
   * 글 잠금해제 다이얼로그 보여주기
   * @param article 글 정보 엔터티
   */
  void showUnlockDialog(Article article);

  /**
   * 작성한 글 숨기기
   */
  void hideWroteArticle();

  /**
   * 글 잠금해제 대기 다이얼로그 숨기기
   */
  void hideWaitDialog();

  /**
   * 글 잠금해제 대기 다이얼로그 보여주기
   */
  void showWaitDialog();
}
