/*
 * Builds the home screen, clicks its idiom tile and checks that the next started intent targets
 * QuizActivity. No looper idling is done, so the click has to start the quiz without any posted
 * step.
 */
package com.miletix.filesgo.ui.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.miletix.filesgo.R;
import com.miletix.filesgo.task.QuizActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home's idiom tile opens the quiz. */
@RunWith(RobolectricTestRunner.class)
public class HomeIdiomEntryTest {

    @Test
    public void idiomTileOpensTheQuiz() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.home_idiom_entry).performClick();
        assertEquals(QuizActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
