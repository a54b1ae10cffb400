/*
 * Stand-in backend (tests and local runs only): the registry of handlers, keyed by path and operation code.
 *
 * Paths are written as the app's code writes them ("/cs/api/getApVer", "/cs/API/announcement"); a path
 * registered in one case also answers the other (the code calls some endpoints as both API/ and api/).
 * The operation code is the "type" parameter, else "cs_code", else a JSON body's type (Call.op()). Lookup order:
 *   1. on(path, op)  2. on(path) for any op  3. op(op) on any path (for codes whose URL constant names a
 *   path that only the server setting knows, e.g. LG0017 on CustomerParam.loginUrl)  4. under(prefix).
 * on(path, "", handler) takes the calls to path that carry no code (a page on a path whose calls have codes).
 * Registering the same key twice is an error, so two parts cannot silently shadow each other.
 */
package stub.backend;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public final class Routes {
    private static final String ANY = "*";

    private final Map<String, Handler> exact = new LinkedHashMap<>();
    private final Map<String, Handler> folded = new LinkedHashMap<>();
    private final Map<String, Handler> prefixes = new LinkedHashMap<>();

    /** Every call to path (whatever its operation code) that no on(path, op) takes. */
    public Routes on(String path, Handler handler) {
        return add(normalize(path), ANY, handler);
    }

    /** Calls to path whose "type" (or "cs_code") is op. */
    public Routes on(String path, String op, Handler handler) {
        return add(normalize(path), op, handler);
    }

    /** Calls whose "type" (or "cs_code") is op, on any path that has no handler of its own for it. */
    public Routes op(String op, Handler handler) {
        return add(ANY, op, handler);
    }

    /** Every call whose path starts with prefix (e.g. images under "/cs/images/"), if nothing above takes it. */
    public Routes under(String prefix, Handler handler) {
        if (prefixes.putIfAbsent(normalize(prefix) + "/", handler) != null) {
            throw new IllegalStateException("two handlers under " + prefix);
        }
        return this;
    }

    Handler find(String rawPath, String op) {
        String path = normalize(rawPath);
        Handler h = lookup(path, op == null ? "" : op);
        if (h == null && op != null) {
            h = lookup(ANY, op);
        }
        if (h == null) {
            for (Map.Entry<String, Handler> e : prefixes.entrySet()) {
                if (path.startsWith(e.getKey())) {
                    return e.getValue();
                }
            }
        }
        return h;
    }

    private Handler lookup(String path, String op) {
        Handler h = null;
        if (op != null) {
            h = get(path, op);
        }
        if (h == null && !ANY.equals(path)) {
            h = get(path, ANY);
        }
        return h;
    }

    private Handler get(String path, String op) {
        Handler h = exact.get(key(path, op));
        return h != null ? h : folded.get(key(path, op).toLowerCase(Locale.ROOT));
    }

    private Routes add(String path, String op, Handler handler) {
        String key = key(path, op);
        if (exact.putIfAbsent(key, handler) != null) {
            throw new IllegalStateException("two handlers for " + key);
        }
        folded.putIfAbsent(key.toLowerCase(Locale.ROOT), handler);
        return this;
    }

    private static String key(String path, String op) {
        return path + " " + op;
    }

    static String normalize(String path) {
        String p = path.replaceAll("/{2,}", "/");
        if (!p.startsWith("/") && !ANY.equals(p)) {
            p = "/" + p;
        }
        if (p.length() > 1 && p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }
}
