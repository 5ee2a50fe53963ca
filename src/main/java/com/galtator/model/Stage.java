package com.galtator.model;

import android.content.SharedPreferences;

import com.galtator.App;

/**
 * A stage: one stage_N folder of questions in the assets, with its unlock flag in
 * SharedPreferences.
 */
public class Stage {

    public int stageNo = 0;

    public static Stage getStage(int stageNo) {
        Stage stage = new Stage();
        stage.stageNo = stageNo;
        return stage;
    }

    /**
     * Stages are numbered from 1 without gaps, so the first stage_N folder that holds no question
     * ends the count.
     */
    public static int getStageCount() {
        int count = 0;
        // Example: with questions in stage_1 and stage_2 only, counts 1 and 2 pass, 3 has none,
        // giving 2.
        while (Question.getQuestionCount(count + 1) > 0) {
            count++;
        }
        return count;
    }

    public static void setIsUnlock(int stageNo, boolean flg) {
        SharedPreferences sp = App.getInstance().getSharedPreferences();
        SharedPreferences.Editor editor = sp.edit();
        // Key example: stage_is_unlock_2. apply() writes to disk later, but reads see the value at
        // once.
        editor.putBoolean("stage_is_unlock_" + stageNo, flg);
        editor.apply();
    }
}
