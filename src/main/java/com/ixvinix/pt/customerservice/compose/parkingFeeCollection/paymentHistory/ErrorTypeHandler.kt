/*
 * Passes a non-null ErrorType to logPaymentHistoryError; a null type is ignored and nothing is
 * logged.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory

import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory.data.model.ErrorType

object ErrorTypeHandler : Function1<ErrorType?, Unit> {
    override fun invoke(type: ErrorType?) {
        type?.let(::logPaymentHistoryError)
    }
}
