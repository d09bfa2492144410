/*
 * Wraps one private SharedPreferences file so screens read and write the student's fields under
 * fixed keys. setAllData writes the sign-in fields in one edit, while the picture and the two ad
 * values are written separately. Every write uses apply, which updates memory at once and writes
 * to disk later. A new instance over the same file sees earlier writes made through any other
 * instance.
 */
package com.solnezo.siswasekolahonline1a.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in student's data, kept in SharedPreferences. Getters give empty text or 0 when
 * nothing is stored.
 */
public class StudentPreferenceManager {
    private static final String PREF_NAME = "student_preferences";
    private static final String KEY_ID = "id";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_CLASS_ID = "class_id";
    private static final String KEY_CLASS_NAME = "class_name";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_NISN = "nisn";
    private static final String KEY_IMAGE_STUDENT = "image_student";
    private static final String KEY_INTERSTITIAL_ADS = "interstitial_ads";
    private static final String KEY_BANNER_ADS = "banner_ads";

    /**
     * Opened in the constructor in private mode, so only this app reads the file.
     */
    private final SharedPreferences preferences;

    public StudentPreferenceManager(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void setAllData(int id, String username, int classId, String className, String email,
                           String phone, String password, String nisn) {
        // One editor for all eight fields, so they are committed together and none appears without
        // the others.
        preferences.edit()
                .putInt(KEY_ID, id)
                .putString(KEY_USERNAME, username)
                .putInt(KEY_CLASS_ID, classId)
                .putString(KEY_CLASS_NAME, className)
                .putString(KEY_EMAIL, email)
                .putString(KEY_PHONE, phone)
                .putString(KEY_PASSWORD, password)
                .putString(KEY_NISN, nisn)
                .apply();
    }

    /**
     * Returns 0 both when nothing is stored and after clear; SplashActivity treats a non-zero id
     * as a signed-in student.
     */
    public int getId() {
        return preferences.getInt(KEY_ID, 0);
    }

    public String getUsername() {
        return preferences.getString(KEY_USERNAME, "");
    }

    public int getClassId() {
        return preferences.getInt(KEY_CLASS_ID, 0);
    }

    public String getClassName() {
        return preferences.getString(KEY_CLASS_NAME, "");
    }

    public String getEmail() {
        return preferences.getString(KEY_EMAIL, "");
    }

    public String getPhone() {
        return preferences.getString(KEY_PHONE, "");
    }

    public String getPassword() {
        return preferences.getString(KEY_PASSWORD, "");
    }

    public String getPrefImageStudent() {
        return preferences.getString(KEY_IMAGE_STUDENT, "");
    }

    public void setPrefImageStudent(String image) {
        preferences.edit().putString(KEY_IMAGE_STUDENT, image).apply();
    }

    public void setPrefInterstitialAds(String interstitial) {
        preferences.edit().putString(KEY_INTERSTITIAL_ADS, interstitial).apply();
    }

    public void setPrefBannerAds(String banner) {
        preferences.edit().putString(KEY_BANNER_ADS, banner).apply();
    }

    /**
     * Removes every key, not just the sign-in ones, including the picture and ad values.
     */
    public void clear() {
        preferences.edit().clear().apply();
    }
}
