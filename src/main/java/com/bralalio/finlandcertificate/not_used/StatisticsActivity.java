/*
 * Shows how far the user has got through the question pool by reading the comma-joined lists that
 * the quiz writes to the "FINLANDQUIZ" preferences file. onCreate opens the preferences, then
 * initView builds a single text that compares the list sizes with the total from
 * QuestionsHelperClass.getQuestionCount.
 */
package com.bralalio.finlandcertificate.not_used;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bralalio.finlandcertificate.R;
import com.bralalio.finlandcertificate.questions.QuestionsHelperClass;

public class StatisticsActivity extends AppCompatActivity {

    private int answeredQuestionsCorrectly, answeredQuestions, questionCount;

    private TextView answeredInTotal, answeredCorrectly;

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics);
        getSupportActionBar().hide();

        questionCount = QuestionsHelperClass.getQuestionCount(this);

        initSharedPrefs();
        initView();
    }

    private void initSharedPrefs() {
        prefs = getApplication().getSharedPreferences("FINLANDQUIZ", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    private void initView() {
        answeredCorrectly = findViewById(R.id.answered_correctly);


        int questionCount = QuestionsHelperClass.getQuestionCount(this);
        int answeredQuestions = 0;
        int correctAnswers = 0;
        int percentage = 0;
        String statText = "";

        // Three texts are possible: nothing answered; the answered count alone when no correct
        // list is stored; or the answered count with a percentage and the correct count.
        if (doesListsExist("answeredQuestions")) {
            if (doesListsExist("correctlyAnsweredQuestions")) {
                answeredQuestions = getListSize("answeredQuestions");
                // Integer division truncates; for example 3 answered out of 310 gives 300 / 310 =
                // 0, which the text below shows as 1%.
                percentage = answeredQuestions * 100 / questionCount;
                correctAnswers = getListSize("correctlyAnsweredQuestions");
                statText = "Fragen insgesamt: " + questionCount + "\nBeantwortete Fragen: " + answeredQuestions
                        + " (" + (percentage == 0 ? 1 : percentage) + "%)" + "\nDavon richtig: " + correctAnswers;
            } else {
                percentage = answeredQuestions / questionCount;
                answeredQuestions = getListSize("answeredQuestions");
                statText = "Fragen insgesamt: " + questionCount + "\nBeantwortete Fragen: " + answeredQuestions;
            }
        } else {
            statText = "Sie haben noch keine Fragen beantwortet";
        }


        answeredCorrectly.setText(statText);
    }

    private boolean doesListsExist(String key) {
        if (prefs.contains(key)) {
            return true;
        } else {
            return false;
        }
    }

    private String[] getStrArray(String key) {
        String str = prefs.getString(key, null);
        return str.split(",");
    }


    /**
     * Entries are counted by splitting on commas, which holds because the quiz stores commas
     * inside question texts as semicolons.
     */
    private int getListSize(String key) {
        return getStrArray(key).length;
    }

}
