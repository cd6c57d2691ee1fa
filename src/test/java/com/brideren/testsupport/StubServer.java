package com.brideren.testsupport;

import android.os.Looper;

import org.robolectric.Shadows;

import java.util.function.BooleanSupplier;

import loanserver.LoanServer;

/**
 * Starts the stand-in server (stubs/server) for a test and points the JVM proxy settings at it,
 * so the app's own calls to its servers reach it.
 */
public final class StubServer {

    private StubServer() {
    }

    /** A fresh server on 127.0.0.1 with an ephemeral port, set as http.proxyHost/http.proxyPort. */
    public static LoanServer start() {
        LoanServer server = new LoanServer();
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        return server;
    }

    /** Stops the server and clears the proxy settings. */
    public static void stop(LoanServer server) {
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /**
     * Runs the main looper (where Retrofit delivers callbacks) until done is true, for about 10 s
     * at most (then returns; the caller's assertions tell what is missing). Counts sleeps rather
     * than reading a clock, which Robolectric may fake.
     */
    public static void await(BooleanSupplier done) {
        for (int i = 0; i < 1000; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
