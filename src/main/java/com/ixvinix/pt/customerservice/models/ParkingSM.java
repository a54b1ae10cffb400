/*
 * Models one parking message: its sender, text, codes, car number, cost, read flag and two enum
 * states, plus three observable UI flags. writeToParcel flattens it into a Parcel. CREATOR
 * rebuilds it through a marker constructor that passes into the private Parcel constructor, and
 * both walk the fields in the same order. The observable flags are not parcelled, so a rebuilt
 * copy starts with loading and expanded false and enabled true.
 */
package com.ixvinix.pt.customerservice.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.ObservableBoolean;

import com.ixvinix.pt.customerservice.Fragment.Park.ActionStatus;
import com.ixvinix.pt.customerservice.Fragment.Park.MsgType;

import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;

public final class ParkingSM implements Parcelable, Serializable {
    public static final class Companion {
        private Companion() {}

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker defaultMarker) {
            this();
        }
    }

    public static final Companion Companion = new Companion(null);

    private int indexOnIcc;
    private long timestamp;
    private String sender = "";
    private String msg = "";
    private String serialNumber = "";
    private String verifyCode = "";
    private String expiryDate = "";
    private String carNumber = "";
    private String cost = "";
    private String remark = "";
    private boolean isRead;
    private MsgType msgType;
    private ActionStatus actionStatus;

    /**
     * UI state for data binding. Field initializers run before the Parcel constructor body, so
     * every unparcelled object gets these defaults.
     */
    private ObservableBoolean loading = new ObservableBoolean(false);
    private ObservableBoolean expanded = new ObservableBoolean(false);
    private ObservableBoolean enabled = new ObservableBoolean(true);

    public static final int MAX_SIZE = 8;
    public static final Parcelable.Creator<ParkingSM> CREATOR = new Parcelable.Creator<ParkingSM>() {
        @Override
        public ParkingSM createFromParcel(Parcel source) {
            Intrinsics.checkNotNullParameter(source, "source");
            // The null argument only fills the marker slot of the public constructor.
            return new ParkingSM(source, null);
        }

        @Override
        public ParkingSM[] newArray(int size) {
            return new ParkingSM[size];
        }
    };

    /**
     * Public route used by CREATOR; it ignores the marker and hands the parcel to the private
     * constructor.
     */
    public ParkingSM(Parcel parcel, kotlin.jvm.internal.DefaultConstructorMarker defaultMarker) {
        this(parcel);
    }

    private ParkingSM(Parcel parcel) {
        indexOnIcc = parcel.readInt();
        timestamp = parcel.readLong();
        // String.valueOf turns a null read into the text "null", so these string fields are never
        // null after unparcelling.
        sender = String.valueOf(parcel.readString());
        msg = String.valueOf(parcel.readString());
        // Enums travel as ordinals, with -1 meaning null. An ActionStatus with ordinal 2 is
        // written as 2 and read back as values()[2], so the constant order must be the same for
        // writer and reader.
        int actionStatusOrdinal = parcel.readInt();
        actionStatus = actionStatusOrdinal == -1 ? null : ActionStatus.values()[actionStatusOrdinal];
        serialNumber = String.valueOf(parcel.readString());
        verifyCode = String.valueOf(parcel.readString());
        expiryDate = String.valueOf(parcel.readString());
        carNumber = String.valueOf(parcel.readString());
        cost = String.valueOf(parcel.readString());
        int msgTypeOrdinal = parcel.readInt();
        msgType = msgTypeOrdinal == -1 ? null : MsgType.values()[msgTypeOrdinal];
        // isRead occupies one byte, 1 for true and 0 for false; any nonzero byte reads back as
        // true.
        isRead = parcel.readByte() != 0;
        remark = String.valueOf(parcel.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lists the parcelled fields except remark; the observable flags are left out as well.
     */
    @Override
    public String toString() {
        return "ParkingSM{"
                + "indexOnIcc=" + indexOnIcc
                + ", timestamp=" + timestamp
                + ", sender='" + sender + '\''
                + ", msg='" + msg + '\''
                + ", actionStatus=" + actionStatus
                + ", serialNumber='" + serialNumber + '\''
                + ", verifyCode='" + verifyCode + '\''
                + ", expiryDate='" + expiryDate + '\''
                + ", carNumber='" + carNumber + '\''
                + ", cost='" + cost + '\''
                + ", msgType=" + msgType
                + ", isRead=" + isRead
                + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        // This order defines the parcel layout and must stay in step with the private constructor,
        // field by field and type by type.
        dest.writeInt(indexOnIcc);
        dest.writeLong(timestamp);
        dest.writeString(sender);
        dest.writeString(msg);
        dest.writeInt(actionStatus == null ? -1 : actionStatus.ordinal());
        dest.writeString(serialNumber);
        dest.writeString(verifyCode);
        dest.writeString(expiryDate);
        dest.writeString(carNumber);
        dest.writeString(cost);
        dest.writeInt(msgType == null ? -1 : msgType.ordinal());
        dest.writeByte(isRead ? (byte) 1 : 0);
        dest.writeString(remark);
    }
}
