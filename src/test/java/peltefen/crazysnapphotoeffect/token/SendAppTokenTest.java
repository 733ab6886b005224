/*
 * Robolectric tests that run the SendAppToken task against a local StubServer, reached by pointing
 * the JVM's HTTP proxy properties at the server's port. One test checks that a token containing &
 * arrives as one entry and that the reply's code and parsed JSON are kept. The other stops the
 * server first, then checks that a failure is logged under the tag Fail 1 and that no JSON reply
 * is kept.
 */
package peltefen.crazysnapphotoeffect.token;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SendAppTokenTest {

    /**
     * The proxy properties are JVM-wide, so clearing them after each test keeps them from
     * redirecting later HTTP traffic.
     */
    @After
    public void noProxy() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private static void proxyTo(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    @Test
    public void tokenReachesTheStore() throws Exception {
        StubServer server = new StubServer(0, Paths.get("none"));
        proxyTo(server.port());
        try {
            SendAppToken sender = new SendAppToken(RuntimeEnvironment.getApplication());
            // get() blocks until the background work has finished, so the task's fields can be
            // read on the next lines.
            sender.execute("token-a&b").get();
            // The & must not split the token into two values; the server is expected to list
            // exactly one token.
            assertEquals("[token-a&b]", server.tokens.toString());
            assertEquals(200, sender.responseCode);
            assertEquals("token-a&b", sender.responseJson.getString("token"));
            assertEquals(1, sender.responseJson.getInt("stored"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void serverDownIsLogged() throws Exception {
        StubServer server = new StubServer(0, Paths.get("none"));
        // The server is stopped before it is used, so its port is closed and the connection fails.
        server.stop();
        proxyTo(server.port());
        SendAppToken sender = new SendAppToken(RuntimeEnvironment.getApplication());
        sender.execute("lost").get();
        assertFalse(ShadowLog.getLogsForTag("Fail 1").isEmpty());
        assertNull(sender.responseJson);
    }
}
