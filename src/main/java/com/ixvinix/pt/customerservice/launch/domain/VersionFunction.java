/*
 * Describes a message with a required title and body and an optional begin and end Date. The Dates
 * are stored and returned as the same instances the caller supplied, so changing one from outside
 * changes this object's equals and hashCode results. Equality and hashing cover all four fields,
 * and a null date contributes 0 to the hash.
 */
package com.ixvinix.pt.customerservice.launch.domain;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class VersionFunction {
    private final Date beginDate;
    private final Date endDate;
    private final String message;
    private final String title;

    /**
     * Either date may be null, and no ordering between beginDate and endDate is checked.
     */
    public VersionFunction(String title, String message, Date beginDate, Date endDate) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(message, "message");
        this.title = title;
        this.message = message;
        this.beginDate = beginDate;
        this.endDate = endDate;
    }

    public final Date getBeginDate() {
        return this.beginDate;
    }

    public final Date getEndDate() {
        return this.endDate;
    }

    public final String getMessage() {
        return this.message;
    }

    public final String getTitle() {
        return this.title;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VersionFunction)) {
            return false;
        }
        VersionFunction versionFunction = (VersionFunction) obj;
        return Intrinsics.areEqual((Object) this.title, (Object) versionFunction.title) && Intrinsics.areEqual((Object) this.message, (Object) versionFunction.message) && Intrinsics.areEqual((Object) this.beginDate, (Object) versionFunction.beginDate) && Intrinsics.areEqual((Object) this.endDate, (Object) versionFunction.endDate);
    }

    public int hashCode() {
        int hashCode = (this.message.hashCode() + (this.title.hashCode() * 31)) * 31;
        Date beginDate = this.beginDate;
        // i stays 0 when endDate is null; the end date is added last without a multiply by 31.
        int i = 0;
        int beginHash = (hashCode + (beginDate == null ? 0 : beginDate.hashCode())) * 31;
        Date endDate = this.endDate;
        if (endDate != null) {
            i = endDate.hashCode();
        }
        return beginHash + i;
    }

    public String toString() {
        return "SystemMessage(title=" + this.title + ", message=" + this.message + ", beginDate=" + this.beginDate + ", endDate=" + this.endDate + ")";
    }
}
