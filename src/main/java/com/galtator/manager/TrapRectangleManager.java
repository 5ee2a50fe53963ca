/*
 * Lays a FullAdView over a dialog by adding it as extra content that fills the window. The view
 * removes itself when closed and then calls the listener. The single instance holds no state.
 */
package com.galtator.manager;

import android.app.Dialog;
import android.view.ViewGroup;

import com.galtator.ui.FullAdView;

/**
 * Shows the trap rectangle: a full-screen ad over a dialog's content.
 */
public class TrapRectangleManager
{
    private static final TrapRectangleManager _mInstance = new TrapRectangleManager();

    public static TrapRectangleManager getInstance()
    {
        return _mInstance;
    }

    public void show(Dialog dialog, FullAdView.FullAdViewListener listener)
    {
        dialog.addContentView(new FullAdView(dialog.getContext(), listener),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
