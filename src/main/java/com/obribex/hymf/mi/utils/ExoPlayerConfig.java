/*
 * Supplies media3 HTTP data source factories and process-wide timeout properties, all sharing one
 * 30-second connect and read limit. The default factory uses the platform HTTP stack and the
 * OkHttp factory builds its own client. init writes the same values into system properties, and no
 * method depends on another being called first.
 */
package com.obribex.hymf.mi.utils;

import android.content.Context;
import android.util.Log;

import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.datasource.okhttp.OkHttpDataSource;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class ExoPlayerConfig {
	
	private static final String TAG = "ExoPlayerConfig";
	
	private static final int CONNECT_TIMEOUT_MS = 30000;
	
	private static final int READ_TIMEOUT_MS = 30000;

	public static HttpDataSource.Factory createHttpDataSourceFactory(Context context) {
		// Cross-protocol redirects are allowed, so a redirect from http to https, or the reverse,
		// is followed instead of failing.
		return new DefaultHttpDataSource.Factory()
				.setConnectTimeoutMs(CONNECT_TIMEOUT_MS)
				.setReadTimeoutMs(READ_TIMEOUT_MS)
				.setAllowCrossProtocolRedirects(true)
				.setUserAgent("ExoPlayer");
	}

	public static HttpDataSource.Factory createOkHttpDataSourceFactory(Context context) {
		// A new OkHttpClient is built on every call, and its write timeout reuses the read limit.
		OkHttpClient okHttpClient = new OkHttpClient.Builder()
				.connectTimeout(CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
				.readTimeout(READ_TIMEOUT_MS, TimeUnit.MILLISECONDS)
				.writeTimeout(READ_TIMEOUT_MS, TimeUnit.MILLISECONDS)
				.build();
		
		return new OkHttpDataSource.Factory(okHttpClient)
				.setUserAgent("ExoPlayer");
	}

	public static void init(Context context) {
		// Any exception from setting the properties is logged and swallowed, so init never throws
		// to its caller.
		try {
			Log.d(TAG, "Initializing ExoPlayer configuration with timeouts: " +
					"connect=" + CONNECT_TIMEOUT_MS + "ms, read=" + READ_TIMEOUT_MS + "ms");
			System.setProperty("http.connection.timeout", String.valueOf(CONNECT_TIMEOUT_MS));
			System.setProperty("http.socket.timeout", String.valueOf(READ_TIMEOUT_MS));
			System.setProperty("sun.net.client.defaultConnectTimeout", String.valueOf(CONNECT_TIMEOUT_MS));
			System.setProperty("sun.net.client.defaultReadTimeout", String.valueOf(READ_TIMEOUT_MS));
			Log.d(TAG, "ExoPlayer configuration initialized successfully");
		} catch (Exception e) {
			Log.e(TAG, "Error initializing ExoPlayer configuration", e);
		}
	}
}
