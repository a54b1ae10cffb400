/*
 * Does the same as DismissDialogAction: invoking it sets balanceDescriptionAlert.value to false,
 * closing the balance description alert.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.parkingFeeMain

private object DismissPanelAction : (() -> Unit) {
                    override fun invoke() {
                        balanceDescriptionAlert.value = false
                    }
                }
