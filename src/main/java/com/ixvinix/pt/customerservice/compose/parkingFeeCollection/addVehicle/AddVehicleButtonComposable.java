/*
 * Draws the text of a button row by showing the send_binding string resource in the label color at
 * 16sp. The typed invoke does the work. The generic three-argument invoke casts its arguments,
 * forwards them and returns Unit for callers that only hold a Function3. On the skip path nothing
 * is drawn and the composer jumps to the end of the group.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.addVehicle;

import com.ixvinix.pt.customerservice.R;

import resources.StringResources;

import lang.Unit;

import graphics.Color;

import material.TextKt;

import runtime.Composer;
import runtime.ComposerKt;

import functions.Function3;

import internal.BankCallback;
import internal.Intrinsics;

import unit.TextUnitKt;

import layout.RowScope;

final class AddVehicleButtonComposable extends BankCallback implements Function3 {
    /**
     * AddVehicleComposableSingletons.lambda1 wraps this shared instance.
     */
    public static final AddVehicleButtonComposable INSTANCE = new AddVehicleButtonComposable();

    AddVehicleButtonComposable() {
        // Passes 3, matching the three parameters invoke takes.
        super(3);
    }

    public final void invoke(RowScope rowScope, Composer composer, int changed) {
        // Fails before anything is drawn if the row scope is null.
        Intrinsics.checkNotNullParameter(rowScope, "$this$Button");
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((changed & 81) != 16 || !composer.getSkipping()) {
            // Tracing is bracketed only while a trace runs. The event key 278835059 is the same
            // key lambda1 is built with.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(278835059, changed, -1, "com.ixvinix.pt.customerservice.compose.parkingFeeCollection.addVehicle.ComposableSingletons$AddVehicleScreenKt.lambda-1.<anonymous> (AddVehicleScreen.kt:604)");
            }
            // The resource id is looked up through the composer on every run, so the label follows
            // the current resource configuration.
            TextKt.Text(StringResources.stringResource(R.string.send_binding, composer, 6), null, Color.Companion.getLabelColor(), TextUnitKt.getSp(16), null, null, null, 0, null, null, 0, 0, false, 0, 0, null, null, composer, 3456, 0, 131058);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                // Both returns leave before skipToGroupEnd, which only the skip path may reach.
                return;
            }
            return;
        }
        composer.skipToGroupEnd();
    }

    @Override
    public Object invoke(Object rowScope, Object composer, Object changed) {
        invoke((RowScope) rowScope, (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
