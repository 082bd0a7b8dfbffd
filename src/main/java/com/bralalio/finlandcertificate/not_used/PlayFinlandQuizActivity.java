/*
 * Runs a multiple-choice quiz of up to 20 questions taken from the practice-mode list returned by
 * QuestionsHelperClass, one question at a time with four answer buttons. A tap on an answer scores
 * it and colors the tapped button; when the answer is wrong it also colors the button that holds
 * the correct text. The tap then locks all four buttons and reveals Next, and Next loads the
 * following question and unlocks them. Each scored question text is recorded in the "FINLANDQUIZ"
 * preferences file as comma-joined lists, which StatisticsActivity reads. Once the answered count
 * reaches the quiz length, the game layout is swapped for an end screen showing the error count.
 */
package com.bralalio.finlandcertificate.not_used;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bralalio.finlandcertificate.MainActivity;
import com.bralalio.finlandcertificate.R;
import com.bralalio.finlandcertificate.questions.Question;
import com.bralalio.finlandcertificate.questions.QuestionsHelperClass;
import com.bralalio.finlandcertificate.values.Mode;

import java.util.ArrayList;
import java.util.List;

public class PlayFinlandQuizActivity extends AppCompatActivity {

    private Button answerA, answerB, answerC, answerD, nextBtn, backBtn;

    private ConstraintLayout gameLayout, endGameLayout;

    private TextView question, header, questionsLeft;

    private TextView endGameHeader;

    private String category;

    /**
     * Texts of the four shown answers, kept so a tap can compare its own button's text with
     * correctAnswer by string equality; initQuestion refreshes them for each question.
     */
    private String answerTextA, answerTextB, answerTextC, answerTextD;
    private String correctAnswer;

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    /**
     * Text of the question on screen, set by initQuestion and used as the entry recorded in
     * preferences when an answer is tapped.
     */
    private String currentQuestion;

    private List<Question> questionList = new ArrayList<>();
    /**
     * Count of scored questions; it drives both the end condition and, in initQuestion, which list
     * index is shown next.
     */
    private int questionsAnswered = 0;
    /**
     * Wrong answers in this game; a value of zero at the end selects the win message.
     */
    private int errors = 0;
    /**
     * One-based number of the question on screen, shown as "n/20"; only Next advances it.
     */
    private int numberOfQuestionsCurrent = 1;
    /**
     * Maximum number of questions per game; a shorter list ends the game sooner.
     */
    private final int numberOfQuestionsTotal = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_finland_quiz);
        getSupportActionBar().hide();

        // If the launching Intent has no extras, getExtras() returns null and the chained call
        // throws, so the catch leaves an empty category header.
        try {
            category = getIntent().getExtras().getString("category");
        } catch (Exception e) {
            category = "";
        }

        questionsLeft = findViewById(R.id.amount_questions);
        questionsLeft.setText(numberOfQuestionsCurrent + "/" + numberOfQuestionsTotal);
        header = findViewById(R.id.category_header);
        header.setText(category);
        // Preferences must be opened before initGame, since its answer handlers write through
        // prefs and editor.
        initSharedPrefs();
        initGame();
    }

    private void initGame() {
        question = findViewById(R.id.question);
        answerA = findViewById(R.id.answer_a);
        answerB = findViewById(R.id.answer_b);
        answerC = findViewById(R.id.answer_c);
        answerD = findViewById(R.id.answer_d);
        gameLayout = findViewById(R.id.game_layout);
        endGameLayout = findViewById(R.id.end_game_layout);
        endGameHeader = findViewById(R.id.end_game_header);
        nextBtn = findViewById(R.id.next_question_button);

        // A null list shows a toast and starts MainActivity, but execution continues here:
        // questionList stays the empty list, so initQuestion below goes straight to the end
        // screen.
        if (QuestionsHelperClass.getListFromJson(PlayFinlandQuizActivity.this, Mode.PRACTICE_MODE) != null) {
            questionList = QuestionsHelperClass.getListFromJson(PlayFinlandQuizActivity.this, Mode.PRACTICE_MODE);
        } else {
            Toast.makeText(PlayFinlandQuizActivity.this, "Für diese Kategorie gibt es keine Fragen", Toast.LENGTH_SHORT).show();
            Intent tomain = new Intent(PlayFinlandQuizActivity.this, MainActivity.class);
            startActivity(tomain);
        }

        // The first question is loaded before the listeners are attached, so answer texts and
        // correctAnswer are set before any tap can be handled.
        initQuestion();

        answerA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each question is counted once, because setAnswersClickable(false) disables all four
                // buttons until Next re-enables them.
                questionsAnswered++;
                // Next is hidden and the counter shown while grading; the last two lines of the
                // handler reverse both, so only Next is visible until the user moves on.
                nextBtn.setVisibility(View.GONE);
                questionsLeft.setVisibility(View.VISIBLE);
                // A correct tap records true; a wrong one counts an error, records false and
                // colors whichever other button holds the correct text, and if none matches only
                // the tapped button is colored.
                if (answerTextA.equals(correctAnswer)) {
                    answerA.setBackgroundColor(Color.parseColor("#70ff46"));
                    addAnswerToSharedPrefs(getCurrentQuestion(), true);
                    setAnswersClickable(false);
                } else {
                    errors++;

                    addAnswerToSharedPrefs(getCurrentQuestion(), false);
                    answerA.setBackgroundColor(Color.parseColor("#ff4646"));
                    if (answerTextB.equals(correctAnswer)) {
                        answerB.setBackgroundColor(Color.parseColor("#70ff46"));
                    } else if (answerTextC.equals(correctAnswer)) {
                        answerC.setBackgroundColor(Color.parseColor("#70ff46"));
                    } else if (answerTextD.equals(correctAnswer)) {
                        answerD.setBackgroundColor(Color.parseColor("#70ff46"));
                    }
                    setAnswersClickable(false);
                }
                nextBtn.setVisibility(View.VISIBLE);
                questionsLeft.setVisibility(View.GONE);
            }
        });

        // Same grading as answer A, with B as the tapped button and A, C, D searched for the
        // correct text.
        answerB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                questionsAnswered++;
                nextBtn.setVisibility(View.GONE);
                questionsLeft.setVisibility(View.VISIBLE);
                if (answerTextB.equals(correctAnswer)) {
                    answerB.setBackgroundColor(Color.parseColor("#70ff46"));
                    addAnswerToSharedPrefs(getCurrentQuestion(), true);
                    setAnswersClickable(false);
                } else {
                    errors++;

                    answerB.setBackgroundColor(Color.parseColor("#ff4646"));
                    addAnswerToSharedPrefs(getCurrentQuestion(), false);
                    if (answerTextA.equals(correctAnswer)) {
                        answerA.setBackgroundColor(Color.parseColor("#70ff46"));
                    } else if (answerTextC.equals(correctAnswer)) {
                        answerC.setBackgroundColor(Color.parseColor("#70ff46"));
                    } else if (answerTextD.equals(correctAnswer)) {
                        answerD.setBackgroundColor(Color.parseColor("#70ff46"));
                    }
                    setAnswersClickable(false);
                }
                nextBtn.setVisibility(View.VISIBLE);
                questionsLeft.setVisibility(View.GONE);
            }
        });

        // Same grading as answer A, with C as the tapped button.
        answerC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                questionsAnswered++;
                nextBtn.setVisibility(View.GONE);
                questionsLeft.setVisibility(View.VISIBLE);
                if (answerTextC.equals(correctAnswer)) {
                    answerC.setBackgroundColor(Color.parseColor("#70ff46"));
                    addAnswerToSharedPrefs(getCurrentQuestion(), true);
                    setAnswersClickable(false);
                } else {
                    errors++;

                    answerC.setBackgroundColor(Color.parseColor("#ff4646"));
                    addAnswerToSharedPrefs(getCurrentQuestion(), false);
                    if (answerTextA.equals(correctAnswer)) {
                        answerA.setBackgroundColor(Color.parseColor("#70ff46"));
                    } else if (answerTextB.equals(correctAnswer)) {
                        answerB.setBackgroundColor(Color.parseColor("#70ff46"));
                    } else if (answerTextD.equals(correctAnswer)) {
                        answerD.setBackgroundColor(Color.parseColor("#70ff46"));
                    }
                    setAnswersClickable(false);
                }
                nextBtn.setVisibility(View.VISIBLE);
                questionsLeft.setVisibility(View.GONE);
            }
        });

        // Same grading as answer A, with D as the tapped button.
        answerD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                questionsAnswered++;
                nextBtn.setVisibility(View.GONE);
                questionsLeft.setVisibility(View.VISIBLE);
                if (answerTextD.equals(correctAnswer)) {
                    answerD.setBackgroundColor(Color.parseColor("#70ff46"));
                    addAnswerToSharedPrefs(getCurrentQuestion(), true);
                    setAnswersClickable(false);
                } else {
                    errors++;

                    answerD.setBackgroundColor(Color.parseColor("#ff4646"));
                    addAnswerToSharedPrefs(getCurrentQuestion(), false);
                    if (answerTextA.equals(correctAnswer)) {
                        answerA.setBackgroundColor(Color.parseColor("#70ff46"));
                    } else if (answerTextB.equals(correctAnswer)) {
                        answerB.setBackgroundColor(Color.parseColor("#70ff46"));
                    } else if (answerTextC.equals(correctAnswer)) {
                        answerC.setBackgroundColor(Color.parseColor("#70ff46"));
                    }
                    setAnswersClickable(false);
                }
                nextBtn.setVisibility(View.VISIBLE);
                questionsLeft.setVisibility(View.GONE);
            }
        });

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Advancing the number here rather than in the answer handlers keeps it equal to
                // questionsAnswered + 1 while a question is open.
                numberOfQuestionsCurrent++;
                questionsLeft.setText(numberOfQuestionsCurrent + "/" + numberOfQuestionsTotal);
                nextBtn.setVisibility(View.GONE);
                questionsLeft.setVisibility(View.VISIBLE);
                // initQuestion may call endGame instead of loading a question, for example after
                // the 20th answer; unlocking the buttons then only affects the hidden game layout.
                initQuestion();
                setAnswersClickable(true);
            }
        });
    }

    /**
     * Locks or unlocks the four answer buttons together: false after every graded tap, true after
     * Next.
     */
    private void setAnswersClickable(boolean clickable) {
        answerA.setClickable(clickable);
        answerB.setClickable(clickable);
        answerC.setClickable(clickable);
        answerD.setClickable(clickable);
    }

    /**
     * Loads the next question text, its four answers and the correct answer into the view and
     * fields, or ends the game when none remain.
     */
    private void initQuestion() {
        // The game ends once the number of answered questions reaches the list size, or 20.
        if (questionsAnswered < Math.min(questionList.size(), numberOfQuestionsTotal)) {
            int position = 0;
            // The index counts down from the top. With 20 or more questions, after 0 answers
            // position 20 reads index 19; after 5 answers, position 15 reads index 14.
            if (questionList.size() < numberOfQuestionsTotal) {
                // With a short list, e.g. 7 questions, the first position is 7 and reads index 6,
                // then index 5, down to index 0 after 6 answers; after the 7th answer the check
                // above ends the game.
                position = questionList.size() - questionsAnswered;
            } else {
                position = numberOfQuestionsTotal - questionsAnswered;
            }
            question.setText(questionList.get(position - 1).getQuestion());
            setCurrentQuestion(questionList.get(position - 1).getQuestion());
            // Indexes 0 to 3 are read directly, so each Question must supply at least four
            // answers.
            String[] answers = questionList.get(position - 1).getAnswers();
            answerA.setText(answers[0]);
            answerTextA = answers[0];
            // Resetting each background clears the correct and wrong colors left by the previous
            // question.
            answerA.setBackgroundResource(R.drawable.default_button);
            answerB.setText(answers[1]);
            answerTextB = answers[1];
            answerB.setBackgroundResource(R.drawable.default_button);
            answerC.setText(answers[2]);
            answerTextC = answers[2];
            answerC.setBackgroundResource(R.drawable.default_button);
            answerD.setText(answers[3]);
            answerTextD = answers[3];
            answerD.setBackgroundResource(R.drawable.default_button);
            // correctAnswer must equal one of the four answer strings exactly for any tap to be
            // scored correct.
            correctAnswer = questionList.get(position - 1).getCorrectAnswer();
        } else {
            endGame();
        }
    }

    /**
     * Replaces the game layout with the end screen, shows the win text when errors is zero or else
     * a message built from two string resources around the error count, and wires the back button
     * to start MainActivity.
     */
    private void endGame() {
        gameLayout.setVisibility(View.GONE);
        endGameLayout.setVisibility(View.VISIBLE);
        // The back button is looked up only here, once the end layout is in use.
        backBtn = findViewById(R.id.back_button);
        if (errors == 0) {
            endGameHeader.setText(R.string.spiel_gewonnen);
        } else {
            endGameHeader.setText(getString(R.string.du_hast) + " " + errors + " " + getString(R.string.fehler_gemacht));
        }
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent tomain = new Intent(PlayFinlandQuizActivity.this, MainActivity.class);
                startActivity(tomain);
            }
        });
    }

    /**
     * Opens the same "FINLANDQUIZ" file that StatisticsActivity reads; one editor is kept and
     * reused for every write, each followed by apply().
     */
    private void initSharedPrefs() {
        prefs = getApplication().getSharedPreferences("FINLANDQUIZ", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * Keeps two comma-joined lists of question texts: every answered question, and only those
     * answered correctly. A question already in a list is not added again. The lists are split on
     * commas when read back, so commas in a question text are stored as semicolons.
     */
    private void addAnswerToSharedPrefs(String currentQuestion, boolean answeredCorrectly) {
        // For example "A, B" is stored as "A; B", and checkIfQuestionExists compares it in that
        // form too.
        currentQuestion = currentQuestion.replace(",", ";");
        // When no answered list exists yet, both lists start with this single text, but the
        // correct list is created only for a correct answer.
        if (!doesListsExist("answeredQuestions")) {
            editor.putString("answeredQuestions", currentQuestion);
            if (answeredCorrectly) {
                editor.putString("correctlyAnsweredQuestions", currentQuestion);
            }
            editor.apply();
        } else {
            if (checkIfQuestionExists(currentQuestion, "answeredQuestions")) {
                // do nothing
            } else {
                // Copies the stored entries into an array one longer and appends the new text, so
                // "Q1,Q2" plus "Q3" is saved as "Q1,Q2,Q3".
                String[] strings = getStrArray("answeredQuestions");
                String[] helpArray = new String[strings.length + 1];
                for (int i = 0; i < strings.length; i++) {
                    helpArray[i] = strings[i];
                }
                helpArray[strings.length] = currentQuestion;
                String str = TextUtils.join(",", helpArray);
                editor.putString("answeredQuestions", str);
                editor.apply();
            }
            // The correct list is handled apart from the answered list because a question first
            // answered wrongly has an answered entry but no correct one; a later correct answer
            // adds it here.
            if (answeredCorrectly) {
                // With no correct list stored, the existence check below returns false, so the
                // list is created holding just this text.
                if (!doesListsExist("correctlyAnsweredQuestions")) {
                    if (!checkIfQuestionExists(currentQuestion, "correctlyAnsweredQuestions")) {
                        editor.putString("correctlyAnsweredQuestions", currentQuestion);
                        editor.apply();
                    }
                } else {
                    if (checkIfQuestionExists(currentQuestion, "correctlyAnsweredQuestions")) {
                        // do nothing
                    } else {
                        String[] strings = getStrArray("correctlyAnsweredQuestions");
                        String[] helpArray = new String[strings.length + 1];
                        for (int i = 0; i < strings.length; i++) {
                            helpArray[i] = strings[i];
                        }
                        helpArray[strings.length] = currentQuestion;
                        String str = TextUtils.join(",", helpArray);
                        editor.putString("correctlyAnsweredQuestions", str);
                        editor.apply();
                    }
                }
            }
        }
    }

    private boolean doesListsExist(String key) {
        if (prefs.contains(key)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * For a missing key getString returns null and split would throw, so every caller checks
     * doesListsExist first.
     */
    private String[] getStrArray(String key) {
        String str = prefs.getString(key, null);
        return str.split(",");
    }

    /**
     * Returns false when the list is missing; otherwise it is true only when a whole entry
     * matches, so "Q1" does not match a stored "Q10".
     */
    private boolean checkIfQuestionExists(String question, String key) {
        if (doesListsExist(key)) {
            String str = prefs.getString(key, null);
            String[] array = str.split(",");
            for (int i = 0; i < array.length; i++) {
                if (array[i].equals(question)) {
                    return true;
                }
            }
        }
        return false;
    }

    public String getCurrentQuestion() {
        return currentQuestion;
    }

    public void setCurrentQuestion(String currentQuestion) {
        this.currentQuestion = currentQuestion;
    }
}
