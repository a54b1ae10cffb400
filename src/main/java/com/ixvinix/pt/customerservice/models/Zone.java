/*
 * An immutable value that pairs a zone id with a name, compared and hashed on both fields
 * together.
 */
package com.ixvinix.pt.customerservice.models;

import java.util.Objects;

public final class Zone {
    private final String zoneId;
    private final String name;

    public Zone(String zoneId, String name) {
        this.zoneId = zoneId;
        this.name = name;
    }

    public final String getName() {
        return name;
    }

    public final String getZoneId() {
        return zoneId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Zone)) {
            return false;
        }
        Zone zone = (Zone) o;
        if (!Objects.equals(zoneId, zone.zoneId)) {
            return false;
        }
        if (!Objects.equals(name, zone.name)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Adds 31 times the id hash to the name hash, matching equals; a null field hashes as 0,
        // so Zone(null, null) hashes to 0.
        return Objects.hashCode(zoneId) * 31 + Objects.hashCode(name);
    }

    @Override
    public String toString() {
        return "Zone(zoneId=" + zoneId + ", name=" + name + ")";
    }
}
