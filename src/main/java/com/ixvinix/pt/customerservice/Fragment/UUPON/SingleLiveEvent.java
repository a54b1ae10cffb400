/*
 * Delivers each value set on this LiveData to at most one observer. setValue raises a shared
 * pending flag, and every observer registered through observe is wrapped so that it forwards a
 * value only after clearing that flag; the first wrapped observer to run consumes the value and
 * the rest skip it.
 */
package com.ixvinix.pt.customerservice.Fragment.UUPON;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import com.ixvinix.pt.customerservice.AppLog;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SingleLiveEvent<T> extends MutableLiveData<T> {
   public static final int MAX_OBSERVERS = 8;
   public static final SingleLiveEvent.Companion Companion = new SingleLiveEvent.Companion();
   
   // Set on every new value and cleared by the first observer that receives it.
   private final AtomicBoolean pending = new AtomicBoolean(false);
   
   @Override
   public void observe(LifecycleOwner owner, final Observer<? super T> observer) {
      if (this.hasActiveObservers()) {
         AppLog.logDebug("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.");
      }

      Function1<Object, Unit> callback = value -> {
         // The check and the clear happen as one atomic step.
         if (pending.compareAndSet(true, false)) {
            observer.onChanged((T) value);
         }
         return Unit.INSTANCE;
      };
      super.observe(owner, new SingleLiveEventObserver(callback));
   }

   @Override
   public void setValue(T t) {
      // The flag is raised before super.setValue, which dispatches to active observers right away.
      this.pending.set(true);
      super.setValue(t);
   }

   public static final class Companion {
      private Companion() {
      }
   }
}
