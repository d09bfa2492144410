/*
 * Plain mutable record of one student shown as online, holding a username, the id of the stream
 * that student publishes and whether their microphone is on.
 */
package com.solnezo.siswasekolahonline1a.model;

public class OnlineStudent {
    private String username;
    private String studentStreamId;
    private boolean isMicActive;

    /**
     * Leaves both strings null and the microphone flag false until the setters run.
     */
    public OnlineStudent() {
    }

    public OnlineStudent(String username, String studentStreamId, boolean isMicActive) {
        this.username = username;
        this.studentStreamId = studentStreamId;
        this.isMicActive = isMicActive;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getStudentStreamId() {
        return studentStreamId;
    }

    public void setStudentStreamId(String studentStreamId) {
        this.studentStreamId = studentStreamId;
    }

    public boolean isMicActive() {
        return isMicActive;
    }

    /**
     * Because the setter drops the is prefix, bean-style tools pair it with isMicActive as a
     * property named micActive.
     */
    public void setMicActive(boolean micActive) {
        isMicActive = micActive;
    }

    @Override
    public String toString() {
        return "OnlineStudent{" +
                "username='" + username + '\'' +
                ", studentStreamId='" + studentStreamId + '\'' +
                ", isMicActive=" + isMicActive +
                '}';
    }
}
