/*
 * Wraps IgawCommon's install and session calls behind one shared instance with no state. A session
 * is opened with an activity and closed without one. The title tests expect one startSession per
 * resume and one endSession per pause.
 */
package com.galtator.manager;

import android.app.Activity;

import com.igaworks.IgawCommon;

/**
 * Adbrix's install and session tracking, through IGAWorks' IgawCommon.
 */
public class AdbrixManager
{
    private static final AdbrixManager _mInstance = new AdbrixManager();

    public static AdbrixManager getInstance()
    {
        return _mInstance;
    }

    public void setup(Activity activity)
    {
        IgawCommon.startApplication(activity);
    }

    public void startSession(Activity activity)
    {
        IgawCommon.startSession(activity);
    }

    public void endSession()
    {
        IgawCommon.endSession();
    }
}
