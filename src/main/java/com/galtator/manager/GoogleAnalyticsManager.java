/*
 * Reports a screen view to Google Analytics. The single tracker is built on first use from the
 * app's tracking id.
 */
package com.galtator.manager;

import com.galtator.App;
import com.galtator.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Sends screen views to Google Analytics through the app's one tracker.
 */
public class GoogleAnalyticsManager
{
    private static Tracker _mTracker;

    /**
     * Synchronized so that two first calls can't both build a tracker. The screen name set here
     * stays on the tracker until the next call replaces it.
     */
    public static synchronized void sendScreen(String screenName)
    {
        if (_mTracker == null)
        {
            App app = App.getInstance();
            _mTracker = GoogleAnalytics.getInstance(app).newTracker(app.getString(R.string.ga_tracking_id));
        }
        _mTracker.setScreenName(screenName);
        _mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
