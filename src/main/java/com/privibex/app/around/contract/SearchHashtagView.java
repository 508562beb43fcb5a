package com.privibex.app.around.contract;

import com.privibex.app.around.model.HashtagInfo2;
import com.privibex.app.around.presenter2.MvpPresenter.MvpView;

/**
 * Hashtag search screen; the shared search-list controls come from SearchListView.
 */
public interface SearchHashtagView extends SearchListView, MvpView {

  /**
   * 추가된 해시태그 tag 상세 화면 전환
   *
   * @param hashtagInfo2 HashtagInfo2
   */
  void goToSearchedHashtagArticle(HashtagInfo2 hashtagInfo2);

  /**
   * 팔로우한 해시태그가 가득 찼을 때 다이얼로그 보여주기
   */
  void showFullFollowHashtagDialog();
}
