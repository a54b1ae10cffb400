/*
 * Immutable value object of six strings describing one project entry, with equality, hashing and
 * text form defined over all six fields. The constructor sets each field once and the getters
 * expose them. Any null argument makes equals and hashCode throw, because both call methods on
 * every field, so instances used in sets or as map keys need non-null values.
 */
package com.ixvinix.pt.customerservice.models;

public final class ProjectDChange {
    
    private final String projectName;
    private final String price;
    private final String projectDesc;
    private final String reminder;
    private final String remarks;
    private final String targetServiceItem;

    public ProjectDChange(String projectName, String price, String projectDesc, String reminder, String remarks,
            String targetServiceItem) {
        
        this.projectName = projectName;
        this.price = price;
        this.projectDesc = projectDesc;
        this.reminder = reminder;
        this.remarks = remarks;
        this.targetServiceItem = targetServiceItem;
    }

    /**
     * @return The price
     * String
     */
    public final String getPrice() {
        return price;
    }

    /**
     * @return The projectDesc
     * String
     */
    public final String getProjectDesc() {
        return projectDesc;
    }

    /**
     * @return The projectName
     * String
     */
    public final String getProjectName() {
        return projectName;
    }

    /**
     * @return The remarks
     * String
     */
    public final String getRemarks() {
        return remarks;
    }

    /**
     * @return The reminder
     * String
     */
    public final String getReminder() {
        return reminder;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) { return true; }
        if (!(o instanceof ProjectDChange)) { return false; }
        ProjectDChange projectDChange = (ProjectDChange)o;
        
        // Fields are compared in declaration order and the first mismatch returns false; the
        // argument's fields are read only after the instanceof check has ruled out null and other
        // types.
        if (!this.projectName.equals(projectDChange.projectName)) { return false; }
        if (!this.price.equals(projectDChange.price)) { return false; }
        if (!this.projectDesc.equals(projectDChange.projectDesc)) { return false; }
        if (!this.reminder.equals(projectDChange.reminder)) { return false; }
        if (!this.remarks.equals(projectDChange.remarks)) { return false; }
        if (!this.targetServiceItem.equals(projectDChange.targetServiceItem)) { return false; }

        return true;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        int result = this.projectName.hashCode();
        
        // Each step multiplies the running result by 31 before adding the next field's hash, so
        // swapping two field values normally changes the hash, while equal objects always hash
        // equally.
        result = 31*result+this.price.hashCode();
        result = 31*result+this.projectDesc.hashCode();
        result = 31*result+this.reminder.hashCode();
        result = 31*result+this.remarks.hashCode();
        result = 31*result+this.targetServiceItem.hashCode();

        return result;
    }

    /**
     * @return The targetServiceItem
     * String
     */
    public final String getTargetServiceItem() {
        return targetServiceItem;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Lists all six fields in constructor order, for example ProjectDChange(projectName=A,
        // price=100, ...).
        return "ProjectDChange(projectName=" + this.projectName + ", price=" + this.price + ", projectDesc="
                + this.projectDesc + ", reminder=" + this.reminder + ", remarks=" + this.remarks
                + ", targetServiceItem=" + this.targetServiceItem + ")";
    }

}
