package com.obvaro.almuntasebaat.utils;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley request queue, made on the application context the first time it is asked
 * for, so that every screen's requests share its threads and none of them holds a screen.
 */
public class AppRequestQueue {

    private static RequestQueue queue;

    public static synchronized RequestQueue get(Context context) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return queue;
    }
}
