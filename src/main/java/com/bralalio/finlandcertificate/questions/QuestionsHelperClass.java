/*
 * Loads quiz questions from a JSON asset chosen by the device language and turns each entry of its
 * "questions" array into a Question with four answers. getListFromJson shuffles the whole set and,
 * in game mode, cuts it down; getListForCategory keeps one category and caps the round;
 * getQuestionCount just counts entries. Each of them reads and parses the asset afresh through
 * getJsonFromAssets and catches any parse failure, returning what it built so far, or a count of
 * 0.
 */
package com.bralalio.finlandcertificate.questions;

import android.content.Context;
import android.util.Log;

import com.bralalio.finlandcertificate.values.Mode;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuestionsHelperClass {

    private static final int AMOUNT_OF_QUESTIONS = 20;

    /**
     * An exception at any entry stops the loop; entries read before it are kept. The correct
     * answer is passed at index 0 of the answers array; Question shuffles the four.
     */
    public static List<Question> getListFromJson(Context context, Mode gameMode){
        List<Question> questions = new ArrayList<Question>();
        String json = getJsonFromAssets(context);

        try {
            JSONObject obj = new JSONObject(json);
            JSONArray m_jArry = obj.getJSONArray("questions");
            Log.d("debug", "jsonArray: " + m_jArry);

            for (int i = 0; i < m_jArry.length(); i++) {
                JSONObject jo_inside = m_jArry.getJSONObject(i);

                String correct = jo_inside.getString("correct");
                String answerb = jo_inside.getString("answerb");
                String answerc = jo_inside.getString("answerc");
                String answerd = jo_inside.getString("answerd");

                String[] answer = {correct, answerb, answerc, answerd};

                Question question = new Question();
                question.setQuestion(jo_inside.getString("question"));
                question.setCorrectAnswer(correct);
                question.setAnswers(answer);

                questions.add(question);
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        // Shuffling before the cut lets each game draw a different set of questions.
        Collections.shuffle(questions);

        // a game uses only the first 20 shuffled questions
        if (gameMode == Mode.GAME_MODE) {
            List<Question> newQuestions = new ArrayList<Question>();
            // With fewer than 20 questions the whole shuffled list is kept, so 15 loaded entries
            // give a 15-question game.
            if (questions.size() >= AMOUNT_OF_QUESTIONS){
                for (int i = 0; i < AMOUNT_OF_QUESTIONS; i++) {
                    newQuestions.add(questions.get(i));
                }
                questions = newQuestions;
            }
        }


        return questions;
    }

    public static List<Question> getListForCategory(Context context, final int category){
        List<Question> questions = new ArrayList<Question>();
        String json = getJsonFromAssets(context);

        try {
            JSONObject obj = new JSONObject(json);
            JSONArray m_jArry = obj.getJSONArray("questions");
            Log.d("debug", "jsonArray: " + m_jArry);

            for (int i = 0; i < m_jArry.length(); i++) {
                JSONObject jo_inside = m_jArry.getJSONObject(i);

                String correct = jo_inside.getString("correct");
                String answerb = jo_inside.getString("answerb");
                String answerc = jo_inside.getString("answerc");
                String answerd = jo_inside.getString("answerd");
                // A missing "category" field throws here and ends the loop, so that entry and
                // every later one are dropped.
                int questionCategory = jo_inside.getInt("category");

                String[] answer = {correct, answerb, answerc, answerd};

                Question question = new Question();
                question.setQuestion(jo_inside.getString("question"));
                question.setCorrectAnswer(correct);
                question.setAnswers(answer);
                question.setCategory(questionCategory);


                // The caller's category is zero-based while the JSON's is one-based: category 0
                // takes entries marked 1 and category 4 takes entries marked 5. Category 5 has no
                // entries marked 6 to match, so it falls to the second branch and also takes
                // entries marked 5.
                if (questionCategory == (category + 1) && questionCategory != 0){
                    questions.add(question);
                } else if (category == 5 && questionCategory == category){
                    questions.add(question);
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        Collections.shuffle(questions);

        // a category round uses at most 40 shuffled questions
        List<Question> newQuestions = new ArrayList<Question>();
        // Only a list of 40 or more is cut, to its first 40; a smaller list is returned whole.
        if (questions.size() > 39){
            for (int i = 0; i < 40; i++) {
                newQuestions.add(questions.get(i));
            }
            questions = newQuestions;
        }

        return questions;
    }

    public static String getJsonFromAssets(Context context) {

        String jsonString;
        try {
            InputStream is;
            // The German file is read only when the default locale names its language "Deutsch";
            // any other language gets the English file.
            if (Locale.getDefault().getDisplayLanguage().equals("Deutsch")){
                is = context.getAssets().open("questions_de.json");
            } else {
                is = context.getAssets().open("questions_en.json");
            }

            // The buffer is sized from available() and filled by a single read, then decoded as
            // UTF-8.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            jsonString = new String(buffer, "UTF-8");

        } catch (IOException e) {
            e.printStackTrace();
            // A null return reaches the JSON parsing in each caller, where the catch block absorbs
            // the failure.
            return null;
        }
        return jsonString;
    }

    public static int getQuestionCount(Context context){
        String json = getJsonFromAssets(context);

        int count = 0;
        try {
            JSONObject obj = new JSONObject(json);
            JSONArray m_jArry = obj.getJSONArray("questions");
            count = m_jArry.length();
        } catch (Exception e){
            e.printStackTrace();
        }
        return count;
    }
}
