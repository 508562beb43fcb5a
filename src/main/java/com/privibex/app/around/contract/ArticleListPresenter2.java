package com.privibex.app.around.contract;

import com.privibex.app.around.model.Place;
import com.privibex.app.around.presenter2.MvpPresenter;
import com.privibex.app.around.ui.adapter.view2.StoryItemView;

/**
 * Search presenter over Place results; its view contract is SearchResultListener.
 */
public interface ArticleListPresenter2 extends SearchActions, MvpPresenter<SearchResultListener> {

  /**
   * UI에 필요한 엔터티 초기화
   *
   * @param listener StoryItemView
   */
  void init(StoryItemView listener);

  /**
   * 아이템 클릭시 상세 화면으로 이동
   *
   * @param p Place
   */
  void onItemClicked(Place p);
}
