/*
 * Stand-in for io.flutter.embedding.engine.FlutterEngineCache (the Flutter embedding, not served by any registry).
 * Only the members the app (and the stand-in FlutterActivity) call: a process-wide map of engines by id.
 */
package io.flutter.embedding.engine;

import java.util.HashMap;
import java.util.Map;

public class FlutterEngineCache {
    private static final FlutterEngineCache INSTANCE = new FlutterEngineCache();

    private final Map<String, FlutterEngine> cachedEngines = new HashMap<>();

    private FlutterEngineCache() {
    }

    public static FlutterEngineCache getInstance() {
        return INSTANCE;
    }

    public FlutterEngine get(String engineId) {
        return cachedEngines.get(engineId);
    }

    public void put(String engineId, FlutterEngine engine) {
        if (engine != null) {
            cachedEngines.put(engineId, engine);
        } else {
            cachedEngines.remove(engineId);
        }
    }
}
