package com.privibex.app.around.ui.activity;

import static com.privibex.app.around.host.Journeys.api;
import static com.privibex.app.around.host.Journeys.dialog;
import static com.privibex.app.around.host.Journeys.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.privibex.app.around.R;
import com.privibex.app.around.common.CardContainer;
import com.privibex.app.around.host.AppHost;
import com.privibex.app.around.host.Journeys;
import com.privibex.app.around.host.Server;
import com.privibex.app.around.host.SignUp;
import com.privibex.app.around.model.Article;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** My account, the e-mail account (registration, logout, e-mail login) and leaving: MyAccount, RegisterEmail, EmailLogin, DeleteEmail, DeleteAccount. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Signs up, opens settings as left-menu entry 1 and taps the account row; each step waits up
     * to 10 s for the next activity.
     */
    private static MyAccountActivity myAccount(AppHost host) {
        SignUp.toMain(host);
        Journeys.menu(host, 1);
        host.tap(host.waitFor(SettingsActivity.class, 10000).findViewById(R.id.rl_myaccount));
        return host.waitFor(MyAccountActivity.class, 10000);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void birthYearAndGenderAreChangedAndSaved() {
        AppHost host = new AppHost();
        MyAccountActivity account = myAccount(host);
        host.tap(account.findViewById(R.id.rl_birth));
        host.tap(dialog(host).getPositiveButton()); // yes, change it
        // The date picker opens only after the confirmation, so it is now the latest dialog.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months count from 0, so this is January 1st 1990; the screen shows only the year.
        picker.getDatePicker().updateDate(1990, 0, 1);
        host.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        host.run(1000);
        assertEquals("1990", text(account, R.id.tv_birth));

        host.tap(account.findViewById(R.id.rl_gender));
        host.tap(dialog(host).getPositiveButton());
        // The gender choice is the first ListView inside the dialog's window, and row 0 is male.
        ListView genders = (ListView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        genders.performItemClick(genders.getChildAt(0), 0, 0); // male
        host.run(1000);
        assertEquals(account.getString(R.string.male), text(account, R.id.tv_gender));
        // Both values are read back from the server, so the change must have been saved there and
        // not only shown.
        assertEquals(1990, api("GET", "/v2/users", null).path("birth").asInt());
        assertEquals("MALE", api("GET", "/v2/users", null).path("gender").asText());

        // back on the home tab, the cards are fetched again for the changed account
        api("account-writer", "POST", "/v2/users", "{\"uid\":\"account-writer\"}");
        // Another user writes a card after the change, so it can show up only if the home tab
        // fetches again.
        long fresh = Server.article("account-writer", "a card since the change");
        account.finish();
        host.run(500);
        host.waitFor(SettingsActivity.class, 5000).finish();
        MainActivity main = host.waitFor(MainActivity.class, 5000);
        host.run(6000);
        CardContainer cards = (CardContainer) main.findViewById(R.id.around_card_container);
        java.util.List<Long> ids = new java.util.ArrayList<>(cards.getContainerArticleIds());
        // Cards waiting to be shown count too, so the check holds whether the fresh card is
        // already in the container or still queued.
        for (Article a : cards.getWaitMessages()) {
            ids.add(a.getId());
        }
        assertTrue(ids.toString(), ids.contains(fresh));
    }

    @Test
    public void emailRegisteredByItsMailThenLogoutAndEmailLoginRestartIntoTheAccount() throws Exception {
        AppHost host = new AppHost();
        host.tap(myAccount(host).findViewById(R.id.rl_email));
        RegisterEmailActivity register = host.waitFor(RegisterEmailActivity.class, 10000);
        ((EditText) register.findViewById(R.id.input)).setText("me@example.com");
        host.tap(register.findViewById(R.id.tv_registration));
        host.tap(dialog(host).getPositiveButton()); // yes, send the code
        host.run(1500);
        // Once the code is sent, the registration label starts with the expiration header text.
        assertTrue(text(register, R.id.tv_registration).startsWith(register.getString(R.string.expiration_header)));

        // The server's last mail for the address holds the confirmation link, and opening it over
        // HTTP plays the person clicking it.
        open(link(Journeys.server("lastMail", "me@example.com").toString())); // the person opens the mail's link
        host.run(6000); // the screen polls every 5 s
        assertEquals(View.VISIBLE, register.findViewById(R.id.ll_account_management).getVisibility());
        assertEquals("Authenticated", api("GET", "/v2/users/account", null).path("registrationState").asText());

        // Confirms the dialog that follows authentication before the logout row is tapped.
        host.tap(dialog(host).getPositiveButton());
        host.tap(register.findViewById(R.id.rl_logout));
        host.tap(dialog(host).getPositiveButton()); // yes, log out
        TutorialActivity tutorial = Journeys.toSignup(host.run(1000));

        host.tap(tutorial.findViewById(R.id.tv_email_login));
        EmailLoginActivity login = host.waitFor(EmailLoginActivity.class, 10000);
        ((EditText) login.findViewById(R.id.input)).setText("me@example.com");
        host.tap(login.findViewById(R.id.tv_registration));
        host.tap(dialog(host).getPositiveButton()); // yes, send me a code
        host.run(1500);
        ((EditText) login.findViewById(R.id.input)).setText(Journeys.server("lastCode", "me@example.com").toString());
        host.tap(login.findViewById(R.id.tv_registration));
        host.tap(dialog(host).getPositiveButton()); // logged in: the app starts again
        host.waitFor(MainActivity.class, 30000);
        // The account on the server now carries the address, which shows the login joined it.
        assertEquals("me@example.com", api("GET", "/v2/users/account", null).path("email").asText());
    }

    @Test
    public void leavingTheEmailAccountThenDeletingTheAccountCloseTheApp() throws Exception {
        SignUp.toMain(new AppHost());
        // The address is registered and confirmed straight through the API, so the leave screen
        // opens on an authenticated account.
        api("POST", "/v2/users/account/email", "{\"email\":\"leave@example.com\"}"); // registered before
        open(link(Journeys.server("lastMail", "leave@example.com").toString()));
        // A second host is started after the API registration, and the account screens are reached
        // through it.
        AppHost host = new AppHost();
        MyAccountActivity account = myAccount(host);
        host.tap(account.findViewById(R.id.rl_email));
        RegisterEmailActivity register = host.waitFor(RegisterEmailActivity.class, 10000);
        host.tap(register.findViewById(R.id.rl_leave));
        DeleteEmailActivity leave = host.waitFor(DeleteEmailActivity.class, 10000);
        ((EditText) leave.findViewById(R.id.input)).setText("Too many mails");
        host.tap(leave.findViewById(R.id.tv_leave));
        host.run(1500);
        assertEquals("Unregistered", api("GET", "/v2/users/account", null).path("registrationState").asText());
        host.tap(dialog(host).getPositiveButton()); // left: the app closes
        // Confirming the leave dialog must finish both the leave screen and the account screen.
        assertTrue(leave.isFinishing() && account.isFinishing());

        AppHost again = new AppHost();
        again.tap(myAccount(again).findViewById(R.id.rl_delete_account));
        DeleteAccountActivity delete = again.waitFor(DeleteAccountActivity.class, 10000);
        ((EditText) delete.findViewById(R.id.input)).setText("Moving on");
        again.tap(delete.findViewById(R.id.tv_delete));
        again.tap(dialog(again).getPositiveButton()); // continue
        again.run(1500);
        assertTrue(delete.isFinishing());
        // After deletion the server answers this device's uid with that error code.
        assertEquals("USER-NOT-FOUND", api("GET", "/v2/users", null).path("code").asText());
    }

    private static String link(String mail) {
        // Takes the first run of non-space characters that starts with "http", so the link ends at
        // the next whitespace; a mail without one fails with the mail as the message.
        Matcher m = Pattern.compile("(http\\S+)").matcher(mail);
        assertTrue(mail, m.find());
        return m.group(1);
    }

    private static void open(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Only the status is read, and any code other than 200 fails the test.
        assertEquals(200, c.getResponseCode());
    }

    private static View find(View v, Class<?> type) {
        // Searches depth first and returns the first match, or null when no view of that type is
        // under v.
        if (type.isInstance(v)) {
            return v;
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View f = find(((android.view.ViewGroup) v).getChildAt(i), type);
            if (f != null) {
                return f;
            }
        }
        return null;
    }
}
