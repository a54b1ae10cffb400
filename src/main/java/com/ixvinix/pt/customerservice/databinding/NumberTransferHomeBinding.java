/*
 * Binds R.layout.numbertransferhome_fragment, a ConstraintLayout that holds a TabLayout and a
 * ViewPager2. inflate creates the tree and passes it to bind, which requires both views and throws
 * naming whichever is missing first.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

public final class NumberTransferHomeBinding {
   @NonNull
   private final ConstraintLayout rootView;
   @NonNull
   public final TabLayout tabLayout;
   @NonNull
   public final ViewPager2 viewPager;

   private NumberTransferHomeBinding(@NonNull ConstraintLayout rootView, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
      this.rootView = rootView;
      this.tabLayout = tabLayout;
      this.viewPager = viewPager;
   }

   @NonNull
   public ConstraintLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static NumberTransferHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.numbertransferhome_fragment, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static NumberTransferHomeBinding bind(@NonNull View rootView) {
      int id = R.id.tab_layout;
      TabLayout tabLayout = (TabLayout)ViewBindings.findChildViewById(rootView, id);
      if (tabLayout != null) {
         id = R.id.view_pager;
         ViewPager2 viewPager = (ViewPager2)ViewBindings.findChildViewById(rootView, id);
         if (viewPager != null) {
            return new NumberTransferHomeBinding((ConstraintLayout)rootView, tabLayout, viewPager);
         }
      }

      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
