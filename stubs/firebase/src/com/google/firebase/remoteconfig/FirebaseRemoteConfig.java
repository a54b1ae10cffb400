/*
 * Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (Firebase Remote Config, not served by the
 * registry). Only the members the app calls. The console is the data file stubs/firebase/remote-config.json (one
 * string value a key; found from -Dstub.firebase.dir, else from the working directory upwards): a fetch reads it
 * (no fetch interval is kept) and fetchAndActivate activates what it read, as the real one activates fetched values;
 * getString gives the activated value, else the default (setDefaultsAsync), else "". Without the file the fetch
 * fails, as offline. A test changes a console value as its input with setConsoleValue; resetConsole (the test
 * rule StubBackend calls it) gives the next test a fresh install against the console as its file has it.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseRemoteConfig {
    public static final String DEFAULT_VALUE_FOR_STRING = "";

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    /** The console's values a test changed (a null value: the key as the file has it). */
    private static final java.util.Map<String, String> changed = new java.util.concurrent.ConcurrentHashMap<>();

    private final java.util.Map<String, Object> defaults = new java.util.concurrent.ConcurrentHashMap<>();

    private final java.util.Map<String, String> activated = new java.util.concurrent.ConcurrentHashMap<>();

    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** Stand-in only: the console serves value for key from now on (null: the file's value again). */
    public static void setConsoleValue(String key, String value) {
        if (value == null) {
            changed.remove(key);
        } else {
            changed.put(key, value);
        }
    }

    /** Stand-in only: the console as its file has it, and nothing activated or set as a default (a fresh install). */
    public static void resetConsole() {
        changed.clear();
        INSTANCE.defaults.clear();
        INSTANCE.activated.clear();
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /**
     * Fetches the console's values and activates them; true when the activated values changed.
     */
    public Task<Boolean> fetchAndActivate() {
        java.util.Map<String, String> fetched = new java.util.HashMap<>();
        try {
            org.json.JSONObject console = new org.json.JSONObject(new String(java.nio.file.Files.readAllBytes(
                    consoleFile()), java.nio.charset.StandardCharsets.UTF_8));
            for (java.util.Iterator<String> keys = console.keys(); keys.hasNext(); ) {
                String key = keys.next();
                fetched.put(key, console.getString(key));
            }
        } catch (java.io.IOException | org.json.JSONException e) {
            return Tasks.forException(e);
        }
        fetched.putAll(changed);
        boolean activatedChanged = !fetched.equals(activated);
        activated.clear();
        activated.putAll(fetched);
        return Tasks.forResult(activatedChanged);
    }

    public Task<Void> setDefaultsAsync(java.util.Map<String, Object> values) {
        defaults.clear();
        defaults.putAll(values);
        return Tasks.forResult(null);
    }

    public String getString(String key) {
        Object value = activated.containsKey(key) ? activated.get(key) : defaults.get(key);
        return value == null ? DEFAULT_VALUE_FOR_STRING : String.valueOf(value);
    }

    /** stubs/firebase/remote-config.json: from -Dstub.firebase.dir, else looked for from the working directory upwards. */
    private static java.nio.file.Path consoleFile() throws java.io.IOException {
        String configured = System.getProperty("stub.firebase.dir");
        if (configured != null) {
            return java.nio.file.Paths.get(configured, "remote-config.json");
        }
        for (java.nio.file.Path dir = java.nio.file.Paths.get("").toAbsolutePath(); dir != null; dir = dir.getParent()) {
            java.nio.file.Path candidate = dir.resolve("stubs/firebase/remote-config.json");
            if (java.nio.file.Files.isRegularFile(candidate)) {
                return candidate;
            }
        }
        throw new java.io.FileNotFoundException("stubs/firebase/remote-config.json not found from "
                + java.nio.file.Paths.get("").toAbsolutePath() + " (set -Dstub.firebase.dir)");
    }
}
