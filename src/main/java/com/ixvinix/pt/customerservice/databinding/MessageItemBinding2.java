/*
 * Implements data binding for a list-row layout that has no bound variables, extending
 * ServiceListItemBinding. The public constructor maps the row's views into a five-slot array and
 * passes them to the superclass. After that, the dirty flag only tracks whether a rebind is
 * pending, since executeBindings has nothing to apply.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixvinix.pt.customerservice.R;

public class MessageItemBinding2 extends ServiceListItemBinding {
   /**
    * Maps each child view ID to its slot in the array built by mapBindings. Slot 0 is not listed
    * here; it is the view cast to ConstraintLayout in the private constructor.
    */
   private static final SparseIntArray viewIdsMap = new SparseIntArray();
   private long mDirtyFlags;

   static {
      viewIdsMap.put(R.id.icon, 1);
      viewIdsMap.put(R.id.title, 2);
      viewIdsMap.put(R.id.bottom_line, 3);
      viewIdsMap.put(R.id.messgae_Arrow, 4);
   }

   public MessageItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      // The count 5 covers slot 0 plus the four mapped IDs. null means the layout includes no
      // other layouts.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIdsMap));
   }

   private MessageItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0, (View)bindings[3], (ImageView)bindings[1], (ConstraintLayout)bindings[0], (ImageView)bindings[4], (TextView)bindings[2]);
      // -1 marks every bit dirty, but invalidateAll below replaces it with 1. Either way, the
      // binding starts with a rebind pending.
      this.mDirtyFlags = -1L;
      this.container.setTag((Object)null);
      // Stores this binding as the root's tag, so DataBindingUtil.getBinding can return it for the
      // root view.
      this.setRootTag(root);
      this.invalidateAll();
   }

   // No variables are bound, so executing only clears the dirty flags.
   @Override
   protected void executeBindings() {
      synchronized (this) {
         this.mDirtyFlags = 0L;
      }
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized (this) {
         if (this.mDirtyFlags == 0L) {
            return false;
         }
      }
      return true;
   }

   @Override
   public void invalidateAll() {
      synchronized (this) {
         // Assigns 1 rather than adding a bit. Any nonzero value makes hasPendingBindings() report pending work.
         this.mDirtyFlags = 1L;
      }
      this.requestRebind();
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      // The layout declares no variables.
      boolean variableSet = true;
      return variableSet;
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }
}
