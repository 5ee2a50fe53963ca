/*
 * Keeps one MediaPlayer per sound effect, plus one looping BGM player, in static fields. All of
 * them are created by init from the Application's onCreate. A play or stop call made before init
 * finds a null player and throws.
 */
package com.galtator.manager;

import android.content.Context;
import android.media.MediaPlayer;

import com.galtator.R;

import java.util.EnumMap;

/**
 * Plays the sound effects and the looping BGM, loaded once at the app's start from res/raw.
 */
public class SoundManager
{
    public enum Se
    {
        /**
         * To add an effect, add a constant with its raw resource; init creates a player for every
         * value.
         */
        Click(R.raw.se_click);

        private final int _mResId;

        Se(int resId)
        {
            _mResId = resId;
        }
    }

    private static final EnumMap<Se, MediaPlayer> _mSePlayers = new EnumMap<>(Se.class);
    private static MediaPlayer _mBgmPlayer;

    public static void init(Context context)
    {
        for (Se se : Se.values())
        {
            _mSePlayers.put(se, MediaPlayer.create(context, se._mResId));
        }
        _mBgmPlayer = MediaPlayer.create(context, R.raw.bgm);
        _mBgmPlayer.setLooping(true);
    }

    public static void playSe(Se se)
    {
        MediaPlayer player = _mSePlayers.get(se);
        // Rewinding first makes a repeated click play from the start, even if the last play hasn't
        // finished.
        player.seekTo(0);
        player.start();
    }

    public static void playBgm()
    {
        // The isPlaying check makes repeated resumes harmless.
        if (!_mBgmPlayer.isPlaying())
        {
            _mBgmPlayer.start();
        }
    }

    public static void stopBgm()
    {
        if (_mBgmPlayer.isPlaying())
        {
            // Pausing rather than stopping keeps the player prepared, so the next start resumes
            // where it left off.
            _mBgmPlayer.pause();
        }
    }
}
