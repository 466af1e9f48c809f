/*
 * Carries the outcome of an upload to callers; UploadTools builds it from an UpResponse or a
 * CommitResponse and turns it into request headers with toHeaderMap.
 */
package com.selrovel.protocol.upload;

public class UploadResult {

   //-------------------------------------------------
   // Variables
   public String mediaId;
   public String authMediaId;
   public int dlpStatus;
   /**
    * Starts as an empty string rather than null; no shown converter sets it, so it stays that way
    * unless a caller assigns it.
    */
   public String message = "";

   //-------------------------------------------------
   // Accessors

   public String getAuthMediaId() {
       return authMediaId;
   }

   public int getDlpStatus() {
       return dlpStatus;
   }

   public String getMessage() {
       return message;
   }

   public String getMediaId() {
       return mediaId;
   }


   public void setAuthMediaId(String authMediaId) {
       this.authMediaId = authMediaId;
   }

   public void setDlpStatus(int dlpStatus) {
       this.dlpStatus = dlpStatus;
   }

   public void setMessage(String message) {
       this.message = message;
   }

   public void setMediaId(String mediaId) {
       this.mediaId = mediaId;
   }

}
