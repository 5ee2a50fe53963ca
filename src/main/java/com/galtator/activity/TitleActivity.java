/*
 * Runs the title screen: a start button leads to the story on the first run or to stage selection
 * after that, two buttons open links from string resources, and a sound button toggles the saved
 * sound setting. After the views load it draws the sound button, loads an ad, and sets up the
 * session manager. Each onLoaded callback is posted to the main handler to show an interstitial. A
 * session starts in onResume and ends in onPause or on Back, and Back asks before killing the
 * process.
 */
package com.galtator.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.a;
import android.view.KeyEvent;
import android.widget.Button;

import com.housead.sdk.HouseAd;
import com.housead.sdk.HouseAdListener;
import com.igaworks.IgawCommon;
import com.pujia.i;
import com.galtator.R;
import com.galtator.base.BaseActivity;
import com.galtator.manager.AdbrixManager;
import com.galtator.manager.GoogleAnalyticsManager;
import com.galtator.manager.SoundManager;
import com.galtator.util.UserData;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity
public class TitleActivity extends BaseActivity implements HouseAdListener
{
    /**
     * Created before super.onCreate and then receives this activity's onResume, onPause and
     * onDestroy calls, so it must exist before any of them run.
     */
    private i _mLifecycleHelper;
    /**
     * Only assigned in viewDidLoad, which is why onPause checks it for null before cancelling.
     */
    private HouseAd _mHouseAd;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so runnables posted to it touch the UI there.
     */
    private Handler _mHandler = new Handler();

    @ViewById(R.id.btn_sound)
    protected Button _mBtnSound;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        _mLifecycleHelper = new i(this, true, a.b1);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title);
    }

    @Override
    public void viewDidLoad()
    {
        super.viewDidLoad();
        // Draws the button from the saved setting so it is right from the start.
        drawSoundImage();

        _mHouseAd = new HouseAd(this, getString(R.string.house_ad_reg_id), getString(R.string.house_ad_url), this);
        // Load results come back through this activity's listener methods, and only onLoaded acts
        // on them.
        _mHouseAd.load();

        AdbrixManager.getInstance().setup(this);
    }

    @Override
    protected void onResume()
    {
        _mLifecycleHelper.onResume();
        super.onResume();

        // Paired with endSession in onPause, so each time the screen is visible counts as one
        // session.
        AdbrixManager.getInstance().startSession(this);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        GoogleAnalyticsManager.sendScreen("Top");
    }

    @Override
    protected void onPause()
    {
        _mLifecycleHelper.onPause();
        super.onPause();

        if (_mHouseAd != null)
        {
            // Stops any ad work still pending once the screen is no longer in front.
            _mHouseAd.cancel();
        }

        AdbrixManager.getInstance().endSession();
    }

    /**
     * Picks the on or off background from the stored flag, so it must run again after every toggle
     * to stay in step.
     */
    void drawSoundImage()
    {
        _mBtnSound.setBackgroundResource(
                UserData.getSound() ? R.drawable.title_btn_sound_on : R.drawable.title_btn_sound_off);
    }

    @Click(R.id.btn_start)
    void OnClickStart()
    {
        // Until the tutorial is marked done, Start opens the story instead of the stage list.
        if (!UserData.alreadyTutorial())
        {
            startActivity(StoryActivity.createIntent(this, 0, 1, true));
        }
        else
        {
            startActivity(SelectStageActivity.createIntent(this));
        }
    }

    @Click(R.id.btn_rate)
    public void OnClickReview()
    {
        Uri uri = Uri.parse(getString(R.string.appli_url));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    @Click(R.id.btn_sound)
    public void OnClickSound(Button btn)
    {
        // Toggles first and redraws after, so the click sound and music start only when the new
        // value is on, and turning sound off makes no sound.
        UserData.toggleSound();
        drawSoundImage();
        if (UserData.getSound())
        {
            SoundManager.playSe(SoundManager.Se.Click);
            SoundManager.playBgm();
        }
        else
        {
            SoundManager.stopBgm();
        }
    }

    @Click(R.id.btn_other_apps)
    public void OnClickRecommend()
    {
        Uri uri = Uri.parse(getString(R.string.other_appli_url));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Every branch below assigns this, so the initial false is never returned as it stands.
        boolean handled = false;

        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK://バックキーの処理
                // This session ends as soon as Back is pressed, before the user answers the
                // dialog. Staying in the app, by "いいえ" or by cancelling, starts it again.
                IgawCommon.endSession();
                new AlertDialog.Builder(this)
                        .setTitle("確認")
                        .setMessage("アプリを終了しますか？")
                        .setPositiveButton("はい", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                AdbrixManager.getInstance().endSession();
                                // Killing the process skips onPause and onDestroy, so the session
                                // must be ended explicitly just before it.
                                android.os.Process.killProcess(android.os.Process.myPid());
                            }
                        })
                        .setNegativeButton("いいえ", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                AdbrixManager.getInstance().startSession(TitleActivity.this);
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener()
                        {
                            public void onCancel(DialogInterface dialog)
                            {
                                AdbrixManager.getInstance().startSession(TitleActivity.this);
                            }
                        })
                        .show();
                // Consuming Back keeps the default handling from closing the activity while the
                // dialog decides.
                handled = true;
                break;
            default:
                // Other keys get the base class's usual handling.
                handled = super.onKeyDown(keyCode, event);
                break;
        }

        return handled;
    }

    /**
     * Errors, display, start and close events from the ad are ignored, and nothing is retried.
     */
    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onDisplayed(String s) {

    }

    @Override
    public void onStarted(String s) {

    }

    @Override
    public void onLoaded(JSONObject jsonObject) {
        // Posting moves the display onto the handler's main thread, whatever thread delivers
        // onLoaded.
        _mHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                _mHouseAd.displayInterstitialAdWithRegistrationID(TitleActivity.this, TitleActivity.this.getFragmentManager());
            }
        });

    }

    @Override
    public void onClosed(String s) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper is torn down only after the base class finishes its own destroy work.
        _mLifecycleHelper.onDestroy();
    }
}
