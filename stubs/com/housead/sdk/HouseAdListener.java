// Stand-in for the house ad SDK's listener (com.housead.sdk), which no registry serves.
package com.housead.sdk;

import org.json.JSONObject;

public interface HouseAdListener
{
    void onError(Throwable throwable);

    void onDisplayed(String registrationId);

    void onStarted(String registrationId);

    void onLoaded(JSONObject ad);

    void onClosed(String registrationId);
}
