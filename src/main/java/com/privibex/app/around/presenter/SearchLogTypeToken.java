/*
 * Gson TypeToken subclass capturing ArrayList<SearchLog>, so getType gives the full element type
 * for restoring recent searches.
 */
package com.privibex.app.around.presenter;

import com.privibex.app.around.model.SearchLog;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class SearchLogTypeToken extends TypeToken<ArrayList<SearchLog>> {
  final SearchLogPresenter presenter;

  SearchLogTypeToken(SearchLogPresenter presenter) {
    this.presenter = presenter;
  }
}
