/*
 * Fragment base that turns hide and show changes into onHidden and onShown hooks and gets the
 * dependency component through its BaseActivity.
 */
package com.privibex.app.around.ui.base;

import android.support.v4.app.Fragment;
import android.view.MotionEvent;

import com.privibex.app.around.component.ActivityComponent;

public abstract class BaseFragment extends Fragment {

	/**{@inheritDoc}**/
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

		// No hook fires while the fragment has no view.
		if (getView() == null) return;

		if (hidden) {
			onHidden();
		} else {
			onShown();
		}
	}

	protected void onShown() {
	}

	protected void onHidden() {
	}

	public ActivityComponent activityComponent() {
		// Assumes the host activity is a BaseActivity; any other host makes this cast fail.
		return ((BaseActivity) getActivity()).activityComponent();
	}

	public boolean dispatchTouchEvent(MotionEvent evt){
		return false;
	}

}
