package com.privibex.app.around.contract;

import com.privibex.app.around.presenter2.MvpPresenter;

/**
 * Commands the cover presenter issues to its screen. Use time and empathy point arrive as Strings,
 * not numbers, so any number formatting happens before these calls.
 */
public interface CoverView extends MvpPresenter.MvpView {

  /**
   * 커버 화면 제목 입력 다이얼로그 팝업 보여주기
   */
  void showCoverTitleDialog();

  /**
   * 잠금 해제 안내 보여주기
   *
   * @param responseMessage 서버 응답 메시지
   * @param coverTitle      글 제목
   */
  void showUnlockHint(String responseMessage, String coverTitle);

  /**
   * 커버 화면 제목 변경
   *
   * @param updateTitle 글 제목
   */
  void updateCoverTitle(String updateTitle);

  /**
   * 홈 글에피타일 업데이트
   *
   * @param useTime 사용 시간
   */
  void updateCoverUseTime(String useTime);

  /**
   * 홈 감정 타일 업데이트
   *
   * @param empathyPoint 감정 포인트
   */
  void updateCoverEmpathyPoint(String empathyPoint);

  /**
   * 내 글 탭으로 이동
   */
  void goToMyArticleTab();

  /**
   * 감정 리스트 화면 이동
   */
  void goToEmotionSearch();

  /**
   * 감정 차트 화면 이동
   */
  void goToChart();

  /**
   * 랭킹 화면으로 이동
   */
  void goToRank();
}
