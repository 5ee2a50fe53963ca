// Stand-in for the Google Analytics SDK, which no registry reached here serves: its trackers log
// each hit under the tag "GAv4" instead of sending it.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics
{
    public static GoogleAnalytics getInstance(Context context)
    {
        // A new object on each call here; the SDK returns one shared instance.
        return new GoogleAnalytics();
    }

    public Tracker newTracker(String trackingId)
    {
        return new Tracker(trackingId);
    }
}
