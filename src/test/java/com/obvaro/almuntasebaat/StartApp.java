package com.obvaro.almuntasebaat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Not a test: the README's start command. Starts the launcher activity the manifest names, with
 * the stand-in up, and prints which screen it reaches; -Duser=ID starts as that member logged in.
 */
public class StartApp extends StubbedApp {

    @Test
    public void launch() throws Exception {
        if (System.getProperty("user") != null) {
            logIn(System.getProperty("user"), "Muntasebaat");
        }
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity first = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("Started " + first.getClass().getName());
        waitFor(first::isFinishing);
        System.out.println("Reached " + next(first));
    }
}
