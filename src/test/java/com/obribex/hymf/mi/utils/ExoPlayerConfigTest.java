package com.obribex.hymf.mi.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.HttpDataSource;

import com.obribex.hymf.mi.AppTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class ExoPlayerConfigTest extends AppTestBase {

    private String read(HttpDataSource.Factory factory) throws Exception {
        HttpDataSource source = factory.createDataSource();
        source.open(new DataSpec(Uri.parse(backend.baseUrl() + "publicize/adConfig")));
        byte[] buffer = new byte[4096];
        int length = 0;
        for (int read; (read = source.read(buffer, length, buffer.length - length)) > 0; ) {
            length += read;
        }
        source.close();
        return new String(buffer, 0, length, StandardCharsets.UTF_8);
    }

    @Test
    public void bothFactoriesReadFromAServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(read(ExoPlayerConfig.createHttpDataSourceFactory(context)).contains("\"openAdvId\":\"b6760c3d1a5e02\""));
        assertTrue(read(ExoPlayerConfig.createOkHttpDataSourceFactory(context)).contains("\"code\":200"));
    }

    @Test
    public void initSetsTheJvmTimeouts() {
        ExoPlayerConfig.init(RuntimeEnvironment.getApplication());
        assertEquals("30000", System.getProperty("http.connection.timeout"));
        assertEquals("30000", System.getProperty("http.socket.timeout"));
        assertEquals("30000", System.getProperty("sun.net.client.defaultConnectTimeout"));
        assertEquals("30000", System.getProperty("sun.net.client.defaultReadTimeout"));
    }
}
