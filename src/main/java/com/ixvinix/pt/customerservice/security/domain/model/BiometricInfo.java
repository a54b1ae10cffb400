package com.ixvinix.pt.customerservice.security.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 生物辨識資訊模型類
 * 用於封裝設備生物辨識功能的狀態信息
 *
 * @property isAvailable 生物辨識功能是否可用
 * @property isEnrolled 用戶是否已註冊生物辨識資料
 * @property hasFingerprintSupport 設備是否支援指紋辨識
 * @property hasFaceSupport 設備是否支援人臉辨識
 * @property hasIrisSupport 設備是否支援虹膜辨識
 * @property errorMessage 生物辨識功能不可用時的錯誤訊息
 */
public final class BiometricInfo implements Parcelable {

    /**
     * Parcel decoding is delegated to BiometricInfoCreator, which must read the fields in the same
     * order writeToParcel writes them.
     */
    public static final Creator<BiometricInfo> CREATOR = new BiometricInfoCreator();

    private final boolean isAvailable;
    private final boolean isEnrolled;
    private final boolean hasFingerprintSupport;
    private final boolean hasFaceSupport;
    private final boolean hasIrisSupport;
    private final String errorMessage;

    /**
     * BiometricInfo 類別的建構子
     *
     * 此建構子用於創建一個 BiometricInfo 實例，包含關於設備生物識別功能的詳細資訊。
     *
     * @param isAvailable 表示生物識別功能是否可用的布爾值
     * @param isEnrolled 表示用戶是否已註冊生物識別資料的布爾值
     * @param hasFingerprintSupport 表示設備是否支援指紋識別的布爾值
     * @param hasFaceSupport 表示設備是否支援臉部識別的布爾值
     * @param hasIrisSupport 表示設備是否支援虹膜識別的布爾值
     * @param errorMessage 包含生物識別功能相關錯誤訊息的字符串，如果無錯誤則為 null
     */
    public BiometricInfo(boolean isAvailable,
                         boolean isEnrolled,
                         boolean hasFingerprintSupport,
                         boolean hasFaceSupport,
                         boolean hasIrisSupport,
                         String errorMessage) {
        this.isAvailable = isAvailable;
        this.isEnrolled = isEnrolled;
        this.hasFingerprintSupport = hasFingerprintSupport;
        this.hasFaceSupport = hasFaceSupport;
        this.hasIrisSupport = hasIrisSupport;
        this.errorMessage = errorMessage;
    }


    /**
     * BiometricInfo 類別的建構子，支援預設參數。
     *
     * 此建構子用於創建一個 BiometricInfo 實例，包含關於設備生物辨識功能的詳細資訊。
     *
     * @param isAvailable 表示生物辨識功能是否可用。
     * @param isEnrolled 表示使用者是否已註冊生物辨識資料。
     * @param hasFingerprintSupport 表示設備是否支援指紋辨識。
     * @param hasFaceSupport 表示設備是否支援人臉辨識。
     * @param hasIrisSupport 表示設備是否支援虹膜辨識。
     * @param errorMessage 表示生物辨識功能不可用時的錯誤訊息。
     * @param mask 預設參數遮罩；若設置 0x20 位元，錯誤訊息使用預設值 null。
     * @param marker 預設建構子標記，未使用。
     */
    public BiometricInfo(boolean isAvailable,
                         boolean isEnrolled,
                         boolean hasFingerprintSupport,
                         boolean hasFaceSupport,
                         boolean hasIrisSupport,
                         String errorMessage,
                         int mask,
                         DefaultConstructorMarker marker) {
        // Bit 0x20 is the sixth argument's default flag: when set, errorMessage is replaced by
        // null. No other bit is examined, so the five booleans are always taken as passed. For
        // example, mask 0x20 gives a null message, while mask 0x1F keeps the given message.
        this(isAvailable, isEnrolled, hasFingerprintSupport, hasFaceSupport, hasIrisSupport,
                (mask & 0x20) != 0 ? null : errorMessage);
    }

    /**
     * 指出設備是否支援人臉識別功能。
     *
     * @return 如果設備支援人臉識別，則返回 true；否則返回 false。
     */
    public boolean getHasFaceSupport() {
        return hasFaceSupport;
    }

    /**
     * 指示設備是否支援指紋識別功能。
     *
     *  @return true 如果支援指紋識別，否則返回 false。
     */
    public boolean getHasFingerprintSupport() {
        return hasFingerprintSupport;
    }

    /**
     * 判斷設備是否支援虹膜識別功能。
     *
     * @return 如果設備支援虹膜識別，則返回 true；否則返回 false。
     */
    public boolean getHasIrisSupport() {
        return hasIrisSupport;
    }

    /**
     * 取得生物辨識功能是否可用的狀態。
     *
     * @return 如果生物辨識功能可用，則回傳 true；否則回傳 false。
     */
    public boolean isAvailable() {
        return isAvailable;
    }

    /**
     * 描述內容的方法，用於 Parcelable 介面。
     * 此方法目前返回 0，表示不包含文件描述符或其他特殊對象。
     *
     * @return 表示內容的描述值，目前固定為 0。
     */
    @Override
    public int describeContents() {
        // Zero because the parcel holds only ints and a string, with no file descriptors.
        return 0;
    }

    /*
     * The function `isEnrolled()` returns a boolean value indicating whether biometric data
     * is enrolled or not.

     @return The value of the `isEnrolled` field.
    */
    public boolean isEnrolled() {
        return isEnrolled;
    }

    /**
     * 實作 Parcelable 的 CREATOR，用於從 Parcel 反序列化 BiometricInfo 物件。
     *
     * 此靜態內部類別負責從 Parcel 創建 BiometricInfo 實例。
     */
    public static final class BiometricInfoCreator implements Creator<BiometricInfo> {

        /**
         * 從 Parcel 中讀取數據並創建一個 BiometricInfo 實例的方法。
         *
         * @param parcel 包含 BiometricInfo 數據的 Parcel 對象。
         * @return 返回一個新的 BiometricInfo 實例。
         */
        @Override
        public final BiometricInfo createFromParcel(Parcel parcel) {
            // A null parcel throws here, before anything is read.
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The read order must mirror writeToParcel: five ints, then the string. Java evaluates
            // arguments left to right, which keeps this order. Any nonzero int decodes as true, so
            // a stray 2 becomes true. Reordering the fields on either side silently swaps flags.
            return new BiometricInfo(
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readString());
        }

        /**
         * 根據指定大小創建一個新的 BiometricInfo 陣列。
         *
         * @param size 陣列的大小。
         * @return 一個新的 BiometricInfo 陣列。
         */
        @Override
        public final BiometricInfo[] newArray(int size) {
            // The returned array holds only nulls; the framework fills it in.
            return new BiometricInfo[size];
        }
    }

    /*
    * This function compares two Objects for equality based on their properties.

    @param other It is an object that is being compared to the current
    BiometricInfo object for equality.
    @return The `equals()` method is returning a boolean value.
    */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof BiometricInfo)) {
            return false;
        } else {
            BiometricInfo that = (BiometricInfo) other;

        // All six fields take part in equality. errorMessage is compared with areEqual, so two
        // null messages are equal.
        if (this.isAvailable != that.isAvailable) {
            return false;
        } else if (this.isEnrolled != that.isEnrolled) {
            return false;
        } else if (this.hasFingerprintSupport != that.hasFingerprintSupport) {
            return false;
        } else if (this.hasFaceSupport != that.hasFaceSupport) {
            return false;
        } else if (this.hasIrisSupport != that.hasIrisSupport) {
            return false;
        } else {
            return Intrinsics.areEqual(this.errorMessage, that.errorMessage);
        }
    }
}

    /*
    * The function calculates a hash code based on several boolean and string values.

    @return The `hashCode` method is returning an integer value which is the hash code calculated
    based on the combination of the hash codes of the variables `isAvailable`, `isEnrolled`,
    `hasFingerprintSupport`, `hasFaceSupport`, `hasIrisSupport`, and `errorMessage`.
    */
    public int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode returns for true and false. Each step
        // multiplies by 31 and adds the next field, and overflow simply wraps. For example,
        // isAvailable true and isEnrolled false give 1231*31 + 1237 = 39398 after the second step.
        // The fields match those in equals, so equal objects hash equally.
        int result = this.isAvailable ? 1231 : 1237;
        result = result * 31 + (this.isEnrolled ? 1231 : 1237);
        result = result * 31 + (this.hasFingerprintSupport ? 1231 : 1237);
        result = result * 31 + (this.hasFaceSupport ? 1231 : 1237);
        result = result * 31 + (this.hasIrisSupport ? 1231 : 1237);
        // A null message contributes 0, so null never throws here.
        result = result * 31 + (this.errorMessage == null ? 0 : this.errorMessage.hashCode());
        return result;
    }

    /*
    * This function returns a string representation of a BiometricInfo object.

    @return The `toString()` method is returning a String that describes the properties of the
    BiometricInfo object.
    */
    public String toString() {
        // A null message is printed as the text "null".
        return "BiometricInfo(isAvailable=" + this.isAvailable + ", isEnrolled=" + this.isEnrolled + ", hasFingerprintSupport=" + this.hasFingerprintSupport + ", hasFaceSupport=" + this.hasFaceSupport + ", hasIrisSupport=" + this.hasIrisSupport + ", errorMessage=" + this.errorMessage + ")";
    }

    /**
     * 將物件的狀態寫入到 Parcel 中的方法。
     *
     * @param out Parcel 對象，用於儲存物件的狀態。
     * @param flags 標誌參數，用於控制寫入操作的行為。
     */
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // Booleans are written as 1 or 0 ints, in the order createFromParcel reads them.
        out.writeInt(this.isAvailable ? 1 : 0);
        out.writeInt(this.isEnrolled ? 1 : 0);
        out.writeInt(this.hasFingerprintSupport ? 1 : 0);
        out.writeInt(this.hasFaceSupport ? 1 : 0);
        out.writeInt(this.hasIrisSupport ? 1 : 0);
        // writeString accepts null, and readString returns it as null, so a missing message
        // survives the round trip.
        out.writeString(this.errorMessage);
    }

}
