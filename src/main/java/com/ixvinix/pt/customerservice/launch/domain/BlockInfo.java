/*
 * Describes a block to show the user: a title and content, an action type with its link, a close
 * action and an optional close alert. The constructor rejects null for every field except
 * closeAlert. The same check runs when CREATOR rebuilds an instance from a Parcel, so a parcel
 * carrying null in any other slot fails on read. writeToParcel writes the six strings in
 * constructor parameter order, not field declaration order, and createFromParcel passes its six
 * reads to the constructor in that same order. Reordering either side shifts values into the wrong
 * fields without any error.
 */
package com.ixvinix.pt.customerservice.launch.domain;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class BlockInfo implements Parcelable {
    private final String actLink;
    private final String actType;
    private final String closeAction;
    private final String closeAlert;
    private final String content;
    private final String title;

    public static final Creator<BlockInfo> CREATOR = new Creator<BlockInfo>() {
        @Override
        public final BlockInfo createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Arguments are read in write order: closeAction, closeAlert, actType, actLink, title,
            // content.
            return new BlockInfo(parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public final BlockInfo[] newArray(int size) {
            return new BlockInfo[size];
        }
    };

    /**
     * closeAlert is the only parameter left unchecked, so it is the only field that may hold null.
     */
    public BlockInfo(String closeAction, String closeAlert, String actType, String actLink, String title, String content) {
        Intrinsics.checkNotNullParameter(closeAction, "closeAction");
        Intrinsics.checkNotNullParameter(actType, "actType");
        Intrinsics.checkNotNullParameter(actLink, "actLink");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(content, "content");
        this.closeAction = closeAction;
        this.closeAlert = closeAlert;
        this.actType = actType;
        this.actLink = actLink;
        this.title = title;
        this.content = content;
    }

    public final String getActLink() {
        return this.actLink;
    }

    public final String getActType() {
        return this.actType;
    }

    public final String getCloseAction() {
        return this.closeAction;
    }

    public final String getContent() {
        return this.content;
    }

    public int describeContents() {
        return 0;
    }

    public final String getTitle() {
        return this.title;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BlockInfo)) {
            return false;
        }
        BlockInfo blockInfo = (BlockInfo) obj;
        // Intrinsics.areEqual treats two nulls as equal, which only comes up for closeAlert since
        // the other fields cannot be null.
        return Intrinsics.areEqual((Object) this.closeAction, (Object) blockInfo.closeAction) && Intrinsics.areEqual((Object) this.closeAlert, (Object) blockInfo.closeAlert) && Intrinsics.areEqual((Object) this.actType, (Object) blockInfo.actType) && Intrinsics.areEqual((Object) this.actLink, (Object) blockInfo.actLink) && Intrinsics.areEqual((Object) this.title, (Object) blockInfo.title) && Intrinsics.areEqual((Object) this.content, (Object) blockInfo.content);
    }

    public int hashCode() {
        int hashCode = this.closeAction.hashCode() * 31;
        String closeAlert = this.closeAlert;
        // Folds the fields in constructor order: each step takes 31 times the running hash plus
        // the next field's hash, and a null closeAlert adds 0.
        return this.content.hashCode() + ((this.title.hashCode() + ((this.actLink.hashCode() + ((this.actType.hashCode() + ((hashCode + (closeAlert == null ? 0 : closeAlert.hashCode())) * 31)) * 31)) * 31)) * 31);
    }

    public String toString() {
        return "BlockInfo(closeAction=" + this.closeAction + ", closeAlert=" + this.closeAlert + ", actType=" + this.actType + ", actLink=" + this.actLink + ", title=" + this.title + ", content=" + this.content + ")";
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(this.closeAction);
        parcel.writeString(this.closeAlert);
        parcel.writeString(this.actType);
        parcel.writeString(this.actLink);
        parcel.writeString(this.title);
        parcel.writeString(this.content);
    }
}
