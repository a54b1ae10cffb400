/*
 * Static helpers that pop the fragment back stack and show a fragment on top of the current one.
 * showFragment tags each added fragment and names its back-stack entry with the fragment's class
 * name, so a later call can find and pop an earlier copy of the same class.
 */
package com.ixvinix.pt.customerservice.util;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

public abstract class FragmentUtils2 {
    /**
     * isImmediate picks the pop that runs before returning over the queued one.
     */
    public static void popBack(FragmentManager fm, boolean isImmediate) {
        if (fm == null) return;
        if (isImmediate) {
            fm.popBackStackImmediate();
        } else {
            fm.popBackStack();
        }
    }

    public static void popAllBackStack(FragmentManager fm) {
        if (fm == null) return;
        int backStackEntryCount = fm.getBackStackEntryCount();
        // The count is read once; each entry is popped by id with everything above it.
        for (int i = 0; i < backStackEntryCount; i++) {
            FragmentManager.BackStackEntry backStackEntryAt = fm.getBackStackEntryAt(i);
            fm.popBackStack(backStackEntryAt.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    public static void showFragment(FragmentManager fm, Fragment curFragment, Fragment newFragment, int holderLayoutId,
                                    Bundle bundle, boolean addAsBackStack, boolean addBackStack, boolean allowLose) {
        if (newFragment == null) return;
        if (fm == null) return;
        Fragment fragment = fm.findFragmentByTag(newFragment.getClass().getName());
        // Only entries recorded with addAsBackStack carry the class-name label this pop searches
        // for.
        if (addBackStack) {
            if (fragment != null) {
                fm.popBackStack(newFragment.getClass().getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }
        try {
            if (bundle != null) newFragment.setArguments(bundle);
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.hide(curFragment);
            transaction.add(holderLayoutId, newFragment, newFragment.getClass().getName());
            if (addAsBackStack) {
                transaction.addToBackStack(newFragment.getClass().getName());
            }

            // This commit still goes through after the activity state was saved, but the change
            // can be lost on restore.
            if (allowLose) {
                transaction.commitAllowingStateLoss();
            } else {
                transaction.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
