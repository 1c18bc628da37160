package com.wellator.model.model;

import android.content.Context;

/**
 * Keeps the application context for the model classes.
 */
public class Model {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
