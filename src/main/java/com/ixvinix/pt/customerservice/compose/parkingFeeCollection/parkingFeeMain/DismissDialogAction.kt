/*
 * Invoking this action hides the balance description alert by setting
 * balanceDescriptionAlert.value to false.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.parkingFeeMain

private object DismissDialogAction : (() -> Unit) {
        override fun invoke() {
            balanceDescriptionAlert.value = false
        }
    }
