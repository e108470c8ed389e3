package localserver;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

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
        restart();
    }

    @Override
    protected void after() {
        awaitAppThreads();
        mServer.stop();
    }

    /**
     * Lets the app's background threads finish and runs what they post, for up to 20 s, so no answer
     * of this test reaches the main thread of the next one before Robolectric has set it up.
     */
    private static void awaitAppThreads() {
        long deadline = System.currentTimeMillis() + 20_000L;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (Thread.getAllStackTraces().entrySet().stream().noneMatch(LocalServerRule::isAppWork)) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        } while (System.currentTimeMillis() < deadline);
    }

    /** A thread other than the test's that runs the app's or its library's code. */
    private static boolean isAppWork(Map.Entry<Thread, StackTraceElement[]> thread) {
        return thread.getKey() != Thread.currentThread() && Arrays.stream(thread.getValue())
                .anyMatch(frame -> frame.getClassName().startsWith("com.smart.") || frame.getClassName().startsWith("com.zalriren."));
    }

    /** Runs the server again after a test stopped it. */
    public void restart() throws Exception {
        mServer = start(new File(LocalServer.DEFAULT_DATA_DIR));
    }

    /** Starts the local server on its port with this data. */
    public static LocalServer start(File dataDir) throws Exception {
        return whenPortFree(() -> LocalServer.start(LocalServer.DEFAULT_PORT, dataDir));
    }

    /** Stops the server and answers every request on its port with HTTP 500 until closed; then the server runs again. */
    public AutoCloseable answerServerError() throws Exception {
        mServer.stop();
        List<HttpServer> servers = whenPortFree(() -> {
            List<HttpServer> started = new ArrayList<>();
            try {
                for (InetAddress address : InetAddress.getAllByName("localhost")) {
                    HttpServer server = HttpServer.create(new InetSocketAddress(address, LocalServer.DEFAULT_PORT), 0);
                    server.createContext("/", exchange -> {
                        exchange.sendResponseHeaders(500, -1);
                        exchange.close();
                    });
                    server.start();
                    started.add(server);
                }
                return started;
            } catch (BindException e) {
                started.forEach(server -> server.stop(0));
                throw e;
            }
        });
        return () -> {
            servers.forEach(server -> server.stop(0));
            restart();
        };
    }

    /** Runs bind, again every 500 ms for up to 10 minutes while another JVM holds the port. */
    private static <T> T whenPortFree(Callable<T> bind) throws Exception {
        long deadline = System.currentTimeMillis() + 10 * 60 * 1000L;
        while (true) {
            try {
                return bind.call();
            } catch (BindException e) {
                if (System.currentTimeMillis() > deadline) {
                    throw e;
                }
                Thread.sleep(500);
            }
        }
    }
}
