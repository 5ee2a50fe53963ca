/*
 * Keeps the running Application in a static field and loads the sounds when it is created. Other
 * code reaches the app's context and preferences through getInstance, so that code must run after
 * onCreate.
 */
package com.galtator;

import android.app.Application;
import android.content.SharedPreferences;

import com.galtator.manager.SoundManager;

public class App extends Application
{
    private static final String PREFERENCES_NAME = "galtator";

    /**
     * Null until onCreate runs. UserData, Stage and GoogleAnalyticsManager all read through it.
     */
    private static App _mInstance;

    public static App getInstance()
    {
        return _mInstance;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        _mInstance = this;
        SoundManager.init(this);
    }

    /**
     * The app's one preferences file, where the user's settings and progress are saved.
     */
    public SharedPreferences getSharedPreferences()
    {
        return getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE);
    }
}
