/*
 * An IBluetoothManager that forwards every interface call to the object LazyValue returns from
 * get(). create() supplies that object by asking AmapContext's signal provider for a Bluetooth
 * provider. Arguments and results pass through unchanged. A shared INSTANCE exists from class
 * load, and any other constructed proxy holds its own value.
 */
package unnamed;

import com.amap.location.signal.phonestat.provider.LazyValue;
import com.amap.location.support.AmapContext;
import com.amap.location.support.bean.bluetooth.AmapBluetooth;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.signal.bluetooth.AmapBluetoothListener;
import com.amap.location.support.signal.bluetooth.AmapIBeaconListener;
import com.amap.location.support.signal.bluetooth.IBluetoothManager;

import java.util.List;

public class BluetoothManagerProxy extends LazyValue implements IBluetoothManager {

  /**
   * Returns the instance built at class initialization; it is never null once the class is loaded.
   */
  public static BluetoothManagerProxy getInstance() {
    return INSTANCE;
  }

  /**
   * Built with the int constructor, which does the same as the no-arg one.
   */
  public static final BluetoothManagerProxy INSTANCE = new BluetoothManagerProxy(0);

  public BluetoothManagerProxy() {
  }

  @Override
  public Object create() {
    // Whatever this returns must implement IBluetoothManager, because every forwarding method
    // casts get() to it; anything else fails with ClassCastException.
    return createProvider();
  }

  public IBluetoothManager createProvider() {
    return AmapContext.getSignalProvider().createBluetoothProvider();
  }


  @Override
  public boolean addBluetoothChangedListener(AmapBluetoothListener l, AmapLooper at) {
    return ((IBluetoothManager) get()).addBluetoothChangedListener(l, at);
  }

  @Override
  public List<AmapBluetooth> getBondBluetooth() {
    return ((IBluetoothManager) get()).getBondBluetooth();
  }

  @Override
  public List<AmapBluetooth> getClassicBluetoothNow(int maxResult) {
    return ((IBluetoothManager) get()).getClassicBluetoothNow(maxResult);
  }

  @Override
  public List<AmapBluetooth> getIBeaconNow(int maxResult) {
    return ((IBluetoothManager) get()).getIBeaconNow(maxResult);
  }

  @Override
  public boolean hasBluetoothPermission() {
    return ((IBluetoothManager) get()).hasBluetoothPermission();
  }

  @Override
  public boolean isBluetoothEnable() {
    return ((IBluetoothManager) get()).isBluetoothEnable();
  }

  @Override
  public boolean isBluetoothOn() {
    return ((IBluetoothManager) get()).isBluetoothOn();
  }

  @Override
  public boolean isSupportBle() {
    return ((IBluetoothManager) get()).isSupportBle();
  }


  @Override
  public boolean removeBluetoothChangedListener(AmapBluetoothListener l) {
    return ((IBluetoothManager) get()).removeBluetoothChangedListener(l);
  }

  @Override
  public boolean removeIBeaconUpdate(AmapIBeaconListener l) {
    return ((IBluetoothManager) get()).removeIBeaconUpdate(l);
  }

  @Override
  public boolean requestIBeaconUpdate(AmapIBeaconListener l, AmapLooper at) {
    return ((IBluetoothManager) get()).requestIBeaconUpdate(l, at);
  }


  @Override
  public boolean startScan(int timeout) {
    return ((IBluetoothManager) get()).startScan(timeout);
  }

  @Override
  public boolean stopScan(int timeout) {
    return ((IBluetoothManager) get()).stopScan(timeout);
  }

  public BluetoothManagerProxy(int unused) {
  }
}
