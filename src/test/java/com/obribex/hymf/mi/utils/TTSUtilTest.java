package com.obribex.hymf.mi.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.speech.tts.TextToSpeech;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class TTSUtilTest {
    private final List<String> events = new ArrayList<>();

    private TTSUtil newTTS() {
        TTSUtil tts = new TTSUtil(RuntimeEnvironment.getApplication());
        tts.setProgressListener(new TTSUtil.ProgressListener() {
            public void onStart(String utteranceId) { events.add("start"); }
            public void onDone(String utteranceId) { events.add("done"); }
            public void onError(String utteranceId, String error) { events.add(error); }
            public void onProgress(String utteranceId, int progress) { events.add("progress " + progress); }
        });
        return tts;
    }

    private static void engineReady(int status) {
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(status);
    }

    @Test
    public void speakReportsStartProgressAndDone() {
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINA);
        TTSUtil tts = newTTS();
        tts.speak("还没有准备好");
        assertNull(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

        engineReady(TextToSpeech.SUCCESS);
        tts.speak("欢迎收听今天的故事");
        assertEquals("欢迎收听今天的故事", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getUtteranceProgressListener().onStart("u1");
        // progress is the real time spoken over about 300 ms a character
        sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getUtteranceProgressListener().onDone("u1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(3, events.size());
        assertEquals("start", events.get(0));
        int progress = Integer.parseInt(events.get(1).substring("progress ".length()));
        assertTrue(events.toString(), progress >= 11 && progress < 100);
        assertEquals("done", events.get(2));
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void anUnsupportedLanguageIsReported() {
        newTTS();
        engineReady(TextToSpeech.SUCCESS);
        assertEquals(List.of("TTS_LANGUAGE_NOT_SUPPORTED"), events);
    }
}
