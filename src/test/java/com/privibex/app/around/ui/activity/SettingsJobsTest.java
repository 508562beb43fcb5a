/*
 * Walks through the settings screen and the screens it and the left menu open, each time against
 * an AppHost and then checking what the server stored through Journeys.api. The PIN is set twice,
 * then asked for on return to the app and at a fresh launch; switches, ban hours and search
 * sliders must survive leaving the screen; program info, help and feedback open web pages whose
 * loaded addresses are read; and an invitation push leads to creating a code and copying it. Small
 * helpers type digits on the PIN pad, read its prompt, slide switches by touch and find the web
 * view of a page.
 */
package com.privibex.app.around.ui.activity;

import static com.privibex.app.around.host.Journeys.api;
import static com.privibex.app.around.host.Journeys.dialog;
import static com.privibex.app.around.host.Journeys.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.privibex.app.around.R;
import com.privibex.app.around.host.AppHost;
import com.privibex.app.around.host.Journeys;
import com.privibex.app.around.host.SignUp;
import com.privibex.app.around.model.Push;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import io.apptik.widget.MultiSlider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.ui.dialog.MessageDialog;

/** Settings and the screens it and the left menu open: PIN lock, push and vibration, search environment, program info, help, invite. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    private static SettingsActivity settings(AppHost host) {
        // Each call signs up on the host it is given, then opens menu item 1 and waits for
        // SettingsActivity.
        SignUp.toMain(host);
        Journeys.menu(host, 1);
        return host.waitFor(SettingsActivity.class, 10000);
    }

    private static void pin(AppHost host, String digits) {
        // The newest dialog is taken to be the PIN pad.
        Dialog pad = ShadowDialog.getLatestDialog();
        for (char c : digits.toCharArray()) {
            // Each digit character indexes the id table: '7' minus '0' gives 7, which is num7. Any
            // other character goes out of range.
            host.tap(pad.findViewById(new int[] {R.id.num0, R.id.num1, R.id.num2, R.id.num3, R.id.num4, R.id.num5,
                    R.id.num6, R.id.num7, R.id.num8, R.id.num9}[c - '0']));
        }
        host.run(1000);
    }

    private static String pinPrompt() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_subtitle)).getText().toString();
    }

    @Test
    public void pinLockIsSetTwiceAskedOnReturnAndAtStartRefusingAWrongOne() {
        AppHost host = new AppHost();
        SettingsActivity settings = settings(host);
        host.tap(settings.findViewById(R.id.rl_lock));
        pin(host, "1234");
        // After the first four digits the pad asks for them again; only the second entry stores
        // the PIN on the server.
        assertEquals(settings.getString(R.string.pin_lock_confirm_desc), pinPrompt());
        pin(host, "1234");
        assertEquals("1234", api("GET", "/v2/users", null).path("pin").asText());

        // Going to the background and back brings the pad up again.
        host.background().foreground();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        pin(host, "0000");
        // A wrong PIN leaves the pad open with a not-correct prompt.
        assertEquals(settings.getString(R.string.pin_unlock_not_correct), pinPrompt());
        pin(host, "1234");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A new host launched from scratch also asks for the PIN before MainActivity appears.
        AppHost again = new AppHost().launch();
        again.run(5000);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        pin(again, "1234");
        again.waitFor(MainActivity.class, 10000);

        // tapping the lock row on the settings screen with the PIN turns the lock off
        host.tap(settings.findViewById(R.id.rl_lock));
        pin(host, "1234");
        assertFalse(api("GET", "/v2/users", null).has("pin"));
    }

    @Test
    public void pushTogglesVibrationAndBanHoursAreKept() throws Exception {
        AppHost host = new AppHost();
        SettingsActivity settings = settings(host);
        // These are turned in order: news push off, vibration off, then the ban on, which reveals
        // the start time row.
        flip(host, settings.findViewById(R.id.sw_news_push_icon));
        flip(host, settings.findViewById(R.id.sw_vib_icon));
        assertEquals(settings.getString(R.string.off_vib), ((TextView) settings.findViewById(R.id.tv_vib_desc)).getText().toString());
        flip(host, settings.findViewById(R.id.sw_vib_ban_icon));
        host.tap(settings.findViewById(R.id.ll_vib_ban_time_start));
        TimePickerDialog picker = (TimePickerDialog) settings.getFragmentManager().findFragmentByTag("Timepickerdialog");
        ((RadialPickerLayout) picker.getDialog().findViewById(R.id.time_picker)).setTime(new Timepoint(23, 30));
        host.tap(picker.getDialog().findViewById(R.id.ok));
        String label = ((TextView) settings.findViewById(R.id.tv_vib_ban_time_start)).getText().toString();
        // The label may be in 12-hour or 24-hour format, so either form of 23:30 passes.
        assertTrue(label, label.contains("11:30") || label.contains("23:30"));

        // Leaving the screen through its left button is what sends the switches to the server.
        host.tap(settings.findViewById(R.id.left));
        host.run(1000);
        assertFalse(api("GET", "/v2/users", null).path("allowPushNews").asBoolean());
        // A new host opens settings again, so the label and vibration text must come from saved
        // settings, not from the old screen.
        SettingsActivity again = settings(new AppHost());
        assertEquals(label, ((TextView) again.findViewById(R.id.tv_vib_ban_time_start)).getText().toString());
        assertEquals(settings.getString(R.string.off_vib), ((TextView) again.findViewById(R.id.tv_vib_desc)).getText().toString());
    }

    @Test
    public void searchEnvironmentSlidersAreSavedOnFinish() {
        AppHost host = new AppHost();
        SignUp.toMain(host);
        Journeys.menu(host, 0);
        SearchEnvironmentSettingActivity search = host.waitFor(SearchEnvironmentSettingActivity.class, 10000);
        ((MultiSlider) search.findViewById(R.id.sb_distance)).getThumb(0).setValue(30);
        MultiSlider age = (MultiSlider) search.findViewById(R.id.sb_age);
        // Raises the upper age thumb by 3 from its current value; the label it produces is kept
        // for the check after reopening.
        age.getThumb(1).setValue(age.getThumb(1).getValue() + 3);
        String oldAge = ((TextView) search.findViewById(R.id.tv_old_age)).getText().toString();
        host.tap(search.findViewById(R.id.left));
        host.run(1000);
        assertEquals(30, api("GET", "/v2/users", null).path("distance").asInt());

        Journeys.menu(host, 0);
        search = host.waitFor(SearchEnvironmentSettingActivity.class, 10000);
        assertEquals(oldAge, ((TextView) search.findViewById(R.id.tv_old_age)).getText().toString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void programInfoLegalPagesHelpAndFeedbackSent() {
        AppHost host = new AppHost();
        SettingsActivity settings = settings(host);
        host.tap(settings.findViewById(R.id.rl_program_info));
        Activity info = host.waitFor(ProgramInfoActivity.class, 10000);
        assertTrue(((TextView) info.findViewById(R.id.tv_current_version)).getText().toString().contains("1.0.0"));
        // The rows and pages arrays run in parallel: the row at i opens the page at i.
        int[] rows = {R.id.rl_terms, R.id.rl_privacy, R.id.rl_location, R.id.rl_license};
        Class<?>[] pages = {TermsActivity.class, PrivacyActivity.class, LocationActivity.class, LicenseActivity.class};
        for (int i = 0; i < rows.length; i++) {
            host.tap(info.findViewById(rows[i]));
            // Each legal page only has to load some address.
            assertNotEquals(null, shownPage(host, (Class<? extends Activity>) pages[i]));
        }

        // Backs out of program info and then settings, so the menu can be reached from the main
        // screen.
        host.tap(info.findViewById(R.id.left));
        host.tap(settings.findViewById(R.id.left));
        Journeys.menu(host, 2);
        Activity help = host.waitFor(HelpAndFeedbackActivity.class, 10000);
        host.tap(help.findViewById(R.id.rl_help));
        assertTrue(shownPage(host, HelpActivity.class).contains("help"));
        host.tap(help.findViewById(R.id.rl_community_guidelines));
        assertTrue(shownPage(host, CommunityGuidelinesActivity.class).contains("guide"));
        host.tap(help.findViewById(R.id.rl_feedback));
        FeedbackActivity feedback = host.waitFor(FeedbackActivity.class, 10000);
        host.tap(feedback.findViewById(R.id.tv_question_cherry));
        assertTrue(shownPage(host, QuestionCherryActivity.class).contains("faq_01"));
        ((EditText) feedback.findViewById(R.id.input)).setText("The map is lovely");
        host.tap(feedback.findViewById(R.id.tv_send));
        // The feedback is sent and confirmed by a message dialog.
        MessageDialog sent = dialog(host);
        assertEquals(feedback.getString(R.string.feedback_dialog_message), message(sent));
    }

    @Test
    public void inviteFriendsCreatesACodeAndCopiesIt() {
        // The first host only signs up; the second starts from the launcher with an Invitation
        // push attached, as a tapped notification would deliver it.
        SignUp.toMain(new AppHost());
        Bundle data = new Bundle();
        data.putString("action", "Invitation");
        data.putString("message", "Invite your friends");
        AppHost host = new AppHost().start(AppHost.launcherIntent().putExtra(Push.BUNDLE_KEY, new Push(data)));
        host.waitFor(MainActivity.class, 30000);
        host.tap(dialog(host).getPositiveButton());
        InviteActivity invite = host.waitFor(InviteActivity.class, 10000);
        host.tap(invite.findViewById(R.id.rl_code));
        host.run(1000);
        // The newly created code is read from the first invitation the server lists.
        String code = api("GET", "/v2/invitations", null).get(0).path("code").asText();
        host.tap(dialog(host).getPositiveButton());

        ListView list = (ListView) invite.findViewById(R.id.lv_invitations);
        // Clicks the last row with no view, as a tap on the newest invitation.
        list.performItemClick(null, list.getCount() - 1, 0);
        host.run(300);
        // The copy option of the dialog that the row opened puts the invitation text on the
        // clipboard.
        host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.rl_clipboard));
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains(code));
    }

    /** Slides a switch with a finger: a short touch on it. */
    private static void flip(AppHost host, View v) {
        long t = android.os.SystemClock.uptimeMillis();
        // Down and up fall on the same centre point, 50 apart, so the switch sees a tap rather
        // than a drag; this needs a laid-out view.
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        host.run(300);
    }

    /** Waits for the page screen, returns the address its web view loaded and goes back from it. */
    private static String shownPage(AppHost host, Class<? extends Activity> type) {
        Activity page = host.waitFor(type, 10000);
        // The last loaded address is null if the page loaded nothing.
        String url = shadowOf(find(page.getWindow().getDecorView())).getLastLoadedUrl();
        // Going back returns to the screen that lists the rows, so the next row can be tapped.
        page.onBackPressed();
        host.run(300);
        return url;
    }

    private static WebView find(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        // Searches depth first and returns the first WebView found, or null if there is none.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = find(((ViewGroup) v).getChildAt(i));
            if (w != null) {
                return w;
            }
        }
        return null;
    }
}
