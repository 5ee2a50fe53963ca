/*
 * Reads and writes two boolean settings in the App's shared preferences: sound, and whether the
 * tutorial was seen. Both writes go through setBoolean.
 */
package com.galtator.util;

import android.content.SharedPreferences;

import com.galtator.App;

/**
 * The user's settings, saved in the app's preferences.
 */
public class UserData
{
    private static final String KEY_SOUND = "user_sound";
    private static final String KEY_ALREADY_TUTORIAL = "user_already_tutorial";

    /**
     * Sound is on until the user turns it off.
     */
    public static boolean getSound()
    {
        return App.getInstance().getSharedPreferences().getBoolean(KEY_SOUND, true);
    }

    public static void toggleSound()
    {
        // This reads the current value, so with nothing saved yet the first toggle stores false,
        // turning sound off.
        setBoolean(KEY_SOUND, !getSound());
    }

    public static boolean alreadyTutorial()
    {
        return App.getInstance().getSharedPreferences().getBoolean(KEY_ALREADY_TUTORIAL, false);
    }

    public static void setAlreadyTutorial(boolean flg)
    {
        setBoolean(KEY_ALREADY_TUTORIAL, flg);
    }

    private static void setBoolean(String key, boolean flg)
    {
        SharedPreferences.Editor editor = App.getInstance().getSharedPreferences().edit();
        editor.putBoolean(key, flg);
        // apply writes to disk in the background, but a read made right after already sees the new
        // value.
        editor.apply();
    }
}
