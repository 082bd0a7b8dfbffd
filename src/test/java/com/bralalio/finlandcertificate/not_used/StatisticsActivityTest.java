/*
 * Seeds the stored quiz progress in shared preferences, opens the statistics screen and checks the
 * exact summary text it shows for 100 answered questions, one of them answered correctly.
 */
package com.bralalio.finlandcertificate.not_used;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.TextView;

import com.bralalio.finlandcertificate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatisticsActivityTest {

    @Test
    public void theAnsweredShareIsAPercentageOfAllQuestions() {
        // Builds the comma-separated list q0,q1,…,q99, which holds one hundred distinct entries.
        StringBuilder answered = new StringBuilder("q0");
        for (int i = 1; i < 100; i++) {
            answered.append(",q").append(i);
        }
        // The progress is written before the activity is built, so the screen reads it during
        // setup; commit writes it synchronously, unlike apply.
        RuntimeEnvironment.getApplication().getSharedPreferences("FINLANDQUIZ", Context.MODE_PRIVATE).edit()
                .putString("answeredQuestions", answered.toString())
                .putString("correctlyAnsweredQuestions", "q0").commit();

        StatisticsActivity statistics = Robolectric.buildActivity(StatisticsActivity.class).setup().get();

        // 100 answered of 200 questions gives 50%, and the single correct entry, q0, gives 1.
        assertEquals("Fragen insgesamt: 200\nBeantwortete Fragen: 100 (50%)\nDavon richtig: 1",
                ((TextView) statistics.findViewById(R.id.answered_correctly)).getText().toString());
    }
}
