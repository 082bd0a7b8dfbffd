/*
 * Walks once through the whole practice question list. At each question it checks the colours of
 * the answer buttons, that the buttons lock until next is pressed, and that no question repeats
 * before the list starts over.
 */
package com.bralalio.finlandcertificate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bralalio.finlandcertificate.questions.Question;
import com.bralalio.finlandcertificate.questions.QuestionsHelperClass;
import com.bralalio.finlandcertificate.values.Mode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PracticeActivityTest {

    /**
     * Background colours expected on a correct and on a wrongly chosen answer button.
     */
    static final int GREEN = 0xff70ff46;
    static final int RED = 0xffff4646;

    /**
     * Works only for ColorDrawable backgrounds; any other drawable type throws ClassCastException.
     */
    static int colour(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void answersAreColouredAndTheListStartsOverAfterTheLastQuestion() {
        PracticeActivity practice = Robolectric.buildActivity(PracticeActivity.class).setup().get();
        Map<String, String> correctAnswers = new HashMap<>();
        for (Question question : QuestionsHelperClass.getListFromJson(practice, Mode.PRACTICE_MODE)) {
            correctAnswers.put(question.getQuestion(), question.getCorrectAnswer());
        }
        TextView question = practice.findViewById(R.id.question);
        Button[] answers = {practice.findViewById(R.id.answer_a), practice.findViewById(R.id.answer_b),
                practice.findViewById(R.id.answer_c), practice.findViewById(R.id.answer_d)};
        View next = practice.findViewById(R.id.next_question_button);

        Set<String> asked = new HashSet<>();
        // One pass per map entry; duplicate question texts would shrink the map and shorten the
        // pass.
        for (int i = 0; i < correctAnswers.size(); i++) {
            String correct = correctAnswers.get(question.getText().toString());
            // add returns false for a question already seen, so a repeat before the end fails
            // here.
            assertTrue(asked.add(question.getText().toString()));
            Button right = null;
            Button wrong = null;
            // right ends as the button with the correct text, and wrong as the last button without
            // it.
            for (Button answer : answers) {
                if (answer.getText().toString().equals(correct)) {
                    right = answer;
                } else {
                    wrong = answer;
                }
            }
            assertFalse(next.isShown());

            // Only the second question is answered wrongly: the chosen button turns red and the
            // right one still turns green.
            if (i == 1) {
                wrong.performClick();
                assertEquals(RED, colour(wrong));
            } else {
                right.performClick();
            }
            assertEquals(GREEN, colour(right));
            // Once any answer is given, the buttons stop taking clicks until next.
            assertFalse(answers[0].isClickable());
            assertTrue(next.isShown());
            next.performClick();
        }

        // After the last next, a listed question shows again with the screen back in its
        // unanswered state.
        assertTrue(correctAnswers.containsKey(question.getText().toString()));
        assertFalse(next.isShown());
        assertTrue(answers[0].isClickable());
    }
}
