/*
 * On click, closes the fragment's tip dialog when one exists and stores true under
 * KEY_SEARCHED_ARTICLE_SOMEONE_HASHTAG_TIP. The preference is written even when there was no
 * dialog to close.
 */
package com.privibex.app.around.ui.fragment;

import android.view.View;

import com.privibex.app.around.AroundConfig;
import com.privibex.app.around.preference.AroundPreference;

class SearchedArticleTipDismissListener implements View.OnClickListener {
    SearchedArticleTipDismissListener(SearchedArticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.tipDialog != null) {
            fragment.tipDialog.dismiss();
        }
        AroundPreference.getInstance().putBoolean(fragment.getActivity(), AroundConfig.PreferenceKey.KEY_SEARCHED_ARTICLE_SOMEONE_HASHTAG_TIP.name(), true);
    }

    final SearchedArticleFragment fragment;
}
