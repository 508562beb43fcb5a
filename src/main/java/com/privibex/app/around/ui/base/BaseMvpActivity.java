/*
 * Activity base that detaches each presenter returned by getPresenters from its view when the
 * activity is destroyed.
 */
package com.privibex.app.around.ui.base;

import com.privibex.app.around.presenter2.MvpPresenter;

import java.util.List;

public abstract class BaseMvpActivity extends BaseActivity {

    protected abstract List<MvpPresenter> getPresenters();// presenters detached when the activity is destroyed

    @Override
    protected void onDestroy() {
        List<MvpPresenter> presenters = getPresenters();

        // A null or empty list skips detaching; super.onDestroy runs after the presenters are
        // detached.
        if(presenters != null && !presenters.isEmpty()){
            for(MvpPresenter presenter : presenters)
                presenter.detachView();
        }

        super.onDestroy();
    }
}
