/*
 * Mutable data holder for one participant in a live session, holding the user and teacher ids, the
 * room id, the teacher and student stream ids, a streaming flag, and a whiteUuid and
 * whiteRoomToken pair. The object does no validation, so every field is simply whatever was last
 * set.
 */
package com.solnezo.siswasekolahonline1a.model;

public class Student {

    private String userId;
    private String username;
    private String roomId;
    private String teacherStreamId;
    private String studentStreamId;
    private String teacherId;
    /**
     * A primitive flag, so it reads false until it is set.
     */
    private boolean isStreaming;
    private String whiteUuid;
    private String whiteRoomToken;


    /**
     * Leaves every string field null and isStreaming false, so callers must fill in the fields
     * through the setters.
     */
    public Student() {
    }

    /**
     * Sets every field except whiteUuid and whiteRoomToken, which stay null until their own
     * setters are called.
     */
    public Student(String userId, String username, String roomId, String teacherStreamId, String studentStreamId, String teacherId, boolean isStreaming) {
        this.userId = userId;
        this.username = username;
        this.roomId = roomId;
        this.teacherStreamId = teacherStreamId;
        this.studentStreamId = studentStreamId;
        this.teacherId = teacherId;
        this.isStreaming = isStreaming;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getTeacherStreamId() {
        return teacherStreamId;
    }

    public void setTeacherStreamId(String teacherStreamId) {
        this.teacherStreamId = teacherStreamId;
    }

    public String getStudentStreamId() {
        return studentStreamId;
    }

    public void setStudentStreamId(String studentStreamId) {
        this.studentStreamId = studentStreamId;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public boolean isStreaming() {
        return isStreaming;
    }

    /**
     * The setter drops the is prefix, so bean-style tools see a property named streaming.
     */
    public void setStreaming(boolean streaming) {
        isStreaming = streaming;
    }

    public String getWhiteUuid() {
        return whiteUuid;
    }

    public void setWhiteUuid(String whiteUuid) {
        this.whiteUuid = whiteUuid;
    }

    public String getWhiteRoomToken() {
        return whiteRoomToken;
    }

    public void setWhiteRoomToken(String whiteRoomToken) {
        this.whiteRoomToken = whiteRoomToken;
    }
}
