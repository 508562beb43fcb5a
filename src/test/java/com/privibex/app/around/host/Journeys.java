package com.privibex.app.around.host;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.ui.activity.TutorialActivity;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.ui.dialog.MessageDialog;
import app.ui.resources.ViewIds;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Steps several job tests share: a new device's sign-up through the app's screens, and asking the server. */
public final class Journeys {
    private Journeys() {
    }

    /** From the launcher to the tutorial's sign-up page (the invitation page first, when the server asks codes). */
    public static TutorialActivity toSignup(AppHost host) {
        // Waits up to 30 s for the tutorial; the sign-up form is the pager's last page, so the
        // pager moves to count minus one, e.g. item 3 of four pages.
        TutorialActivity tutorial = host.waitFor(TutorialActivity.class, 30000);
        ViewPager pager = (ViewPager) tutorial.findViewById(R.id.pager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        host.run(500);
        return tutorial;
    }

    /** Fills the sign-up form: the birth picker's default year, female, the three agreements. */
    public static void fill(AppHost host, TutorialActivity tutorial) {
        tutorial.findViewById(R.id.tv_birth).performClick();
        host.run(200);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int id : new int[] {R.id.rl_female, R.id.ll_signup_agree_terms, R.id.ll_signup_agree_privacy,
                R.id.ll_signup_agree_location}) {
            // Each tap selects one row: the female choice, then the terms, privacy and location
            // agreements.
            host.tap(tutorial.findViewById(id));
        }
    }

    /** Fills the sign-up form and signs up. */
    public static void fillAndSignUp(AppHost host, TutorialActivity tutorial) {
        fill(host, tutorial);
        host.tap(tutorial.findViewById(R.id.ll_signup_button));
    }

    /** Opens the left menu and taps an entry of its group of settings: 0 search environment, 1 settings, 2 help and feedback. */
    public static void menu(AppHost host, int entry) {
        host.tap(host.current().findViewById(R.id.rl_actionbar_menu));
        host.run(600);
        android.widget.ExpandableListView list = (android.widget.ExpandableListView) host.current().findViewById(R.id.elv_list);
        // The settings entries are children of group 3, so the packed child position is turned
        // into the flat list position that performItemClick expects; e.g. entry 1 is the second
        // child of that group.
        int flat = list.getFlatListPosition(android.widget.ExpandableListView.getPackedPositionForChild(3, entry));
        // A fresh View is passed because only the position matters to the click here.
        list.performItemClick(new android.view.View(list.getContext()), flat, 0);
        host.run(1000);
    }

    /** The app's dialog shown last (a MessageDialog), after the host ran for a while to let it come. */
    public static MessageDialog dialog(AppHost host) {
        // Polls at most 100 times, with host.run(100) between checks, until the latest dialog is a
        // MessageDialog that is showing.
        for (int i = 0; i < 100 && !(ShadowDialog.getLatestDialog() instanceof MessageDialog
                && ShadowDialog.getLatestDialog().isShowing()); i++) {
            host.run(100);
        }
        // After the last round the latest dialog is returned regardless: null if none was shown,
        // and a ClassCastException if it is another kind.
        return (MessageDialog) ShadowDialog.getLatestDialog();
    }

    public static String text(android.app.Dialog dialog, int id) {
        return ((android.widget.TextView) dialog.findViewById(id)).getText().toString();
    }

    public static String message(MessageDialog dialog) {
        return text(dialog, ViewIds.message);
    }

    /**
     * Calls a static method of the running stand-in server (apiserver.ApiServer, e.g. operate or lastCode). The
     * server runs in the test JVM's own class loader, not in Robolectric's, so it is reached through that loader.
     */
    public static Object server(String method, Object... args) {
        try {
            for (java.lang.reflect.Method m : ClassLoader.getSystemClassLoader().loadClass("apiserver.ApiServer").getMethods()) {
                // The first public method with that name and argument count is called with a null
                // target, so it must be static, and overloads with the same count are not told
                // apart. If none is found the result is IllegalArgumentException; reflection
                // failures, including an exception thrown inside the method, come back as
                // IllegalStateException.
                if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                    return m.invoke(null, args);
                }
            }
            throw new IllegalArgumentException(method);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Asks the stand-in server as this device (its uid header); returns the JSON reply, or the error reply. */
    public static JsonNode api(String method, String path, String json) {
        return api(AroundApplication.uniqueId(), method, path, json);
    }

    public static JsonNode api(String uid, String method, String path, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("around.server") + path).openConnection();
            c.setRequestMethod(method);
            // A null uid sends no uid header, so the request carries no device identity.
            if (uid != null) {
                c.setRequestProperty("uid", uid);
            }
            // A body is written only when json is given; GET calls pass null.
            if (json != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
            }
            // Status codes of 400 and above are read from the error stream, so the server's error
            // JSON is returned instead of an IOException; e.g. a 404 reply carrying a code field
            // returns that object.
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            return new ObjectMapper().readTree(in);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
