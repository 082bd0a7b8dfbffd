/*
 * Holds the five questions of one round as AnsweredQuestion entries, each starting unanswered and
 * not answered correctly. The list is returned directly, so callers record progress by changing
 * its entries.
 */
package com.bralalio.finlandcertificate.certificates;

import java.util.ArrayList;
import java.util.List;

public class Round {

    private List<AnsweredQuestion> questionList;
    /**
     * The constructor adds exactly this many entries, unanswered and not answered correctly.
     */
    private final int QUESTIONS_TOTAL = 5;

    public Round() {
        questionList = new ArrayList<>();
        for (int i = 0; i < QUESTIONS_TOTAL; i++) {
            questionList.add(new AnsweredQuestion());
            questionList.get(i).setAnswered(false);
            questionList.get(i).setAnsweredCorrectly(false);
        }
    }

    public List<AnsweredQuestion> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<AnsweredQuestion> questionList) {
        this.questionList = questionList;
    }
}
