/*
 * Holds one weekly lesson. The constructor fixes the subject, class and time text, while the
 * teacher details, day and schedule id are filled in later through setters. Until then they stay
 * null, or 0 for the day. Implementing Serializable lets a whole Schedule be put into an Intent or
 * Bundle.
 */
package com.solnezo.siswasekolahonline1a.model;

import java.io.Serializable;

/**
 * One lesson of the week: subject, class, time text and the teacher who gives it.
 */
public class Schedule implements Serializable {
    private String subject;
    private String className;
    private String time;
    private String teacherName;
    private String teacherUsername;
    private String teacherId;
    private String teacherImageUrl;
    /**
     * Stays 0 until setDay is called, so an unset day cannot be told apart from a real day 0.
     */
    private int day;
    /**
     * Null until setScheduleId is called, because the constructor does not take it.
     */
    private String scheduleId;

    public Schedule(String subject, String className, String time) {
        this.subject = subject;
        this.className = className;
        this.time = time;
    }

    public String getSubject() {
        return subject;
    }

    public String getClassName() {
        return className;
    }

    public String getTime() {
        return time;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherUsername() {
        return teacherUsername;
    }

    public void setTeacherUsername(String teacherUsername) {
        this.teacherUsername = teacherUsername;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherImageUrl() {
        return teacherImageUrl;
    }

    public void setTeacherImageUrl(String teacherImageUrl) {
        this.teacherImageUrl = teacherImageUrl;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }
}
