/*
 * Turns a subscription id into the slot index reported by SubscriptionManager, and returns -1 for
 * id -1 or any failure. From API 29 it calls the public static method through a nested class.
 * Below that it looks up a non-public method by reflection and caches it in a static field after
 * the first lookup.
 */
package unnamed;

import androidx.annotation.DoNotInline;
import android.os.Build;
import android.telephony.SubscriptionManager;

import androidx.annotation.RequiresApi;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@RequiresApi(22)
public class SlotIndexHelper {
    public static Method slotMethod; // available >=22

    public static int getSlotIndex(int subId) {
        if (subId == -1) return -1;

        int subSdk = Build.VERSION.SDK_INT;
        // API 29 and above skip reflection entirely.
        if(subSdk >= Build.VERSION_CODES.Q){
            return SlotIndexApi29.getSlotIndex(subId);
        }else{
            try{
                if(slotMethod == null){
                    // The method name depends on the platform version: getSlotIndex from API 26
                    // and getSlotId before that; setAccessible lets the call reach it when it is
                    // not public.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        slotMethod = SubscriptionManager.class.getDeclaredMethod("getSlotIndex", new Class[]{int.class});
                    }else{
                        slotMethod = SubscriptionManager.class.getDeclaredMethod("getSlotId", new Class[]{int.class});
                    }
                    slotMethod.setAccessible(true);
                }

                Integer index = (Integer) slotMethod.invoke(null, subId);
                // A null return maps to -1, and the reflection exceptions fall through the empty
                // catches to the -1 below.
                return index != null ? index : -1;
            }catch (NoSuchMethodException ex){

            }catch (IllegalAccessException ex){

            }catch (InvocationTargetException ex){

            }
        }

        return -1;
    }

    /**
     * Keeping the API 29 call in its own class keeps that direct reference out of the path taken
     * on older versions.
     */
    @RequiresApi(29)
    public static class SlotIndexApi29{
        @DoNotInline
        public static int getSlotIndex(int subId){
            return SubscriptionManager.getSlotIndex(subId);
        }
    }
}
