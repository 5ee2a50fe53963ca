package com.galtator;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric decodes no sound, so each media source is given a one-second clip before the app
 * is created and loads its sounds. players holds each MediaPlayer that the app makes.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public abstract class AppTestCase
{
    /**
     * Filled in creation order by the listener below; JUnit makes a new instance per test, so it
     * starts empty.
     */
    protected final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void giveMediaInfo()
    {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // Registered before the app exists; with LazyApplication on, the app and its players are
        // made later, on first use.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    protected ShadowMediaPlayer player(int resId)
    {
        for (ShadowMediaPlayer shadow : players)
        {
            // First match wins; the app makes one player per raw resource.
            if (shadow.getSourceResId() == resId)
            {
                return shadow;
            }
        }
        throw new AssertionError("no player for " + resId);
    }
}
