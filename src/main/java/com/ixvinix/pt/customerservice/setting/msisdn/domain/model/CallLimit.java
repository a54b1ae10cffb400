/*
 * Immutable value holding three voice-call bans (sending, receiving and international), set once
 * through the constructor and read through getters. Two instances are equal exactly when all three
 * flags match, and hashCode mixes the same three flags in the same order, so equal values hash
 * alike.
 */
package com.ixvinix.pt.customerservice.setting.msisdn.domain.model;

public final class CallLimit {
    private final boolean voiceInternationalBanned;
    private final boolean voiceReceiveBanned;
    private final boolean voiceSendBanned;

    /**
     * Arguments come in the order send, receive, international, which is not the field order
     * above. Callers passing booleans by position must follow this parameter order.
     */
    public CallLimit(boolean voiceSendBanned, boolean voiceReceiveBanned, boolean voiceInternationalBanned) {
        this.voiceSendBanned = voiceSendBanned;
        this.voiceReceiveBanned = voiceReceiveBanned;
        this.voiceInternationalBanned = voiceInternationalBanned;
    }

    public final boolean getVoiceInternationalBanned() {
        return this.voiceInternationalBanned;
    }

    public final boolean getVoiceReceiveBanned() {
        return this.voiceReceiveBanned;
    }

    public final boolean getVoiceSendBanned() {
        return this.voiceSendBanned;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CallLimit)) {
            return false;
        }
        CallLimit callLimit = (CallLimit) obj;
        if (this.voiceSendBanned != callLimit.voiceSendBanned) {
            return false;
        }
        if (this.voiceReceiveBanned != callLimit.voiceReceiveBanned) {
            return false;
        }
        return this.voiceInternationalBanned == callLimit.voiceInternationalBanned;
    }

    @Override
    public int hashCode() {
        // Folds the flags in the order send, receive, international with multiplier 31.
        // Boolean.hashCode gives 1231 for true and 1237 for false, so the all-false value hashes
        // to (1237*31+1237)*31+1237 = 1228341.
        return (((Boolean.hashCode(this.voiceSendBanned) * 31) + Boolean.hashCode(this.voiceReceiveBanned)) * 31) + Boolean.hashCode(this.voiceInternationalBanned);
    }

    @Override
    public String toString() {
        return "CallLimit(voiceSendBanned=" + this.voiceSendBanned + ", voiceReceiveBanned=" + this.voiceReceiveBanned + ", voiceInternationalBanned=" + this.voiceInternationalBanned + ")";
    }
}
