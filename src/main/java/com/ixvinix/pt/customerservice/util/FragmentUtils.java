/*
 * Static helpers for the FragmentManager back stack and for committing fragment transactions. The
 * transaction helpers tag each fragment with its class name and, when asked, use the same name for
 * its back-stack entry. checkRepeat relies on this to pop an earlier copy by name, and
 * getTopFragment relies on it to map the top entry back to a fragment. Failures inside the try
 * blocks are swallowed or printed rather than thrown.
 */
package com.ixvinix.pt.customerservice.util;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixvinix.pt.customerservice.AppLog;

public abstract class FragmentUtils {

    /**
     * Pops the top fragment from the back stack.
     *
     * @param immediate If true, the stack is popped synchronously.
     *                  If false, it is popped on a subsequent UI cycle.
     */
    public static void popBackStack(FragmentManager fragmentManager, boolean immediate) {
        // A null manager is a no-op, and an exception from either kind of pop is dropped silently.
        try {
            if (fragmentManager == null) {
                return;
            }

            if (immediate) {
                fragmentManager.popBackStackImmediate();
            } else {
                fragmentManager.popBackStack();
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Returns the number of fragments in the back stack.
     */
    public static int getBackStackCount(FragmentManager fragmentManager) {
        // No null check here, so a null manager throws NullPointerException, unlike the popping
        // helpers, which return early.
        return fragmentManager.getBackStackEntryCount();
    }

    /**
     * Returns the top fragment in the back stack.
     */
    public static Fragment getTopFragment(FragmentManager fragmentManager) {
        int count = fragmentManager.getBackStackEntryCount();
        if (count > 0) {
            // Uses the top entry's name as a fragment tag, so a fragment is found only when it was
            // tagged with that same string, as the helpers below do; otherwise the result is null.
            return fragmentManager.findFragmentByTag(fragmentManager.getBackStackEntryAt(count - 1).getName());
        }

        return null;
    }

    /**
     * Clears the entire back stack immediately.
     */
    public static void clearBackStack(FragmentManager fm) {
        try {
            if (fm == null) {
                return;
            }

            // Pops one entry at a time synchronously until the stack is empty. A RuntimeException,
            // such as popping after state was saved, ends the loop and leaves the remaining
            // entries.
            while (fm.getBackStackEntryCount() != 0) {
                try {
                    AppLog.logDebug("backStackCount", "count===" + fm.getBackStackEntryCount());
                    fm.popBackStackImmediate();
                    AppLog.logDebug("backStackCount", "count" + fm.getBackStackEntryCount());
                } catch (RuntimeException e) {
                    break;
                }
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Pops the back stack until the count equals {@code count}.
     */
    public static void popBackStackUntil(FragmentManager fm, int count) {
        try {
            if (fm == null) {
                return;
            }
            // Stops at the target count, when a pop reports nothing popped, or on a
            // RuntimeException. From 5 entries with count 2 it pops three times. A count above the
            // current size is never reached, so the stack is emptied and the false return ends the
            // loop.
            while (fm.getBackStackEntryCount() != count) {
                try {
                    if (!fm.popBackStackImmediate()) {
                        break;
                    }
                } catch (RuntimeException e) {
                    break;
                }
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Puts the fragment into the container and optionally adds the transaction to the back stack.
     * Set isAllowingStateLoss = true to commit allowing state loss.
     */
    public static void replaceFragment(FragmentManager fragmentManager, Fragment fragment, int layoutId, Bundle bundle, boolean toBackStack, boolean checkRepeat, boolean isAllowingStateLoss) {
        if (fragment == null || fragmentManager == null) {
            return;
        }

        // Looked up by class name, so only a fragment of the same class counts as a repeat.
        Fragment repeatCheck = fragmentManager.findFragmentByTag(fragment.getClass().getName());
        if (checkRepeat && repeatCheck != null) {
            // Pops the entry named after the class and everything above it. The pop is queued and
            // runs before the new transaction, since both wait in the same queue.
            fragmentManager.popBackStack(fragment.getClass().getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        try {
            if (bundle != null) {
                // setArguments throws once the fragment is added and its state saved; that ends in
                // the catch below.
                fragment.setArguments(bundle);
            }

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // add keeps the container's current fragments and places this one on top; the class
            // name becomes the tag that checkRepeat and getTopFragment look up.
            transaction.add(layoutId, fragment, fragment.getClass().getName());
            if (toBackStack) {
                transaction.addToBackStack(fragment.getClass().getName());
            }
            if (isAllowingStateLoss) {
                // Avoids the exception commit throws after state was saved, but the change is lost
                // if the host is later restored from that state.
                transaction.commitAllowingStateLoss();
            } else {
                transaction.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void replaceFragmentWithAnimation(FragmentManager fragmentManager, Fragment fragment, int layoutId, Bundle bundle,
                                                    boolean toBackStack, boolean checkRepeat, boolean isAllowingStateLoss, int enter, int exit, int popEnter,
                                                    int popExit) {
        if (fragment == null || fragmentManager == null) {
            return;
        }

        Fragment repeatCheck = fragmentManager.findFragmentByTag(fragment.getClass().getName());
        if (checkRepeat && repeatCheck != null) {
            fragmentManager.popBackStack(fragment.getClass().getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        try {
            if (bundle != null) {
                fragment.setArguments(bundle);
            }

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Set before the add so these animations apply to it; the pop animations run when the
            // entry is popped.
            transaction.setCustomAnimations(enter, exit, popEnter, popExit);
            transaction.add(layoutId, fragment, fragment.getClass().getName());
            if (toBackStack) {
                transaction.addToBackStack(fragment.getClass().getName());
            }
            if (isAllowingStateLoss) {
                transaction.commitAllowingStateLoss();
            } else {
                transaction.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Puts a fragment into the container and optionally adds the transaction to the back stack.
     * Set isAllowingStateLoss = true to commit allowing state loss.
     */
    public static void addFragment(FragmentManager fragmentManager, Fragment fragment, int layoutId, Bundle bundle,
                                   boolean toBackStack, boolean checkRepeat, boolean isAllowingStateLoss) {
        if (fragment == null || fragmentManager == null) {
            return;
        }

        Fragment repeatCheck = fragmentManager.findFragmentByTag(fragment.getClass().getName());
        if (checkRepeat && repeatCheck != null) {
            try {
                // Only here is the repeat pop guarded, so a RuntimeException from it is ignored
                // and the new fragment is still committed.
                fragmentManager.popBackStack(fragment.getClass().getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } catch (RuntimeException e) {
            }
        }

        try {
            if (bundle != null) {
                fragment.setArguments(bundle);
            }
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // replace removes every fragment in the container, then adds this one under its
            // class-name tag.
            transaction.replace(layoutId, fragment, fragment.getClass().getName());
            if (toBackStack) {
                transaction.addToBackStack(fragment.getClass().getName());
            }
            if (isAllowingStateLoss) {
                transaction.commitAllowingStateLoss();
            } else {
                transaction.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Hides the current fragment and puts {@code fragment} into the container.
     */
    public static void hideAndReplaceFragment(FragmentManager fragmentManager, Fragment currentFragment, Fragment fragment,
                                              int layoutId, Bundle bundle, boolean toBackStack, boolean checkRepeat, boolean isAllowingStateLoss) {
        if (fragment == null || fragmentManager == null) {
            return;
        }

        Fragment repeatCheck = fragmentManager.findFragmentByTag(fragment.getClass().getName());
        if (checkRepeat && repeatCheck != null) {
            fragmentManager.popBackStack(fragment.getClass().getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        try {
            if (bundle != null) {
                fragment.setArguments(bundle);
            }

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The current fragment is hidden, not removed, so it keeps its state; if the
            // transaction is on the back stack, popping it shows that fragment again.
            transaction.hide(currentFragment);
            transaction.add(layoutId, fragment, fragment.getClass().getName());
            if (toBackStack) {
                transaction.addToBackStack(fragment.getClass().getName());
            }
            if (isAllowingStateLoss) {
                transaction.commitAllowingStateLoss();
            } else {
                transaction.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Transaction variant with animation for hiding the current fragment and putting {@code fragment} into the container.
     *
     * @param fragmentManager FragmentManager
     * @param currentFragment Fragment to hide
     * @param fragment        Fragment to show
     * @param layoutId        Container layout id
     * @param bundle          Arguments for the fragment
     * @param toBackStack     Add to back stack
     * @param checkRepeat     Avoid adding a repeat fragment
     * @param isAllowingStateLoss Allow state loss
     * @param enter           Enter animation
     * @param exit            Exit animation
     * @param popEnter        Pop enter animation
     * @param popExit         Pop exit animation
     */
    public static void hideAndReplaceFragmentWithAnimation(FragmentManager fragmentManager, Fragment currentFragment, Fragment fragment,
                                                           int layoutId, Bundle bundle, boolean toBackStack, boolean checkRepeat, boolean isAllowingStateLoss, int enter,
                                                           int exit, int popEnter, int popExit) {
        if (fragment == null || fragmentManager == null) {
            return;
        }

        Fragment repeatCheck = fragmentManager.findFragmentByTag(fragment.getClass().getName());
        if (checkRepeat && repeatCheck != null) {
            fragmentManager.popBackStack(fragment.getClass().getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        try {
            if (bundle != null) {
                fragment.setArguments(bundle);
            }

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Set first so both the hide and the add use these animations; popEnter and popExit
            // apply when the entry is popped.
            transaction.setCustomAnimations(enter, exit, popEnter, popExit);
            transaction.hide(currentFragment);
            transaction.add(layoutId, fragment, fragment.getClass().getName());
            if (toBackStack) {
                transaction.addToBackStack(fragment.getClass().getName());
            }
            if (isAllowingStateLoss) {
                transaction.commitAllowingStateLoss();
            } else {
                transaction.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
