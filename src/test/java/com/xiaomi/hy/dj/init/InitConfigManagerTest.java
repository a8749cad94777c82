/*
 * Robolectric tests that point InitConfigManager at a local HTTP server. They check which callback
 * fires and which fields are set for a good response, an error retCode, a non-JSON body and an
 * HTTP 500.
 */
package com.xiaomi.hy.dj.init;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class InitConfigManagerTest {
    private String calls;

    /**
     * Serves one fixed status and body, runs a config fetch against it, and returns the manager
     * once the outcome is known or the wait runs out; the callback text is recorded in calls.
     */
    private InitConfigManager fetch(int status, String body) throws Exception {
        // Port 0 lets the system choose a free port, which is read back for the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(status, body.length());
            exchange.getResponseBody().write(body.getBytes());
            exchange.close();
        });
        server.start();
        calls = "";
        InitConfigManager manager = new InitConfigManager();
        manager.initForConfig(RuntimeEnvironment.getApplication(), "http://127.0.0.1:" + server.getAddress().getPort(),
                new InitConfigManager.InitCallback() {
                    public void onSuccess() { calls += "ok"; }
                    public void onFailure() { calls += "fail"; }
                });
        // Waits up to 1000 rounds of 10 ms (about 10 s). Each round idles the main looper so
        // Volley's main-thread delivery can run, and the loop stops once initFinished is set or a
        // callback has written to calls.
        for (int i = 0; i < 1000 && !manager.initFinished && calls.isEmpty(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        server.stop(0);
        return manager;
    }

    @Test
    public void appliesPositiveLimits() throws Exception {
        InitConfigManager manager = fetch(200, "{\"retCode\":200,\"alipaySingleLimit\":500,\"alipaySingleDayLimit\":0}");
        assertEquals(500, manager.alipaySingleLimit);
        assertEquals(0, manager.alipaySingleDayLimit);
        assertEquals("ok", calls);
        assertTrue(manager.initFinished);
    }

    @Test
    public void errorPaths() throws Exception {
        // A 200 response with error retCode 3061 still ends in onSuccess but leaves the limit at
        // 0.
        assertEquals(0, fetch(200, "{\"retCode\":3061,\"alipaySingleLimit\":500}").alipaySingleLimit);
        assertEquals("ok", calls);
        // A 200 response whose body is not JSON marks init as finished and calls neither callback.
        assertTrue(fetch(200, "not json").initFinished);
        assertEquals("", calls);
        // An HTTP 500 goes to onFailure and leaves initFinished false.
        assertFalse(fetch(500, "").initFinished);
        assertEquals("fail", calls);
    }
}
