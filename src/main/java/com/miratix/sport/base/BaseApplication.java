package com.miratix.sport.base;

import android.app.Application;

/**
 * The application. Code without a context of its own (ApiClient and the settings it reads) takes
 * the application context from instance, which is set before any activity is created.
 */
public class BaseApplication extends Application {

    public static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
