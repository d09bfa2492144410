/*
 * Read-only pair of a user id and username, both strings, set once in the constructor.
 */
package com.solnezo.siswasekolahonline1a.model;

public class User {
    private String userId;
    private String username;

    public User(String userId, String username) {
        this.userId = userId;
        this.username = username;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }
}
