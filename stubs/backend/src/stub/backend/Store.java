/*
 * Stand-in backend (tests and local runs only): the account store behind the replies.
 *
 * A JSON data file (stubs/backend/accounts.json) is read once at start; every change a call makes is
 * written back to a working copy (given at start; never the committed file). Layout:
 *   "system":   settings the servers hold for every user (app version, cs_code parameters, announcements)
 *   "accounts": msisdn -> account (password, id_number, kind, subscr_id, uid, plan, bills, usage, services,
 *               settings, ...), see the data file
 *   "sessions": token -> {"msisdn", "issued"}, written by logins, removed by logout
 * Each part may keep its own data in data/<part>.json beside the data file: read after it, in name order, its
 * objects merged into the tree (same layout; a part's account fields go under "accounts" -> msisdn).
 * Handlers read and change the tree through Gson's JsonObject and call changed(); the server then saves.
 * The server runs one call at a time on this object (calls lock it), so handlers need no locking.
 */
package stub.backend;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class Store {
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Path workFile;
    private final JsonObject root;
    private boolean dirty;

    private Store(JsonObject root, Path workFile) {
        this.root = root;
        this.workFile = workFile;
        for (String section : new String[]{"system", "accounts", "sessions"}) {
            if (!root.has(section) || !root.get(section).isJsonObject()) {
                root.add(section, new JsonObject());
            }
        }
        // the msisdn is the key; keep it in each account too, so handlers can read it from the account
        for (Map.Entry<String, JsonElement> e : accountsObject().entrySet()) {
            e.getValue().getAsJsonObject().addProperty("msisdn", e.getKey());
        }
    }

    /**
     * Reads source (or workFile, when resume is set and it exists) and writes the working copy at once, so
     * the copy always holds what the server serves.
     */
    public static Store load(Path source, Path workFile, boolean resume) throws IOException {
        Path from = resume && Files.exists(workFile) ? workFile : source;
        JsonObject root;
        try (Reader reader = Files.newBufferedReader(from, StandardCharsets.UTF_8)) {
            root = JsonParser.parseReader(reader).getAsJsonObject();
        }
        Path parts = source.toAbsolutePath().getParent().resolve("data");
        if (from == source && Files.isDirectory(parts)) {
            List<Path> files = new ArrayList<>();
            try (java.util.stream.Stream<Path> list = Files.list(parts)) {
                list.filter(p -> p.toString().endsWith(".json")).sorted().forEach(files::add);
            }
            for (Path part : files) {
                try (Reader reader = Files.newBufferedReader(part, StandardCharsets.UTF_8)) {
                    merge(root, JsonParser.parseReader(reader).getAsJsonObject());
                }
            }
        }
        Store store = new Store(root, workFile);
        store.dirty = true;
        store.saveIfChanged();
        return store;
    }

    public Path workFile() {
        return workFile;
    }

    public JsonObject root() {
        return root;
    }

    public JsonObject system() {
        return root.getAsJsonObject("system");
    }

    /** system.parameters[code] (a cs_code of api/Parameter), or null. */
    public JsonObject parameter(String code) {
        JsonObject parameters = system().getAsJsonObject("parameters");
        return parameters != null && parameters.has(code) ? parameters.getAsJsonObject(code) : null;
    }

    public JsonObject account(String msisdn) {
        if (msisdn == null) {
            return null;
        }
        JsonElement account = accountsObject().get(normalizeMsisdn(msisdn));
        return account == null ? null : account.getAsJsonObject();
    }

    public List<JsonObject> accounts() {
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : accountsObject().entrySet()) {
            list.add(e.getValue().getAsJsonObject());
        }
        return list;
    }

    /** The first account whose field equals value (e.g. "subscr_id", "uid", "cust_id"), or null. */
    public JsonObject accountWith(String field, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        for (JsonObject account : accounts()) {
            if (account.has(field) && value.equals(account.get(field).getAsString())) {
                return account;
            }
        }
        return null;
    }

    /** A new random session token for the account's number. */
    public String issueToken(String msisdn) {
        byte[] bytes = new byte[24];
        RANDOM.nextBytes(bytes);
        String token = HexFormat.of().formatHex(bytes);
        JsonObject session = new JsonObject();
        session.addProperty("msisdn", normalizeMsisdn(msisdn));
        session.addProperty("issued", System.currentTimeMillis());
        sessions().add(token, session);
        changed();
        return token;
    }

    /** The account the token belongs to, or null for a missing, unknown or revoked token. */
    public JsonObject accountByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        JsonElement session = sessions().get(token);
        return session == null ? null : account(session.getAsJsonObject().get("msisdn").getAsString());
    }

    public void revokeToken(String token) {
        if (token != null && sessions().remove(token) != null) {
            changed();
        }
    }

    /** Ends every session of the number (e.g. after a password change or when a test expires them). */
    public void revokeTokens(String msisdn) {
        String number = normalizeMsisdn(msisdn);
        List<String> tokens = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : sessions().entrySet()) {
            if (number.equals(e.getValue().getAsJsonObject().get("msisdn").getAsString())) {
                tokens.add(e.getKey());
            }
        }
        for (String token : tokens) {
            sessions().remove(token);
        }
        if (!tokens.isEmpty()) {
            changed();
        }
    }

    /** Marks the tree as changed; the server writes the working copy after the call. */
    public void changed() {
        dirty = true;
    }

    /** Writes the working copy if anything changed (atomically: a temp file moved over it). */
    public synchronized void saveIfChanged() {
        if (!dirty) {
            return;
        }
        try {
            Path dir = workFile.toAbsolutePath().getParent();
            Files.createDirectories(dir);
            Path tmp = Files.createTempFile(dir, "store", ".tmp");
            try (Writer writer = Files.newBufferedWriter(tmp, StandardCharsets.UTF_8)) {
                new com.google.gson.GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create().toJson(root, writer);
            }
            Files.move(tmp, workFile, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            dirty = false;
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + workFile, e);
        }
    }

    /** "+886912345678", "886912345678", "0912-345-678" and "0912345678" all name the number 0912345678. */
    public static String normalizeMsisdn(String msisdn) {
        String digits = msisdn.replaceAll("[^0-9]", "");
        if (digits.startsWith("886") && digits.length() == 12) {
            digits = "0" + digits.substring(3);
        }
        return digits;
    }

    /** A string member of a JSON object, or {@code fallback} when the object or member is absent or null. */
    public static String field(JsonObject object, String name, String fallback) {
        return object == null || !object.has(name) || object.get(name).isJsonNull() ? fallback : object.get(name).getAsString();
    }

    public static String field(JsonObject object, String name) {
        return field(object, name, "");
    }

    private static void merge(JsonObject into, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            JsonElement old = into.get(e.getKey());
            if (old != null && old.isJsonObject() && e.getValue().isJsonObject()) {
                merge(old.getAsJsonObject(), e.getValue().getAsJsonObject());
            } else {
                into.add(e.getKey(), e.getValue());
            }
        }
    }

    private JsonObject accountsObject() {
        return root.getAsJsonObject("accounts");
    }

    private JsonObject sessions() {
        return root.getAsJsonObject("sessions");
    }
}
