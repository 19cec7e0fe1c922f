/*
 * Holds one user record read back from the database. Only name has a setter, so the other values
 * come from mapping a stored record onto these fields by their names.
 */
package com.dranotia.block2048.model;

/**
 * One user's record under user/&lt;uid&gt;, with the keys that Splash.userRegister writes.
 */
public class UserModel {

    private String name;
    private String mail;
    private String picture;
    /**
     * Stays 0 when the mapped record has no score key.
     */
    private int score;
    private String twitter;
    private String instagram;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMail() {
        return mail;
    }

    public String getPicture() {
        return picture;
    }

    public int getScore() {
        return score;
    }

    public String getTwitter() {
        return twitter;
    }

    public String getInstagram() {
        return instagram;
    }
}
