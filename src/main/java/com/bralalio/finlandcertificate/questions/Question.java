package com.bralalio.finlandcertificate.questions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * One quiz question as read from the questions JSON: its text, the correct answer, the four
 * answers shown on the buttons and its category (1 to 5).
 */
public class Question {

    private String question;
    private String correctAnswer;
    private String[] answers;
    private int category;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public void setCorrectAnswer(String correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public String[] getAnswers() {
        return answers;
    }

    /**
     * Keeps the answers in a random order: the questions file lists the correct one first, and it
     * should not always land on button A.
     */
    public void setAnswers(String[] answers) {
        List<String> shuffled = new ArrayList<>(Arrays.asList(answers));
        Collections.shuffle(shuffled);
        this.answers = shuffled.toArray(new String[0]);
    }

    public void setCategory(int category) {
        this.category = category;
    }
}
