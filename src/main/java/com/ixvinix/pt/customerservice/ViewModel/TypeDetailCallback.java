/*
 * Delivers the result of a type-detail request into UuponViewModel, sending type F0039 to its own
 * LiveData and every other type to the general one.
 */
package com.ixvinix.pt.customerservice.ViewModel;

import com.ixvinix.pt.customerservice.Repository.DetailCallback;
import com.ixvinix.pt.customerservice.models.CustomerServiceConfig;

public final class TypeDetailCallback implements DetailCallback {
    final String field_type;
    final UuponViewModel viewModel;

    TypeDetailCallback(String type, UuponViewModel viewModel) {
        this.field_type = type;
        this.viewModel = viewModel;
    }

    public void onSuccess(CustomerServiceConfig data) {
        if ("F0039".equals(field_type)) {
            this.viewModel.getSpecialTypeDetail().setValue(data);
        } else {
            this.viewModel.getTypeDetail().setValue(data);
        }

    }

    /**
     * Both cases share couponError. For F0039 the repository's message is replaced by the type
     * code itself, so an observer can tell this failure apart by its value.
     */
    public void onError(String message) {
        if ("F0039".equals(field_type)) {
            this.viewModel.getCouponError().setValue("F0039");
        } else {
            this.viewModel.getCouponError().setValue(message);
        }

    }
}
