/*
 * Runs the app's launcher activity under Robolectric against a local backend replacement and
 * prints what a user would see: the splash ad text, whether the splash closed, the next activity's
 * banners, the URL its WebView loaded, the scripts it evaluated, and any toasts. The
 * RecordingWebView shadow adds every evaluated script to a static list, and the test prints that
 * list at the end. The order matters: the backend starts and its address goes into a system
 * property before any activity is built, and the main looper is then idled in steps so that
 * delayed posts run.
 */
package com.obribex.hymf.mi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.obribex.hymf.mi.network.NetworkManager;
import com.obribex.hymf.mi.utils.SDKUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * Starts the app as Android's launcher would, under Robolectric, against the backend replacement,
 * and prints what the user would see. Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartApp.RecordingWebView.class)
public class StartApp {

    /** Keeps every script the WebView is asked to evaluate. */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        /**
         * Static, so one list collects scripts from every WebView shadow. Nothing in this test
         * clears it.
         */
        static final List<String> scripts = new ArrayList<>();

        /**
         * Records the script first and then delegates, so the shadow's normal handling of the call
         * is kept.
         */
        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            scripts.add(script);
            super.evaluateJavascript(script, callback);
        }
    }

    @Test
    public void start() throws Exception {
        // The replacement is stopped by the last line of the test.
        BackendServer backend = new BackendServer(BackendServer.loadSettings());
        // Set before the launcher activity is built, so any startup code that reads this property
        // gets the replacement's address.
        System.setProperty(NetworkManager.BASE_URL_PROPERTY, backend.baseUrl());
        System.out.println("backend replacement at " + backend.baseUrl());

        // The same MAIN/LAUNCHER intent a home screen sends, limited to the app's own package so
        // that resolveActivity returns the app's own entry activity.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String launcherActivity = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launcher, 0).activityInfo.name;
        System.out.println("launcher activity: " + launcherActivity);
        // setup() drives the activity through its normal start-up lifecycle and returns the live
        // instance.
        Activity splash = Robolectric.buildActivity(Class.forName(launcherActivity).asSubclass(Activity.class), launcher)
                .setup().get();

        // Waits at most 10 s of wall time. The loop stops once SDK setup reports it is
        // initialized, the splash finishes, or the deadline passes. Each pass drains the main
        // looper, then sleeps 10 ms so background threads can post their results.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!SDKUtil.isInitialized && !splash.isFinishing() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Moves the looper clock forward 1200 ms so that delayed splash steps in that span run.
        // getChildAt(0) returns null when the ad container is empty, which prints "nothing".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        TextView splashAd = (TextView) ((ViewGroup) splash.findViewById(R.id.splash_ad_container)).getChildAt(0);
        System.out.println("splash screen shows: " + (splashAd == null ? "nothing" : splashAd.getText()));
        // Another 10 s of looper time, so that the splash's later delayed steps, such as starting
        // the next activity, get to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        // Null when the splash started no activity.
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("splash closed: " + splash.isFinishing());
        if (next == null) {
            System.out.println("open activity: none");
        } else {
            // Idling for NATIVE_PRELOAD_TIMEOUT_MS lets the delayed maybeLoadInitialUrl(true) from
            // onCreate run, so the WebView has loaded H5_URL before its last URL is read.
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MainActivity.NATIVE_PRELOAD_TIMEOUT_MS));
            System.out.println("open activity: " + main.getClass().getName());
            // Reads each banner view's first child as a TextView.
            System.out.println("top banner: " + ((TextView) main.mBannerViewTop.getChildAt(0)).getText()
                    + ", bottom banner: " + ((TextView) main.mBannerViewBottom.getChildAt(0)).getText());
            System.out.println("WebView loaded: " + shadowOf(MainActivity.webView).getLastLoadedUrl());
            System.out.println("scripts evaluated: " + RecordingWebView.scripts);
        }
        // Lists every toast the application showed during the run, with the text read from the
        // standard message view.
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            System.out.println("toast: " + ((TextView) toast.getView().findViewById(android.R.id.message)).getText());
        }
        backend.stop();
    }
}
