package com.privibex.app.around.contract;

import com.privibex.app.around.model.SearchLog;
import com.privibex.app.around.presenter2.MvpPresenter;
import com.privibex.app.around.ui.adapter.view2.ArticleSummaryView;

/**
 * Search presenter whose results are SearchLog entries; a clicked entry leads to
 * SearchLogView.goToSearchedArticle.
 */
public interface SearchLogPresenter extends SearchActions, MvpPresenter<SearchLogView> {
  /**
   * UI에 필요한 엔터티 초기화
   *
   * @param listener ArticleSummaryView
   */
  void init(ArticleSummaryView listener);

  /**
    검색 후 글이 올라오는 리스트 뷰에서 글 선택시 글 상세 화면으로 이동
   */
  void onItemClicked(SearchLog l);
}
