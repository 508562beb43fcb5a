/*
 * Keeps one tab's stack of child fragments in R.id.fl_root. onViewCreated adds a root fragment
 * chosen by tabType. addFragment caches a fragment and posts message 71, so processMessage later
 * pushes it onto the back stack, and onPopBackStack posts 72 to pop it. Only the top child is
 * meant to be visible; lower ones are hidden. After a push, pop or visibility change it sends a
 * TabModeRequest on the bus chosen by the top fragment's type, and for most types also sends
 * EmptyBodyS and stops mediaPlayManager. Both of those are injected in onCreate and must be set
 * before any of these paths run.
 */
package com.privibex.app.around.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.privibex.app.around.R;
import com.privibex.app.around.event.EmptyBodyS;
import com.privibex.app.around.event.MediaPlayManager;
import com.privibex.app.around.event.TabModeRequest;
import com.privibex.app.around.ui.activity.ArticleDetailCommentActivity;
import com.privibex.app.around.ui.base.BaseFragment;
import com.privibex.app.around.ui.base.BaseMessageFragment;
import com.privibex.app.around.util.EventBus;

import java.util.HashMap;
import java.util.List;

public class MainTabFragment extends BaseMessageFragment
        implements ViewPager.OnPageChangeListener {
    private Unbinder unbinder;
    /**
     * Read from the "tab_type" argument. Values 0 to 3 pick the root fragment type, and any other
     * value adds no root.
     */
    private int tabType;

    /**
     * Holds fragments between addFragment and the message handler, keyed by hashCode(). A later
     * fragment with the same hash code replaces the earlier entry, and processMessage removes an
     * entry once it is shown.
     */
    private HashMap<Integer, BaseFragment> fragmentCache = new HashMap<>();

    /**
     * Both fields are filled by injection during onCreate and stay null before that.
     */
    MediaPlayManager mediaPlayManager;
    EventBus bus;

    /*
     * show fragments
     */

    private void showChildFragment(BaseFragment nextFragment) {
        // Pushes nextFragment above the current top child; it is reached only through message 71.
        // The old top is hidden, and the new one is added to fl_root as a back-stack entry.
        FragmentManager fragmentManager = getChildFragmentManager();
        if (nextFragment == null || fragmentManager == null) {
            return;
        }

        // Pending transactions are flushed first so the back-stack count and fragment list reflect
        // earlier adds or pops; a stale count would pick the wrong fragment to hide.
        fragmentManager.executePendingTransactions();
        int backStackCount = fragmentManager.getBackStackEntryCount();
        if (fragmentManager.getFragments() != null) {
            // The top child is found by index. With the root at index 0 and one fragment per
            // back-stack entry, the count equals the top index: for example, 2 entries means
            // fragments [root, A, B], and index 2 is B.
            Fragment oldFragment = fragmentManager.getFragments().get(backStackCount);
            if (oldFragment != null) {
                fragmentManager.beginTransaction().hide(oldFragment).commit();
            }
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (transaction != null) {
            // addToBackStack(null) makes this add reversible, so popChildFragment can remove it
            // again.
            transaction.addToBackStack(null).add(R.id.fl_root, nextFragment);
            transaction.commit();
        }

        // Tab-mode messages go out only while this tab is visible to the user: mode 2 for an
        // article detail, otherwise mode 0 plus EmptyBodyS and a media stop.
        if (getUserVisibleHint() == true) {
            if (nextFragment instanceof ArticleDetailFragment) {
                bus.send(new TabModeRequest(2));
            } else {
                bus.send(new TabModeRequest(0));
                bus.send(new EmptyBodyS());
                mediaPlayManager.stop();
            }
        }
    }

    private void popChildFragment() {
        // Removes the top child and shows the one beneath it; it is reached only through message
        // 72.
        FragmentManager fragmentManager = getChildFragmentManager();
        // An empty back stack returns at once, so the root fragment is never popped.
        if (fragmentManager == null || fragmentManager.getBackStackEntryCount() <= 0) {
            return;
        }


        fragmentManager.executePendingTransactions();
        // The count is read before popBackStack, which is asynchronous, so the list still holds
        // the popped fragment. For example, with 2 entries [root, A, B], index 1 is A, the
        // fragment to reveal.
        int backStackCount = fragmentManager.getBackStackEntryCount();
        fragmentManager.popBackStack();

        if (fragmentManager.getFragments() != null) {
            Fragment restoreFragment =
                    fragmentManager.getFragments().get(backStackCount - 1);
            if (restoreFragment != null) {
                fragmentManager.beginTransaction().show(restoreFragment).commit();

                // Unlike showChildFragment, this checks isHidden rather than the user-visible
                // hint. AroundFragment maps to mode 1, ArticleDetailFragment to mode 2, and
                // anything else to mode 0 with EmptyBodyS and a media stop.
                if (!isHidden()) {
                    if (restoreFragment instanceof AroundFragment) {
                        bus.send(new TabModeRequest(1));
                    } else if (restoreFragment instanceof ArticleDetailFragment) {
                        bus.send(new TabModeRequest(2));
                    } else {
                        bus.send(new TabModeRequest(0));
                        bus.send(new EmptyBodyS());
                        mediaPlayManager.stop();
                    }
                }
            }
        }
    }

    /**
     * The tab type goes into the arguments bundle, so onCreate can read it again when the fragment
     * is recreated.
     */
    public static MainTabFragment newInstance(int tabType) {
        MainTabFragment fragment = new MainTabFragment();
        final Bundle bundle = new Bundle(1);
        bundle.putInt("tab_type", tabType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A null fragment is ignored. The push itself is deferred through the message queue, and only
     * the hash code travels in the message.
     */
    public void addFragment(BaseFragment nextFragment) {
        if (nextFragment == null) {
            return;
        }

        // Any open ArticleDetailCommentActivity is finished before the new child is queued.
        if (ArticleDetailCommentActivity.sInstance != null) {
            ArticleDetailCommentActivity.sInstance.finish();
        }

        fragmentCache.put(nextFragment.hashCode(), nextFragment);

        Bundle b = new Bundle();
        b.putInt("fragment_hashcode", nextFragment.hashCode());

        // 71: show the cached fragment
        sendMessage(71, b);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager != null && fragmentManager.getFragments() != null) {
            // Each visible BaseFragment child is offered the event in list order. The first one
            // that returns true consumes it; otherwise the superclass handles it.
            for (Fragment f : fragmentManager.getFragments()) {
                if (f != null && !f.isHidden() && f instanceof BaseFragment) {
                    if (((BaseFragment) f).dispatchTouchEvent(ev)) {
                        return true;
                    }
                }
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns 0 when there is no child manager. A count of 0 also means only the root is showing.
     */
    public int getBackStackEntryCount() {
        FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager != null) {
            return fragmentManager.getBackStackEntryCount();
        }

        return 0;
    }

    /*
     * lifecycle
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection runs before anything else, because later lifecycle calls and messages use bus
        // and mediaPlayManager.
        activityComponent().inject(this);

        Bundle arg = getArguments();
        if (arg != null) {
            // Without arguments, tabType stays 0, which selects AroundFragment as the root.
            tabType = arg.getInt("tab_type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_tab, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding this tab hides its top child. Showing it shows the top child and resends the tab
        // mode.
        updateFragmentVisibility(hidden);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager == null) {
            return;
        }

        List<Fragment> fragmentList = fragmentManager.getFragments();

        // add the root fragment of this tab unless it already exists
        Fragment f = null;
        // Each case returns early if a fragment of its root type is already among the children,
        // for example after the manager restored them, so the root is never added twice.
        switch (tabType) {
            case 0:
                if (fragmentList != null && fragmentList.isEmpty() == false) {
                    for (Fragment check : fragmentList) {
                        if (check instanceof AroundFragment) {
                            return;
                        }
                    }
                }
                f = AroundFragment.newInstance();
                break;
            case 1:
                if (fragmentList != null && fragmentList.isEmpty() == false) {
                    for (Fragment check : fragmentList) {
                        if (check instanceof DiscoveryFragment) {
                            return;
                        }
                    }
                }
                f = DiscoveryFragment.newInstance();
                break;
            case 2:
                if (fragmentList != null && fragmentList.isEmpty() == false) {
                    for (Fragment check : fragmentList) {
                        if (check instanceof AlarmFragment) {
                            return;
                        }
                    }
                }
                f = AlarmFragment.newInstance();
                break;
            case 3:
                if (fragmentList != null && fragmentList.isEmpty() == false) {
                    for (Fragment check : fragmentList) {
                        if (check instanceof MyStoryFragment) {
                            return;
                        }
                    }
                }
                f = MyStoryFragment.newInstance();
                break;
            default:
                break;
        }

        if (f != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The root is added without addToBackStack, so it sits at index 0 and back-stack pops
            // never remove it.
            transaction.add(R.id.fl_root, f);
            // A tab not yet visible to the user gets its root added already hidden.
            if (getUserVisibleHint() == false) {
                transaction.hide(f);
            }
            transaction.commit();
        }
    }

    /*
     * on back stack.
     */
    public boolean onPopBackStack() {
        // Returns true when a pop is queued, meaning the back press is handled here, and false
        // when only the root remains. The actual pop happens later in processMessage.
        FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
            // 72: pop the previous fragment
            sendMessage(72);
            return true;
        } else {
            return false;
        }
    }

    public void onPopBackStackAll() {
        FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager == null || fragmentManager.getBackStackEntryCount() <= 0) {
            return;
        }

        // Passing null with POP_BACK_STACK_INCLUSIVE pops every entry. The root, having no entry,
        // remains, and index 0 below refers to it.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        if (fragmentManager.getFragments() != null) {
            Fragment restoreFragment = fragmentManager.getFragments().get(0);
            if (restoreFragment != null) {
                fragmentManager.beginTransaction().show(restoreFragment).commit();

                // The same type-to-mode mapping as popChildFragment, applied to the root, and
                // again only while this fragment is not hidden.
                if (!isHidden()) {
                    if (restoreFragment instanceof AroundFragment) {
                        bus.send(new TabModeRequest(1));
                    } else if (restoreFragment instanceof ArticleDetailFragment) {
                        bus.send(new TabModeRequest(2));
                    } else {
                        bus.send(new TabModeRequest(0));
                        bus.send(new EmptyBodyS());
                        mediaPlayManager.stop();
                    }
                }
            }
        }
    }

    /*
     * view pager callbacks
     */

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }


    /*
     * message
     */
    @Override
    public void processMessage(Message msg) {
        // Handles the two codes this class posts: 71 from addFragment and 72 from onPopBackStack.
        switch (msg.what) {
            case 71:
                Bundle bundle = msg.getData();
                // A missing bundle or an empty cache means there is nothing to show.
                if (bundle == null || fragmentCache == null || fragmentCache.isEmpty()) {
                    break;
                }

                // 0 is the default for a missing key and is skipped.
                int hashcode = bundle.getInt("fragment_hashcode", 0);
                if (hashcode != 0) {
                    BaseFragment fragment = fragmentCache.get(hashcode);
                    if (fragment != null) {
                        // The entry is removed before showing, so the cache does not hold the
                        // fragment once it is pushed; a repeated message with the same hash code
                        // then finds nothing.
                        fragmentCache.remove(hashcode);
                        showChildFragment(fragment);
                    }
                }
                break;
            case 72:
                popChildFragment();
                break;
            default:
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visible to the user means the top child is shown, not visible means it is hidden. This
        // call can arrive before the view exists, which updateFragmentVisibility checks.
        updateFragmentVisibility(!isVisibleToUser);
    }

    private void updateFragmentVisibility(boolean bHide) {
        // Without a view there are no children to toggle, so nothing happens; this covers
        // setUserVisibleHint arriving before onCreateView.
        if (getView() != null) {
            FragmentManager fragmentManager = getChildFragmentManager();
            if (fragmentManager != null) {
                // As in showChildFragment, the back-stack count is taken as the index of the top
                // child.
                int position = fragmentManager.getBackStackEntryCount();
                if (fragmentManager.getFragments() != null) {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    if (transaction != null) {
                        Fragment show = fragmentManager.getFragments().get(position);
                        if (show != null) {
                            // Only the show path sends tab-mode messages; hiding changes
                            // visibility alone.
                            if (bHide == false) {
                                transaction.show(show);

                                //change tab bar
                                if (show instanceof AroundFragment) {
                                    bus.send(new TabModeRequest(1));
                                } else if (show instanceof ArticleDetailFragment) {
                                    bus.send(new TabModeRequest(2));
                                } else {
                                    bus.send(new TabModeRequest(0));
                                    bus.send(new EmptyBodyS());
                                    mediaPlayManager.stop();
                                }
                            } else {
                                transaction.hide(show);
                            }
                            transaction.commit();
                        }
                    }
                }
            }
        }
    }
}
