/*
 * Single-instance helper that adds or replaces a fragment in a container in one committed
 * transaction, with an optional back-stack entry. A null manager or fragment is logged as a
 * warning and skipped. Exceptions from building or committing are logged rather than thrown, so
 * callers get no failure signal.
 */
package com.ixvinix.pt.customerservice.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixvinix.pt.customerservice.common.AppLogger;
import kotlin.jvm.internal.Intrinsics;

/** Utility helpers for adding/replacing fragments safely. */
public final class FragmentTransactor {

	public static final FragmentTransactor INSTANCE = new FragmentTransactor();

	private FragmentTransactor() {
	}

	/** Adds [fragment] into [parentContainerId]; optionally uses back-stack when [backStackTag] is not null. */
	public static void addFragmentDefaults(
		FragmentTransactor transactor,
		FragmentManager fragmentManager,
		Fragment fragment,
		int parentContainerId,
		String backStackTag,
		int mask,
		Object marker
	) {
		// Bit 8 of mask forces backStackTag to null, so the add is not put on the back stack;
		// marker is unused.
		if ((mask & 8) != 0) {
			backStackTag = null;
		}
		transactor.addFragment(fragmentManager, fragment, parentContainerId, backStackTag);
	}

	public final void addFragment(
		FragmentManager fragmentManager,
		Fragment fragment,
		int parentContainerId,
		String backStackTag
	) {
		if (fragmentManager == null || fragment == null) {
			AppLogger.logWarning("fragmentManager or fragment can't be null");
			return;
		}

		try {
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			Intrinsics.checkNotNullExpressionValue(transaction, "beginTransaction(...)");
			transaction.add(parentContainerId, fragment);

			if (backStackTag != null) {
				transaction.addToBackStack(backStackTag);
			}
			// commit schedules the transaction rather than running it now; if the host has already
			// saved its state it throws, and the catch logs that.
			transaction.commit();
		} catch (Exception e) {
			AppLogger.logThrowable(e);
		}
	}

	/** Replaces existing fragment in [parentContainerId]; optionally uses back-stack when [backStackTag] is not null. */
	public final void replaceFragment(
		FragmentManager fragmentManager,
		Fragment fragment,
		int parentContainerId,
		String backStackTag
	) {
		if (fragmentManager == null || fragment == null) {
			AppLogger.logWarning("fragmentManager or fragment can't be null");
			return;
		}

		try {
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			Intrinsics.checkNotNullExpressionValue(transaction, "beginTransaction(...)");
			// replace removes every fragment already in the container before adding this one,
			// whereas addFragment stacks on top.
			transaction.replace(parentContainerId, fragment);

			if (backStackTag != null) {
				transaction.addToBackStack(backStackTag);
			}
			transaction.commit();
		} catch (Exception e) {
			AppLogger.logThrowable(e);
		}
	}
}
