package com.miratix.sport.base;

import android.app.Application;

import com.bumptech.glide.Glide;
import com.miratix.sport.widget.NineGridLayout;

/**
 * The application. Code without a context of its own (ApiClient and the settings it reads) takes
 * the application context from instance, which is set before any activity is created. The
 * picture grids of the dynamics load their pictures through the loader set here.
 */
public class BaseApplication extends Application {

    public static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        NineGridLayout.setImageLoader((context, imageView, url) -> Glide.with(context).load(url).into(imageView));
    }
}
