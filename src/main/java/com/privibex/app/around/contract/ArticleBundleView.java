package com.privibex.app.around.contract;

import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.model.Category;
import com.privibex.app.around.presenter2.MvpPresenter;

/**
 * Screen side of the series list. Per the docs, the empty and non-empty states apply only to the
 * first page. itemRangeInserted takes a start and a count, e.g. 20 and 10 for ten items appended
 * after twenty.
 */
public interface ArticleBundleView extends MvpPresenter.MvpView {
  /**
   * 목록 새로고침
   */
  void refresh();

  /**
   * item 클릭시
   * @param bundle Category
   */
  void goToArticleBundle(Category bundle);
  /**
   * 중복 클릭 여부 확인
   */
  void checkTapOverlap();

  /**
   * 데이터 로딩 끝
   */
  void showEndView();

  /**
   * 서버 응답 실패 메시지
   * @param response ApiResponse
   */
  void showFailMessage(ApiResponse response);

  /**
   * 첫페이지에서 item이 없을 경우
   */
  void showEmptyView();

  /**
   * 첫페이지에서 item이 있을 경우
   */
  void hideEmptyView();

  /**
   * 대기 다이얼로그 보여주기
   */
  void showWaitDialog();

  /**
   * 대기 다이얼로그 숨기기
   */
  void hideWaitDialog();

  /**
   * 리프레시 보여주기
   */
  void showRefreshing();

  /**
   * 리프레시 숨기기
   */
  void hideRefreshing();

  /**
   * 프로그래스바 숨기기
   */
  void hideProgressBar();

  /**
   * 프로그래스바 보여주기
   */
  void showProgressBar();

  /**
   * 데이터 변경 이벤트 처리 (추가)
   * @param positionStart 시작 위치
   * @param itemCount 아이템 수
   */
  void itemRangeInserted(int positionStart, int itemCount);
}
