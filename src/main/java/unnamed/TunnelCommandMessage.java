/*
 * Reads a tunnel type from the cmdBody object of a JSON command and accepts only types 3 and 4.
 */
package unnamed;

import org.json.JSONObject;

public class TunnelCommandMessage extends JsonPayload {
   public int tunnelType;

   public TunnelCommandMessage(JSONObject pos) {
      super(pos);
      position = 1;
   }

   @Override
   public void bind(JSONObject payload) {
      JSONObject cmdBody = payload.optJSONObject("cmdBody");
      if (cmdBody != null) {
         // A missing key gives -1, which isValid rejects, while a missing cmdBody leaves the
         // earlier value in place.
         this.tunnelType = cmdBody.optInt("tunnelType", -1);
      }
   }

   @Override
   public boolean isValid() {
      return this.tunnelType == 3 || this.tunnelType == 4;
   }

   public int getTunnelType() {
      return this.tunnelType;
   }
}
