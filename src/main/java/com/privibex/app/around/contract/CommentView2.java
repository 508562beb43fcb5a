package com.privibex.app.around.contract;

import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.model.Article;
import com.privibex.app.around.model.Comment2;
import com.privibex.app.around.presenter2.MvpPresenter.MvpView;

/**
 * Screen side of the article detail view: comments, sound playback, gifts, likes and suggested
 * articles. The wait dialog here takes a cancelable flag, unlike the wait dialogs of the other
 * views. Comment paging has separate controls, a progress bar for earlier comments and a button
 * for later ones. Failures arrive in two shapes: a raw ApiResponse through showFailMessage, or a
 * ready message String for the comment dialogs and toasts.
 */
public interface CommentView2 extends MvpView {

  /**
   * 대기 다이얼로그 보여주기
   *
   * @param cancelable 다이얼로그 취소 가능 여부
   */
  void showWaitDialog(boolean cancelable);

  /**
   * 대기 다이얼로그 숨기기
   */
  void hideWaitDialog();

  /**
   * 이전 댓글 진행바 숨기기
   */
  void hideCommentBeforeProgressBar(boolean alertType, boolean enable);

  /**
   * 이전 댓글 진행바 보여주기
   */
  void showCommentBeforeProgressBar();

  /**
   * 하단 댓글 입력창 보여주기
   */
  void showCommentView(String ownerNickname);

  /**
   * 하단 댓글 입력창 숨기기
   */
  void hideCommentView();

  /**
   * 하단 댓글 지우기
   */
  void clearInputText();

  /**
   * 댓글 입력창 비활성화
   */
  void disableInputView();

  /**
   * 사운드 재생 실패 토스트 메시지
   */
  void showFailSoundPlayToast();

  /**
   * 이미 감정을 표현했을 경우
   */
  void showAlreadyCommentLikeToast();

  /**
   * 댓글 작성 거부 토스트 메시지
   */
  void showDenyWriteCommentToast(String message);

  /**
   * 댓글 실패 다이얼로그 보여주기
   */
  void showFailCommentDialog(String message);

  /**
   * 마지막 게시물에 대한 다이얼로그
   */
  void showLastCommentDialog(String message);

  /**
   * 최소 댓글 길이 안내 토스트 메시지
   */
  void showMinimumCommentLengthToast(int commentId);

  /**
   * 댓글 작성 완료 후 호출
   */
  void onPostedComment();

  /**
   * 댓글 작성 뷰 보여주기
   */
  void showPostCommentView();

  /**
   * 다음 댓글 버튼 숨기기
   */
  void hideCommentAfterButton();

  /**
   * 다음 댓글 버튼 보여주기
   */
  void showCommentAfterButton();

  /**
   * 댓글 작성 진행 뷰 보여주기
   */
  void showPostCommentProgressView();

  /**
   * 글 상세 화면으로 이동
   *
   * @param article 글 정보 엔터티
   */
  void goToArticleDetail(Article article);

  /**
   * 특정 유저의 검색된 글 화면으로 이동
   */
  void goToSearchedSomeoneArticle(String isPlaying, String resourceId);

  /**
   * 사운드 재생
   */
  void playSoundView();

  /**
   * 사운드 일시정지
   */
  void pauseSoundView();

  /**
   * 사운드 정지
   */
  void stopSoundView();

  /**
   * 공유 뷰 업데이트
   */
  void updateShareView(int url);

  /**
   * 댓글 다이얼로그 보여주기
   */
  void showCommentDialog(Comment2 comment2);

  /**
   * 선물하기 완료 메시지
   */
  void showGiftCompleteMessage();

  /**
   * 좋아요 뷰 보여주기
   */
  void showLikeView(boolean serverCallingType, String content);

  /**
   * 좋아요 뷰 숨기기
   */
  void hideLikeView(boolean isOwnerComment);

  /**
   * 키보드 숨기기
   */
  void hideIme();

  /**
   * 서버 응답 실패 메시지
   *
   * @param response 서버 응답
   */
  void showFailMessage(ApiResponse response);

  /**
   * 아티클에 추천글을 받아왔을 경우 업데이트
   *
   * @param message 메시지
   */
  void showSuggestionMessage(String message);

  /**
   * 추천 글 뷰 숨기기
   */
  void hideSuggestionView();

  /**
   * 댓글 목록 새로고침
   */
  void refreshComments();

  /**
   * 글 신고 메시지 토스트
   */
  void showReportToast();

  /**
   * 추천 글 목록 새로고침
   */
  void refreshSuggestedArticles();

  /**
   * 선물하기 다이얼로그 숨기기
   */
  void hideGiftDialog();

  /**
   * 글 묶음 화면으로 이동
   */
  void goToArticleBundle(String hashtag);

  /**
   * 글 상세화면에서 해시태그 아이템 클릭시 해당되는 글 화면으로 이동
   *
   * @param keyword 검색 쿼리 정보
   */
  void goToSearchedArticle(String keyword);

  /**
   * 대댓글 화면으로 이동
   *
   * @param articleId 글 아이디
   * @param comment   Comment2
   */
  void goToSubComment(long articleId, Comment2 comment);

  /**
   * 옵션 메뉴 다이얼로그 보여주기
   */
  void showOptionMenuDialog();

  /**
   * 새 라운더 다이얼로그 보여주기
   */
  void showNewRounderDialog();

  /**
   * 내 댓글에 대한 대댓글 작성 안내 보여주기
   */
  void showMyCommentWriteSubComment();

  /**
   * 글 작성자 댓글 다이얼로그 보여주기
   *
   * @param comment Comment2
   */
  void showArticleOwnerCommentDialog(Comment2 comment);

  /**
   * Warning dialog about commenting on one's own article; the presenter's
   * onCheckedMyArticleCommentWarning covers its handling.
   */
  void showMyArticleCommentWarningDialog();

  /**
   * These two report sub-comment write outcomes without a message or response, unlike
   * showFailCommentDialog.
   */
  void showAlreadyWriteSubComment();

  void showFailWriteSubComment();

  /**
   * Takes the parent comment first and the sub comment second, the same order the presenter's
   * sub-comment callbacks use.
   */
  void showSubCommentDialog(Comment2 commented, Comment2 subComment);
}
