package com.solnezo.siswasekolahonline1a.utility;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Text, time and photo helpers shared by the screens.
 */
public class Utils {
    private static final String[] DAY_NAMES = {
            "Minggu", "Senin", "Selasa", "Rabu", "Kamis", "Jum'at", "Sabtu"
    };
    /** Longest side, in pixels, of an answer photo before it is uploaded. */
    private static final int MAX_PHOTO_SIDE = 1024;

    /** Seconds as "HH:mm:ss", e.g. 5399 gives "01:29:59". */
    public static String setTimerFormat(long seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, seconds % 60);
    }

    /** One question per non-blank line of the exercise text. */
    public static ArrayList<String> getQuestions(String raw) {
        ArrayList<String> questions = new ArrayList<>();
        for (String line : raw.split("\\r?\\n")) {
            if (!line.trim().isEmpty()) {
                questions.add(line.trim());
            }
        }
        return questions;
    }

    /** Shows the photo at path in imageView, decoded no larger than the view needs. */
    public static void setPic(ImageView imageView, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int targetW = imageView.getWidth();
        int targetH = imageView.getHeight();
        options.inSampleSize = 1;
        if (targetW > 0 && targetH > 0) {
            options.inSampleSize = Math.max(1, Math.min(options.outWidth / targetW, options.outHeight / targetH));
        }
        options.inJustDecodeBounds = false;
        imageView.setImageBitmap(BitmapFactory.decodeFile(path, options));
    }

    /**
     * Shrinks the photo so its longest side is at most MAX_PHOTO_SIDE and writes it back as JPEG.
     * A file that does not decode is returned as it was.
     */
    public static File saveBitmapToFile(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return file;
        }
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_PHOTO_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            return file;
        }
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, outputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /** UTC "yyyy-MM-dd HH:mm:ss" as local "yyyy-MM-dd HH:mm". */
    public static String setToLocalTime(String utc) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(parseUtc(utc));
    }

    /** The local day name, Senin..Minggu, of a UTC "yyyy-MM-dd HH:mm:ss" time. */
    public static String getLocalDayName(String utc) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parseUtc(utc));
        return DAY_NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** Minutes from start to end, both "HH:mm", as text. */
    public static String getDuration(String start, String end) {
        return String.valueOf(TimeUtil.toMinutes(end) - TimeUtil.toMinutes(start));
    }

    /** Finishes every screen of the app's task. */
    public static void close(Activity activity) {
        activity.finishAffinity();
    }

    private static Date parseUtc(String utc) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(utc);
        } catch (ParseException e) {
            throw new IllegalArgumentException("Not a UTC time: " + utc, e);
        }
    }
}
