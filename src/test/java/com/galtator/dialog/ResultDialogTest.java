/*
 * Shows the clear and miss result dialogs over a stage selection activity. It checks their
 * analytics screen, their close listener and the trap rectangle, which is a FullAdView laid over
 * the dialog content after a delay. Time moves only through idleFor on the main looper, so delayed
 * work runs inside those calls.
 */
package com.galtator.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galtator.AppTestCase;
import com.galtator.R;
import com.galtator.activity.SelectStageActivity_;
import com.galtator.ad.AdRectangleView;
import com.galtator.base.BaseDialogFragment;
import com.galtator.ui.FullAdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

public class ResultDialogTest extends AppTestCase
{
    /**
     * These are the views the trap hides while it covers the dialog; they show again once it
     * closes.
     */
    private static final int[] RESULT_VIEWS = {R.id.image_view, R.id.btn_close, R.id.ad_rectangle};

    private ActivityController<SelectStageActivity_> _controller;
    private boolean _closed;

    private Dialog show(BaseDialogFragment fragment)
    {
        _controller = Robolectric.buildActivity(SelectStageActivity_.class).setup();
        // show only commits the fragment. Idling the looper creates the dialog, so getDialog no
        // longer returns null.
        fragment.show(_controller.get().getFragmentManager(), "result");
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.getDialog();
    }

    private static void idleFor(long millis)
    {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static View fullAdView(Dialog dialog)
    {
        ViewGroup content = dialog.findViewById(android.R.id.content);
        // The trap is added last, so only the topmost child of the content frame is checked. A
        // null result means no trap is showing.
        View top = content.getChildAt(content.getChildCount() - 1);
        return top instanceof FullAdView ? top : null;
    }

    private static void assertResultViews(Dialog dialog, int visibility)
    {
        for (int id : RESULT_VIEWS)
        {
            assertEquals(visibility, dialog.findViewById(id).getVisibility());
        }
    }

    private static boolean sentScreen(String screenName)
    {
        // Only the first GAv4 entry is read, which fits these tests because each shows one dialog.
        return ShadowLog.getLogsForTag("GAv4").get(0).msg.contains("&cd=" + screenName);
    }

    @Test
    public void clearDialogCloseCallsTheListenerAndCancelsTheTrap()
    {
        // As the trap timing tests show, 3000 is the delay in milliseconds before the trap
        // appears.
        ClearDialogFragment fragment = ClearDialogFragment.createDialog(true, 3000);
        fragment.setListener(() -> _closed = true);
        Dialog dialog = show(fragment);
        assertTrue(sentScreen("Result-正解"));

        dialog.findViewById(R.id.btn_close).performClick();
        assertTrue(_closed);
        // Waiting out the full delay after closing proves the pending trap was cancelled, not
        // merely late.
        idleFor(3000);
        assertEquals(null, fullAdView(dialog));
    }

    @Test
    public void trapRectangleCoversTheDialogAfterTheDelayUntilItIsClosed()
    {
        Dialog dialog = show(ClearDialogFragment.createDialog(true, 3000));
        // At 2000 of the 3000 ms the trap is not shown yet; one more second reaches the delay.
        idleFor(2000);
        assertEquals(null, fullAdView(dialog));
        assertResultViews(dialog, View.VISIBLE);

        idleFor(1000);
        assertResultViews(dialog, View.INVISIBLE);
        ViewGroup fullAd = (ViewGroup)fullAdView(dialog);
        // The close button is the FullAdView's first and only child.
        fullAd.getChildAt(0).performClick();
        assertEquals(null, fullAdView(dialog));
        assertResultViews(dialog, View.VISIBLE);
    }

    @Test
    public void pauseBeforeTheDelayCancelsTheTrap()
    {
        Dialog dialog = show(ClearDialogFragment.createDialog(true, 3000));
        // Pausing the host activity before the delay also drops the pending trap.
        _controller.pause();
        idleFor(3000);
        assertEquals(null, fullAdView(dialog));
        assertResultViews(dialog, View.VISIBLE);
    }

    @Test
    public void missDialogShowsItsLayoutAndCloseCallsTheListener()
    {
        // The miss dialog takes the same two arguments; this test checks only its layout types,
        // its screen name and its listener.
        MissDialogFragment fragment = MissDialogFragment.createDialog(false, 0);
        fragment.setListener(() -> _closed = true);
        Dialog dialog = show(fragment);
        assertTrue(sentScreen("Result-不正解"));
        assertTrue(dialog.findViewById(R.id.image_view) instanceof ImageView);
        assertTrue(dialog.findViewById(R.id.ad_rectangle) instanceof AdRectangleView);

        assertFalse(_closed);
        dialog.findViewById(R.id.btn_close).performClick();
        assertTrue(_closed);
    }
}
