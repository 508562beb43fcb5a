package com.privibex.app.around.contract;

/**
 * Screen controls common to every search screen: history clear button, empty state, delete
 * confirmation and search progress.
 */
public interface SearchListView {
  /**
   * 검색 UI 전환시 기록 삭제 버튼 보여주기
   */
  void showCacheClearButton();

  /**
   * 검색 UI 전환시 기록 삭제 버튼 숨기기
   */
  void hideCacheClearButton();

  /**
   * 아이템 추천 리스트 업데이트
   */
  void refresh();

  /**
   * 검색 결과 없음 보여주기
   */
  void showEmptyView();

  /**
   * 검색 결과 없음 숨기기
   */
  void hideEmptyView();

  /**
   * tag/검색어 삭제 다이얼로그
   */
  void showDeleteCacheConfirmDialog();

  /**
   * 검색 프로그래스바 보여주기
   */
  void showSearchProgress();

  /**
   * 검색 프로그래스바 숨기기
   */
  void hideSearchProgress();
}
