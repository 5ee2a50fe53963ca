package com.galtator.ad;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * The rectangle ad slot of the result dialogs. No ad network is named, so it loads nothing and
 * shows a placeholder colour.
 */
public class AdRectangleView extends View
{
    /**
     * Layout inflation calls this two-argument constructor, so the view can be declared in XML.
     */
    public AdRectangleView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xFF, 0xE0, 0x82));
    }
}
