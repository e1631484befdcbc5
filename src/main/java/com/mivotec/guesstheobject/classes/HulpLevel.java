/*
 * Holds one level's number, answer and plaatje value, set once by the constructor and then only
 * read through getters, since the class has no setters.
 */
package com.mivotec.guesstheobject.classes;

public class HulpLevel {
    private int nummer;
    private String answer;
    private String plaatje;

    /**
     * Stores each argument as given, with no checks, so null strings are kept and later returned
     * unchanged.
     */
    public HulpLevel(int nummer, String answer, String plaatje) {
        this.nummer = nummer;
        this.answer = answer;
        this.plaatje = plaatje;
    }

    public int getNummer() {
        return nummer;
    }

    public String getAnswer() {
        return answer;
    }

    public String getPlaatje() {
        return plaatje;
    }
}
