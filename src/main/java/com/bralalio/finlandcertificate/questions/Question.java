package com.bralalio.finlandcertificate.questions;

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

    public void setAnswers(String[] answers) {
        this.answers = answers;
    }

    public void setCategory(int category) {
        this.category = category;
    }
}
