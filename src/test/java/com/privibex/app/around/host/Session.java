/*
 * Finds and taps views by the text they show on the screen on top. text and shown search the view
 * tree depth first and accept only views that are shown and have a visible rectangle, so copies
 * hidden in other tabs or pages are passed over. menu, tap and waitText repeat that search while
 * the host runs, until the wanted view appears or a wall-clock limit ends.
 */
package com.privibex.app.around.host;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.privibex.app.around.R;

/** A person's way around the main screen: the left menu, and what the screen shows. */
public final class Session {
    private Session() {
    }

    /** Opens the left menu from the home tab's menu button and taps the row showing the text. */
    public static void menu(AppHost host, String label) {
        host.tap(host.current().findViewById(R.id.rl_actionbar_menu));
        host.animate(600);
        AdapterView<?> list = (AdapterView<?>) host.current().findViewById(R.id.elv_list);
        View row = text(list, label);
        // Polls for up to 5 s of wall-clock time, since the menu's rows may still be filling after
        // it opens.
        for (long end = System.currentTimeMillis() + 5000; row == null && System.currentTimeMillis() < end; ) {
            host.animate(100);
            row = text(list, label);
        }
        if (row == null) {
            throw new AssertionError("no left-menu row " + label);
        }
        // The matching TextView may sit deep inside a row; climbing to the list's direct child
        // gives the view that getPositionForView can place.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        host.animate(1500);
    }

    /** The first TextView on the screen (shown and not scrolled or paged out of sight) under root whose text contains the given text, or null. */
    public static TextView text(View root, String text) {
        // getGlobalVisibleRect is false when no part of the view is on screen, which leaves out
        // rows scrolled away and pager pages not in view.
        if (root instanceof TextView && root.isShown() && root.getGlobalVisibleRect(new android.graphics.Rect())
                && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children are searched in order and the first hit wins, so with two visible
                // matches the one earlier in the tree is returned.
                TextView found = text(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether the screen on top shows the text. */
    public static boolean shows(AppHost host, String text) {
        return text(host.current().getWindow().getDecorView(), text) != null;
    }

    /** The view with the id that is on the screen (other tabs' and hidden screens' views share ids), or null. */
    public static View shown(View root, int id) {
        if (root.getId() == id && root.isShown() && root.getGlobalVisibleRect(new android.graphics.Rect())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shown(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static View shown(AppHost host, int id) {
        return shown(host.current().getWindow().getDecorView(), id);
    }

    /** Taps the view (or its nearest clickable parent) that shows the text under root, once it shows. */
    public static void tap(AppHost host, View root, String text) {
        View view = text(root, text);
        for (long end = System.currentTimeMillis() + 10000; view == null && System.currentTimeMillis() < end; ) {
            host.run(100);
            view = text(root, text);
        }
        if (view == null) {
            // Runs of non-word characters become hyphens so the text can name the screenshot, e.g.
            // "Log out!" gives "failed-Log-out-".
            throw new AssertionError("nothing shows " + text + " (see " + host.screenshot("failed-" + text.replaceAll("\\W+", "-")) + ")");
        }
        // Climbs until it reaches a clickable view or a parent that is not a View; a TextView with
        // no clickable ancestor is tapped itself.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        host.tap(view);
        host.animate(800); // a pager slides to the tab's page
    }

    /** Runs until the screen shows the text, or fails after the time given. */
    public static TextView waitText(AppHost host, String text, long millis) {
        long end = System.currentTimeMillis() + millis;
        // The same search as shows, repeated for the given milliseconds with host.run(100) between
        // tries.
        while (System.currentTimeMillis() < end) {
            TextView found = text(host.current().getWindow().getDecorView(), text);
            if (found != null) {
                return found;
            }
            host.run(100);
        }
        throw new AssertionError("screen never showed " + text + " (see " + host.screenshot("failed-" + text.replaceAll("\\W+", "-")) + ")");
    }
}
