package com.obribex.hymf.mi.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.obribex.hymf.mi.AppTestBase;
import com.obribex.hymf.mi.network.api.ApiService;
import com.obribex.hymf.mi.network.exception.ApiException;
import com.obribex.hymf.mi.network.exception.ErrorConsumer;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;

@RunWith(RobolectricTestRunner.class)
public class ErrorConsumerTest extends AppTestBase {

    private static ApiException errorOf(Observable<?> call) {
        AtomicReference<ApiException> seen = new AtomicReference<>();
        call.subscribe(value -> { }, new ErrorConsumer() {
            @Override
            protected void error(ApiException e) {
                seen.set(e);
            }
        });
        return seen.get();
    }

    private static ApiService api() {
        return NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class);
    }

    @Test
    public void anHttpErrorKeepsItsStatus() {
        assertEquals(400, errorOf(api().createAliOrder("", Map.of("token", "t1"))).getCode());
    }

    @Test
    public void anUnreachableBackendIsANetworkError() {
        backend.stop();
        assertEquals(ApiException.NETWORK_ERROR, errorOf(api().taKuAdConfig()).getCode());
    }

    @Test
    public void aBodyOfTheWrongShapeIsAParseError() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "{\"code\":200,\"data\":\"not a settings object\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty(NetworkManager.BASE_URL_PROPERTY, "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/");
        try {
            assertEquals(ApiException.PARSE_ERROR, errorOf(api().taKuAdConfig()).getCode());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void anApiExceptionPassesThroughUnchanged() {
        ApiException original = new ApiException(null, 4031, "会员已过期");
        assertSame(original, errorOf(Observable.error(original)));
    }
}
