package com.obribex.hymf.mi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.anythink.splashad.api.ATSplashAd;
import com.google.gson.JsonObject;
import com.obribex.hymf.mi.network.NetworkManager;
import com.obribex.hymf.mi.utils.SDKUtil;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import backend.BackendServer;

/** Starts the backend replacement for each test and drives the app the way Android would. */
public abstract class AppTestBase {
    protected BackendServer backend;

    @Before
    public void startBackend() throws IOException {
        SDKUtil.isInitialized = false;
        startBackend(settings -> { });
    }

    @After
    public void stopBackend() {
        backend.stop();
        ATSplashAd.loadTimeMs = 0;
        System.clearProperty(NetworkManager.BASE_URL_PROPERTY);
    }

    /** Restarts the backend with changed settings. */
    protected void startBackend(Consumer<JsonObject> change) throws IOException {
        if (backend != null) {
            backend.stop();
        }
        JsonObject settings = BackendServer.loadSettings();
        change.accept(settings);
        backend = new BackendServer(settings);
        System.setProperty(NetworkManager.BASE_URL_PROPERTY, backend.baseUrl());
    }

    /** Runs the main looper until the condition holds, while background threads answer. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
        }
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The text of the latest toast that ToastUtils showed. */
    protected static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** Launches SplashActivity and runs it past the splash ad; returns what it started, if anything. */
    protected static Intent runSplash() throws InterruptedException {
        SDKUtil.isInitialized = false;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> SDKUtil.isInitialized || splash.isFinishing());
        idleFor(10_000);
        return shadowOf(splash).getNextStartedActivity();
    }

    /** The app from its start up to a created MainActivity. */
    protected static MainActivity startMain() throws InterruptedException {
        return Robolectric.buildActivity(MainActivity.class, runSplash()).setup().get();
    }

    protected static String lastScript() {
        return shadowOf(MainActivity.webView).getLastEvaluatedJavascript();
    }
}
