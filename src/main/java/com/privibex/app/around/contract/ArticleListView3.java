package com.privibex.app.around.contract;

import com.privibex.app.around.presenter2.MvpPresenter.MvpView;

/**
 * Adds the channel user-count placeholder to the shared ArticleListView4 callbacks.
 */
public interface ArticleListView3 extends ArticleListView4, MvpView {
  /**
   * 글 리스트 사용자 placeholder 업데이트
   *
   * @param result 개수 - 800,00명
   */
  void updateChannelPlaceHolder(String result);
}
