// Stand-in for IGAWorks' IgawCommon, which no registry serves: it logs each call under the tag
// "IgawCommon" instead of reporting to IGAWorks.
package com.igaworks;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class IgawCommon
{
    private static final String TAG = "IgawCommon";

    public static void startApplication(Context context)
    {
        Log.i(TAG, "startApplication " + context.getPackageName());
    }

    public static void startSession(Activity activity)
    {
        Log.i(TAG, "startSession " + activity.getLocalClassName());
    }

    public static void endSession()
    {
        Log.i(TAG, "endSession");
    }
}
