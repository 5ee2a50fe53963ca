package com.galtator.base;

import android.app.DialogFragment;

/**
 * The base of the app's dialogs, shown through an activity's getFragmentManager().
 */
public abstract class BaseDialogFragment extends DialogFragment
{
}
