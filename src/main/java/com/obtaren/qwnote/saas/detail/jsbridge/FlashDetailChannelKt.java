/*
 * Turns a MinutesNotifyClientEvent into a JSONObject payload. Events whose nameSpace is
 * "MinutesTitleChange" get a fuller payload with the ids, bizType and the extend map. All others
 * carry only taskUuid, nameSpace, eventName and data. In both shapes a null field is left out
 * rather than written as JSON null. A JSONException from org.json is rethrown unchecked through
 * sneakyThrow, so callers see no checked exception.
 */
package com.obtaren.qwnote.saas.detail.jsbridge;

import com.obtaren.qwnote.saas.detail.idl.MinutesNotifyClientEvent;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;

@SourceDebugExtension("SMAP\nFlashDetailChannel.kt\nKotlin\n*S Kotlin\n*F\n+ 1 FlashDetailChannel.kt\ncom/obtaren/qwnote/saas/detail/jsbridge/FlashDetailChannelKt\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n+ 3 _Maps.kt\nkotlin/collections/MapsKt___MapsKt\n*L\n1#1,506:1\n1#2:507\n215#3,2:508\n*S KotlinDebug\n*F\n+ 1 FlashDetailChannel.kt\ncom/obtaren/qwnote/saas/detail/jsbridge/FlashDetailChannelKt\n*L\n500#1:508,2\n*E\n")
public final class FlashDetailChannelKt {

   @NonNull
   private static final String NAMESPACE_MINUTES_TITLE_CHANGE = "MinutesTitleChange";

   @NonNull
   public static final JSONObject buildFlashDetailClientEventData(@NonNull MinutesNotifyClientEvent event) {
      try {
         // Intrinsics.areEqual is null-safe, so an event with a null nameSpace falls to the
         // generic branch.
         if (Intrinsics.areEqual(event.nameSpace, NAMESPACE_MINUTES_TITLE_CHANGE)) {
            return buildMinutesTitleChangeClientEventData(event);
         } else {
            JSONObject payload = new JSONObject();
            if (event.uuid != null) {
               // The generic payload writes uuid under the key "taskUuid", while the title-change
               // payload keeps the key "uuid".
               payload.put("taskUuid", event.uuid);
            }

            if (event.nameSpace != null) {
               payload.put("nameSpace", event.nameSpace);
            }

            if (event.eventName != null) {
               payload.put("eventName", event.eventName);
            }

            if (event.data != null) {
               payload.put("data", event.data);
            }

            return payload;
         }
      } catch (JSONException e) {
         // sneakyThrow is declared to return a RuntimeException so this can be a throw statement
         // and the method needs no return after it; it never actually returns.
         throw sneakyThrow(e);
      }
   }

   private static final JSONObject buildMinutesTitleChangeClientEventData(MinutesNotifyClientEvent event) throws JSONException {
      JSONObject payload = new JSONObject();
      if (event.nameSpace != null) {
         payload.put("nameSpace", event.nameSpace);
      }

      if (event.eventName != null) {
         payload.put("eventName", event.eventName);
      }

      if (event.taskId != null) {
         // Boxed numbers are unboxed so the JSON holds plain long and int values, and the null
         // check before each one keeps unboxing from throwing.
         payload.put("taskId", event.taskId.longValue());
      }

      if (event.creator != null) {
         payload.put("creator", event.creator.longValue());
      }

      if (event.uuid != null) {
         payload.put("uuid", event.uuid);
      }

      if (event.bizType != null) {
         payload.put("bizType", event.bizType.intValue());
      }

      if (event.extend != null) {
         JSONObject extendPayload = new JSONObject();

         // Each extend entry is copied into a nested object, and an empty map still yields an
         // empty "extend" object. With org.json, a null entry value removes that key rather than
         // storing it.
         for(Map.Entry<String, String> entry : event.extend.entrySet()) {
            extendPayload.put(entry.getKey(), entry.getValue());
         }

         payload.put("extend", extendPayload);
      }

      return payload;
   }

   // Rethrows a checked exception without wrapping or declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
