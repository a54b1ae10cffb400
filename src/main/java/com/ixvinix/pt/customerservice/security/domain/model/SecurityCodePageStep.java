/*
 * Names the steps of the security-code screens as Parcelable types, so the current step can be
 * written to an Android Parcel and restored from it. Seven steps (check, input and verify for
 * changing, check and input for resetting and for setting up) are stateless singletons. Each one
 * writes a single placeholder int, and its CREATOR reads that int back and returns the existing
 * INSTANCE, so a restored step is the same object as before. VerifyCodeInput is the only step that
 * carries data: three biometric flags and a text, written and read in a fixed order. Each subclass
 * supplies its own CREATOR and its own parcel methods, and the abstract base declares none.
 */
package com.ixvinix.pt.customerservice.security.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class SecurityCodePageStep implements Parcelable {
    /**
     * The DefaultConstructorMarker argument is ignored; subclasses pass null and the call only
     * forwards to the private constructor.
     */
    public SecurityCodePageStep(DefaultConstructorMarker marker) {
        this();
    }

    private SecurityCodePageStep() {}

    public static final class ChangeCodeCheck extends SecurityCodePageStep {
        public static final ChangeCodeCheck INSTANCE = new ChangeCodeCheck();

        /**
         * Android looks up this public static field named CREATOR when it restores a
         * ChangeCodeCheck from a parcel, so its name and modifiers must stay as they are.
         */
        public static final Parcelable.Creator<ChangeCodeCheck> CREATOR = new Creator<>() {
            @Override
            public ChangeCodeCheck createFromParcel(Parcel parcel) {
                // Throws if the parcel is null, before anything is read.
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Consumes the placeholder int written by writeToParcel so the parcel's read
                // position stays in step with what was written; its value is ignored.
                parcel.readInt();
                // Returning the shared instance instead of building a new one keeps identity and
                // equals consistent after a round trip.
                return ChangeCodeCheck.INSTANCE;
            }

            @Override
            public ChangeCodeCheck[] newArray(int size) {
                // Gives Parcel a typed array to fill when it reads an array of this step.
                return new ChangeCodeCheck[size];
            }
        };

        private ChangeCodeCheck() {
            super(null);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof ChangeCodeCheck)) return false;
            // Any object of this class is equal, which matches identity since INSTANCE is the only
            // instance created.
            return true;
        }

        @Override
        public int hashCode() {
            // A fixed constant suffices because all instances are equal.
            return -1702475504;
        }

        @Override
        public String toString() {
            return "ChangeCodeCheck";
        }

        @Override
        public int describeContents() {
            // Zero means the parcel holds no file descriptors for this step.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            // Writes exactly one placeholder int, which createFromParcel reads back; changing the
            // count on one side without the other would misalign everything read after it.
            out.writeInt(1);
        }
    }

    public static final class ChangeCodeInput extends SecurityCodePageStep {
        public static final ChangeCodeInput INSTANCE = new ChangeCodeInput();

        /**
         * Same round trip as ChangeCodeCheck: one placeholder int out, and the shared INSTANCE
         * back in.
         */
        public static final Parcelable.Creator<ChangeCodeInput> CREATOR = new Creator<>() {
            @Override
            public ChangeCodeInput createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                parcel.readInt();
                return ChangeCodeInput.INSTANCE;
            }

            @Override
            public ChangeCodeInput[] newArray(int size) {
                return new ChangeCodeInput[size];
            }
        };

        private ChangeCodeInput() {
            super(null);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof ChangeCodeInput)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return -1696744494;
        }

        @Override
        public String toString() {
            return "ChangeCodeInput";
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            // Placeholder only; the matching reader discards it.
            out.writeInt(1);
        }
    }

    public static final class ChangeCodeVerify extends SecurityCodePageStep {
        public static final ChangeCodeVerify INSTANCE = new ChangeCodeVerify();

        /**
         * Restores the verify step of the change flow as its singleton, reading and discarding one
         * int.
         */
        public static final Parcelable.Creator<ChangeCodeVerify> CREATOR = new Creator<>() {
            @Override
            public ChangeCodeVerify createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                parcel.readInt();
                return ChangeCodeVerify.INSTANCE;
            }

            @Override
            public ChangeCodeVerify[] newArray(int size) {
                return new ChangeCodeVerify[size];
            }
        };

        private ChangeCodeVerify() {
            super(null);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof ChangeCodeVerify)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return -695556751;
        }

        @Override
        public String toString() {
            return "ChangeCodeVerify";
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            // One int, to match the single readInt in this class's CREATOR.
            out.writeInt(1);
        }
    }

    public static final class ResetCodeCheck extends SecurityCodePageStep {
        public static final ResetCodeCheck INSTANCE = new ResetCodeCheck();

        /**
         * The reset flow's check step follows the same singleton parcel scheme as the change flow.
         */
        public static final Parcelable.Creator<ResetCodeCheck> CREATOR = new Creator<>() {
            @Override
            public ResetCodeCheck createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                parcel.readInt();
                return ResetCodeCheck.INSTANCE;
            }

            @Override
            public ResetCodeCheck[] newArray(int size) {
                return new ResetCodeCheck[size];
            }
        };

        private ResetCodeCheck() {
            super(null);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof ResetCodeCheck)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return -852603353;
        }

        @Override
        public String toString() {
            return "ResetCodeCheck";
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            out.writeInt(1);
        }
    }

    public static final class ResetCodeInput extends SecurityCodePageStep {
        public static final ResetCodeInput INSTANCE = new ResetCodeInput();

        /**
         * Reads the one placeholder int and hands back ResetCodeInput.INSTANCE, never a new
         * object.
         */
        public static final Parcelable.Creator<ResetCodeInput> CREATOR = new Creator<>() {
            @Override
            public ResetCodeInput createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                parcel.readInt();
                return ResetCodeInput.INSTANCE;
            }

            @Override
            public ResetCodeInput[] newArray(int size) {
                return new ResetCodeInput[size];
            }
        };

        private ResetCodeInput() {
            super(null);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof ResetCodeInput)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return -846872343;
        }

        @Override
        public String toString() {
            return "ResetCodeInput";
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            out.writeInt(1);
        }
    }

    public static final class SetUpCodeCheck extends SecurityCodePageStep {
        public static final SetUpCodeCheck INSTANCE = new SetUpCodeCheck();

        /**
         * The set-up flow's check step, restored as its shared instance after one int is consumed.
         */
        public static final Parcelable.Creator<SetUpCodeCheck> CREATOR = new Creator<>() {
            @Override
            public SetUpCodeCheck createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                parcel.readInt();
                return SetUpCodeCheck.INSTANCE;
            }

            @Override
            public SetUpCodeCheck[] newArray(int size) {
                return new SetUpCodeCheck[size];
            }
        };

        private SetUpCodeCheck() {
            super(null);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof SetUpCodeCheck)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return -1756574567;
        }

        @Override
        public String toString() {
            return "SetUpCodeCheck";
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            // Must stay a single int so the read in CREATOR above lines up.
            out.writeInt(1);
        }
    }

    public static final class SetUpCodeInput extends SecurityCodePageStep {
        public static final SetUpCodeInput INSTANCE = new SetUpCodeInput();

        /**
         * Last of the stateless steps; its round trip is the same as the others.
         */
        public static final Parcelable.Creator<SetUpCodeInput> CREATOR = new Creator<>() {
            @Override
            public SetUpCodeInput createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                parcel.readInt();
                return SetUpCodeInput.INSTANCE;
            }

            @Override
            public SetUpCodeInput[] newArray(int size) {
                return new SetUpCodeInput[size];
            }
        };

        private SetUpCodeInput() {
            super(null);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof SetUpCodeInput)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return -1750843557;
        }

        @Override
        public String toString() {
            return "SetUpCodeInput";
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            out.writeInt(1);
        }
    }

    public static final class VerifyCodeInput extends SecurityCodePageStep {
        /**
         * Reads the three flags and then the text in the same order writeToParcel writes them;
         * Java evaluates constructor arguments left to right, so the first int goes to
         * isShowBiometric.
         */
        public static final Parcelable.Creator<VerifyCodeInput> CREATOR = new Creator<>() {
            @Override
            public VerifyCodeInput createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Any non-zero int is read as true, so a written 1 becomes true and a written 0
                // becomes false.
                return new VerifyCodeInput(
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readString()
                );
            }

            @Override
            public VerifyCodeInput[] newArray(int size) {
                return new VerifyCodeInput[size];
            }
        };

        /**
         * These flags and the text are stored as given; the class does not check how they relate
         * to one another.
         */
        private final boolean isShowBiometric;
        private final boolean isBiometricEnabled;
        private final boolean isBiometricEnrolled;
        /**
         * May be null: the constructor does not reject it, writeString and readString carry null
         * through a parcel, and equals and hashCode both handle it.
         */
        private final String biometricText;

        public VerifyCodeInput(boolean isShowBiometric, boolean isBiometricEnabled, boolean isBiometricEnrolled, String biometricText) {
            super(null);
            this.isShowBiometric = isShowBiometric;
            this.isBiometricEnabled = isBiometricEnabled;
            this.isBiometricEnrolled = isBiometricEnrolled;
            this.biometricText = biometricText;
        }

        public final boolean getShowBiometric() {
            return isShowBiometric;
        }

        public final boolean getBiometricEnabled() {
            return isBiometricEnabled;
        }

        public final boolean getBiometricEnrolled() {
            return isBiometricEnrolled;
        }

        public final String getBiometricText() {
            return biometricText;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof VerifyCodeInput)) return false;
            // The cast is safe because the instanceof check above has already passed.
            VerifyCodeInput verifyCodeInput = (VerifyCodeInput) other;
            if (isShowBiometric != verifyCodeInput.isShowBiometric) return false;
            if (isBiometricEnabled != verifyCodeInput.isBiometricEnabled) return false;
            if (isBiometricEnrolled != verifyCodeInput.isBiometricEnrolled) return false;
            // areEqual is null-safe, so two steps with null text compare equal when their flags
            // match.
            return Intrinsics.areEqual(biometricText, verifyCodeInput.biometricText);
        }

        @Override
        public int hashCode() {
            // Combines the fields in order with a multiplier of 31; with all three flags false and
            // a null text, the result goes 1237, then 39584, then 1228341, and finally 38078571.
            int result = Boolean.hashCode(isShowBiometric);
            result = 31 * result + Boolean.hashCode(isBiometricEnabled);
            result = 31 * result + Boolean.hashCode(isBiometricEnrolled);
            // A null text adds 0, so the hash stays defined when the text is absent.
            result = 31 * result + (biometricText == null ? 0 : biometricText.hashCode());
            return result;
        }

        @Override
        public String toString() {
            return "VerifyCodeInput(isShowBiometric=" + isShowBiometric +
                    ", isBiometricEnabled=" + isBiometricEnabled +
                    ", isBiometricEnrolled=" + isBiometricEnrolled +
                    ", biometricText=" + biometricText + ")";
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            // Each boolean becomes 1 or 0, and the order of these four writes must match the reads
            // in CREATOR.
            out.writeInt(isShowBiometric ? 1 : 0);
            out.writeInt(isBiometricEnabled ? 1 : 0);
            out.writeInt(isBiometricEnrolled ? 1 : 0);
            // writeString accepts null, so a missing text survives the round trip as null.
            out.writeString(biometricText);
        }
    }
}
