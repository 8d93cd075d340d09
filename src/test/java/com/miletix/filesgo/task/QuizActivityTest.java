/*
 * Checks that QuizActivity starts with five chances, counts one down per answer click until zero,
 * and stays open while doing so. Once the chances are spent, a newly built QuizActivity finishes
 * itself with a toast. The first screen is recreated before the count is read, so a recreation
 * must not consume a chance.
 */
package com.miletix.filesgo.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.ads.sdk.PrivacyAgreement;
import com.miletix.filesgo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuizActivityTest {

    @Test
    public void quizUsesTheDaysChancesThenClosesWithAToast() {
        PrivacyAgreement.accept(RuntimeEnvironment.getApplication());
        QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class).setup().recreate().get();
        TextView chances = quiz.findViewById(R.id.quiz_chances);
        assertEquals(quiz.getString(R.string.quiz_chances, 5), chances.getText().toString());
        assertEquals(View.GONE, quiz.findViewById(R.id.quiz_back).getVisibility());
        // Six clicks against five chances: the extra click must leave the count at 0, not -1, and
        // must not close the screen.
        for (int i = 0; i < 6; i++) {
            quiz.findViewById(R.id.quiz_answer).performClick();
        }
        assertEquals(quiz.getString(R.string.quiz_chances, 0), chances.getText().toString());
        assertFalse(quiz.isFinishing());

        // A second screen built after the chances are gone must close at once and show the toast
        // saying the day's quiz chances are used up.
        QuizActivity spent = Robolectric.buildActivity(QuizActivity.class).setup().get();
        assertTrue(spent.isFinishing());
        assertEquals("次数用完了，明天再来答题吧", ShadowToast.getTextOfLatestToast());
    }
}
