package com.ixvinix.pt.customerservice.security.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 安全碼操作的密封類別
 * 用於表示安全碼相關的各種操作狀態
 */
public abstract class SecurityCodeAction implements Parcelable {

    /**
     * Every subclass calls this with null. The marker is never read; it only forwards to the
     * private no-argument constructor.
     */
    public SecurityCodeAction(DefaultConstructorMarker marker) {
        this();
    }

    private SecurityCodeAction() {}

    /**
     * 設置安全碼操作類別
     *
     * 此類別用於表示在安全操作中需要設置安全碼的狀態。
     */
    public static final class SetUp extends SecurityCodeAction {

        /**
         * createFromParcel returns the shared instance, so an unparcelled SetUp is that same
         * object rather than a copy.
         */
        public static final Creator<SetUp> CREATOR = new SetUpCreator();

        /**
         * Private, so the only construction shown is the shared instance below.
         */
        private SetUp() {
            super(null);
        }

        /**
         * 返回該物件內容描述的整數值。
         *
         * @return 表示物件內容描述的整數，通常是 0。
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * 覆寫 Object 類別的 equals 方法，用於比較兩個物件是否相等。
         *
         * @param other 另一個要比較的物件。
         * @return 如果兩個物件相等則返回 true，否則返回 false。
         */
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else {
                // SetUp has no state, so any SetUp is equal to any other.
                return other instanceof SetUp;
            }
        }

        /**
         * 計算並返回 hash code 值的方法。
         *
         * @return 計算後的 hash code 值。
         */
        public int hashCode() {
            // The constant stays consistent with equals because all SetUp objects are equal. Its
            // value carries no other meaning.
            return 1575066269;
        }

        /**
         * 返回一個表示此物件的字符串。
         *
         * @return 該物件的字符串表示形式。
         */
        public String toString() {
            return "SetUp";
        }

        /**
         * 將物件狀態寫入到 Parcel 中，以便於序列化。
         *
         * @param out 用於寫入狀態的 Parcel 對象。
         * @param flags 用於控制寫入狀態的標誌。
         */
        @Override
        public void writeToParcel(Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            // Nothing written here identifies the subclass, so the reader must pick the matching
            // CREATOR. This placeholder int must stay paired with the read in SetUpCreator;
            // dropping one side shifts every later value in the same parcel.
            out.writeInt(1); // 寫入一個標記，表示這是 SetUp 實例
        }

        /**
         * 實現 Creator 接口以從 Parcel 中創建 SetUp 實例。
         */
        public static final class SetUpCreator implements Creator<SetUp> {

            @Override
            public final SetUp createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // The value is discarded; it is read only to advance past what writeToParcel
                // wrote.
                parcel.readInt(); // 讀取標記
                return instance;
            }

            @Override
            public final SetUp[] newArray(int size) {
                return new SetUp[size];
            }
        }

        /**
         * Shared instance returned by SetUpCreator. Compare with equals, since the class does not
         * forbid other instances in principle.
         */
        public static final SetUp instance = new SetUp();
    }

    /**
     * 驗證安全碼動作類別。
     *
     * 此類別用於處理安全碼的驗證流程。
     */
    public static final class Verify extends SecurityCodeAction {
    
        public static final Creator<Verify> CREATOR = new VerifyCreator();
    
        private final boolean isLocked;
    
        /**
         * 構造函數，用於初始化 Verify 物件。
         *
         * @param isLocked 表示是否鎖定的布林值
         */ 
        public Verify(boolean isLocked) {
            // The marker argument is unused, so null is passed.
            super(null);
            this.isLocked = isLocked;
        }
    
        /**
         * 檢查對象是否被鎖定的方法。
         *
         * @return 返回布林值，指示對象是否被鎖定。
         */
        public final boolean isLocked() {
            return this.isLocked;
        }
    
        /**
         * 該函數用於描述對象內容的特徵。
         *
         * @return 返回一個整數，表示對象內容的描述。
         */
        @Override
        public int describeContents() {
            return 0;
        }
    
        /**
         * 比較此物件與指定物件是否相等。
         *
         * @param other 要比較的物件。
         * @return 如果此物件與指定物件相等，則返回 true；否則返回 false。
         */
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof Verify)) {
                return false;
            } else {
                Verify that = (Verify) other;
                // Equality depends only on isLocked, so two Verify objects with the same flag are
                // interchangeable.
                return this.isLocked == that.isLocked;
            }
        }

        /**
         * 計算並返回此物件的 hashCode 值。
         *
         * @return 返回此物件的 hashCode。
         */
        @Override
        public int hashCode() {
            // Boolean.hashCode gives 1231 for true and 1237 for false, matching equals.
            return Boolean.hashCode(this.isLocked);
        }

        /**
         * 返回表示該物件的字串。
         *
         * @return 包含 Verify 類別內容的字串。
         */
        @Override
        public String toString() {
            return "Verify(isLocked=" + this.isLocked + ")";
        }

        /*
        * This function writes the state of an object to a Parcel for serialization.

        @param out The `Parcel` the state is written to.
        @param flags Additional flags about how the object should be written; not used here.
        */
        public void writeToParcel(Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            // Written as 1 or 0. Nothing marks the type, so only VerifyCreator can read this back
            // correctly.
            out.writeInt(this.isLocked ? 1 : 0);
        }

        // 為 Verify 類定義 Creator 類
        public static final class VerifyCreator implements Parcelable.Creator<Verify> {
            public final Verify createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Any nonzero int decodes as locked.
                return new Verify(parcel.readInt() != 0);
            }

            public final Verify[] newArray(int size) {
                return new Verify[size];
            }
        }
    }    

    /**
     * 透過驗證安全碼啟用生物辨識的操作類別。
     *
     * @property isLocked 是否被鎖定。
     */
    public static final class EnableBiometricsByVerify extends SecurityCodeAction {

        public static final Creator<EnableBiometricsByVerify> CREATOR = new EnableBiometricsByVerifyCreator();

        private final boolean isLocked;

        /**
         * 構造函數，用於創建 EnableBiometricsByVerify 實例。
         *
         * @param isLocked 表示是否被鎖定的布林值。
         */
        public EnableBiometricsByVerify(boolean isLocked) {
            // The marker argument is unused, so null is passed.
            super(null);
            this.isLocked = isLocked;
        }

        /**
         * 檢查是否被鎖定的方法。
         *
         * @return 如果被鎖定則返回 true，否則返回 false。
         */
        public final boolean isLocked() {
            return this.isLocked;
        }

        /**
         * 返回描述此物件內容的整數。
         *
         * @return 回傳一個整數，通常用於識別物件內容的類型。
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * 比較兩個物件是否相等。
         *
         * @param other 另一個要比較的物件。
         * @return 如果兩個物件相等，則返回 true；否則返回 false。
         */
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof EnableBiometricsByVerify)) {
                return false;
            } else {
                EnableBiometricsByVerify that = (EnableBiometricsByVerify) other;
                // Only isLocked decides equality; hashCode uses the same field.
                return this.isLocked == that.isLocked;
            }
        }

        /**
         * 獲取物件的雜湊碼。
         *
         * @return 表示 isLocked 的雜湊碼。
         */
        @Override
        public int hashCode() {
            return Boolean.hashCode(this.isLocked);
        }

        /*
        * This function returns a string representation of a boolean value indicating whether an
        object is locked or not.

        @return The `toString()` method is returning a String that includes the text
        "EnableBiometricsByVerify(isLocked=" followed by the value of the `isLocked` variable and a
        closing parenthesis ")".
        */
        @Override
        public String toString() {
            return "EnableBiometricsByVerify(isLocked=" + this.isLocked + ")";
        }

        /*
        * This Java function writes the state of an object to a Parcel for serialization.

        @param out The `Parcel` the state is written to.
        @param flags Additional flags about how the object should be written; not used here.
        */
        public void writeToParcel(Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            // Written as 1 or 0. The layout matches Verify and Change, so the CREATOR chosen by
            // the reader alone decides which class comes back.
            out.writeInt(this.isLocked ? 1 : 0);
        }

        // 為 EnableBiometricsByVerify 類定義 Creator 類
        public static final class EnableBiometricsByVerifyCreator implements Parcelable.Creator<EnableBiometricsByVerify> {

            /**
             * 從 Parcel 中創建一個 EnableBiometricsByVerify 物件。
             *
             * @param parcel 用於讀取數據的 Parcel 物件。
             * @return 一個新的 EnableBiometricsByVerify 實例，其 isLocked 屬性由 parcel 中的整數值決定。
             */
            @Override
            public final EnableBiometricsByVerify createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Any nonzero int decodes as locked.
                return new EnableBiometricsByVerify(parcel.readInt() != 0);
            }

            /**
             * 創建一個新的 EnableBiometricsByVerify 陣列。
             *
             * @param size 陣列的大小。
             * @return 返回一個新的 EnableBiometricsByVerify 陣列。
             */
            @Override
            public final EnableBiometricsByVerify[] newArray(int size) {
                return new EnableBiometricsByVerify[size];
            }
        }
    }

    /**
     * 設置生物辨識啟用的安全碼操作類別。
     *
     * @property instance 單例實例
     */
    public static final class EnableBiometricsBySetUp extends SecurityCodeAction {

        /**
         * createFromParcel returns the shared instance, not a new object.
         */
        public static final Creator<EnableBiometricsBySetUp> CREATOR = new EnableBiometricsBySetUpCreator();

        private EnableBiometricsBySetUp() {
            super(null);
        }

        /**
         * 返回該物件內容描述的整數值。
         *
         * @return 表示內容描述的整數值。
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * 比較兩個物件是否相等。
         *
         * @param other 要比較的另一個物件。
         * @return 如果兩個物件相等，則返回 true；否則返回 false。
         */
        @Override
        public boolean equals(Object other) {
            // Stateless, so every EnableBiometricsBySetUp is equal to every other.
            return this == other || other instanceof EnableBiometricsBySetUp;
        }

        /*
        * The function returns a constant integer value 2117747208.

        @return The hashCode() method is returning the integer value 2117747208.
        */
        public int hashCode() {
            // A fixed hash is consistent with equals because all instances are equal.
            return 2117747208;
        }

        /**
         * 返回表示該物件的字串。
         *
         * @return 該物件的描述字串。
         */
        @Override
        public String toString() {
            return "EnableBiometricsBySetUp";
        }

        /*
        * This Java function writes the state of an object to a Parcel for serialization.

        @param out The `Parcel` the state is written to.
        @param flags Additional flags about how the object should be written; not used here.
        */
        public void writeToParcel(Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            // Must stay paired with the read in EnableBiometricsBySetUpCreator, or later parcel
            // contents are misaligned.
            out.writeInt(1); // 寫入一個標記，表示這是 EnableBiometricsBySetUp 實例
        }

        
        // 為 EnableBiometricsBySetUp 類定義 Creator 類

        public static final class EnableBiometricsBySetUpCreator implements Parcelable.Creator<EnableBiometricsBySetUp> {

            @Override
            public final EnableBiometricsBySetUp createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // The value is ignored; the read only keeps the parcel position aligned with
                // writeToParcel.
                parcel.readInt(); // 讀取標記
                return instance;
            }

            @Override
            public final EnableBiometricsBySetUp[] newArray(int size) {
                return new EnableBiometricsBySetUp[size];
            }
        }

        /**
         * Shared instance; the private constructor is called only here in the shown code.
         */
        public static final EnableBiometricsBySetUp instance = new EnableBiometricsBySetUp();
    }

    /**
     * 重設操作類別。
     * 
     * 此類別用於表示重設安全碼的操作。
     */
    public static final class Reset extends SecurityCodeAction {

        /**
         * createFromParcel returns the shared instance rather than building a new Reset.
         */
        public static final Creator<Reset> CREATOR = new ResetCreator();

        private Reset() {
            super(null);
        }

        /**
         * 描述物件內容的整數值。
         *
         * @return 返回 0，表示物件內容的描述。
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * 比較兩個物件是否相等。
         *
         * @param other 要比較的物件。
         * @return 如果兩個物件相等，則返回 true，否則返回 false。
         */
        @Override
        public boolean equals(Object other) {
            // Reset carries no state, so type alone decides equality.
            return this == other || other instanceof Reset;
        }

        /*
        * The function returns a constant integer value 1574142287.

        @return The `hashCode()` method is returning the integer value 1574142287.
        */
        @Override
        public int hashCode() {
            // A fixed hash is consistent with equals because all Reset objects are equal.
            return 1574142287;
        }

        /*
        * The function overrides the toString() method to return a string representation of the
        object.

        @return The `toString()` method is returning the string "Reset".
        */
        @Override
        public String toString() {
            return "Reset";
        }

        /*
        * This function is used to write the state of an object to a Parcel for serialization.

        @param out The `Parcel` the state is written to.
        @param flags Additional flags about how the object should be written; not used here.
        */
        @Override
        public void writeToParcel(Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            // Placeholder consumed by ResetCreator; remove both or neither.
            out.writeInt(1); // 寫入一個標記
        }

        // 為 Reset 類定義 Creator 類

        public static final class ResetCreator implements Parcelable.Creator<Reset> {

            @Override
            public final Reset createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // The value is discarded; the read only advances the parcel position.
                parcel.readInt(); // 讀取標記
                return instance;
            }

            @Override
            public final Reset[] newArray(int size) {
                return new Reset[size];
            }
        }

        /**
         * Shared instance returned by ResetCreator.
         */
        public static final Reset instance = new Reset();
    }

    /**
     * 變更安全碼操作類別。
     *
     * 此類別表示與安全碼變更相關的操作狀態。
     *
     * @property isLocked 表示操作是否鎖定。
     */
    public static final class Change extends SecurityCodeAction {

        public static final Creator<Change> CREATOR = new ChangeCreator();

        private final boolean isLocked;

        /**
         * 構造函數，用於初始化 Change 物件。
         *
         * @param isLocked 表示是否被鎖定的布林值
         */
        public Change(boolean isLocked) {
            // The marker argument is unused, so null is passed.
            super(null);
            this.isLocked = isLocked;
        }

        /**
         * 檢查是否被鎖定的方法。
         *
         * @return 返回一個布林值，指示是否被鎖定。
         */
        public final boolean isLocked() {
            return this.isLocked;
        }

        /**
         * 描述此物件內容的整數值。
         *
         * @return 描述內容的整數值，通常用於識別物件類型。
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * 比較兩個物件是否相等。
         *
         * @param other 另一個要比較的物件。
         * @return 如果兩個物件相等，則返回 true；否則返回 false。
         */
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof Change)) {
                return false;
            } else {
                Change that = (Change) other;
                // Only isLocked decides equality; hashCode below uses the same field.
                return this.isLocked == that.isLocked;
            }
        }

        /**
         * 獲取物件的雜湊碼。
         *
         * @return 表示物件狀態的雜湊碼。
         */
        @Override
        public int hashCode() {
            return Boolean.hashCode(this.isLocked);
        }

        /**
         * 返回此物件的字串表示。
         *
         * @return 此物件的字串表示。
         */
        @Override
        public String toString() {
            return "Change(isLocked=" + this.isLocked + ")";
        }

        /**
         * 將物件狀態寫入到 Parcel 中。
         *
         * @param out 用於寫入狀態的 Parcel 對象。
         * @param flags 用於控制寫入操作的標誌，通常為 0。
         */
        @Override
        public void writeToParcel(Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            // Written as 1 or 0, the same layout as Verify. The CREATOR the reader picks decides
            // the resulting class.
            out.writeInt(this.isLocked ? 1 : 0);
        }

        // 為 Change 類定義 Creator 類
        public static final class ChangeCreator implements Parcelable.Creator<Change> {
            /**
             * 從 Parcel 中創建一個 Change 實例。
             *
             * @param parcel 用於創建 Change 實例的 Parcel 對象。
             * @return 新創建的 Change 實例。
             */
            @Override
            public final Change createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Any nonzero int decodes as locked.
                return new Change(parcel.readInt() != 0);
            }

            /**
             * 創建一個新的 Change 陣列。
             *
             * @param size 陣列的大小。
             * @return 一個新的 Change 陣列。
             */
            @Override
            public final Change[] newArray(int size) {
                return new Change[size];
            }
        }
    }

}
