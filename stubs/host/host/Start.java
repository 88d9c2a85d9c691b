/*
 * The start: this program is the app's host here. It starts the API stand-in on this machine,
 * points the JVM's http proxy setting at it, and runs the app under Robolectric (HostRun).
 * Not part of the test run; it asserts nothing.
 */
package host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import java.nio.file.Paths;

import standin.ApiStandIn;

public class Start {
    public static void main(String[] args) throws Exception {
        ApiStandIn api = new ApiStandIn(Paths.get(System.getProperty("standin.data", "stubs/data")));
        int port = api.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        Result result = new JUnitCore().run(Request.method(HostRun.class, "run"));
        for (Failure failure : result.getFailures()) {
            System.out.println("host: " + failure.getTrace());
        }
        api.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
