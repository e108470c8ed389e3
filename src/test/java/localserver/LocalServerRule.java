package localserver;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.net.BindException;

/**
 * Runs the local server replacement on the port the app's resources name, for the tests of one class.
 * Another test JVM on this machine may hold the port: then it waits until the port is free.
 */
public class LocalServerRule extends ExternalResource {
    private LocalServer mServer;

    public LocalServer server() {
        return mServer;
    }

    @Override
    protected void before() throws Throwable {
        long deadline = System.currentTimeMillis() + 10 * 60 * 1000L;
        while (true) {
            try {
                mServer = LocalServer.start(LocalServer.DEFAULT_PORT);
                return;
            } catch (BindException e) {
                if (System.currentTimeMillis() > deadline) {
                    throw e;
                }
                Thread.sleep(500);
            }
        }
    }

    @Override
    protected void after() {
        mServer.stop();
    }
}
