/*
 * Source-retention annotation whose string constants name upload types; it is dropped at compile
 * time and is not visible by reflection.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface UploadType {
   String audioUpload = "audio_upload";
   String exportType = "export";
   String importType = "import";
   String photoCapture = "photo_capture";
}
