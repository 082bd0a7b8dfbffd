package com.bralalio.finlandcertificate.certificates;

/**
 * State of one square in a certificate round: whether its question has been answered, and if so,
 * whether correctly.
 */
public class AnsweredQuestion {

    private boolean answered;
    private boolean answeredCorrectly;

    public boolean isAnswered() {
        return answered;
    }

    public void setAnswered(boolean answered) {
        this.answered = answered;
    }

    public boolean isAnsweredCorrectly() {
        return answeredCorrectly;
    }

    public void setAnsweredCorrectly(boolean answeredCorrectly) {
        this.answeredCorrectly = answeredCorrectly;
    }
}
