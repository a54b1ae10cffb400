/*
 * Builds a full-width lazy list with one clickable row per entry in vehicles, in list order, with
 * null keys and a null content type for every row. Tapping a row writes that vehicle into
 * selectedVehicle and does nothing else. Passing the choice on is left to a confirm action, such
 * as the one in VehicleSelectionBoxContent, which reads the selection through getSelectedVehicle.
 * Each row compares its vehicle with getSelectedVehicle(selectedVehicle) using ==, so the
 * highlight follows the equality VehicleSelectionItem defines. The selected row gets the larger
 * size, the b() weight and the selected theme colours. Rows whose displayName contains "(已" are
 * drawn as a plate span plus a bind-status span; other rows show displayName as plain text.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory

import androidx.compose.foundation.layout.p_2
import androidx.compose.ui.d_2
import b3.g_2
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory.data.model.VehicleSelectionItem
import com.ixvinix.pt.customerservice.compose.ui.theme.ThemeColors
import i3.b0_2
import m1.e1_2
import q1.j_2
import q1.l_2
import q1.o_2
import q1.q1_2
import q1.v3_2
import u3.h_2
import u3.w_2
import y0.a0_2
import z0.y_2

// Scrollable list of vehicles; tapping a row selects it and the selected row is drawn highlighted.
internal class VehicleSelectionListContent(
    private val vehicles: List<VehicleSelectionItem>,
    private val selectedVehicle: q1_2<VehicleSelectionItem>
) : (l_2, Int) -> Unit {
    override fun invoke(composer: l_2, changed: Int) {
        if ((changed and 11) == 2 && composer.t()) {
            composer.z()
        } else {
            if (o_2.H()) {
                o_2.Q(
                    947928614,
                    changed,
                    -1,
                    "com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory.VehicleSelectionBox.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PaymentHistoryScreen.kt:825)"
                )
            }
            // The same p_2.e call later shapes each row and its text, so the list, the rows and
            // the text share this width setting.
            val columnModifier = p_2.e(d_2.a_5, 0f, 1, null)
            z0.b_2.a(
                columnModifier,
                null,
                null,
                false,
                null,
                null,
                null,
                false,
                { lazyListScope: y_2 ->
                    // One row per vehicle, without keys and with the same (null) content type for all.
                    val contentType: (VehicleSelectionItem) -> Any? = { null }
                    // The count passed is vehicles.size, and the row body reads vehicles[index]
                    // with the index it is given.
                    lazyListScope.a(
                        vehicles.size,
                        null,
                        { index: Int -> contentType(vehicles[index]) },
                        y1.c_2.c(-632812321, true, object : (z0.c_2, Int, l_2, Int) -> Unit {
                            override fun invoke(itemScope: z0.c_2, index: Int, composer: l_2, changed: Int) {
                                var dirty: Int
                                // The 4-or-2 result of composer.R(itemScope) is ORed in only when
                                // changed has neither bit of 6 set. The 32-or-16 result of
                                // composer.i(index) is ORed in only when changed has neither bit
                                // of 0x30 set.
                                if ((changed and 6) == 0) {
                                    dirty = changed or (if (composer.R(itemScope)) 4 else 2)
                                } else {
                                    dirty = changed
                                }
                                if ((changed and 0x30) == 0) {
                                    dirty = dirty or (if (composer.i(index)) 32 else 16)
                                }
                                // 0x93 is 128+16+2+1, and 146 is 128+16+2, so the row can be
                                // bypassed only when the index check contributed 16, not 32, and
                                // bit 1 is clear. Example: a dirty value of 146 with composer.t()
                                // true bypasses the row. A dirty value of 162 (index check gave
                                // 32) always renders it.
                                if ((dirty and 0x93) == 146 && composer.t()) {
                                    composer.z()
                                } else {
                                    // This call stays paired with the o_2.P call at the end of the
                                    // row under the same o_2.H() check.
                                    if (o_2.H()) {
                                        o_2.Q(
                                            -632812321,
                                            dirty,
                                            -1,
                                            "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)"
                                        )
                                    }
                                    // The vehicle is captured once per row and is used both by the
                                    // click handler and by every selection comparison below.
                                    val vehicle = vehicles[index]
                                    val baseModifier = d_2.a_5
                                    val rowModifier = p_2.e(baseModifier, 0f, 1, null)
                                    composer.e(-927230124)
                                    // Both checks run because of or. The row handler is rebuilt
                                    // when either check returns true or composer.g() returns
                                    // l_2.a.a().
                                    val selectionChanged = composer.R(selectedVehicle) or composer.R(vehicle)
                                    var rowClick = composer.g()
                                    if (selectionChanged || rowClick == l_2.a.a()) {
                                        // The row click only writes selectedVehicle. It calls no
                                        // callback and leaves the sheet open.
                                        rowClick = { setSelectedVehicle(selectedVehicle, vehicle) }
                                        composer.J(rowClick)
                                    }
                                    val onRowClick = rowClick as () -> Unit
                                    composer.O()
                                    val clickableModifier = androidx.compose.foundation.d_2.d(
                                        rowModifier, false, null, null, onRowClick, 7, null
                                    )
                                    // The padding values passed are 24 and 16, and they are
                                    // applied to the result of d_2.d that already carries
                                    // onRowClick.
                                    val verticalPadding = h_2.k(16f)
                                    val paddedModifier = androidx.compose.foundation.layout.l_2.j(
                                        clickableModifier, h_2.k(24f), verticalPadding
                                    )
                                    // Unlike the button row, this row uses y0.b_2.a.b() and
                                    // c2.c_2.a.i() with flag value 54.
                                    val layoutPolicy = a0_2.b(y0.b_2.a.b(), c2.c_2.a.i(), composer, 54)
                                    val compositeKeyHash = j_2.a(composer, 0)
                                    val localMap = composer.D()
                                    val currentModifier = androidx.compose.ui.c_2.e(composer, paddedModifier)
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
                                    // As in the button rows, the key hash is rewritten only when
                                    // m() is true or the stored g() value differs.
                                    if (updaterState.m() || updaterState.g() != compositeKeyHash) {
                                        updaterState.J(compositeKeyHash)
                                        updaterState.G(compositeKeyHash, factory)
                                    }
                                    v3_2.b(updaterState, currentModifier, composeUiNode.d())
                                    // The marker is tested on displayName, but this branch draws
                                    // licensePlate and a label derived from bindStatus, so the
                                    // displayName text itself is not shown here.
                                    if (vehicle.displayName.contains("(已")) {
                                        // Plate and bind status are styled separately.
                                        composer.e(-1326352068)
                                        val licensePlate = vehicle.licensePlate
                                        // Only the exact value "Y" gives 已綁定 (bound), and any
                                        // other bindStatus gives 已解除 (released).
                                        val bindStatusText = if (vehicle.bindStatus == "Y") "(已綁定)" else "(已解除)"
                                        val builder = i3.d_2.a_2(0, 1, null)
                                        // getSelectedVehicle is read again for each style choice.
                                        // A selected plate gets size 18, weight b() and
                                        // selectedTextColor; an unselected plate gets 16, weight
                                        // c() and defaultTextColor.
                                        val plateFontSize = if (vehicle == getSelectedVehicle(selectedVehicle)) w_2.h(18) else w_2.h(16)
                                        val plateFontWeight = if (vehicle == getSelectedVehicle(selectedVehicle)) n3.a0_2.b.b() else n3.a0_2.b.c()
                                        val plateColor = if (vehicle == getSelectedVehicle(selectedVehicle)) ThemeColors.selectedTextColor()
                                        else ThemeColors.defaultTextColor()
                                        val plateStyle = builder.l(
                                            b0_2(
                                                plateColor, plateFontSize, plateFontWeight, null, null, null, null, 0L, null,
                                                null, null, 0L, null, null, null, null, 65528, null
                                            )
                                        )
                                        // The finally block makes builder.j(plateStyle) run even
                                        // if builder.h throws, so each builder.l call is matched
                                        // by builder.j with its returned value.
                                        try {
                                            builder.h(licensePlate)
                                        } finally {
                                            builder.j(plateStyle)
                                        }
                                        // The status span is smaller than the plate: 14 when
                                        // selected and 12 otherwise. When selected it uses
                                        // selectedStatusColor, not selectedTextColor.
                                        val statusFontSize = w_2.h(if (vehicle == getSelectedVehicle(selectedVehicle)) 14 else 12)
                                        val statusFontWeight = if (vehicle == getSelectedVehicle(selectedVehicle)) n3.a0_2.b.b() else n3.a0_2.b.c()
                                        val statusColor = if (vehicle == getSelectedVehicle(selectedVehicle)) ThemeColors.selectedStatusColor()
                                        else ThemeColors.defaultTextColor()
                                        val statusStyle = builder.l(
                                            b0_2(
                                                statusColor, statusFontSize, statusFontWeight, null, null, null, null, 0L, null,
                                                null, null, 0L, null, null, null, null, 65528, null
                                            )
                                        )
                                        try {
                                            // The separating space is appended inside the status
                                            // l/j pair together with the label. For plate ABC-123
                                            // with bindStatus "Y", the text becomes "ABC-123
                                            // (已綁定)".
                                            builder.h(" ")
                                            builder.h(bindStatusText)
                                        } finally {
                                            builder.j(statusStyle)
                                        }
                                        // builder.m() is called only after both style pairs are
                                        // closed. Its result goes to e1_2.b, while the plain
                                        // branch passes a String to e1_2.a.
                                        val annotatedText = builder.m()
                                        val textAlign = t3.j_2.b.a()
                                        e1_2.b(
                                            annotatedText, p_2.e(baseModifier, 0f, 1, null), 0L, 0L, null, null, null, 0L,
                                            null, t3.j_2.h(textAlign), 0L, 0, false, 0, 0, null, null, null, composer, 48, 0,
                                            261628
                                        )
                                        // Each branch opens its own composer.e group with a
                                        // distinct key and closes it with composer.O(), so the two
                                        // branches stay separate.
                                        composer.O()
                                    } else {
                                        // Plain rows use the full displayName with the same 18/16
                                        // size, weight and colour rules as the plate span, and
                                        // they have no status span.
                                        composer.e(-1326349797)
                                        val displayName = vehicle.displayName
                                        val fontSize = if (vehicle == getSelectedVehicle(selectedVehicle)) w_2.h(18) else w_2.h(16)
                                        val color = if (vehicle == getSelectedVehicle(selectedVehicle)) ThemeColors.selectedTextColor()
                                        else ThemeColors.defaultTextColor()
                                        val textAlign = t3.j_2.b.a()
                                        val fontWeight = if (vehicle == getSelectedVehicle(selectedVehicle)) n3.a0_2.b.b() else n3.a0_2.b.c()
                                        e1_2.a(
                                            displayName, p_2.e(baseModifier, 0f, 1, null), color, fontSize, null, fontWeight,
                                            null, 0L, null, t3.j_2.h(textAlign), 0L, 0, false, 0, 0, null, null, composer, 48,
                                            0, 130512
                                        )
                                        composer.O()
                                    }
                                    // This call closes the row node opened above, after whichever
                                    // text branch ran.
                                    composer.P()
                                    if (o_2.H()) {
                                        o_2.P()
                                    }
                                }
                            }
                        })
                    )
                },
                composer,
                6,
                254
            )
            // This call closes the outer o_2.Q trace started at the top of invoke under the same
            // o_2.H() check.
            if (o_2.H()) {
                o_2.P()
            }
        }
    }
}
