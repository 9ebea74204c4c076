package com.solraro.ys.ran.ui.home;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solraro.ys.ran.TestSupport;

import org.robolectric.shadows.ShadowDialog;

/** Taps for the home tests, through TestSupport.click (past the app's 600 ms double-tap guards). */
final class Taps {
    private Taps() {
    }

    static void tap(View view) {
        try {
            // The checked exceptions of TestSupport.click are rethrown unchecked, so callers and
            // lambdas need not declare them.
            TestSupport.click(view);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The class name of the screen the activity started next, past system requests (permissions) that name none. */
    static String started(android.app.Activity activity) {
        // Drains started intents in order and skips those with no component; returns null once
        // none are left.
        for (android.content.Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null) return next.getComponent().getClassName();
        }
        return null;
    }

    /** Taps the view showing text in the dialog shown last (or its nearest parent that takes taps). */
    static void tapDialogText(String text) {
        View found = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        if (found == null) throw new AssertionError("no " + text + " in " + TestSupport.dialogTexts());
        // Climbs to the nearest ancestor with a click listener, stopping at the root, whose parent
        // is not a View.
        while (!found.hasOnClickListeners() && found.getParent() instanceof View) {
            found = (View) found.getParent();
        }
        tap(found);
    }

    /** The first shown view under root whose text is text. */
    static View find(View view, String text) {
        // A hidden view hides its whole subtree, so text inside it never matches; the search is
        // depth-first in child order.
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
