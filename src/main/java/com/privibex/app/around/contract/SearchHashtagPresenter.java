package com.privibex.app.around.contract;

import com.privibex.app.around.model.HashtagInfo2;
import com.privibex.app.around.presenter2.MvpPresenter;
import com.privibex.app.around.ui.adapter.view2.ArticleUpdateView;

/**
 * Hashtag search presenter; onSearch and onDeleteCache come from SearchActions. A full follow list
 * is reported to the view through showFullFollowHashtagDialog.
 */
public interface SearchHashtagPresenter extends SearchActions, MvpPresenter<SearchHashtagView> {

  /**
   * UI에 필요한 엔터티 초기화
   *
   * @param listener ArticleUpdateView
   */
  void init(ArticleUpdateView listener);

  /**
   * 해시태그 팔로우 클릭
   *
   * @param hashtagInfo2 HashtagInfo2
   */
  void onClickFollow(HashtagInfo2 hashtagInfo2);

  /**
   * 해시태그Tag 상세페이지 이동
   *
   * @param hashtagInfo2 HashtagInfo2
   */
  void onItemClicked(HashtagInfo2 hashtagInfo2);
}
