package com.solnezo.siswasekolahonline1a;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import apiserver.SchoolApiServer;
import com.solnezo.siswasekolahonline1a.utility.StudentPreferenceManager;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/** Starts the replacement API server for a test and waits for its replies on the main looper. */
public final class TestSupport {
    private TestSupport() {
    }

    /** A fresh server on a free port, from the shipped data file, that the app is pointed at. */
    public static HttpServer startServer() throws IOException {
        HttpServer server = SchoolApiServer.start(0, "stubs/data/school.json");
        System.setProperty("api.base.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        return server;
    }

    /** Stores student 1 of the data file as signed in, as SigninActivity does. */
    public static void signIn(Context context) {
        StudentPreferenceManager preferences = new StudentPreferenceManager(context);
        preferences.setAllData(1, "Ani Lestari", 1, "", "ani@sekolah.example", "081200000001", "rahasia1", "0012345671");
    }

    /** Runs the main looper until condition holds, failing after ten seconds. */
    public static void waitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("condition not reached in time");
    }
}
