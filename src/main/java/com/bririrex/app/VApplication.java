/*
 * Sets up the app's shared state. onCreate stores this object in a static field, builds a
 * main-thread Handler, and registers lifecycle callbacks that track the newest created or resumed
 * activity. Last, it builds AppLib. The static getters return null until onCreate has run.
 */
package com.bririrex.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.bririrex.app.sdk.AppLib;

/**
 * The application: the first class that Android creates. It sets AppLib going and keeps the
 * activity in front.
 */
public class VApplication extends Application {
    /**
     * Set once in onCreate, and all three static getters return this same object.
     */
    private static VApplication app;

    public Handler globalUiHanlder;
    /**
     * Null before any activity is created, and null again once the tracked activity is destroyed.
     */
    public Activity curActivity;

    public static VApplication getApplication() {
        return app;
    }

    public static VApplication getApp() {
        return app;
    }

    public static Context getContext() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        globalUiHanlder = new Handler(Looper.getMainLooper());
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                curActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                curActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Clears only when the destroyed activity is still the tracked one. So a newer
                // activity that was created or resumed earlier stays tracked.
                if (curActivity == activity) {
                    curActivity = null;
                }
            }
        });
        // Last step: AppLib's managers are built with this Application as their Context.
        AppLib.create(this);
    }
}
