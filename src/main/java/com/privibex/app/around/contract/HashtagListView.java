package com.privibex.app.around.contract;

import com.privibex.app.around.presenter2.MvpPresenter.MvpView;

/**
 * goToSearchedHashtagArticle takes the tag as a plain String, not as the HashtagInfo that the
 * presenter's onItemClick receives.
 */
public interface HashtagListView extends MvpView {

  /**
   * 목록 새로고침
   */
  void refresh();

  /**
   * 해시태그Tag 추가 클릭 이벤트 -> 검색 화면으로 이동
   */
  void goToSearch();

  /**
   * 더보기 버튼 숨기기
   */
  void hideMoreButton();

  /**
   * 더보기 버튼 보여주기
   */
  void showMoreButton();

  /**
   * 해시태그 글 목록 화면으로 이동
   *
   * @param hashtag 해시태그 tag 정보
   */
  void goToSearchedHashtagArticle(String hashtag);

  /**
   * 리프레시 보여주기
   */
  void showRefresh();

  /**
   * 리프레시 숨기기
   */
  void hideRefresh();
}
