// Stand-in for the house ad SDK (com.housead.sdk), which no registry serves. It makes no network
// call: load() reports the ad as loaded on the main thread unless cancel() comes first, and the
// interstitial is a plain dialog.
package com.housead.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class HouseAd
{
    private final String _mRegistrationId;
    private final String _mUrl;
    private final HouseAdListener _mListener;
    private final Handler _mHandler = new Handler(Looper.getMainLooper());
    private final Runnable _mLoaded = new Runnable()
    {
        @Override
        public void run()
        {
            Map<String, String> ad = new HashMap<>();
            ad.put("registration_id", _mRegistrationId);
            ad.put("url", _mUrl);
            _mListener.onLoaded(new JSONObject(ad));
        }
    };

    public HouseAd(Context context, String registrationId, String url, HouseAdListener listener)
    {
        _mRegistrationId = registrationId;
        _mUrl = url;
        _mListener = listener;
    }

    public void load()
    {
        _mHandler.post(_mLoaded);
    }

    public void cancel()
    {
        _mHandler.removeCallbacks(_mLoaded);
    }

    public void displayInterstitialAdWithRegistrationID(Activity activity, FragmentManager fragmentManager)
    {
        new AlertDialog.Builder(activity).setTitle("House Ad").setMessage(_mUrl).setPositiveButton("OK", null).show();
        _mListener.onDisplayed(_mRegistrationId);
    }
}
