/*
 * Adapts a Kotlin one-argument function to a LiveData Observer: onChanged invokes the function
 * with the value and discards its result, while equals and hashCode defer to the wrapped function,
 * so two adapters are equal when their delegates are equal.
 */
package com.ixvinix.pt.customerservice.Fragment.UUPON;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

final class SingleLiveEventObserver implements Observer, FunctionAdapter {
   private final Function1 function;

   SingleLiveEventObserver(Function1 function) {
      this.function = function;
   }

   @Override
   public final boolean equals(Object other) {
      boolean result;
      // Only another Observer that is also a FunctionAdapter can compare equal.
      if (other instanceof Observer && other instanceof FunctionAdapter) {
         result = Intrinsics.areEqual(this.getFunctionDelegate(), ((FunctionAdapter)other).getFunctionDelegate());
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public final Function getFunctionDelegate() {
      return this.function;
   }

   @Override
   public final int hashCode() {
      return this.getFunctionDelegate().hashCode();
   }

   @Override
   public final void onChanged(Object value) {
      this.function.invoke(value);
   }
}
