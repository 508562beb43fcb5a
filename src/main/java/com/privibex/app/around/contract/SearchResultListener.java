package com.privibex.app.around.contract;

import com.privibex.app.around.model.Place;
import com.privibex.app.around.presenter2.MvpPresenter.MvpView;

/**
 * Despite its name, this is the MvpView for Place search results.
 */
public interface SearchResultListener extends SearchListView, MvpView {

  /**
   * 글 이력 검색 후 searchlog 리스트에서 item 선택시 글 detail 화면 이동
   *
   * @param place Place
   */
  void goToSearchedArticle(Place place);
}
