/*
 * Stores up to ten integer settings by id, with a bit mask recording which ids have been set, and
 * can merge another instance's set values into this one. The typed getters return a fixed default
 * when their id is unset.
 */
package app.http2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Settings2 {

    public static final SettingsCompanion Companion = new SettingsCompanion(null);
    // Bit i is set when values[i] holds a value.
    private int presentFlags;
    private final int[] values = new int[10];

    public static final class SettingsCompanion {
        public SettingsCompanion(DefaultConstructorMarker marker) {
            this();
        }

        private SettingsCompanion() {
        }
    }

    public final int get(int id) {
        return this.values[id];
    }

    public final int getHeaderTableSize() {
        // Flag 2 is bit 1, 16 is bit 4, 32 is bit 5 and 128 is bit 7, each matching the slot it
        // reads; the header table size reads -1 when unset.
        return (this.presentFlags & 2) != 0 ? this.values[1] : -1;
    }

    public final int getInitialWindowSize() {
        return (this.presentFlags & 128) != 0 ? this.values[7] : 65535;
    }

    public final int getMaxConcurrentStreams() {
        return (this.presentFlags & 16) != 0 ? this.values[4] : Integer.MAX_VALUE;
    }

    public final int getMaxFrameSize(int defaultValue) {
        return (this.presentFlags & 32) != 0 ? this.values[5] : defaultValue;
    }

    public final boolean isSet(int id) {
        return ((1 << id) & this.presentFlags) != 0;
    }

    public final void merge(Settings2 other) {
        Intrinsics.checkNotNullParameter(other, "other");
        // Only ids set in other are copied; ids unset there keep this instance's values.
        for (int i = 0; i < 10; i++) {
            if (other.isSet(i)) {
                set(i, other.get(i));
            }
        }
    }

    public final Settings2 set(int id, int value) {
        // Ids outside 0 to 9 are ignored without error. set(7, 1000) raises bit 128 and makes
        // getInitialWindowSize return 1000.
        if (id >= 0) {
            int[] values = this.values;
            if (id < values.length) {
                this.presentFlags = (1 << id) | this.presentFlags;
                values[id] = value;
            }
        }
        return this;
    }

    public final int size() {
        return Integer.bitCount(this.presentFlags);
    }
}
