/*
 * Builds a full-size coloured panel in code with one close button at its top end. Pressing the
 * button detaches the panel from its parent, then calls the given listener.
 */
package com.galtator.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

/**
 * A full-screen ad with a close button. Closing removes the view and tells the listener.
 */
public class FullAdView extends FrameLayout
{
    public interface FullAdViewListener
    {
        void onFullAdClose();
    }

    public FullAdView(Context context, final FullAdViewListener listener)
    {
        super(context);
        setBackgroundColor(Color.rgb(0x30, 0x3F, 0x9F));

        Button btnClose = new Button(context);
        btnClose.setText("閉じる");
        btnClose.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ((ViewGroup)getParent()).removeView(FullAdView.this);
                // The panel is removed before the callback, so a listener that inspects the
                // parent's children already sees it gone.
                listener.onFullAdClose();
            }
        });
        addView(btnClose, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }
}
