/*
 * Renders the cancel and confirm buttons of the vehicle picker in one row, with the same row
 * layout as BaseSelectionBoxContent. Cancel hides the sheet and then writes a vehicle picked from
 * vehicles by displayName into selectedVehicle, so a selection written while the sheet was open is
 * replaced. Confirm reads selectedVehicle when clicked, passes it to onSelect and then hides the
 * sheet. The confirm handler is stored through the composer and reused, while the cancel handler
 * is written inline.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory

import androidx.compose.ui.d_2
import b3.g_2
import c2.c_2
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory.data.model.VehicleSelectionItem
import q1.j_2
import q1.l_2
import q1.o_2
import q1.q1_2
import q1.v3_2
import u3.h_2
import y0.a0_2

// Cancel and confirm buttons of the vehicle picker. Cancel restores the vehicle named [displayName]
// (else the first vehicle, else "all plates"); confirm passes the current selection to [onSelect].
// Both close the picker.
internal class VehicleSelectionBoxContent(
    private val onSelect: (VehicleSelectionItem) -> Unit,
    private val selectedVehicle: q1_2<VehicleSelectionItem>,
    private val sheetVisible: q1_2<Boolean>,
    private val vehicles: List<VehicleSelectionItem>,
    private val displayName: String
) : (l_2, Int) -> Unit {
    override fun invoke(composer: l_2, changed: Int) {
        // This is the same gate as in BaseSelectionBoxContent: when the masked bits equal 2 and
        // composer.t() returns true, only composer.z() runs.
        if ((changed and 11) == 2 && composer.t()) {
            composer.z()
        } else {
            // This call must stay paired with the o_2.P call at the end under the same o_2.H()
            // check.
            if (o_2.H()) {
                o_2.Q(
                    249255535,
                    changed,
                    -1,
                    "com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory.VehicleSelectionBox.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PaymentHistoryScreen.kt:779)"
                )
            }
            val modifier = androidx.compose.foundation.layout.l_2.j(
                androidx.compose.foundation.layout.p_2.f(
                    androidx.compose.foundation.layout.p_2.e(d_2.a_5, 0f, 1, null),
                    h_2.k(48f)
                ),
                h_2.k(16f),
                h_2.k(4f)
            )
            val arrangement = y0.b_2.a.d()
            val vCenter = c_2.a.k()
            val layoutPolicy = a0_2.b(arrangement, vCenter, composer, 6)
            val compositeKeyHash = j_2.a(composer, 0)
            val localMap = composer.D()
            val currentModifier = androidx.compose.ui.c_2.e(composer, modifier)
            val composeUiNode = g_2.F
            val ctor = composeUiNode.a()
            if (composer.v() == null) {
                j_2.c()
            }
            composer.s()
            if (composer.m()) {
                composer.A(ctor)
            } else {
                composer.F()
            }
            val updaterState = v3_2.a(composer)
            v3_2.b(updaterState, layoutPolicy, composeUiNode.c())
            v3_2.b(updaterState, localMap, composeUiNode.e())
            val factory = composeUiNode.b()
            // The key hash is rewritten only when m() is true or the stored g() value differs from
            // the current hash.
            if (updaterState.m() || updaterState.g() != compositeKeyHash) {
                updaterState.J(compositeKeyHash)
                updaterState.G(compositeKeyHash, factory)
            }
            v3_2.b(updaterState, currentModifier, composeUiNode.d())
            val buttonContents = PaymentHistoryScreenSingletons
            // The cancel handler is a new lambda on each call of invoke, with no composer.e group
            // around it, so it always captures the current vehicles and displayName.
            m1.g_2.c(
                {
                    setVehicleSheetVisible(sheetVisible, false)
                    // Lookup order is: the first vehicle whose displayName matches, then the first
                    // vehicle in the list, then a synthetic 全部車牌 ("all plates") item. With
                    // displayName "ABC-123" and two matching entries, the earlier one is restored.
                    // With an empty list the synthetic item is restored.
                    val vehicle = vehicles.firstOrNull { it.displayName == displayName }
                        ?: vehicles.firstOrNull()
                        ?: VehicleSelectionItem("ALL", "ALL", "", "全部車牌")
                    setSelectedVehicle(selectedVehicle, vehicle)
                },
                null,
                false,
                null,
                null,
                null,
                null,
                null,
                null,
                buttonContents.vehicleCancelContent,
                composer,
                805306368,
                510
            )
            composer.e(-927231367)
            // The checks use or rather than ||, so all three checks run on every pass.
            val onSelectWithVehicle = composer.l(onSelect) or composer.R(selectedVehicle) or composer.R(sheetVisible)
            var confirmClick = composer.g()
            if (onSelectWithVehicle || confirmClick == l_2.a.a()) {
                // The selection is read when the button is clicked, not when the lambda is built,
                // so confirm sends the row tapped last.
                confirmClick = {
                    val vehicle = getSelectedVehicle(selectedVehicle)
                    onSelect(vehicle)
                    setVehicleSheetVisible(sheetVisible, false)
                }
                composer.J(confirmClick)
            }
            // The untyped slot value is cast back to a function, and a value of any other type
            // would throw here.
            val onConfirm = confirmClick as () -> Unit
            composer.O()
            m1.g_2.c(
                onConfirm,
                null,
                false,
                null,
                null,
                null,
                null,
                null,
                null,
                buttonContents.vehicleConfirmContent,
                composer,
                805306368,
                510
            )
            // This call closes the row node, so both buttons must stay above it.
            composer.P()
            if (o_2.H()) {
                o_2.P()
            }
        }
    }
}
