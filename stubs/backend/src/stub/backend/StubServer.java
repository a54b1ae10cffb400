/*
 * Stand-in backend (tests and local runs only): stands in for the app's servers (the customer-service API
 * host of CustomerParam, the Retrofit bases of api/ApiProvider, CSPayManager, the log/click hosts), which
 * cannot be reached from here. The app is pointed at it by the manifest meta-data
 * com.ixvinix.pt.customerservice.SERVER = "127.0.0.1:<port>".
 *
 * HTTPS on 127.0.0.1 with the self-signed certificate in stubs/backend/keystore.p12 (SAN IP:127.0.0.1,
 * DNS:localhost); clients trust it through stubs/backend/truststore.p12 (javax.net.ssl.trustStore).
 * JDK only (com.sun.net.httpserver) plus Gson. A front takes the TLS connections and hands each request to the
 * JDK's server (plain HTTP on another loopback port) with the characters java.net.URI refuses in its request line
 * percent-escaped: the JDK's server answers 400 to a raw '|', which the chart URLs of BestPackage carry.
 *
 * In a test:  StubServer server = StubServer.start(StubServer.options());  ...  server.close();
 * Alone:      java -cp <test-classes>:<gson.jar> stub.backend.StubServer [--port 8443] [--data F] [--work F] [--resume]
 */
package stub.backend;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class StubServer implements AutoCloseable {
    public static final String KEYSTORE_PASSWORD = "stubpass";

    /** One call as it reached the server, for tests that check what the app sent. */
    public static final class Recorded {
        public final String method;
        public final String path;
        public final String op;
        public final Map<String, String> params;
        public final String body;
        public final String retCode;
        public final int status;

        Recorded(Call call, Reply reply) {
            this.method = call.method();
            this.path = call.path();
            this.op = call.op();
            this.params = call.params();
            this.body = call.bodyText();
            this.retCode = reply.retCode();
            this.status = reply.status;
        }

        @Override
        public String toString() {
            return method + " " + path + (op == null ? "" : " [" + op + "]") + " -> " + status + (retCode == null ? "" : " ret_code " + retCode);
        }
    }

    /** Where the server listens and which files it uses. */
    public static final class Options {
        public int port;
        public Path dataFile;
        public Path workFile;
        public boolean resume;
        public Path keystore;
        public boolean quiet = true;

        public Options port(int port) {
            this.port = port;
            return this;
        }

        public Options workFile(Path workFile) {
            this.workFile = workFile;
            return this;
        }

        public Options dataFile(Path dataFile) {
            this.dataFile = dataFile;
            return this;
        }
    }

    private final HttpServer server;
    private final ServerSocket front;
    private final ExecutorService executor;
    private final Store store;
    private final Routes routes = new Routes();
    private final List<Recorded> recorded = Collections.synchronizedList(new ArrayList<>());
    private final boolean quiet;

    private StubServer(Options options) throws Exception {
        this.quiet = options.quiet;
        this.store = Store.load(options.dataFile, options.workFile, options.resume);
        for (Endpoints endpoints : Modules.all()) {
            endpoints.register(routes, store);
        }

        SSLContext ssl = SSLContext.getInstance("TLS");
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(options.keystore)) {
            keyStore.load(in, KEYSTORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, KEYSTORE_PASSWORD.toCharArray());
        ssl.init(kmf.getKeyManagers(), null, null);

        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        front = ssl.getServerSocketFactory().createServerSocket();
        front.setReuseAddress(true);
        front.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), options.port));
        AtomicInteger count = new AtomicInteger();
        ThreadFactory threads = r -> {
            Thread t = new Thread(r, "stub-backend-" + count.incrementAndGet());
            t.setDaemon(true);
            return t;
        };
        executor = Executors.newCachedThreadPool(threads);
        server.setExecutor(executor);
        server.createContext("/", this::exchange);
        server.start();
        executor.execute(() -> {
            try {
                while (true) {
                    Socket client = front.accept();
                    try {
                        executor.execute(() -> relay(client));
                    } catch (RejectedExecutionException closing) {
                        client.close(); // accepted as close() shut the pool down
                    }
                }
            } catch (IOException closed) {
                // close()
            }
        });
    }

    /** One TLS connection: its requests to the JDK's server, each request line escaped; the replies back. */
    private void relay(Socket client) {
        try (Socket c = client; Socket inner = new Socket(InetAddress.getLoopbackAddress(), server.getAddress().getPort())) {
            executor.execute(() -> {
                try (c) {
                    inner.getInputStream().transferTo(c.getOutputStream());
                } catch (IOException closed) {
                    // either side closed the connection
                }
            });
            InputStream in = new BufferedInputStream(c.getInputStream());
            OutputStream out = inner.getOutputStream();
            for (String line = line(in); line != null; line = line(in)) {
                StringBuilder head = new StringBuilder();
                for (char ch : line.toCharArray()) {
                    head.append("\"<>\\^`{|}".indexOf(ch) >= 0 ? String.format("%%%02X", (int) ch) : String.valueOf(ch));
                }
                long length = 0;
                boolean chunked = false;
                for (line = line(in); line != null && !line.isEmpty(); line = line(in)) {
                    head.append("\r\n").append(line);
                    String header = line.toLowerCase(Locale.ROOT);
                    length = header.startsWith("content-length:") ? Long.parseLong(line.substring(15).trim()) : length;
                    chunked |= header.startsWith("transfer-encoding:") && header.contains("chunked");
                }
                out.write(head.append("\r\n\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
                if (chunked) {
                    in.transferTo(out); // the rest of the connection as it comes
                    break;
                }
                out.write(in.readNBytes((int) length));
            }
        } catch (IOException | RejectedExecutionException closed) {
            // the client or the server closed the connection (or close() shut the pool down)
        }
    }

    /** One line of a request head without its CR LF, or null at the end of the stream. */
    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != '\n'; b = in.read()) {
            if (b < 0) {
                return line.size() == 0 ? null : line.toString(StandardCharsets.ISO_8859_1);
            }
            line.write(b);
        }
        return line.toString(StandardCharsets.ISO_8859_1).replaceFirst("\r$", "");
    }

    /** Defaults: a free port, stubs/backend/accounts.json, a fresh temporary working copy. */
    public static Options options() {
        Options options = new Options();
        Path dir = backendDir();
        options.dataFile = dir.resolve("accounts.json");
        options.keystore = dir.resolve("keystore.p12");
        try {
            options.workFile = Files.createTempFile("stub-backend-store", ".json");
            options.workFile.toFile().deleteOnExit();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return options;
    }

    public static StubServer start(Options options) throws Exception {
        return new StubServer(options);
    }

    public int port() {
        return front.getLocalPort();
    }

    /** "127.0.0.1:<port>": the value of the manifest meta-data com.ixvinix.pt.customerservice.SERVER. */
    public String hostAndPort() {
        return "127.0.0.1:" + port();
    }

    public String baseUrl() {
        return "https://" + hostAndPort();
    }

    /** The live store (read it, or change it to set up a case; call store().changed() after a change). */
    public Store store() {
        return store;
    }

    /** The calls served so far, oldest first. */
    public List<Recorded> requests() {
        synchronized (recorded) {
            return new ArrayList<>(recorded);
        }
    }

    /** The calls served so far with this operation code (type or cs_code). */
    public List<Recorded> requests(String op) {
        List<Recorded> list = new ArrayList<>();
        for (Recorded r : requests()) {
            if (op.equals(r.op)) {
                list.add(r);
            }
        }
        return list;
    }

    @Override
    public void close() {
        try {
            front.close();
        } catch (IOException e) {
            // already closed
        }
        server.stop(0);
        executor.shutdownNow();
    }

    private void exchange(HttpExchange exchange) throws IOException {
        Reply reply;
        Call call = null;
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            URI uri = exchange.getRequestURI();
            String host = exchange.getRequestHeaders().getFirst("Host");
            if (host == null || host.isEmpty()) {
                host = hostAndPort();
            }
            call = new Call(exchange.getRequestMethod(), uri.getPath(), uri.getRawQuery(),
                    exchange.getRequestHeaders(), body, host, store);
            reply = dispatch(call);
        } catch (RuntimeException e) {
            reply = Reply.serverError(e);
        }
        if (call != null) {
            recorded.add(new Recorded(call, reply));
            if (!quiet || reply.status >= 400) {
                System.err.println("[stub-backend] " + call + " -> " + reply.status
                        + (reply.retCode() == null ? "" : " ret_code " + reply.retCode()));
            }
        }
        byte[] bytes = reply.body();
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        for (Map.Entry<String, String> h : reply.headers.entrySet()) {
            exchange.getResponseHeaders().set(h.getKey(), h.getValue());
        }
        exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Reply dispatch(Call call) {
        Handler handler = routes.find(call.path(), call.op());
        if (handler == null) {
            return Reply.notFound(call.toString());
        }
        synchronized (store) {
            Reply reply;
            try {
                reply = handler.handle(call);
            } catch (Reply.Abort abort) {
                reply = abort.reply;
            } catch (Exception e) {
                e.printStackTrace();
                reply = Reply.serverError(e);
            }
            store.saveIfChanged();
            return reply;
        }
    }

    /** stubs/backend: from -Dstub.backend.dir, else looked for from the working directory upwards. */
    public static Path backendDir() {
        String configured = System.getProperty("stub.backend.dir");
        if (configured != null) {
            return Paths.get(configured);
        }
        for (Path dir = Paths.get("").toAbsolutePath(); dir != null; dir = dir.getParent()) {
            Path candidate = dir.resolve("stubs/backend");
            if (Files.isRegularFile(candidate.resolve("accounts.json"))) {
                return candidate;
            }
            if (Files.isRegularFile(dir.resolve("accounts.json")) && Files.isRegularFile(dir.resolve("keystore.p12"))) {
                return dir;
            }
        }
        throw new IllegalStateException("stubs/backend not found from " + Paths.get("").toAbsolutePath()
                + " (set -Dstub.backend.dir)");
    }

    public static void main(String[] args) throws Exception {
        Options options = options();
        options.port = 8443;
        options.quiet = false;
        options.workFile = Paths.get(System.getProperty("java.io.tmpdir"), "stub-backend-accounts.json");
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--port": options.port = Integer.parseInt(args[++i]); break;
                case "--data": options.dataFile = Paths.get(args[++i]); break;
                case "--work": options.workFile = Paths.get(args[++i]); break;
                case "--resume": options.resume = true; break;
                default:
                    System.err.println("usage: StubServer [--port N (0 = free; default 8443)] [--data accounts.json]"
                            + " [--work copy.json (default <tmp>/stub-backend-accounts.json)] [--resume (continue from the copy)]");
                    System.exit(2);
            }
        }
        StubServer server = start(options);
        System.out.println("stand-in backend on " + server.baseUrl() + "  (meta-data SERVER = " + server.hostAndPort()
                + ", store copy: " + server.store().workFile() + ")");
        Runtime.getRuntime().addShutdownHook(new Thread(server::close));
        Thread.currentThread().join();
    }
}
