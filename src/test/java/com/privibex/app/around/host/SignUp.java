package com.privibex.app.around.host;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;

import com.privibex.app.around.R;
import com.privibex.app.around.ui.activity.MainActivity;
import com.privibex.app.around.ui.activity.TutorialActivity;

import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Launches the app and reaches the main screen as a person would: a new device goes through the tutorial's
 * sign-up form (as AppStart does); a device the server already knows logs in by itself.
 */
public final class SignUp {
    private SignUp() {
    }

    public static MainActivity toMain(AppHost host) {
        host.launch();
        long end = System.currentTimeMillis() + 30000;
        while (!(host.current() instanceof TutorialActivity) && !(host.current() instanceof MainActivity)
                && System.currentTimeMillis() < end) {
            host.run(100);
        }
        Activity top = host.current();
        if (top instanceof TutorialActivity) {
            ViewPager pager = (ViewPager) top.findViewById(R.id.pager);
            pager.setCurrentItem(pager.getAdapter().getCount() - 1);
            host.run(500);
            top.findViewById(R.id.tv_birth).performClick();
            host.run(200);
            ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            for (int id : new int[] {R.id.rl_female, R.id.ll_signup_agree_terms, R.id.ll_signup_agree_privacy,
                    R.id.ll_signup_agree_location, R.id.ll_signup_button}) {
                host.tap(top.findViewById(id));
            }
        }
        MainActivity main = host.waitFor(MainActivity.class, 30000);
        host.run(1000);
        return main;
    }
}
