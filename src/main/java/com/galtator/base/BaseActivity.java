package com.galtator.base;

import android.app.Activity;

import com.galtator.manager.SoundManager;
import com.galtator.util.UserData;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

/**
 * The base of the app's screens. The BGM plays while one of them is in front and sound is on.
 */
@EActivity
public abstract class BaseActivity extends Activity
{
    /**
     * Runs once the layout is set and the views are bound.
     */
    @AfterViews
    protected void viewDidLoad()
    {
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Checked on every resume, so a sound setting changed on another screen applies when
        // coming back.
        if (UserData.getSound())
        {
            SoundManager.playBgm();
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Paused with no sound check, so leaving a screen always stops the BGM.
        SoundManager.stopBgm();
    }
}
