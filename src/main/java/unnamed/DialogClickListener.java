/*
 * Callback for a click on a dialog, given the DialogInterface and an int argument.
 */
package unnamed;

import android.content.DialogInterface;

public interface DialogClickListener {

  void onClick(DialogInterface dialog, int which);
}
