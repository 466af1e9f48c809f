/*
 * Constants that mark views valid or invalid, plus the view tag's resource id.
 */
package unnamed;

import com.taobao.android.applicationmonitor.inter.R;

public interface ApmViewTags {
  String VALID_VIEW_VALUE = "valid_view";
  String INVALID_VIEW_VALUE = "invalid_view";

  int VIEW_TOKEN_ID = R.id.apm_view_token;
}
