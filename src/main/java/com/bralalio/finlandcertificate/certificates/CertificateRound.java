/*
 * Plain holder for one round's category, round index and answer counts, reached only through its
 * getters and setters.
 */
package com.bralalio.finlandcertificate.certificates;

public class CertificateRound {

    private int category;
    private int roundIndex;
    private int answeredCorrectlyTotal;
    private int answeredTotal;

    /**
     * Every counter starts at zero; the setters store whatever value they are given.
     */
    public CertificateRound(int category) {
        this.category = category;
        this.roundIndex = 0;
        this.answeredCorrectlyTotal = 0;
        this.answeredTotal = 0;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getRoundIndex() {
        return roundIndex;
    }

    public void setRoundIndex(int roundIndex) {
        this.roundIndex = roundIndex;
    }

    public int getAnsweredCorrectlyTotal() {
        return answeredCorrectlyTotal;
    }

    public void setAnsweredCorrectlyTotal(int answeredCorrectlyTotal) {
        this.answeredCorrectlyTotal = answeredCorrectlyTotal;
    }

    public int getAnsweredTotal() {
        return answeredTotal;
    }

    public void setAnsweredTotal(int answeredTotal) {
        this.answeredTotal = answeredTotal;
    }
}
