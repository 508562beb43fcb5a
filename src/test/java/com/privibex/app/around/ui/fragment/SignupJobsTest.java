/*
 * Covers signing up from the tutorial, with the server reset after every test so each one meets a
 * device it has not seen. One test goes straight through SignUp.toMain and checks the profile the
 * server keeps. The other creates an inviter, has a wrong code refused, then signs up with the
 * inviter's real code and checks the inviter's child count.
 */
package com.privibex.app.around.ui.fragment;

import static com.privibex.app.around.host.Journeys.api;
import static com.privibex.app.around.host.Journeys.dialog;
import static com.privibex.app.around.host.Journeys.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.widget.EditText;

import com.fasterxml.jackson.databind.JsonNode;
import com.privibex.app.around.R;
import com.privibex.app.around.host.AppHost;
import com.privibex.app.around.host.Journeys;
import com.privibex.app.around.host.SignUp;
import com.privibex.app.around.ui.activity.MainActivity;
import com.privibex.app.around.ui.activity.TutorialActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.dialog.MessageDialog;

/** The tutorial's sign-up (TutorialActivity, SignupFragment) with and without an invitation code. */
@RunWith(RobolectricTestRunner.class)
public class SignupJobsTest {

    @After
    public void newDeviceAgain() {
        // Puts the operate setting back to false with both versions at 0.0.0, undoing the true
        // value the invitation test sets.
        Journeys.server("operate", null, false, "0.0.0", "0.0.0");
        api("DELETE", "/v2/users", null); // the server forgets this device, so the next test meets a new one
    }

    @Test
    public void signUpWithoutInvitationCode() {
        SignUp.toMain(new AppHost());
        JsonNode me = api("GET", "/v2/users", null);
        // The server must hold the gender that SignUp.toMain fills in and a non-zero birth; asInt
        // gives 0 when birth is absent.
        assertEquals("FEMALE", me.path("gender").asText());
        assertNotEquals(0, me.path("birth").asInt());
    }

    @Test
    public void wrongInvitationCodeIsRefusedThenTheRightOneSignsUp() {
        // The operate setting is switched on before the app launches, and newDeviceAgain switches
        // it back off after the test.
        Journeys.server("operate", null, true, "0.0.0", "0.0.0");
        api("inviter", "POST", "/v2/users", "{\"uid\":\"inviter\",\"gender\":\"MALE\",\"birth\":1990}");
        // The right code is whatever the server issues for the inviter.
        String code = api("inviter", "GET", "/v2/invitation", null).path("code").asText();

        AppHost host = new AppHost().launch();
        TutorialActivity tutorial = Journeys.toSignup(host);
        EditText input = (EditText) tutorial.findViewById(R.id.et_code);
        input.setText("WRONG123");
        host.tap(tutorial.findViewById(R.id.rl_code_confirm_button));
        MessageDialog refused = dialog(host);
        assertEquals("This invitation code does not exist.", message(refused)); // the server's word
        // The refusal dialog is closed through its negative button before the right code is
        // entered in the same field.
        host.tap(refused.findViewById(app.ui.resources.ViewIds.negative));

        input.setText(code);
        host.tap(tutorial.findViewById(R.id.rl_code_confirm_button));
        host.run(1000);
        Journeys.fillAndSignUp(host, tutorial);
        host.waitFor(MainActivity.class, 30000);
        // Signing up with the code must count as exactly one child of the inviter.
        assertEquals(1, api("inviter", "GET", "/v2/inviter", null).path("childrenCount").asInt());
    }
}
