// Stand-in for the Google Analytics SDK's tracker: send() logs the hit under the tag "GAv4".
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker
{
    private final Map<String, String> _mParams = new HashMap<>();

    Tracker(String trackingId)
    {
        _mParams.put("&tid", trackingId);
    }

    public void setScreenName(String screenName)
    {
        _mParams.put("&cd", screenName);
    }

    public void send(Map<String, String> hit)
    {
        Map<String, String> params = new HashMap<>(_mParams);
        params.putAll(hit);
        Log.i("GAv4", "Sending hit: " + params);
    }
}
