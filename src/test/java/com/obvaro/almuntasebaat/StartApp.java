package com.obvaro.almuntasebaat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Not a test: the README's start command. Starts the launcher activity the manifest names, with
 * the stand-in up, and prints each screen it reaches; with -Duser=ID -Dpassword=TRN it then logs
 * in on the login screen as a user would.
 */
public class StartApp extends StubbedApp {

    @Test
    public void launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity first = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("Started " + first.getClass().getName());
        waitFor(first::isFinishing);
        String reached = next(first);
        System.out.println("Reached " + reached);
        if (System.getProperty("user") != null && loginnew.class.getName().equals(reached)) {
            loginnew login = start(loginnew.class);
            ((EditText) login.findViewById(R.id.editText_username)).setText(System.getProperty("user"));
            ((EditText) login.findViewById(R.id.editText_password)).setText(System.getProperty("password", ""));
            login.findViewById(R.id.textview_Login).performClick();
            waitFor(() -> shadowOf(login).peekNextStartedActivity() != null || ((EditText) login.findViewById(R.id.editText_password)).getError() != null);
            String after = next(login);
            System.out.println("After login: " + (after == null ? "still on " + loginnew.class.getName() : after));
        }
    }
}
