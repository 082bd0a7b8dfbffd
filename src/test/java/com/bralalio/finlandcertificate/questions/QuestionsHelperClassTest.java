/*
 * Checks the question helper against the bundled question assets. Category lists are compared with
 * the categories recorded in the raw JSON file. The test also checks that game mode takes 20
 * questions and practice mode all 200, that the answers are four shuffled options, and that the
 * German locale switches to the German file.
 */
package com.bralalio.finlandcertificate.questions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bralalio.finlandcertificate.values.Mode;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class QuestionsHelperClassTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void categoryIndexReadsTheNextFileCategoryAndIndexFiveTheLast() throws Exception {
        // Reads the raw asset JSON without going through the helper and maps each question text to
        // its category field, so that the helper's lists can be checked against the file.
        JSONArray file = new JSONObject(QuestionsHelperClass.getJsonFromAssets(context)).getJSONArray("questions");
        Map<String, Integer> fileCategories = new HashMap<>();
        for (int i = 0; i < file.length(); i++) {
            fileCategories.put(file.getJSONObject(i).getString("question"), file.getJSONObject(i).getInt("category"));
        }

        // Indexes 0 to 4 should hold file categories 1 to 5, and index 5 should also hold category
        // 5, because Math.min(5 + 1, 5) is 5; each list has 40 questions.
        for (int index = 0; index <= 5; index++) {
            List<Question> questions = QuestionsHelperClass.getListForCategory(context, index);
            assertEquals(40, questions.size());
            for (Question question : questions) {
                assertEquals(Math.min(index + 1, 5), (int) fileCategories.get(question.getQuestion()));
            }
        }
    }

    @Test
    public void gameModeTakesTwentyQuestionsAndPracticeModeAll() {
        assertEquals(20, QuestionsHelperClass.getListFromJson(context, Mode.GAME_MODE).size());
        assertEquals(200, QuestionsHelperClass.getListFromJson(context, Mode.PRACTICE_MODE).size());
    }

    @Test
    public void answersHoldTheCorrectOneInRandomPlaces() {
        // If the correct answer were placed at random, it would be first about one time in four.
        // The check only asks for fewer than half of the 200 questions, that is under 100, which
        // leaves a wide margin.
        List<Question> questions = QuestionsHelperClass.getListFromJson(context, Mode.PRACTICE_MODE);
        int correctOnA = 0;
        for (Question question : questions) {
            assertEquals(4, question.getAnswers().length);
            assertTrue(Arrays.asList(question.getAnswers()).contains(question.getCorrectAnswer()));
            if (question.getAnswers()[0].equals(question.getCorrectAnswer())) {
                correctOnA++;
            }
        }
        assertTrue(correctOnA < questions.size() / 2);
    }

    @Test
    public void germanLocaleReadsTheGermanFile() {
        // The default locale is saved and restored in finally, so a failed assertion does not
        // leave Locale.GERMANY set for later tests.
        Locale previous = Locale.getDefault();
        // The first read runs under the default test locale and expects the English file.
        assertTrue(QuestionsHelperClass.getJsonFromAssets(context).contains("What is the capital of Finland?"));
        Locale.setDefault(Locale.GERMANY);
        try {
            assertTrue(QuestionsHelperClass.getJsonFromAssets(context).contains("Was ist die Hauptstadt Finnlands?"));
        } finally {
            Locale.setDefault(previous);
        }
    }
}
