/*
 * Shows the full-screen result dialog for an incorrect answer and can optionally cover it with a
 * full-screen ad after a delay. Its two settings travel as fragment arguments from createDialog to
 * onCreateDialog, which also builds the untitled full-screen window and wires the close button. On
 * the first onStart it logs the screen and posts a delayed runnable that hides the image, close
 * button and rectangle ad, then hands the dialog to the manager to show the full ad. The hidden
 * views return in onFullAdClose. Closing or pausing cancels an unfired runnable, and closing also
 * notifies the listener.
 */
package com.galtator.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.galtator.R;
import com.galtator.ad.AdRectangleView;
import com.galtator.base.BaseDialogFragment;
import com.galtator.manager.GoogleAnalyticsManager;
import com.galtator.manager.TrapRectangleManager;
import com.galtator.ui.FullAdView;

public class MissDialogFragment extends BaseDialogFragment implements FullAdView.FullAdViewListener
{
    public interface MissDialogListener
    {
        void onMissDialogClose();
    }

    /**
     * Keys written by createDialog and read back in onCreateDialog, so the two must match.
     */
    private static final String ARG_NEED_SHOW_TRAP_RECTANGLE = "need_show_trap_rectangle";
    private static final String ARG_TIMING_TRAP_RECTANGLE = "timing_trap_rectangle";

    private MissDialogListener _mListener = null;
    /**
     * Consumed on the first onStart, so the ad is scheduled at most once per fragment.
     */
    private boolean _mNeedShowTrapRectangle = false;
    /**
     * Milliseconds to wait after onStart before the ad; 0 shows it on the next loop pass.
     */
    private long _mTimingTrapRectangle = 0;

    /**
     * Non-null as a pair only from scheduling until a cancel clears both, which is what the cancel
     * checks test.
     */
    private Handler _mHandler;
    private Runnable _mRunnable;
    /**
     * Assigned only when the ad is scheduled, so onFullAdClose depends on that having happened.
     */
    private ImageView _mImageView;
    private Button _mBtnClose;
    private AdRectangleView _mAdRectangle;

    /**
     * Settings go into the fragment arguments, which outlive recreation of the fragment.
     */
    public static MissDialogFragment createDialog(boolean needShowTrapRectangle, long timingTrapRectangle)
    {
        MissDialogFragment dialog = new MissDialogFragment();
        Bundle arg = new Bundle();
        arg.putBoolean(ARG_NEED_SHOW_TRAP_RECTANGLE, needShowTrapRectangle);
        arg.putLong(ARG_TIMING_TRAP_RECTANGLE, timingTrapRectangle);
        dialog.setArguments(arg);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        final Dialog dialog = new Dialog(getActivity(), R.style.CustomDialogFragmentStyle);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.dialog_miss);
        // Outside touches are ignored, leaving the close button as the exit.
        dialog.setCanceledOnTouchOutside(false);

        // Absent arguments mean no ad and zero delay.
        _mNeedShowTrapRectangle = getArguments().getBoolean(ARG_NEED_SHOW_TRAP_RECTANGLE, false);
        _mTimingTrapRectangle = getArguments().getLong(ARG_TIMING_TRAP_RECTANGLE, 0);

        dialog.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The pending ad is removed before the listener runs, so it cannot pop up after
                // closing.
                if (_mHandler != null && _mRunnable != null)
                {
                    _mHandler.removeCallbacks(_mRunnable);
                    _mHandler = null;
                    _mRunnable = null;
                }

                // Null if setListener was not called or after onDestroy, in which case nothing is
                // notified.
                if (_mListener != null)
                {
                    _mListener.onMissDialogClose();
                }
            }
        });

        return dialog;
    }

    @Override
    public void onStart()
    {
        super.onStart();

        final Dialog dialog = getDialog();
        if (dialog != null)
        {
            GoogleAnalyticsManager.sendScreen("Result-不正解");

            dialog.getWindow().setWindowAnimations(R.style.DialogNoAnimation);

            if (_mNeedShowTrapRectangle)
            {
                // Cleared before posting, so a pause before the runnable fires means no ad on
                // resume.
                _mNeedShowTrapRectangle = false;

                _mImageView = dialog.findViewById(R.id.image_view);
                _mBtnClose = dialog.findViewById(R.id.btn_close);
                _mAdRectangle = dialog.findViewById(R.id.ad_rectangle);

                _mHandler = new Handler();
                _mRunnable = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        _mImageView.setVisibility(View.INVISIBLE);
                        _mBtnClose.setVisibility(View.INVISIBLE);
                        _mAdRectangle.setVisibility(View.INVISIBLE);
                        TrapRectangleManager.getInstance().show(dialog, MissDialogFragment.this);
                    }
                };
                // A delay of 2000 hides the views and shows the ad 2 s after the first start
                // unless the user closes or the dialog is paused first.
                _mHandler.postDelayed(_mRunnable, _mTimingTrapRectangle);
            }
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // Cancels an unfired ad, and since the flag is spent, it is never posted again.
        if (_mHandler != null && _mRunnable != null)
        {
            _mHandler.removeCallbacks(_mRunnable);
            _mHandler = null;
            _mRunnable = null;
        }
    }

    public void setListener(MissDialogListener listener)
    {
        _mListener = listener;
    }

    @Override
    public void onFullAdClose()
    {
        // Undoes the runnable's hiding once the full ad is closed.
        _mImageView.setVisibility(View.VISIBLE);
        _mBtnClose.setVisibility(View.VISIBLE);
        _mAdRectangle.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Cleared so no close callback reaches the host after destruction.
        _mListener = null;
    }
}
