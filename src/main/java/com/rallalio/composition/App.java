/*
 * Keeps the running Application in a static field for global lookup and initializes the shared
 * library with it at startup.
 */
package com.rallalio.composition;

import android.app.Application;

import com.rallalio.mylibrary.MyLibraryApp;

public class App extends Application {
    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MyLibraryApp.init(this);
    }

    public static App getInstance() {
        return instance;
    }
}
