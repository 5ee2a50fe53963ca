/*
 * Shows the full-screen result dialog for a correct answer and can optionally show a full-screen
 * ad over it after a delay. createDialog stores the option and the delay as fragment arguments,
 * and onCreateDialog reads them and wires the close button. The first onStart logs the screen and
 * posts a runnable that hides the image, close button and rectangle ad before asking the manager
 * to show the full ad, with this fragment as its listener. onFullAdClose makes those views visible
 * again. The close button and onPause cancel a runnable that has not yet fired, and the close
 * button also notifies the listener.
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

public class ClearDialogFragment extends BaseDialogFragment implements FullAdView.FullAdViewListener
{
    public interface ClearDialogListener
    {
        void onClearDialogClose();
    }

    /**
     * Bundle keys shared by createDialog and onCreateDialog, so both must use the same strings.
     */
    private static final String ARG_NEED_SHOW_TRAP_RECTANGLE = "need_show_trap_rectangle";
    private static final String ARG_TIMING_TRAP_RECTANGLE = "timing_trap_rectangle";

    private ClearDialogListener _mListener = null;
    /**
     * One-shot flag, so later onStart calls never schedule the ad again.
     */
    private boolean _mNeedShowTrapRectangle = false;
    /**
     * Delay in milliseconds passed to postDelayed; 0 runs the runnable on the next pass of the
     * message loop.
     */
    private long _mTimingTrapRectangle = 0;

    /**
     * Assigned together in onStart and cleared together on cancel, so a null here means nothing is
     * pending.
     */
    private Handler _mHandler;
    private Runnable _mRunnable;
    /**
     * Looked up only when the ad is scheduled, so onFullAdClose relies on that path having run.
     */
    private ImageView _mImageView;
    private Button _mBtnClose;
    private AdRectangleView _mAdRectangle;


    /**
     * Arguments travel in a Bundle, so they are still there if the fragment is recreated.
     */
    public static ClearDialogFragment createDialog(boolean needShowTrapRectangle, long timingTrapRectangle)
    {
        ClearDialogFragment dialog = new ClearDialogFragment();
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
        dialog.setContentView(R.layout.dialog_clear);
        // Touching outside does not dismiss the dialog, so the close button is the way out.
        dialog.setCanceledOnTouchOutside(false);

        // Missing arguments fall back to no ad and no delay.
        _mNeedShowTrapRectangle = getArguments().getBoolean(ARG_NEED_SHOW_TRAP_RECTANGLE, false);
        _mTimingTrapRectangle = getArguments().getLong(ARG_TIMING_TRAP_RECTANGLE, 0);

        dialog.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Cancels the pending ad first, so it cannot appear after the listener has reacted
                // to the close.
                if (_mHandler != null && _mRunnable != null)
                {
                    _mHandler.removeCallbacks(_mRunnable);
                    _mHandler = null;
                    _mRunnable = null;
                }

                // Null when setListener was never called or after onDestroy, and the close is then
                // silent.
                if (_mListener != null)
                {
                    _mListener.onClearDialogClose();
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
            GoogleAnalyticsManager.sendScreen("Result-正解");

            dialog.getWindow().setWindowAnimations(R.style.DialogNoAnimation);

            if (_mNeedShowTrapRectangle)
            {
                // Cleared before scheduling, so if the dialog is paused before the runnable fires,
                // resuming does not reschedule it and the ad is skipped.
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
                        TrapRectangleManager.getInstance().show(dialog, ClearDialogFragment.this);
                    }
                };
                // With a delay of 3000, the views vanish and the ad appears 3 s after the first
                // onStart unless the user closes first or the dialog is paused.
                _mHandler.postDelayed(_mRunnable, _mTimingTrapRectangle);
            }
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // Removes the runnable if it has not fired, and because the flag is already false, it is
        // never posted again.
        if (_mHandler != null && _mRunnable != null)
        {
            _mHandler.removeCallbacks(_mRunnable);
            _mHandler = null;
            _mRunnable = null;
        }
    }

    public void setListener(ClearDialogListener listener)
    {
        _mListener = listener;
    }

    @Override
    public void onFullAdClose()
    {
        // Reverses the hiding done in the runnable once the full ad closes.
        _mImageView.setVisibility(View.VISIBLE);
        _mBtnClose.setVisibility(View.VISIBLE);
        _mAdRectangle.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Drops the listener so a destroyed fragment never calls back into its host.
        _mListener = null;
    }
}
