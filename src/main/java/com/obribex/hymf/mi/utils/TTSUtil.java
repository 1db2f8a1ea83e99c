/*
 * Wraps TextToSpeech to speak text and report start, done, error and an estimated percentage
 * progress to one listener. The engine initializes asynchronously, and speak is ignored until
 * onInit succeeds and installs the callbacks. Progress ticks every 100 ms on a main-thread
 * handler, measured against a duration guessed from the text length, and finishing, stopping or
 * failing clears them.
 */
package com.obribex.hymf.mi.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.Locale;

public class TTSUtil {
	private static final String TAG = "TTSUtil";

	private TextToSpeech mTTS;
	private boolean isInitialized = false;
	private Locale mLocale = Locale.CHINA;
	private ProgressListener mProgressListener;
	private Handler mHandler = new Handler(Looper.getMainLooper());
	private long mStartTime;
	/**
	 * Estimated length of the current utterance in ms, set by speak. Ticks only report while it is
	 * above 0.
	 */
	private int mTotalDuration = 0;

	public interface ProgressListener {
		void onStart(String utteranceId);
		void onDone(String utteranceId);
		void onError(String utteranceId, String error);
		void onProgress(String utteranceId, int progress);
	}

	public TTSUtil(Context context) {
		mTTS = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
			@Override
			public void onInit(int status) {
				if (status == TextToSpeech.SUCCESS) {
					int result = mTTS.setLanguage(mLocale);
					if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
						// A missing or unsupported locale leaves isInitialized false, so every
						// later speak call returns without speaking.
						notifyError("TTS_LANGUAGE_NOT_SUPPORTED");
					} else {
						isInitialized = true;
						setupCallbacks();
					}
				} else {
					notifyError("TTS_INIT_FAILED");
				}
			}
		});
	}

	private void setupCallbacks() {
		mTTS.setOnUtteranceProgressListener(new UtteranceProgressListener() {
			@Override
			public void onStart(String utteranceId) {
				mStartTime = System.currentTimeMillis();
				if (mProgressListener != null) {
					mProgressListener.onStart(utteranceId);
				}
				startProgressTracking(utteranceId);
			}

			@Override
			public void onDone(String utteranceId) {
				stopProgressTracking();
				if (mProgressListener != null) {
					mProgressListener.onDone(utteranceId);
				}
			}

			@Override
			public void onError(String utteranceId) {
				stopProgressTracking();
				notifyError("PLAYBACK_ERROR");
			}

			@Override
			public void onStop(String utteranceId, boolean interrupted) {
				// An utterance flushed by the next speak() stops its progress ticks.
				stopProgressTracking();
			}
		});
	}

	private void startProgressTracking(final String utteranceId) {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (isInitialized && mTotalDuration > 0) {
					// For example, 10 characters give an estimate of 3000 ms, so 1500 ms after
					// onStart this yields 50. The value is then clamped to the range 0 to 100.
					int progress = (int) ((System.currentTimeMillis() - mStartTime) * 100 / mTotalDuration);
					progress = Math.min(100, Math.max(0, progress));
					
					if (mProgressListener != null) {
						mProgressListener.onProgress(utteranceId, progress);
					}
					
					// Rescheduling stops once progress reaches 100, even if the engine is still
					// speaking.
					if (progress < 100) {
						mHandler.postDelayed(this, 100);
					}
				}
			}
		}, 100);
	}

	private void stopProgressTracking() {
		// Passing null removes every pending runnable and message on this handler, not only the
		// progress tick.
		mHandler.removeCallbacksAndMessages(null);
	}

	public void speak(String text) {
		if (!isInitialized) return;
		Bundle params = new Bundle();
		String utteranceId = "utterance_" + System.currentTimeMillis();
		params.putString(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, utteranceId);
		// At 300 ms per character with a 1000 ms floor, a 2-character string is estimated at 1000
		// ms rather than 600.
		mTotalDuration = Math.max(1000, text.length() * 300);
		mTTS.speak(text, TextToSpeech.QUEUE_FLUSH, params, null);
	}

	public void setProgressListener(ProgressListener listener) {
		this.mProgressListener = listener;
	}

	private void notifyError(String error) {
		if (mProgressListener != null) {
			// Errors sent from here always carry a null utterance id, playback errors included.
			mProgressListener.onError(null, error);
		}
	}

	public void shutdown() {
		stopProgressTracking();
		if (mTTS != null) {
			mTTS.stop();
			mTTS.shutdown();
		}
	}
}
