package com.rallalio.mylibrary;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the host application so the library can reach a Context anywhere.
 */
public class MyLibraryApp {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Context getContext() {
        return application;
    }
}
