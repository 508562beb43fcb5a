package com.privibex.app.around.contract;

import com.privibex.app.around.model.HashtagInfo;
import com.privibex.app.around.presenter2.MvpPresenter;
import com.privibex.app.around.ui.adapter.view2.ItemFeedView;

/**
 * Followed-hashtag list presenter. onItemClick leads to the hashtag's article list, onClickSearch
 * leads to search, and onClickMoreButton shows the followed list.
 */
public interface HashtagListPresenter extends MvpPresenter<HashtagListView> {

  /**
   * 화면 불러온 후 초기화
   */
  void onViewCreated();

  /**
   * 엔터티 초기화
   *
   * @param itemFeedView 해시태그 tag 리스트 화면 업데이트 콜백
   */
  void init(ItemFeedView itemFeedView);

  /**
   * 해시태그Tag 리스트에서 항목 클릭시 해시태그 글 목록 화면으로 이동
   *
   * @param hashtagInfo HashtagInfo
   */
  void onItemClick(HashtagInfo hashtagInfo);

  /**
   * 해시태그 검색 클릭 -> 검색 화면 이동
   */
  void onClickSearch();

  /**
   * 더보기 클릭 -> 팔로우 된 해시태그 리스트 보여주기
   */
  void onClickMoreButton();

  /**
   * 새로고침
   */
  void onRefresh();
}
