/*
 * Base for screens hosted by MainActivity; it configures the shared toolbar, the options menu,
 * back handling and cleanup. Subclasses set toolbar flags and titles through the setters before
 * the view is created. onViewCreated, and onHiddenChanged when the fragment is shown again, read
 * those flags to pick a custom action bar layout and to decide whether the menu appears. The close
 * item clears the back stack and returns home, while onDestroy hides the keyboard, cancels
 * requests filed under the class's simple name and unregisters the back-press listener.
 */
package com.ixvinix.pt.customerservice.Fragment.basefragment;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.ixvinix.pt.customerservice.CustomerServiceApplication;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.common.AppLogger;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.listener.BackPressListener;
import com.ixvinix.pt.customerservice.util.FragmentUtils;

public class BaseFragment extends Fragment implements BackPressListener {
   /**
    * Set in onAttach from the context; the casts throughout require the host to be a MainActivity.
    */
   public AppCompatActivity activity;
   private CustomerParam customerParam;
   public Fragment hideFragment;
   private final String TAG = BaseFragment.class.getName();
   private String title = "";
   private String newTitle = "";
   private Boolean isWhite;
   /**
    * These boxed flags are unboxed in if tests, so the setters must not be given null.
    */
   private Boolean hasMenu;
   private Boolean hasBackKey;
   private Boolean hasToolbar;
   private Boolean useToolbarUtil;

   /**
    * Defaults: a toolbar with a back key, no menu, the black layouts, and this class's own title
    * logic instead of the toolbar utility.
    */
   public BaseFragment() {
      Boolean disabled = Boolean.valueOf(false);
      this.isWhite = disabled;
      this.hasMenu = disabled;
      this.hasBackKey = Boolean.valueOf(true);
      this.hasToolbar = Boolean.valueOf(true);
      this.useToolbarUtil = disabled;
   }

   public void closeKey() {
      InputMethodManager imm = (InputMethodManager)this.activity.getSystemService("input_method");
      // The keyboard is only hidden when some view has focus and is attached to a window.
      if (this.activity.getCurrentFocus() != null && this.activity.getCurrentFocus().getWindowToken() != null) {
         imm.hideSoftInputFromWindow(this.activity.getCurrentFocus().getWindowToken(), 0);
      }

   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      this.activity = (AppCompatActivity)context;
      this.hideFragment = this;
      ((MainActivity)this.activity).setlinevisibility(View.VISIBLE);
      this.customerParam = new CustomerParam();
   }

   @Override
   public void onBackPressed() {
      AppLogger.logDebug(this.TAG, "onBackPressed");
      // Pops the support fragment back stack through FragmentUtils on each back press that
      // MainActivity passes to this registered listener.
      FragmentUtils.popBackStack(this.activity.getSupportFragmentManager(), true);
   }

   @Override
   public void onCreate(Bundle savedInstaceState) {
      // onAttach runs before onCreate, so activity is already set for the casts below.
      super.onCreate(savedInstaceState);
      AppLogger.logDebug(this.TAG, "onCreate");
      ((MainActivity)this.activity).hideBottomTabBar();
      ((MainActivity)this.activity).addOnBackPressedListener(this);
      ((MainActivity)this.activity).setNetTextVisibility(View.GONE);
      this.setHasOptionsMenu(true);
   }

   @Override
   public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
      AppLogger.logDebug(this.TAG, "onCreateOptionsMenu");
      if (menu != null) {
         // Clearing first keeps items from earlier fragments or repeated calls from piling up
         // before the close menu is inflated.
         menu.clear();
      }

      inflater.inflate(R.menu.toolbar_menu_close, menu);
      final MenuItem closeItem = menu.findItem(R.id.action_close);
      // For prepaid users the close item stays hidden unless hasMenu is set.
      if (this.customerParam.isPrepaidUser(this.activity) && !this.hasMenu) {
         closeItem.setVisible(false);
      }

      // Clicks on a custom action view do not reach onOptionsItemSelected by themselves, so they
      // are forwarded here.
      closeItem.getActionView().setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            BaseFragment.this.onOptionsItemSelected(closeItem);
         }
      });
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      AppLogger.logInfo(this.TAG, "onDestroy:" + this.getClass().getSimpleName());
      this.closeKey();
      CustomerServiceApplication.requireInstance().cancelRequests(this.getClass().getSimpleName());
      ((MainActivity)this.activity).removeOnBackPressedListener(this);
   }

   @Override
   public void onHiddenChanged(boolean hidden) {
      super.onHiddenChanged(hidden);
      // The toolbar is reapplied only when the fragment becomes visible and the toolbar utility is
      // not in charge; a non-empty newTitle takes priority over the plain title.
      if (!hidden && !this.useToolbarUtil) {
         if (!"".equals(this.newTitle)) {
            this.setNewToolBarTitle();
         } else if (this.hasToolbar) {
            this.setToolBarTitle();
         } else {
            ((MainActivity)this.activity).setlinevisibility(View.GONE);
            ((MainActivity)this.activity).hideToolbar();
         }
      }

   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      if (item.getItemId() != R.id.action_close) {
         return super.onOptionsItemSelected(item);
      } else {
         // Clears the whole back stack before MainActivity returns to its home fragment.
         FragmentUtils.clearBackStack(this.activity.getSupportFragmentManager());
         ((MainActivity)this.activity).popBackToHomeFragmentFromBaseFragmentCloseButton(this.activity.getSupportFragmentManager());
         return true;
      }
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      AppLogger.logDebug(this.TAG, "useToolbarUtil = " + this.useToolbarUtil);
      // Decision order: with no toolbar, the empty layout is used and the menu is off; with the
      // toolbar utility, only hasMenu matters; a non-empty newTitle uses the new-title layouts;
      // otherwise the plain title is shown and the menu is always enabled. With the default flags
      // and no titles set, that last branch runs.
      if (this.hasToolbar) {
         if (this.useToolbarUtil) {
            if (this.hasMenu) {
               this.setHasOptionsMenu(true);
            } else {
               this.setHasOptionsMenu(false);
            }
         } else if (!this.newTitle.equals("")) {
            this.setNewToolBarTitle();
            if (this.hasMenu) {
               this.setHasOptionsMenu(true);
            } else {
               this.setHasOptionsMenu(false);
            }
         } else {
            this.setToolBarTitle();
            this.setHasOptionsMenu(true);
         }
      } else {
         this.setNoToolBarTitle();
         this.setHasOptionsMenu(false);
      }

   }

   /**
    * Both values are only stored; they take effect in onViewCreated.
    */
   public void setByToolbarUtil(Boolean useToolbarUtil, Boolean hasMenu) {
      this.useToolbarUtil = useToolbarUtil;
      this.hasMenu = hasMenu;
   }

   public void setNewToolBarTitle(String title, Boolean isWhite, Boolean hasMenu, Boolean hasBackKey) {
      // Only stores the values after dropping line breaks, so "A\nB" becomes "AB"; the toolbar
      // changes when onViewCreated or onHiddenChanged applies it.
      this.newTitle = title.replace("\n", "");
      this.isWhite = isWhite;
      this.hasMenu = hasMenu;
      this.hasBackKey = hasBackKey;
   }

   public void setNewToolBarTitle() {
      AppLogger.logDebug(this.TAG, "setNewToolBarTitle isWhite=" + this.isWhite + ", hasBackKey=" + this.hasBackKey + ", hasMenu=" + this.hasMenu);
      // The white variant uses the bg_homebar image and hides the line, and the other variant uses
      // a white background. In both, back key plus menu picks the center layout, back key alone
      // the right one, menu alone the left one, and neither the no-back-key center layout.
      if (this.isWhite) {
         ((MainActivity)this.activity).setlinevisibility(View.GONE);
         ((MainActivity)this.activity).setToolBarBackground(R.mipmap.bg_homebar, false);
         if (this.hasBackKey && this.hasMenu) {
            ((MainActivity)this.activity).setCustomActionBar(this.activity, R.layout.actionbar_title_center_white, this.newTitle, 16, 0, 0, R.mipmap.icon_left_white);
         } else if (this.hasBackKey) {
            ((MainActivity)this.activity).setCustomActionBar(this.activity, R.layout.actionbar_title_right_white, this.newTitle, 16, 0, 0, 0);
         } else if (this.hasMenu) {
            ((MainActivity)this.activity).setCustomActionBar(this.activity, R.layout.actionbar_title_left_white, this.newTitle, 16, 0, 0, 0);
         } else {
            ((MainActivity)this.activity).setCustomActionBar(this.activity, R.layout.actionbar_title_center_white_no_backkey, this.newTitle, 17, 0, 0, 0);
         }
      } else {
         ((MainActivity)this.activity).setToolBarBackground(R.color.white, true);
         if (this.hasBackKey && this.hasMenu) {
            ((MainActivity)this.activity).setCustomActionBar(this.activity, R.layout.actionbar_title_center_black, this.newTitle, 16, 0, 0, 0);
         } else if (this.hasBackKey) {
            ((MainActivity)this.activity).setCustomActionBar(this.activity, R.layout.actionbar_title_right_black, this.newTitle, 16, 0, 0, 0);
         } else if (this.hasMenu) {
            ((MainActivity)this.activity).setCustomActionBar(this.activity, R.layout.actionbar_title_left_black, this.newTitle, 16, 0, 0, 0);
         } else {
            ((MainActivity)this.activity).setCustomActionBar(this.activity, R.layout.actionbar_title_center_black_no_backkey, this.newTitle, 17, 0, 0, 0);
         }
      }

   }

   /**
    * Used when hasToolbar is false: hides the line and installs the empty action bar layout with
    * newTitle.
    */
   public void setNoToolBarTitle() {
      ((MainActivity)this.activity).setlinevisibility(View.GONE);
      ((MainActivity)this.activity).setCustomActionBar(this.activity, R.layout.actionbar_title_empty, this.newTitle, 16, 0, 0, 0);
   }

   public void setToolBar(Boolean toolbar) {
      this.hasToolbar = toolbar;
   }

   /**
    * Stores the flags and the title, with newlines removed.
    */
   public void setToolBarTitle(String title, Boolean hasMenu, Boolean hasBackKey) {
      this.hasMenu = hasMenu;
      this.hasBackKey = hasBackKey;
      this.title = title.replace("\n", "");
   }

   public void setToolBarTitle(String title) {
      this.title = title.replace("\n", "");
   }

   public void setToolBarTitle() {
      // Unlike the new-title path, a menu without a back key still gets the center layout here,
      // because hasMenu is checked before the back-key-only case.
      if (!this.hasBackKey && !this.hasMenu) {
         ((MainActivity)this.activity).setCustomActionBar(this.activity, R.layout.actionbar_title_center_black_no_backkey, this.title, 17, 0, 0, 0);
      } else if (this.hasMenu) {
         ((MainActivity)this.activity).setCustomActionBar(this.activity, R.layout.actionbar_title_center_black, this.title, 16, 0, 0, 0);
      } else {
         ((MainActivity)this.activity).setCustomActionBar(this.activity, R.layout.actionbar_title_right_black, this.title, 16, 0, 0, 0);
      }

   }
}
