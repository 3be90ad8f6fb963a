/*
 * Follows start-up through the splash screen, the login form's checks and its exchange with the
 * stub service, then the home screen's buttons to each screen and back. With nobody stored the
 * splash leads to the login screen; once login has stored the member, a new splash greets them
 * with a toast and goes straight home.
 */
package com.obvaro.almuntasebaat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.obvaro.almuntasebaat.activity.GameMenuActivity;
import com.obvaro.almuntasebaat.activity.MainActivity;
import com.obvaro.almuntasebaat.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

public class LoginAndHomeTest extends StubbedApp {

    @Test
    public void splashLogsInThenGoesHome() throws Exception {
        SplashActivity splash = start(SplashActivity.class);
        waitFor(() -> splash.isFinishing());
        assertEquals(loginnew.class.getName(), next(splash));

        loginnew login = start(loginnew.class);
        EditText user = login.findViewById(R.id.editText_username);
        EditText password = login.findViewById(R.id.editText_password);
        // An empty form is rejected one field at a time: the user id error shows first, and the
        // password error only once an id is set.
        login.findViewById(R.id.textview_Login).performClick();
        assertEquals("Please enter your userId", user.getError().toString());

        user.setText("12345678");
        login.findViewById(R.id.textview_Login).performClick();
        assertEquals("Please enter your password", password.getError().toString());

        // A wrong password shows the Login Failed toast, starts no activity and leaves no progress
        // dialog open.
        password.setText("wrong");
        login.findViewById(R.id.textview_Login).performClick();
        waitFor(() -> "Login Failed !".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, next(login));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        password.setText("56781234");
        withoutCleartext(() -> {
            // Holding the StubServer class lock keeps the reply back while five steps run, so the
            // progress dialog must still be showing; the reply arrives once the lock is released,
            // even with cleartext routes closed.
            synchronized (StubServer.class) {  // the service holds its reply a moment
                login.findViewById(R.id.textview_Login).performClick();
                runAWhile(5);
                assertTrue("the dialog waits for the reply", ShadowDialog.getLatestDialog().isShowing());
            }
            waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        });
        // Success closes the dialog, opens the home screen and stores the id, the member type and
        // notifications turned on as "true".
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(MainActivity.class.getName(), next(login));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        assertEquals("12345678", prefs.getString("username", ""));
        assertEquals("Muntasebaat", prefs.getString("type", ""));
        assertEquals("true", prefs.getString("isnotification", ""));

        SplashActivity again = start(SplashActivity.class);
        waitFor(() -> again.isFinishing());
        assertEquals("Welcome to Example App", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), next(again));
    }

    @Test
    public void homeOpensEachScreenAndEachBackButtonComesHome() throws Exception {
        logIn("12345678", "Muntasebaat");
        MainActivity home = start(MainActivity.class);
        // Buttons and screens are paired by index, so index 0 is the game button and the game
        // menu.
        int[] buttons = {R.id.gameBtn, R.id.profileScreenBtn, R.id.profileTabsBtn, R.id.downloadsBtn, R.id.feedbackBtn, R.id.webBtn};
        Class<?>[] screens = {GameMenuActivity.class, ScrollingActivityprofile.class, profileactivity.class, Downloads.class, FaqActivity.class, webviewactivity.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // The game menu is only checked to have been started; every other screen is built from
            // its intent, and its back button must start MainActivity.
            if (i == 0) {
                continue;
            }
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intent).setup().get();
            assertNotNull(screen.findViewById(R.id.backbtn));
            screen.findViewById(R.id.backbtn).performClick();
            assertEquals(MainActivity.class.getName(), next(screen));
        }
    }
}
