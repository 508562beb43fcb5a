/*
 * A BaseFragment subclass with no members of its own; all of its behaviour is inherited.
 */
package com.privibex.app.around.ui.fragment;

import com.privibex.app.around.ui.base.BaseFragment;

public class PlaceholderFragment extends BaseFragment {
}
