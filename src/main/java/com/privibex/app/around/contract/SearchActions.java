package com.privibex.app.around.contract;

/**
 * Search input shared by the hashtag, log and place search presenters.
 */
public interface SearchActions {
  /**
   * 유저가 검색어를 입력하였다면 검색이 진행됨
   *
   * @param str 검색어
   */
  void onSearch(String str);

  /**
   * 모든 기록을 삭제할 것인지에 대한 여부
   */
  void onDeleteCache();
}
