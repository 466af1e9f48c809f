/*
 * Adds a fine-location permission check on top of the parent's location-permission check, for API
 * 29 and above.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import androidx.annotation.RequiresApi;

/**
 Scan Check solution for Android 10 or above.
 */
@RequiresApi(api = 29)
public class Api29BluetoothScanCheck extends ScannerDelegateImplV24 {

  public Api29BluetoothScanCheck(BluetoothAdapter bluetoothAdapter) {
    super(bluetoothAdapter);
  }

  @Override
  public int checkLocationPermission(Context context) {
    int permission = super.checkLocationPermission(context);
    // A nonzero result from the parent is passed through unchanged. Only on 0 is fine location
    // checked, and if that is not granted, 3 is returned.
    if (permission !=0) {
      return permission;
    } else {
      int backgroundPermission = ColorStateListLoader.checkSelfPermission(context,"android.permission.ACCESS_FINE_LOCATION");
      if (backgroundPermission ==0) {
        return 0;
      } else {
        return 3;
      }
    }
  }
}
