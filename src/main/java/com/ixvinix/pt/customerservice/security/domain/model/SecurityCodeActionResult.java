/*
 * Models the outcome of each security-code and biometrics action as a closed family of result
 * types that Android can write to and read from a Parcel. The abstract base has a private
 * constructor, so the thirteen nested classes are its only subclasses, and code receiving a result
 * can tell the cases apart with instanceof. SetUpSuccess is the only case that carries data: a
 * flag for whether biometrics are enrolled. Every other case is a stateless singleton exposed as
 * instance. Each case writes exactly one int to the parcel, and its Creator reads exactly one int
 * back, which keeps the parcel's read position aligned for whatever follows.
 */
package com.ixvinix.pt.customerservice.security.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Security Code [安全碼]操作結果
 */
public abstract class SecurityCodeActionResult implements Parcelable {
    /**
     * Private, so only classes nested in this file can extend the base; that fixes the set of
     * result kinds to the ones declared here.
     */
    private SecurityCodeActionResult() {
    }

    /** 設定 or 變更 安全碼 成功 **/
    public static final class SetUpSuccess extends SecurityCodeActionResult {
        /** 設定此安全碼後，app是否已支援生物辨識 **/
        private final boolean isBiometricEnrolled;
        /**
         * The flag is final, so a result never changes after construction, and equality, hashing
         * and parceling all depend on this one value alone.
         */
        public SetUpSuccess(boolean isBiometricEnrolled) {
            super();
            this.isBiometricEnrolled = isBiometricEnrolled;
        }

        public final boolean isBiometricEnrolled() {
            return this.isBiometricEnrolled;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // instanceof is false for null, so equals(null) returns false without a separate
            // check; because the class is final, no subclass can make equality asymmetric.
            if (!(o instanceof SetUpSuccess)) {
                return false;
            }
            SetUpSuccess other = (SetUpSuccess) o;
            // Two results are equal exactly when their flags match; for example, new
            // SetUpSuccess(true) equals another new SetUpSuccess(true) but not new
            // SetUpSuccess(false).
            return this.isBiometricEnrolled == other.isBiometricEnrolled;
        }

        @Override
        public int hashCode() {
            // Built from the same single field that equals compares, so equal results always hash
            // alike.
            return Boolean.hashCode(this.isBiometricEnrolled);
        }

        @Override
        public String toString() {
            return "SetUpSuccess(isBiometricEnrolled=" + this.isBiometricEnrolled + ")";
        }

        /**
         * Android locates the unparceling factory through a public static field that must be named
         * CREATOR; renaming it breaks reading this type back from a Parcel.
         */
        public static final Parcelable.Creator<SetUpSuccess> CREATOR = new Creator();
        @Override
        public void writeToParcel(Parcel out, int flags) {
            // The flag is encoded as 1 for true and 0 for false, and createFromParcel must read it
            // back as an int at the same position.
            out.writeInt(this.isBiometricEnrolled ? 1 : 0);
        }

        @Override
        public int describeContents() {
            // Zero means the parcel contents include no file descriptors.
            return 0;
        }

        public static final class Creator implements Parcelable.Creator<SetUpSuccess> {
            @Override
            public SetUpSuccess createFromParcel(Parcel parcel) {
                // Any nonzero int decodes as true, so only a written 0 yields false; for example,
                // the 1 written for true comes back as true.
                return new SetUpSuccess(parcel.readInt() != 0);
            }

            @Override
            public SetUpSuccess[] newArray(int size) {
                // Required by Parcelable.Creator so the platform can allocate typed arrays of this
                // result; the array elements start out null.
                return new SetUpSuccess[size];
            }
        }
    }

    /** 設定 or 變更 安全碼 失敗 **/
    public static final class SetUpFail extends SecurityCodeActionResult {
        /**
         * Single shared value; the private constructor keeps code outside this file from creating
         * more, so comparing with == also identifies this case.
         */
        public static final SetUpFail instance = new SetUpFail();
        private SetUpFail() {}
        public String toString() {
            return "SetUpFail";
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Accepts any SetUpFail; with only the one instance this comes down to the identity
            // check above.
            return o instanceof SetUpFail;
        }

        @Override
        public int hashCode() {
            // A fixed hash stays consistent with equals because every SetUpFail equals every
            // other.
            return -160728872;
        }

        public static final Parcelable.Creator<SetUpFail> CREATOR = new Creator();

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // Writes a placeholder so this case fills the same one-int slot as SetUpSuccess; the
            // value itself carries nothing.
            out.writeInt(1);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final class Creator implements Parcelable.Creator<SetUpFail> {
            @Override
            public SetUpFail createFromParcel(Parcel parcel) {
                // Consumes the placeholder without checking its value; skipping this read would
                // shift every later read from the same parcel by one int.
                parcel.readInt();
                // Returns the shared object rather than a new one, so a result that went through a
                // Parcel is still the same reference as SetUpFail.instance.
                return SetUpFail.instance;
            }

            @Override
            public SetUpFail[] newArray(int size) {
                return new SetUpFail[size];
            }
        }
    }

    /** 重設 安全碼 成功 **/
    public static final class ResetSuccess extends SecurityCodeActionResult {
        /**
         * Shared value for this case; callers use it directly, and its Creator hands it back after
         * unparceling.
         */
        public static final ResetSuccess instance = new ResetSuccess();
        private ResetSuccess() {}
        public String toString() {
            return "ResetSuccess";
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Equality depends on the type alone, since the class has no fields.
            return o instanceof ResetSuccess;
        }

        @Override
        public int hashCode() {
            // Any constant works here as long as it never changes, because all ResetSuccess values
            // are equal.
            return -571533033;
        }

        public static final Parcelable.Creator<ResetSuccess> CREATOR = new Creator();

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // This write and the readInt in createFromParcel stay paired: one int goes out here
            // and one int is consumed there.
            out.writeInt(1);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final class Creator implements Parcelable.Creator<ResetSuccess> {
            @Override
            public ResetSuccess createFromParcel(Parcel parcel) {
                parcel.readInt();
                // The discarded read must come before the return so that the next value in the
                // parcel starts at the right position.
                return ResetSuccess.instance;
            }

            @Override
            public ResetSuccess[] newArray(int size) {
                return new ResetSuccess[size];
            }
        }
    }

    /** 重設 安全碼 失敗 **/
    public static final class ResetFail extends SecurityCodeActionResult {
        /**
         * Like the other stateless cases, this is the only ResetFail the shown code ever creates.
         */
        public static final ResetFail instance = new ResetFail();
        private ResetFail() {}
        public String toString() {
            return "ResetFail";
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // No null check is needed, because instanceof rejects null.
            return o instanceof ResetFail;
        }

        @Override
        public int hashCode() {
            // Constant hash, valid because equality here is decided by type alone.
            return 1220982410;
        }

        public static final Parcelable.Creator<ResetFail> CREATOR = new Creator();

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // The int is a fixed filler value; readers ignore it and rely only on the type
            // recorded for this Parcelable.
            out.writeInt(1);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final class Creator implements Parcelable.Creator<ResetFail> {
            @Override
            public ResetFail createFromParcel(Parcel parcel) {
                parcel.readInt();
                // Unparceling yields the singleton, so identity checks against ResetFail.instance
                // still hold afterwards.
                return ResetFail.instance;
            }

            @Override
            public ResetFail[] newArray(int size) {
                return new ResetFail[size];
            }
        }
    }

    /** 驗證 安全碼 成功 **/
    public static final class VerifySuccess extends SecurityCodeActionResult {
        /**
         * Singleton for this case; equals, hashCode and the Creator all treat every VerifySuccess
         * as the same value.
         */
        public static final VerifySuccess instance = new VerifySuccess();
        private VerifySuccess() {}
        public String toString() {
            return "VerifySuccess";
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            return o instanceof VerifySuccess;
        }

        @Override
        public int hashCode() {
            return 1041370183;
        }

        public static final Parcelable.Creator<VerifySuccess> CREATOR = new Creator();

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // One int is written so that the read in createFromParcel has something to consume;
            // the two must change together.
            out.writeInt(1);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final class Creator implements Parcelable.Creator<VerifySuccess> {
            @Override
            public VerifySuccess createFromParcel(Parcel parcel) {
                parcel.readInt();
                // Hands back the existing instance instead of allocating, so no second
                // VerifySuccess ever appears.
                return VerifySuccess.instance;
            }

            @Override
            public VerifySuccess[] newArray(int size) {
                return new VerifySuccess[size];
            }
        }
    }

    /** 驗證 安全碼 失敗 **/
    public static final class VerifyFail extends SecurityCodeActionResult {
        /**
         * Shared value; the private constructor limits creation to this file.
         */
        public static final VerifyFail instance = new VerifyFail();
        private VerifyFail() {}
        public String toString() {
            return "VerifyFail";
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Any VerifyFail counts as equal, which with a single instance matches reference
            // equality.
            return o instanceof VerifyFail;
        }

        @Override
        public int hashCode() {
            return -137621158;
        }

        public static final Parcelable.Creator<VerifyFail> CREATOR = new Creator();

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeInt(1);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final class Creator implements Parcelable.Creator<VerifyFail> {
            @Override
            public VerifyFail createFromParcel(Parcel parcel) {
                parcel.readInt();
                // The int read just above is discarded, so any stored value unparcels to this same
                // instance.
                return VerifyFail.instance;
            }

            @Override
            public VerifyFail[] newArray(int size) {
                return new VerifyFail[size];
            }
        }
    }

    /** 驗證 安全碼 成功後，重設 安全碼 成功 **/
    public static final class ChangeSuccess extends SecurityCodeActionResult {
        /**
         * Singleton for this case, built once when the class is first initialized.
         */
        public static final ChangeSuccess instance = new ChangeSuccess();
        private ChangeSuccess() {}
        public String toString() {
            return "ChangeSuccess";
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            return o instanceof ChangeSuccess;
        }

        @Override
        public int hashCode() {
            return -94780112;
        }

        public static final Parcelable.Creator<ChangeSuccess> CREATOR = new Creator();

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // Keeps this case's parcel footprint at one int, the same as every sibling.
            out.writeInt(1);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final class Creator implements Parcelable.Creator<ChangeSuccess> {
            @Override
            public ChangeSuccess createFromParcel(Parcel parcel) {
                parcel.readInt();
                // Returns the shared object after consuming the placeholder, so == comparisons
                // still work after a round trip.
                return ChangeSuccess.instance;
            }

            @Override
            public ChangeSuccess[] newArray(int size) {
                return new ChangeSuccess[size];
            }
        }
    }

    /** 驗證 安全碼 成功後，重設 安全碼 失敗 **/
    public static final class ChangeFail extends SecurityCodeActionResult {
        /**
         * Single shared value; there is no state to vary between instances.
         */
        public static final ChangeFail instance = new ChangeFail();
        private ChangeFail() {}
        public String toString() {
            return "ChangeFail";
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Type-only equality, so equals and the constant hash below stay consistent.
            return o instanceof ChangeFail;
        }

        @Override
        public int hashCode() {
            return -1236522735;
        }

        public static final Parcelable.Creator<ChangeFail> CREATOR = new Creator();

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeInt(1);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final class Creator implements Parcelable.Creator<ChangeFail> {
            @Override
            public ChangeFail createFromParcel(Parcel parcel) {
                parcel.readInt();
                // The placeholder is read and ignored; it exists only to keep reads and writes
                // symmetric.
                return ChangeFail.instance;
            }

            @Override
            public ChangeFail[] newArray(int size) {
                return new ChangeFail[size];
            }
        }
    }

    /** 生物辨識驗證成功後，啟用生物辨識 成功 **/
    public static final class EnableBiometricsByVerifySuccess extends SecurityCodeActionResult {
        /**
         * Shared value for this case; obtain it through this field, since the constructor is
         * private.
         */
        public static final EnableBiometricsByVerifySuccess instance = new EnableBiometricsByVerifySuccess();
        private EnableBiometricsByVerifySuccess() {}
        public String toString() {
            return "EnableBiometricsByVerifySuccess";
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            return o instanceof EnableBiometricsByVerifySuccess;
        }

        @Override
        public int hashCode() {
            return 1078735730;
        }

        public static final Parcelable.Creator<EnableBiometricsByVerifySuccess> CREATOR = new Creator();

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // Writes the filler int that createFromParcel reads back and drops.
            out.writeInt(1);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final class Creator implements Parcelable.Creator<EnableBiometricsByVerifySuccess> {
            @Override
            public EnableBiometricsByVerifySuccess createFromParcel(Parcel parcel) {
                parcel.readInt();
                // After the read, the singleton comes back, keeping identity across parceling.
                return EnableBiometricsByVerifySuccess.instance;
            }

            @Override
            public EnableBiometricsByVerifySuccess[] newArray(int size) {
                return new EnableBiometricsByVerifySuccess[size];
            }
        }
    }

    /** 於啟用生物辨識頁，變更安全碼 並啟用生物辨識 成功 **/
    public static final class SetUpAndEnableBiometricsSuccess extends SecurityCodeActionResult {
        /**
         * Single instance for this case; code checking the result may compare with == or use
         * equals.
         */
        public static final SetUpAndEnableBiometricsSuccess instance = new SetUpAndEnableBiometricsSuccess();
        private SetUpAndEnableBiometricsSuccess() {}
        public String toString() {
            return "SetUpAndEnableBiometricsSuccess";
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            return o instanceof SetUpAndEnableBiometricsSuccess;
        }

        @Override
        public int hashCode() {
            return -550683672;
        }

        public static final Parcelable.Creator<SetUpAndEnableBiometricsSuccess> CREATOR = new Creator();

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // One int keeps the layout uniform with the other cases; the value 1 is not
            // interpreted.
            out.writeInt(1);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final class Creator implements Parcelable.Creator<SetUpAndEnableBiometricsSuccess> {
            @Override
            public SetUpAndEnableBiometricsSuccess createFromParcel(Parcel parcel) {
                parcel.readInt();
                // The ignored read advances the parcel past the filler before the shared instance
                // is returned.
                return SetUpAndEnableBiometricsSuccess.instance;
            }

            @Override
            public SetUpAndEnableBiometricsSuccess[] newArray(int size) {
                return new SetUpAndEnableBiometricsSuccess[size];
            }
        }
    }

    /** 開啟生物辨識失敗超過上限 **/
    public static final class BiometricsFailOverLimit extends SecurityCodeActionResult {
        /**
         * Shared value for this case; no fields, so every use refers to the same state.
         */
        public static final BiometricsFailOverLimit instance = new BiometricsFailOverLimit();
        private BiometricsFailOverLimit() {}
        public String toString() {
            return "BiometricsFailOverLimit";
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Equal to any BiometricsFailOverLimit, which in practice means this one instance.
            return o instanceof BiometricsFailOverLimit;
        }

        @Override
        public int hashCode() {
            return -541013621;
        }

        public static final Parcelable.Creator<BiometricsFailOverLimit> CREATOR = new Creator();

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // Placeholder write, matched by the discarded read in this class's Creator.
            out.writeInt(1);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final class Creator implements Parcelable.Creator<BiometricsFailOverLimit> {
            @Override
            public BiometricsFailOverLimit createFromParcel(Parcel parcel) {
                parcel.readInt();
                // Returns the singleton, so parceling never creates a distinct copy.
                return BiometricsFailOverLimit.instance;
            }

            @Override
            public BiometricsFailOverLimit[] newArray(int size) {
                return new BiometricsFailOverLimit[size];
            }
        }
    }

    /** 於啟用生物辨識頁，變更安全碼 後 生物辨識 啟用成功 **/
    public static final class EnableBiometricsBySetUpSuccess extends SecurityCodeActionResult {
        /**
         * Single instance for this case, set once at class initialization.
         */
        public static final EnableBiometricsBySetUpSuccess instance = new EnableBiometricsBySetUpSuccess();
        private EnableBiometricsBySetUpSuccess() {}
        public String toString() {
            return "EnableBiometricsBySetUpSuccess";
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            return o instanceof EnableBiometricsBySetUpSuccess;
        }

        @Override
        public int hashCode() {
            return 666719102;
        }

        public static final Parcelable.Creator<EnableBiometricsBySetUpSuccess> CREATOR = new Creator();

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // The read in createFromParcel depends on this exact one-int layout.
            out.writeInt(1);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final class Creator implements Parcelable.Creator<EnableBiometricsBySetUpSuccess> {
            @Override
            public EnableBiometricsBySetUpSuccess createFromParcel(Parcel parcel) {
                parcel.readInt();
                // Consumes the int and returns the shared instance, so identity survives a round
                // trip.
                return EnableBiometricsBySetUpSuccess.instance;
            }

            @Override
            public EnableBiometricsBySetUpSuccess[] newArray(int size) {
                return new EnableBiometricsBySetUpSuccess[size];
            }
        }
    }

    /** 於啟用生物辨識頁 啟用生物辨識 失敗 **/
    public static final class EnableBiometricsFail extends SecurityCodeActionResult {
        /**
         * Shared value for this case, in the same singleton pattern as the other fieldless
         * results.
         */
        public static final EnableBiometricsFail instance = new EnableBiometricsFail();
        private EnableBiometricsFail() {}
        public String toString() {
            return "EnableBiometricsFail";
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            return o instanceof EnableBiometricsFail;
        }

        @Override
        public int hashCode() {
            // Fixed hash, consistent because every EnableBiometricsFail is equal.
            return -267967681;
        }

        public static final Parcelable.Creator<EnableBiometricsFail> CREATOR = new Creator();

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // Emits the one-int filler that the Creator below consumes.
            out.writeInt(1);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final class Creator implements Parcelable.Creator<EnableBiometricsFail> {
            @Override
            public EnableBiometricsFail createFromParcel(Parcel parcel) {
                parcel.readInt();
                // Hands back the existing instance after the placeholder read, so a parceled
                // result still equals, and is the same object as, EnableBiometricsFail.instance.
                return EnableBiometricsFail.instance;
            }

            @Override
            public EnableBiometricsFail[] newArray(int size) {
                return new EnableBiometricsFail[size];
            }
        }
    }
}
