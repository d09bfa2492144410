/*
 * Each call builds a new list, with two entries for students and one for the teacher; student and
 * teacher ids overlap at "1", so the id alone does not tell the two lists apart.
 */
package com.solnezo.siswasekolahonline1a;

import com.solnezo.siswasekolahonline1a.model.User;

import java.util.ArrayList;

/**
 * Fixed sample users, a user id and username each.
 */
public class DataDummy {

    public static ArrayList<User> getStudent() {
        ArrayList<User> students = new ArrayList<>();
        students.add(new User("1", "siswa1"));
        students.add(new User("2", "siswa2"));
        return students;
    }

    public static ArrayList<User> getTeacher() {
        ArrayList<User> teachers = new ArrayList<>();
        teachers.add(new User("1", "guru1"));
        return teachers;
    }
}
