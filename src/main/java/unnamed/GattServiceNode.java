package unnamed;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattServer;
import android.content.Context;

import com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.peripheral.api.BluetoothLeService;
import com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.peripheral.framework.BluetoothLeGattServerCallback;

import java.util.List;
import java.util.UUID;

/**
 * Base for a GATT server node. It acts as a root: getParent, getParentNode and getUUID return
 * null, and subclasses supply the server, advertising and connection operations.
 */
public abstract class GattServiceNode extends BluetoothLeGattServerCallback
    implements Targeted<BluetoothGattServer>, GattNode {

  public Context context;

  public GattServiceNode(Context context) {
    this.context = context;
  }

  public Context getContext() {
    return this.context;
  }

  public GattServiceNode getParent() {
    return null;
  }

  /**
   * A child that is not a GattServiceNode throws ClassCastException here; a null child passes the
   * cast.
   */
  @Override
  public void addChildNode(GattNode child) {
    // only GattServiceNode children are accepted
    GattServiceNode node = (GattServiceNode) child;
  }

  public void addChild(GattServiceNode child) {}

  @Override
  public UUID getUUID() {
    // Always null here, so callers must handle a node without a UUID.
    return null;
  }

  @Override
  public GattNode getParentNode() {
    return null;
  }

  /**
   * Handle an incoming gatt message
   *
   * @param service the bluetooth service
   * @param message the gatt message
   */
  public abstract void handleRequest(BluetoothLeService service, GattMessage message);

  /** Start the gatt server */
  public abstract void start();

  /** Stop the gatt server */
  public abstract void stop();

  /**
   * Get a list of connected devices
   *
   * @return connected devices list
   */
  public abstract List<BluetoothDevice> getConnectedDevices();

  /**
   * Get the connection state of a device
   *
   * @param device the remote device
   * @return connection state
   */
  public abstract int getConnectionState(BluetoothDevice device);

  /**
   * Indicate if we are advertising
   *
   * @return true if advertising, false if not
   */
  public abstract boolean isAdvertising();

  /**
   * Add a service to the server
   *
   * @param callback a gatt node callback
   */
  public abstract void addService(BluetoothDeviceCallback callback);

  /**
   * Remove a service from the server
   *
   * @param callback a gatt node callback
   */
  public abstract void removeService(BluetoothDeviceCallback2 callback);

  /**
   * Start advertising the server
   *
   * @param service the bluetooth service
   */
  public abstract boolean startAdvertising(BluetoothLeService service);
}
