package com.privibex.app.around.ui.fragment;

import com.privibex.app.around.AroundConfig;
import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.preference.AroundPreference;

/**
 * Loads the pass card full count. Success stores it in the fragment and in preferences; both
 * outcomes end in fetchArticles, and failure keeps the old value.
 */
class AroundFragmentExchangeListener implements ExchangeListener {
    final AroundFragment fragment;

    AroundFragmentExchangeListener(AroundFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onFailure(int responseCode, ApiResponse error) {

        this.fragment.fetchArticles();

    }

    @Override
    public void onSuccess(Object object) {

        // Expects an Integer; any other type throws ClassCastException.
        this.fragment.passCardFullCount = (Integer) object;

        AroundPreference.getInstance().putInt(this.fragment.getActivity(), AroundConfig.PreferenceKey.KEY_PASS_CARD_FULL_COUNT.name(), this.fragment.passCardFullCount);

        this.fragment.fetchArticles();

    }
}
