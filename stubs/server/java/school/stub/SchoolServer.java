// Part of the stand-in school server for tests and the start command: the HTTPS server.
package school.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

/**
 * Listens on 127.0.0.1:443 with TLS (keystore from system property school.keystore, PKCS12,
 * password changeit) and routes on the path whatever the host name. Plain-http calls (the GPS
 * provider, the fixed IP the app names) reach it as an http proxy on 127.0.0.1, port from system
 * property school.httpPort (8080), which runs and tests set as http.proxyHost/http.proxyPort.
 */
public final class SchoolServer {
    /** Every area's routes, one line each. */
    static final List<Supplier<Routes>> ROUTES = List.of(
            AuthRoutes::new,
            AssignmentRoutes::new,
            CommunicationRoutes::new,
            ResultRoutes::new,
            HomeworkRoutes::new,
            StudentStaffRoutes::new,
            CampusRoutes::new,
            UploadRoutes::new,
            OnlineClassRoutes::new,
            AttendanceRoutes::new);

    private static SchoolServer running;

    private final Store store;
    private final Map<String, Routes.Handler> exact = new HashMap<>();
    private final List<Map.Entry<String, Routes.Handler>> prefixes = new ArrayList<>();
    private HttpsServer http;
    private HttpServer plain;
    private ExecutorService executor;

    private SchoolServer(Store store) {
        this.store = store;
    }

    public static synchronized SchoolServer start() {
        if (running != null) return running;
        try {
            // Robolectric loads this class once a sandbox configuration: the copy of another
            // configuration gives the ports up first.
            Object other = System.getProperties().get(SchoolServer.class.getName());
            if (other != null) other.getClass().getMethod("stop").invoke(other);
            Store store = new Store(Path.of(System.getProperty("school.seed", "stubs/server/seed.json")));
            SchoolServer s = new SchoolServer(store);
            for (Supplier<Routes> r : ROUTES) r.get().register(s, store);
            s.prefixes.sort(Comparator.comparingInt((Map.Entry<String, Routes.Handler> e) -> e.getKey().length()).reversed());
            s.listen();
            running = s;
            System.getProperties().put(SchoolServer.class.getName(), s);
            return s;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in school server did not start", e);
        }
    }

    public synchronized void stop() {
        System.getProperties().remove(SchoolServer.class.getName(), this);
        network(false);
        synchronized (SchoolServer.class) {
            if (running == this) running = null;
        }
    }

    /**
     * Off closes both ports and the connections open on them, so the app's requests fail as on a
     * device without network; on opens them again. The store stays.
     */
    public synchronized void network(boolean up) {
        if (up) {
            try {
                listen();
            } catch (Exception e) {
                throw new IllegalStateException("stand-in school server did not listen again", e);
            }
        } else {
            http.stop(0);
            plain.stop(0);
            executor.shutdownNow();
        }
    }

    public Store store() {
        return store;
    }

    /** Serves one exact path. */
    public void on(String path, Routes.Handler handler) {
        exact.put(path, handler);
    }

    /** Serves every path under a prefix, such as "/school/json/home/" for home/{app_id}. */
    public void onPrefix(String prefix, Routes.Handler handler) {
        prefixes.add(Map.entry(prefix, handler));
    }

    /** The part of a path after a prefix route's prefix. */
    public static String rest(Req req, String prefix) {
        return req.path.startsWith(prefix) ? req.path.substring(prefix.length()) : "";
    }

    private void listen() throws Exception {
        Path keystore = Path.of(System.getProperty("school.keystore", "target/stubs/server.p12"));
        KeyStore ks = KeyStore.getInstance("PKCS12");
        char[] password = "changeit".toCharArray();
        try (InputStream in = Files.newInputStream(keystore)) {
            ks.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        http = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 443), 50);
        http.setHttpsConfigurator(new HttpsConfigurator(ssl));
        http.createContext("/", this::serve);
        executor = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "school-stub");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.start();
        plain = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"),
                Integer.getInteger("school.httpPort", 8080)), 50);
        plain.createContext("/", this::serve);
        plain.setExecutor(executor);
        plain.start();
    }

    private void serve(HttpExchange ex) {
        Reply reply;
        try {
            Req req = new Req(ex);
            Routes.Handler h = route(req.path);
            if (h == null) {
                System.out.println("[school-stub] no route for " + req.method + " " + req.path
                        + " (host " + req.header("Host") + ")");
                reply = Reply.json(404, Reply.obj("status", false, "message", "No route for " + req.path));
            } else {
                reply = h.handle(req);
            }
        } catch (Exception e) {
            System.out.println("[school-stub] error on " + ex.getRequestURI().getPath() + ": " + e);
            e.printStackTrace(System.out);
            reply = Reply.json(500, Reply.obj("status", false, "message", "Server error: " + e.getMessage()));
        }
        try {
            ex.getResponseHeaders().set("Content-Type", reply.contentType());
            ex.sendResponseHeaders(reply.code(), reply.body().length == 0 ? -1 : reply.body().length);
            ex.getResponseBody().write(reply.body());
        } catch (Exception e) {
            System.out.println("[school-stub] reply failed on " + ex.getRequestURI().getPath() + ": " + e);
        } finally {
            ex.close();
        }
    }

    private Routes.Handler route(String path) {
        Routes.Handler h = exact.get(path);
        if (h != null) return h;
        for (Map.Entry<String, Routes.Handler> e : prefixes) {
            if (path.startsWith(e.getKey())) return e.getValue();
        }
        return null;
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("[school-stub] listening on https://127.0.0.1:443");
        Thread.currentThread().join();
    }
}
