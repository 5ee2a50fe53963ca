/*
 * Declares the stage selection screen. Callers start it through createIntent, which targets the
 * AndroidAnnotations subclass SelectStageActivity_.
 */
package com.galtator.activity;

import android.content.Context;
import android.content.Intent;

import com.galtator.R;
import com.galtator.base.BaseActivity;

import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_select_stage)
public class SelectStageActivity extends BaseActivity
{
    public static Intent createIntent(Context context)
    {
        return new Intent(context, SelectStageActivity_.class);
    }
}
