package com.privibex.app.around.contract;

import com.privibex.app.around.model.SearchLog;
import com.privibex.app.around.presenter2.MvpPresenter.MvpView;

/**
 * Opens the detail for one SearchLog result from the search list.
 */
public interface SearchLogView extends SearchListView, MvpView {
  /**
   * 검색된 글 상세보기로 이동
   *
   * @param l SearchLog
   */
  void goToSearchedArticle(SearchLog l);
}
