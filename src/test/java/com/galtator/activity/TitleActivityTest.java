/*
 * Drives the title screen under Robolectric and checks what it leaves behind. This covers
 * analytics hits, Adbrix and lifecycle-helper calls read back from the log, the intents it starts,
 * the dialogs it shows, the saved sound setting and the media players' states. Each test builds a
 * fresh activity through start(), which drains the main looper so that posted work such as the
 * house ad has already happened.
 */
package com.galtator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;

import com.galtator.AppTestCase;
import com.galtator.BuildConfig;
import com.galtator.R;
import com.galtator.util.UserData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.List;

public class TitleActivityTest extends AppTestCase
{
    private ActivityController<TitleActivity_> _controller;
    private TitleActivity_ _activity;

    private void start()
    {
        // setup runs create, start and resume, so resume effects such as the music and the session
        // start have already happened.
        _controller = Robolectric.buildActivity(TitleActivity_.class).setup();
        _activity = _controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only the message text is kept, so assertions compare plain strings in logging order.
     */
    private static List<String> logs(String tag)
    {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
        {
            messages.add(item.msg);
        }
        return messages;
    }

    private Intent click(int id)
    {
        _activity.findViewById(id).performClick();
        // Returns the next intent the activity started, or null if the click started none. Each
        // call consumes one intent.
        return shadowOf(_activity).getNextStartedActivity();
    }

    @Test
    public void startSendsTopShowsTheHouseAdAndOpensOneAdbrixSessionPerResume()
    {
        start();

        // The first GAv4 entry is the Top screen hit, which carries the screen name as the &cd
        // parameter.
        assertTrue(logs("GAv4").get(0).contains("&cd=Top"));
        AlertDialog houseAd = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(houseAd.isShowing());
        assertEquals("House Ad", shadowOf(houseAd).getTitle());
        // After one create-and-resume, startApplication appears once with the package name, and
        // startSession appears once with the activity's class name relative to that package.
        assertEquals(List.of("startApplication com.galtator", "startSession activity.TitleActivity_"), logs("IgawCommon"));

        _controller.pause();
        // Pausing adds a third IgawCommon entry, which closes the session opened on resume.
        assertEquals("endSession", logs("IgawCommon").get(2));
        // The lifecycle helper is told of each resume and pause, in order.
        assertEquals(List.of("onResume activity.TitleActivity_", "onPause activity.TitleActivity_"), logs("i"));
    }

    @Test
    public void startOpensTheTutorialStoryOnceThenStageSelection()
    {
        start();
        Intent story = click(R.id.btn_start);
        assertEquals(StoryActivity_.class.getName(), story.getComponent().getClassName());
        // On a fresh install, Start leads to the tutorial story with stage 0, file 1 and the
        // tutorial flag set.
        assertEquals(0, story.getIntExtra("stage_no", -1));
        assertEquals(1, story.getIntExtra("file_no", -1));
        assertTrue(story.getBooleanExtra("is_tutorial", false));

        // The story is built from the same intent the title produced, so the tutorial flag reaches
        // its Next handler.
        StoryActivity_ storyActivity = Robolectric.buildActivity(StoryActivity_.class, story).setup().get();
        storyActivity.findViewById(R.id.btn_next).performClick();
        assertEquals(SelectStageActivity_.class.getName(),
                shadowOf(storyActivity).getNextStartedActivity().getComponent().getClassName());

        // Next saved the tutorial as seen, so the same button now goes straight to stage
        // selection.
        assertEquals(SelectStageActivity_.class.getName(), click(R.id.btn_start).getComponent().getClassName());
    }

    @Test
    public void rateAndOtherAppsOpenTheirStorePages()
    {
        start();
        Intent rate = click(R.id.btn_rate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The rate intent opens the store page for the build's own application id.
        assertEquals("market://details?id=" + BuildConfig.APPLICATION_ID, rate.getDataString());
        assertEquals(_activity.getString(R.string.other_appli_url), click(R.id.btn_other_apps).getDataString());
    }

    @Test
    public void soundButtonTogglesTheSettingItsImageAndTheMusic()
    {
        start();
        View button = _activity.findViewById(R.id.btn_sound);
        ShadowMediaPlayer bgm = player(R.raw.bgm);
        ShadowMediaPlayer click = player(R.raw.se_click);
        // Sound is on by default, so resume has already started the BGM.
        assertEquals(ShadowMediaPlayer.State.STARTED, bgm.getState());

        button.performClick();
        assertFalse(UserData.getSound());
        assertEquals(R.drawable.title_btn_sound_off, shadowOf(button.getBackground()).getCreatedFromResId());
        assertEquals(ShadowMediaPlayer.State.PAUSED, bgm.getState());
        // The click effect stays PREPARED, so turning sound off plays no effect.
        assertEquals(ShadowMediaPlayer.State.PREPARED, click.getState());

        // With sound off, coming back to the screen keeps the music off.
        _controller.pause().resume();
        assertEquals(ShadowMediaPlayer.State.PAUSED, bgm.getState());

        button.performClick();
        assertEquals(R.drawable.title_btn_sound_on, shadowOf(button.getBackground()).getCreatedFromResId());
        // Turning sound back on plays the click and restarts the BGM.
        assertEquals(ShadowMediaPlayer.State.STARTED, click.getState());
        assertEquals(ShadowMediaPlayer.State.STARTED, bgm.getState());
    }

    @Test
    public void backAsksBeforeEndingTheApp()
    {
        start();
        // Clearing the log drops the entries from start, so the back-key checks see only what
        // follows.
        ShadowLog.clear();

        // A true result means the back key was consumed, not passed on to finish the screen.
        assertTrue(_activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("アプリを終了しますか？", shadowOf(question).getMessage());
        // Asking the question already logs one endSession.
        assertEquals(List.of("endSession"), logs("IgawCommon"));

        question.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(question.isShowing());
        assertFalse(_activity.isFinishing());
        // Cancelling hides the dialog and leaves both the activity and the process alive.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        _activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // In order, the log holds: endSession at the first question, startSession after
        // cancelling, endSession at the second question, and endSession on confirming. After that,
        // the process has been killed.
        assertEquals(List.of("endSession", "startSession activity.TitleActivity_", "endSession", "endSession"),
                logs("IgawCommon"));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
