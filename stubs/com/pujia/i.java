// Stand-in for the lifecycle helper com.pujia.i, third-party code that can't be had: it logs each
// lifecycle call that its activity forwards, under the tag "i".
package com.pujia;

import android.app.Activity;
import android.support.v4.app.a;
import android.util.Log;

public class i
{
    private final Activity _mActivity;

    public i(Activity activity, boolean enabled, a mode)
    {
        _mActivity = activity;
    }

    public void onResume()
    {
        Log.i("i", "onResume " + _mActivity.getLocalClassName());
    }

    public void onPause()
    {
        Log.i("i", "onPause " + _mActivity.getLocalClassName());
    }

    public void onDestroy()
    {
        Log.i("i", "onDestroy " + _mActivity.getLocalClassName());
    }
}
