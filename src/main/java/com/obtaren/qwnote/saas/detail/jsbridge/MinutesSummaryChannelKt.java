/*
 * Builds JSONObject payloads from a PortalTaskModel for the channel and event names declared here.
 * Both methods serialise the model with fastjson, then parse the text back into org.json, and the
 * model ends up under "data". The detail form also wraps that object in "response" next to
 * "taskUuid".
 */
package com.obtaren.qwnote.saas.detail.jsbridge;

import com.alibaba.fastjson.JSON;
import com.obtaren.qwnote.paas.detail.rpc.model.PortalTaskModel;

import org.json.JSONException;
import org.json.JSONObject;

import android.annotation.NonNull;

public final class MinutesSummaryChannelKt {

   @NonNull
   public static final String MINUTES_DETAIL_V2_CHANNEL = "flash_minutes";

   @NonNull
   public static final String MINUTES_DETAIL_V2_RESPONSE_EVENT = "minutesDetailV2Response";

   @NonNull
   public static final String MINUTES_STATUS_CHANNEL = "channel_dinger";

   @NonNull
   public static final String MINUTES_STATUS_UPDATED_EVENT = "minutes_status_updated";

   @NonNull
   public static final JSONObject buildMinutesDetailPortalTaskData(@NonNull String taskUuid, @NonNull PortalTaskModel portalTask) {
      try {
         // The round trip through a JSON string turns fastjson's view of the model into an
         // org.json object that can be nested in another.
         JSONObject response = new JSONObject().put("data", new JSONObject(JSON.toJSONString(portalTask)));
         // Result shape: {"taskUuid": taskUuid, "response": {"data": {model fields}}}.
         return new JSONObject().put("taskUuid", taskUuid).put("response", response);
      } catch (JSONException e) {
         throw sneakyThrow(e);
      }
   }

   @NonNull
   public static final JSONObject buildMinutesStatusUpdatedData(@NonNull PortalTaskModel portalTask) {
      try {
         return new JSONObject().put("data", new JSONObject(JSON.toJSONString(portalTask)));
      } catch (JSONException e) {
         throw sneakyThrow(e);
      }
   }

   // Rethrows a checked exception without wrapping or declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
