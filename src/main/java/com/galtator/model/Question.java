/*
 * Loads quiz questions from JSON assets at questions/stage_N/question_M.json and keeps each
 * question's hint, unlock and clear flags in SharedPreferences under keys built from the stage and
 * file numbers. getQuestions counts a stage's files and loads them by number from 1, so the files
 * must be numbered without gaps. Clearing a question through setIsClear unlocks the question that
 * nextQuestion later returns: the next file in the stage, or the first file of the following
 * stage.
 */
package com.galtator.model;

import android.content.SharedPreferences;
import android.content.res.AssetManager;

import com.galtator.App;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class Question {

    /**
     * One-based position of the question within its stage, matching the M in question_M.json.
     */
    public int fileNo = 0;
    public Stage stage = new Stage();
    public String title = "";
    public String sentence = "";
    public String question = "";
    public String answer = "";
    public String commentary = "";
    public String hint = "";

    /**
     * The three flags are read once in the constructor, so the static setters do not change an
     * instance that already exists.
     */
    public boolean isHint = false;
    public boolean isUnlock = false;
    public boolean isClear = false;

    /**
     * If a key is missing, parsing stops at that key and the remaining fields keep their defaults,
     * while the fields assigned before it keep their values.
     */
    public Question(JSONObject json) {
        try {
            int stageNo = json.getInt("stage_no");
            this.fileNo = json.getInt("file_no");
            this.stage = Stage.getStage(stageNo);
            this.title = json.getString("title");
            this.sentence = json.getString("sentence");
            this.question = json.getString("question");
            this.answer = json.getString("answer");
            this.commentary = json.getString("commentary");
            this.hint = json.getString("hint");

            this.isHint = Question.getIsHint(stageNo, this.fileNo);
            this.isUnlock = Question.getIsUnlock(stageNo, this.fileNo);
            this.isClear = Question.getIsClear(stageNo, this.fileNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts every asset name that starts with "question_" in the stage folder; any exception,
     * such as a missing folder, makes the count 0.
     */
    public static int getQuestionCount(int stageNo) {
        // Assets を取得
        AssetManager am = App.getInstance().getAssets();

        int count = 0;
        try {
            String[] questionList = am.list("questions/stage_" + stageNo);
            for (String s : questionList) {
                if (s.startsWith("question_")) {
                    count++;
                }
            }
        } catch (Exception e) {
            count = 0;
        }
        return count;
    }

    /**
     * Index i holds file i + 1, so question_1 to question_5 fill indices 0 to 4; an entry is null
     * if its file cannot be read or parsed.
     */
    public static Question[] getQuestions(int stageNo) {
        int count = getQuestionCount(stageNo);
        Question[] questions = new Question[count];
        for (int i = 0; i < count; i++) {
            questions[i] = Question.getQuestion(stageNo, i + 1);
        }
        return questions;
    }

    /**
     * Returns null when the asset cannot be opened or its text is not a JSON object.
     */
    public static Question getQuestion(int stageNo, int fileNo) {
        Question question = null;

        // Assets を取得
        AssetManager am = App.getInstance().getAssets();

        String jsonString = null;

        // JSONファイルの読み込み(ストリーム)
        try {
            InputStream inputStream = am.open("questions/stage_" + stageNo + "/question_" + fileNo + ".json");
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            while((line = reader.readLine()) != null) {
                // Lines are joined without newlines, which leaves JSON parsing unaffected.
                stringBuilder.append(line);
            }
            reader.close();
            jsonString = stringBuilder.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (jsonString != null) {
            JSONObject json = null;
            try {
                json = new JSONObject(jsonString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (json != null) {
                question = new Question(json);
            }
        }
        return question;
    }

    public static boolean getIsHint(int stageNo, int fileNo) {
        SharedPreferences sp = App.getInstance().getSharedPreferences();
        // For stage 2, file 3 the key is "question_is_hint_2-3"; a key that was never written
        // reads as false.
        return sp.getBoolean("question_is_hint_" + stageNo + "-" + fileNo, false);
    }

    public static void setIsHint(int stageNo, int fileNo, boolean flg) {
        SharedPreferences sp = App.getInstance().getSharedPreferences();
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("question_is_hint_" + stageNo + "-" + fileNo, flg);
        // apply saves to disk in the background, but SharedPreferences shows the new value to
        // later reads right away.
        editor.apply();
    }

    public static boolean getIsUnlock(int stageNo, int fileNo) {
        SharedPreferences sp = App.getInstance().getSharedPreferences();
        return sp.getBoolean("question_is_unlock_" + stageNo + "-" + fileNo, false);
    }

    public static void setIsUnlock(int stageNo, int fileNo, boolean flg) {
        SharedPreferences sp = App.getInstance().getSharedPreferences();
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("question_is_unlock_" + stageNo + "-" + fileNo, flg);
        editor.apply();
    }

    public static boolean getIsClear(int stageNo, int fileNo) {
        SharedPreferences sp = App.getInstance().getSharedPreferences();
        return sp.getBoolean("question_is_clear_" + stageNo + "-" + fileNo, false);
    }

    public static void setIsClear(int stageNo, int fileNo, boolean flg) {
        SharedPreferences sp = App.getInstance().getSharedPreferences();
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("question_is_clear_" + stageNo + "-" + fileNo, flg);
        editor.apply();

        int countQuestion = Question.getQuestionCount(stageNo);
        // For example, if stage 1 has 5 questions, clearing 1-3 unlocks 1-4, and clearing 1-5
        // unlocks stage 2 and question 2-1 when at least two stages exist.
        if (countQuestion == fileNo) {
            // ステージ最後の問題の場合は次のステージをアンロック
            int countStage = Stage.getStageCount();
            if (countStage > stageNo) {
                Stage.setIsUnlock(stageNo + 1, true);
                Question.setIsUnlock(stageNo + 1, 1, true);
            }
        } else {
            // 次の問題をアンロック
            Question.setIsUnlock(stageNo, fileNo + 1, true);
        }
    }

    public Question nextQuestion() {
        Question question = null;
        int countQuestion = Question.getQuestionCount(this.stage.stageNo);
        // Reaching or passing the stage's last file moves to the next stage's first question;
        // after the last stage the result stays null. The unlock flags are not checked here.
        if (countQuestion <= this.fileNo) {
            int countStage = Stage.getStageCount();
            if (countStage > this.stage.stageNo) {
                question = Question.getQuestion(this.stage.stageNo + 1, 1);
            }
        } else {
            question = Question.getQuestion(this.stage.stageNo, this.fileNo + 1);
        }
        return question;
    }

}
