package com.solnezo.siswasekolahonline1a.model;

/**
 * One question of an exercise with the path of the photo that answers it.
 */
public class Exercise {
    private String question;
    private String answerPath;
    private String answerUri;

    public Exercise(String question, String answerPath, String answerUri) {
        this.question = question;
        this.answerPath = answerPath;
        this.answerUri = answerUri;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswerPath() {
        return answerPath;
    }

    public void setAnswerPath(String answerPath) {
        this.answerPath = answerPath;
    }
}
