/*
 * Renders a row holding a cancel button and a confirm button for a string picker, and both buttons
 * act on state holders passed in from outside. Cancel hides the sheet and then resets
 * selectedValue to displayName. Confirm reads selectedValue, hands it to onSelect and then hides
 * the sheet. Each handler is stored through composer.J and reused on later calls. It is rebuilt
 * only when a check on one of its captured values returns true or composer.g() returns l_2.a.a().
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory

import androidx.compose.ui.d_2
import b3.g_2
import c2.c_2
import q1.j_2
import q1.l_2
import q1.o_2
import q1.q1_2
import q1.v3_2
import u3.h_2
import y0.a0_2

// Cancel and confirm buttons of a selection picker. Cancel restores [displayName] as the selected value;
// confirm passes the selected value to [onSelect]. Both close the picker.
internal class BaseSelectionBoxContent(
    private val sheetVisible: q1_2<Boolean>,
    private val selectedValue: q1_2<String?>,
    private val displayName: String,
    private val onSelect: Function1<String?, Unit>
) : (l_2, Int) -> Unit {
    override fun invoke(composer: l_2, changed: Int) {
        // When the masked bits equal 2 and composer.t() returns true, only composer.z() runs and
        // nothing below is emitted.
        if ((changed and 11) == 2 && composer.t()) {
            composer.z()
        } else {
            // o_2.Q here and o_2.P at the end both depend on o_2.H(), so the two calls must keep
            // the same condition.
            if (o_2.H()) {
                o_2.Q(
                    -1483275435,
                    changed,
                    -1,
                    "com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory.BaseSelectionBox.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PaymentHistoryScreen.kt:436)"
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
            val spaceBetween = y0.b_2.a.d()
            val centered = c_2.a.k()
            val boxPolicy = a0_2.b(spaceBetween, centered, composer, 6)
            val compositeKeyHash = j_2.a(composer, 0)
            val localMap = composer.D()
            val adjustedModifier = androidx.compose.ui.c_2.e(composer, modifier)
            val uiConfig = g_2.F
            val factoryFn = uiConfig.a()
            if (composer.v() == null) {
                j_2.c()
            }
            // Both button calls sit between this call and composer.P() after the confirm button,
            // so they must stay in that span and keep their order.
            composer.s()
            if (composer.m()) {
                composer.A(factoryFn)
            } else {
                composer.F()
            }
            val boxMeasureHelper = v3_2.a(composer)
            v3_2.b(boxMeasureHelper, boxPolicy, uiConfig.c())
            v3_2.b(boxMeasureHelper, localMap, uiConfig.e())
            val reusableCallback = uiConfig.b()
            // The hash is written with J and G only when m() is true or the stored g() differs, so
            // an unchanged hash causes no write.
            if (boxMeasureHelper.m() || boxMeasureHelper.g() != compositeKeyHash) {
                boxMeasureHelper.J(compositeKeyHash)
                boxMeasureHelper.G(compositeKeyHash, reusableCallback)
            }
            v3_2.b(boxMeasureHelper, adjustedModifier, uiConfig.d())
            composer.e(-927245730)
            // The checks are joined with or rather than ||, so R is called on all three values
            // even when an earlier one already returned true.
            val changedKeys = composer.R(sheetVisible) or composer.R(selectedValue) or composer.R(displayName)
            var v = composer.g()
            if (changedKeys || v == l_2.a.a()) {
                v = {
                    setSelectionSheetVisible(sheetVisible, false)
                    setStringState(selectedValue, displayName)
                }
                composer.J(v)
            }
            // The stored slot value is untyped, so it is cast back to () -> Unit, and any other
            // stored value would throw ClassCastException here.
            val onCancel = v as () -> Unit
            composer.O()
            val buttonContents = PaymentHistoryScreenSingletons
            m1.g_2.c(
                onCancel,
                null,
                false,
                null,
                null,
                null,
                null,
                null,
                null,
                buttonContents.baseCancelContent,
                composer,
                805306368,
                510
            )
            composer.e(-927245108)
            // onSelect is checked with l, while the two state holders are checked with R.
            val onSelectChanged = composer.l(onSelect) or composer.R(selectedValue) or composer.R(sheetVisible)
            var clickHandler = composer.g()
            if (onSelectChanged || clickHandler == l_2.a.a()) {
                // Suppose the user picked "B" while displayName is "A". Confirm calls
                // onSelect("B") and then hides the sheet. Cancel would instead write "A" back and
                // never call onSelect.
                clickHandler = {
                    val selected = getStringStateValue(selectedValue)
                    onSelect(selected)
                    setSelectionSheetVisible(sheetVisible, false)
                }
                composer.J(clickHandler)
            }
            val onConfirm = clickHandler as () -> Unit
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
                buttonContents.baseConfirmContent,
                composer,
                805306368,
                510
            )
            // This call closes the row node opened above, and both buttons are emitted before it.
            composer.P()
            if (o_2.H()) {
                o_2.P()
            }
        }
    }
}
