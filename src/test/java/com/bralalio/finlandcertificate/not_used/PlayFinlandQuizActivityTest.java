/*
 * Plays one whole quiz game under Robolectric, always picking the first answer and then pressing
 * Next, and checks that the game layout stays visible for twenty questions and gives way to the
 * end layout after the twentieth.
 */
package com.bralalio.finlandcertificate.not_used;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bralalio.finlandcertificate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayFinlandQuizActivityTest {

    @Test
    public void theEndScreenFollowsTheTwentiethQuestion() {
        PlayFinlandQuizActivity quiz = Robolectric.buildActivity(PlayFinlandQuizActivity.class).setup().get();
        // Each round first checks that the game layout is still shown, so an end screen that
        // appears after fewer than twenty questions fails the test.
        for (int i = 0; i < 20; i++) {
            assertTrue(quiz.findViewById(R.id.game_layout).isShown());
            quiz.findViewById(R.id.answer_a).performClick();
            quiz.findViewById(R.id.next_question_button).performClick();
        }
        assertFalse(quiz.findViewById(R.id.game_layout).isShown());
        assertTrue(quiz.findViewById(R.id.end_game_layout).isShown());
    }
}
