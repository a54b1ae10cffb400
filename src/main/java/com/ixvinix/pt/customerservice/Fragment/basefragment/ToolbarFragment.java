/*
 * A base fragment that sets up the MainActivity toolbar whenever its view is created or it becomes
 * visible again. Callers pick one of two modes before that happens: the four-argument
 * setNewToolBarTitle stores a title plus white, menu and back-key flags that choose the background
 * and one of six action-bar layouts, while setToolBarTitle stores a plain title shown left-aligned
 * when no new title is set. The fragment is a back-press listener between onCreate and onDestroy,
 * and both back and its "complete" menu item clear the whole back stack and ask the activity to
 * refresh its toolbar and bottom bar.
 */
package com.ixvinix.pt.customerservice.Fragment.basefragment;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.listener.BackPressListener;
import com.ixvinix.pt.customerservice.util.FragmentUtils;

public class ToolbarFragment extends Fragment implements BackPressListener {
    private final String TAG = ToolbarFragment.class.getName();
    public AppCompatActivity activity;

    //更動toolbar title
    private String title = "";

    //更動toolbar title RWD
    private String newTitle = "";
    /**
     * These flags are boxed but unboxed in the if tests, so the setter must be given non-null
     * values.
     */
    private Boolean isWhite = false;
    private Boolean hasMenu = false;
    private Boolean hasBackKey = false;

    /**
     * Only stores state; nothing is shown until onViewCreated or onHiddenChanged(false) calls the
     * no-argument overload, so call this before the view exists or before showing the fragment
     * again.
     */
    public void setNewToolBarTitle(String newTitle, Boolean isWhite, Boolean hasMenu, Boolean hasBackKey) {
        this.newTitle = newTitle;
        this.isWhite = isWhite;
        this.hasMenu = hasMenu;
        this.hasBackKey = hasBackKey;
    }

    /**
     * The two flags pick the layout: both set or neither set use the center layout, but neither
     * uses CENTER_HORIZONTAL instead of CENTER_VERTICAL. For example isWhite true, hasBackKey
     * true, hasMenu false gives actionbar_title_right_white.
     */
    public void setNewToolBarTitle() {
        // White mode hides the activity line and uses the homebar image; the other mode uses a
        // white colour and leaves the line as it was.
        if(isWhite){
            ((MainActivity) activity).setlinevisibility(View.GONE);
            ((MainActivity) activity).setToolBarBackground(R.mipmap.bg_homebar, false);
            if (hasBackKey && hasMenu) {
                ((MainActivity) activity).setCustomActionBar(activity, R.layout.actionbar_title_center_white, newTitle, Gravity.CENTER_VERTICAL, 0, 0, 0);
            } else if (hasBackKey) {
                ((MainActivity) activity).setCustomActionBar(activity, R.layout.actionbar_title_right_white, newTitle, Gravity.CENTER_VERTICAL, 0, 0, 0);
            } else if (hasMenu) {
                ((MainActivity) activity).setCustomActionBar(activity, R.layout.actionbar_title_left_white, newTitle, Gravity.CENTER_VERTICAL, 0, 0, 0);
            } else {
                ((MainActivity) activity).setCustomActionBar(activity, R.layout.actionbar_title_center_white, newTitle, Gravity.CENTER_HORIZONTAL, 0, 0, 0);
            }
        } else {
            ((MainActivity) activity).setToolBarBackground(R.color.white, true);
            if (hasBackKey && hasMenu) {
                ((MainActivity) activity).setCustomActionBar(activity, R.layout.actionbar_title_center_black, newTitle, Gravity.CENTER_VERTICAL, 0, 0, 0);
            } else if (hasBackKey) {
                ((MainActivity) activity).setCustomActionBar(activity, R.layout.actionbar_title_right_black, newTitle, Gravity.CENTER_VERTICAL, 0, 0, 0);
            } else if (hasMenu) {
                ((MainActivity) activity).setCustomActionBar(activity, R.layout.actionbar_title_left_black, newTitle, Gravity.CENTER_VERTICAL, 0, 0, 0);
            } else {
                ((MainActivity) activity).setCustomActionBar(activity, R.layout.actionbar_title_center_black, newTitle, Gravity.CENTER_HORIZONTAL, 0, 0, 0);
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.activity = (AppCompatActivity) context;
    }

    @Override
    public void onBackPressed() {
        // Clears the entire back stack rather than popping one entry, so back from any depth
        // returns to the root.
        FragmentUtils.clearBackStack(activity.getSupportFragmentManager());
        ((MainActivity) activity).updateToolBarAndBottomBarStatus();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MainActivity) activity).addOnBackPressedListener(this);
        // Needed so onCreateOptionsMenu runs; onViewCreated and onHiddenChanged may later switch
        // it off when hasMenu is false.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (menu != null) {
            // Clearing drops items added by the activity or other fragments, so only "complete" is
            // shown.
            menu.clear();
            // The string resource id doubles as the item id, which onOptionsItemSelected matches.
            menu.add(Menu.NONE, R.string.menu_complete, Menu.NONE, getString(R.string.menu_complete));
            menu.findItem(R.string.menu_complete).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((MainActivity) activity).removeOnBackPressedListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
            if (!hidden){
                // An empty newTitle means the four-argument setter was not used (or got ""), so
                // the plain left-aligned title is shown instead.
                if(!newTitle.equals("")) {
                    setNewToolBarTitle();
                    // The menu follows hasMenu, overriding the true set in onCreate.
                    if (hasMenu) {
                        setHasOptionsMenu(true);
                    } else {
                        setHasOptionsMenu(false);
                    }
                } else {
                    setToolbarTitle();
                }
            }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            // Does the same as onBackPressed.
            case R.string.menu_complete:
                FragmentUtils.clearBackStack(activity.getSupportFragmentManager());
                ((MainActivity) activity).updateToolBarAndBottomBarStatus();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if(!newTitle.equals("")) {
            setNewToolBarTitle();
            if (hasMenu) {
                setHasOptionsMenu(true);
            } else {
                setHasOptionsMenu(false);
            }
        } else {
            setToolbarTitle();
        }
    }

    public void setToolBarTitle(String title) {
        this.title = title;
    }

    /**
     * Applies the title stored by setToolBarTitle(String); it stays "" if that was never called.
     */
    public void setToolbarTitle() {
            ((MainActivity) activity).setCustomActionBar(activity, R.layout.actionbar_title_left, title, Gravity.LEFT, 0, 0, 0);
    }
}
