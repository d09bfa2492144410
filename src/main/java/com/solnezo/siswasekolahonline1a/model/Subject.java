/*
 * Pairs a subject id with its display name, both kept as text and fixed once constructed, with no
 * setters.
 */
package com.solnezo.siswasekolahonline1a.model;

public class Subject {
    private String subjectId;
    private String subjectName;

    public Subject(String subjectId, String subjectName) {
        this.subjectId = subjectId;
        this.subjectName = subjectName;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }
}
