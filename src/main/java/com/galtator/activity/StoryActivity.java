/*
 * Shows a story screen chosen by the stage and file numbers carried in its intent. Its Next button
 * leads to stage selection, and it also checks the tutorial flag from the same intent.
 */
package com.galtator.activity;

import android.content.Context;
import android.content.Intent;

import com.galtator.R;
import com.galtator.base.BaseActivity;
import com.galtator.util.UserData;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_story)
public class StoryActivity extends BaseActivity
{
    /**
     * The title tests read these same key strings off the started intent, so renaming them breaks
     * those checks.
     */
    private static final String EXTRA_STAGE_NO = "stage_no";
    private static final String EXTRA_FILE_NO = "file_no";
    private static final String EXTRA_IS_TUTORIAL = "is_tutorial";

    public static Intent createIntent(Context context, int stageNo, int fileNo, boolean isTutorial)
    {
        Intent intent = new Intent(context, StoryActivity_.class);
        intent.putExtra(EXTRA_STAGE_NO, stageNo);
        intent.putExtra(EXTRA_FILE_NO, fileNo);
        intent.putExtra(EXTRA_IS_TUTORIAL, isTutorial);
        return intent;
    }

    @Click(R.id.btn_next)
    void OnClickNext()
    {
        // Going on from the tutorial's story records it, so the title's Start skips it from then on.
        if (getIntent().getBooleanExtra(EXTRA_IS_TUTORIAL, false))
        {
            UserData.setAlreadyTutorial(true);
        }
        // This screen is not finished, so Back from stage selection returns here.
        startActivity(SelectStageActivity.createIntent(this));
    }
}
