/*
 * Pairs a student's name with a score kept as text, both fixed at construction.
 */
package com.solnezo.siswasekolahonline1a.model;

public class ScoringModel {
    private String score;
    private String name;

    public ScoringModel(String score, String name) {
        this.score = score;
        this.name = name;
    }

    public String getScore() {
        return score;
    }

    public String getName() {
        return name;
    }
}
