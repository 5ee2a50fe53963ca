/*
 * Checks that questions load from the assets and that their flags are saved in preferences. The
 * flags are hint, clear, per-question unlock and per-stage unlock; walking to the next question is
 * checked too. Going by the counts asserted here, the test assets hold two questions in stage 1
 * and one in stage 2.
 */
package com.galtator.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galtator.App;
import com.galtator.AppTestCase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class QuestionTest extends AppTestCase
{
    @Before
    public void createApp()
    {
        // The application loads lazily, so getting it here creates it and sets App.getInstance
        // before any test reads preferences.
        RuntimeEnvironment.getApplication();
    }

    private static boolean stageUnlocked(int stageNo)
    {
        // Reads the same key that Stage.setIsUnlock writes, and returns false when it was never
        // set.
        return App.getInstance().getSharedPreferences().getBoolean("stage_is_unlock_" + stageNo, false);
    }

    @Test
    public void loadsAStagesQuestionsFromTheAssets()
    {
        assertEquals(2, Question.getQuestionCount(1));
        assertEquals(0, Question.getQuestionCount(3));
        Question[] questions = Question.getQuestions(1);
        assertEquals(2, questions.length);
        assertEquals(1, questions[1].stage.stageNo);
        assertEquals(2, questions[1].fileNo);
        assertEquals("傘", questions[1].answer);
        assertEquals("外に出るときに手に持ちます。", questions[1].hint);
        assertNull(Question.getQuestion(2, 2));
    }

    @Test
    public void flagsAreSavedAndClearingUnlocksTheNextQuestion()
    {
        Question.setIsHint(1, 1, true);
        Question question = Question.getQuestion(1, 1);
        assertTrue(question.isHint);
        assertFalse(question.isClear);
        assertFalse(Question.getIsUnlock(1, 2));

        Question.setIsClear(1, 1, true);
        assertTrue(Question.getQuestion(1, 1).isClear);
        assertTrue(Question.getQuestion(1, 2).isUnlock);
        // Clearing a question that is not the last in its stage unlocks only the next question,
        // not the next stage.
        assertFalse(stageUnlocked(2));
    }

    @Test
    public void clearingAStagesLastQuestionUnlocksTheNextStageUntilTheLast()
    {
        Question.setIsClear(1, 2, true);
        assertTrue(stageUnlocked(2));
        assertTrue(Question.getIsUnlock(2, 1));

        Question.setIsClear(2, 1, true);
        // Stage 2 is the last stage, so clearing its only question unlocks neither a stage 3 nor
        // another question.
        assertFalse(stageUnlocked(3));
        assertFalse(Question.getIsUnlock(3, 1));
        assertFalse(Question.getIsUnlock(2, 2));
    }

    @Test
    public void nextQuestionGoesThroughTheStagesAndEndsWithNull()
    {
        Question second = Question.getQuestion(1, 1).nextQuestion();
        assertEquals(2, second.fileNo);
        Question third = second.nextQuestion();
        assertEquals(2, third.stage.stageNo);
        assertEquals(1, third.fileNo);
        // After the last question of the last stage, nextQuestion returns null.
        assertNull(third.nextQuestion());
    }
}
