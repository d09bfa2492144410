package com.solnezo.siswasekolahonline1a;

/**
 * Fixed addresses.
 */
public class C {
    /** Picture of the school shown behind the student's profile. */
    public static final String SCHOOL_URL = "https://school-portal.example/public/storage/sekolah/sekolah.jpg";
}
