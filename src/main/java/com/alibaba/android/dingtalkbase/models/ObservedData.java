/*
 * Holds one value with a fallback and tells registered listeners on the main thread when a setter
 * changes it. setValue, forceSetValue, updateValue and setValueFrom all end in setValueAndNotify,
 * which stores the value and posts one onChanged call per listener to the shared main-thread
 * Handler. setValueWithFlag can instead store a value silently. Listeners extend OnDataChanged,
 * which keeps a set of observed instances that is touched only inside posted main-thread tasks. A
 * listener drops all of them when an activity whose hash matches its ownerHash is destroyed.
 */
package com.alibaba.android.dingtalkbase.models;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class ObservedData<T> {
   /**
    * Shared by every instance and listener, so all notifications and all changes to
    * OnDataChanged.observed run on the main looper in posting order.
    */
   public static final Handler mainHandler = new Handler(Looper.getMainLooper());
   /**
    * Created lazily in addListener and volatile so the double-checked null test sees a fully built
    * set. The copy-on-write set lets setValueAndNotify iterate while other threads add or remove
    * listeners, and it ignores a listener added twice.
    */
   public volatile CopyOnWriteArraySet<OnDataChanged<T>> listeners = null;
   public T value;
   public T fallbackValue;

   public ObservedData(T value, T fallbackValue) {
      this.value = value;
      this.fallbackValue = fallbackValue;
   }

   public static Handler getMainHandler() {
      return mainHandler;
   }

   public void addListener(ObservedData.OnDataChanged<T> listener) {
      if (listener != null) {
         if (this.listeners == null) {
            // The lock is taken only on first registration. The second null test stops two threads
            // that both saw null from each creating a set and losing a listener.
            synchronized(this) {
               if (this.listeners == null) {
                  this.listeners = new CopyOnWriteArraySet<>();
               }
            }
         }

         this.listeners.add(listener);
      }

   }

   public void forceSetValue(T newValue) {
      this.setValueAndNotify(newValue, true);
   }

   /**
    * Gives the fallback whenever value is null, so listeners can receive null while getValue
    * reports the fallback.
    */
   public T getValue() {
      return this.value != null ? this.value : this.fallbackValue;
   }

   public boolean setValue(T newValue) {
      return this.setValueAndNotify(newValue, false);
   }

   // Listeners are notified on the main thread when the value changed or when forced.
   public boolean setValueAndNotify(T newValue, boolean force) {
      // changed is false only when both values are null or the current value equals newValue;
      // going from a value to null counts as a change. Example: with value "a", setValue("a")
      // returns false and posts nothing, while forceSetValue("a") stores it and notifies every
      // listener yet still returns false.
      boolean changed;
      if (newValue == null && this.value == null) {
         changed = false;
      } else {
         changed = true;
         if (newValue != null) {
            T current = this.value;
            if (current != null) {
               changed = !current.equals(newValue);
            }
         }
      }

      if (changed || force) {
         this.value = newValue;
         if (this.listeners != null) {
            for (final ObservedData.OnDataChanged<T> listener : this.listeners) {
               if (listener != null) {
                  // Each posted task carries this call's newValue, so a listener sees it even if
                  // another setter runs before the task.
                  getMainHandler().post(new Runnable() {
                     @Override
                     public void run() {
                        listener.onChanged(newValue);
                     }
                  });
               }
            }
         }
      }

      return changed;
   }

   public void updateValue(T newValue) {
      this.setValue(newValue);
   }

   /**
    * With silent true the value is stored without the equality check or any notification.
    */
   public void setValueWithFlag(T newValue, boolean silent) {
      if (silent) {
         this.value = newValue;
      } else {
         this.updateValue(newValue);
      }
   }

   public boolean setValueFrom(ObservedData<T> other) {
      boolean result = false;
      if (other != null) {
         // Copies the other instance's effective value, which is its fallback when its own value
         // is null.
         result = this.setValue(other.getValue());
      }

      return result;
   }

   @Override
   public boolean equals(Object obj) {
      if (obj != null && obj instanceof ObservedData) {
         ObservedData other = (ObservedData)obj;
         // Compares effective values from getValue, so instances whose raw values differ can still
         // be equal through their fallbacks.
         return this.getValue() == null && other.getValue() == null || this.getValue() != null && this.getValue().equals(other.getValue());
      } else {
         return false;
      }
   }

   public void removeListener(ObservedData.OnDataChanged<T> listener) {
      if (this.listeners != null) {
         this.listeners.remove(listener);
      }

      if (listener != null) {
         // The listener's own bookkeeping is updated later, in a task posted to the main thread.
         listener.unobserve(this);
      }

   }

   /**
    * Subclasses implement onChanged. The observed set is changed only inside posted main-thread
    * tasks, so it needs no lock.
    */
   public abstract static class OnDataChanged<T> {
      public static Application application;
      public OnDataChanged<T>.ActivityLifecycleListener lifecycleCallbacks = null;
      public int ownerHash = 0;
      public Set<ObservedData<T>> observed = null;

      public void onAttached(Context context, Application app) {
      }

      public boolean isPersistent() {
         return false;
      }

      public void observe(final ObservedData<T> data) {
         getMainHandler().post(new Runnable() {
            @Override
            public void run() {
               if (OnDataChanged.this.observed == null) {
                  OnDataChanged.this.observed = new HashSet<>();
               }

               OnDataChanged.this.observed.add(data);
            }
         });
      }

      public abstract void onChanged(T newValue);

      /**
       * Iterating observed here is possible because each removeListener only posts its unobserve,
       * which runs after this task and then finds observed already null.
       */
      public final void unobserveAllOnMain() {
         getMainHandler().post(new Runnable() {
            @Override
            public void run() {
               Set<ObservedData<T>> current = OnDataChanged.this.observed;
               if (current != null) {
                  for (ObservedData<T> data : current) {
                     if (data != null && OnDataChanged.this != null) {
                        data.removeListener(OnDataChanged.this);
                     }
                  }

                  OnDataChanged.this.observed.clear();
                  OnDataChanged.this.observed = null;
               }

            }
         });
      }

      public void unobserve(final ObservedData<T> data) {
         getMainHandler().post(new Runnable() {
            @Override
            public void run() {
               if (OnDataChanged.this.observed != null) {
                  OnDataChanged.this.observed.remove(data);
                  if (OnDataChanged.this.observed.isEmpty()) {
                     OnDataChanged.this.observed = null;
                  }
               }

            }
         });
      }

      public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
         @Override
         public void onActivityCreated(Activity activity, Bundle bundle) {
         }

         @Override
         public void onActivityDestroyed(Activity activity) {
            if (activity != null) {
               if (activity.hashCode() == OnDataChanged.this.ownerHash) {
                  OnDataChanged.this.unobserveAllOnMain();
                  if (OnDataChanged.application != null) {
                     OnDataChanged.application.unregisterActivityLifecycleCallbacks(OnDataChanged.this.lifecycleCallbacks);
                     OnDataChanged.this.lifecycleCallbacks = null;
                  }

                  OnDataChanged.this.ownerHash = 0;
               }
            }

         }

         @Override
         public void onActivityPaused(Activity activity) {
         }

         @Override
         public void onActivityResumed(Activity activity) {
         }

         @Override
         public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
         }

         @Override
         public void onActivityStarted(Activity activity) {
         }

         @Override
         public void onActivityStopped(Activity activity) {
         }
      }
   }
}
