/*
 * Answers Bluetooth LE service and characteristic lookups by UUID, first from the live
 * BluetoothGatt behind the proxy and then from a snapshot taken by refresh(). refresh() copies
 * every service and its characteristics into two maps keyed by UUID, and the cache getters read
 * only those maps. The public getCharacteristics, getService2 and getServices2 combine the two
 * sources, and getCharacteristic builds on getCharacteristics. Until refresh() has run, every
 * cache read returns null. toString() renders the cached characteristics as a JSON array.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import androidx.collection.ArrayMap;

import com.alibaba.android.dingtalk.common.device.bluetooth.sdk.BluetoothUtils;
import com.alibaba.android.dingtalk.common.util.TraceUtils;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The BluetoothGatt service and characteristic APIs used here first appeared in API level 18.
 */
@TargetApi(18)
public class BluetoothGattProfile {

    public static final String TAG = "Bluetooth#BluetoothGattProfile";

    /* 代理 */
    public BleDeviceProxy gatt;

    /**
     * Maps service UUID to a map from characteristic UUID to characteristic. Only refresh() fills
     * it, and each call replaces the whole contents.
     */
    public Map<UUID, Map<UUID, BluetoothGattCharacteristic>> characteristicsMap;

    /**
     * Maps service UUID to service, taken from the same refresh() snapshot as characteristicsMap.
     */
    public Map<UUID, BluetoothGattService> serviceMap;

    /**
     * gatt may be null, and each live lookup then returns null so the caches answer instead. Both
     * caches start empty.
     */
    public BluetoothGattProfile(BleDeviceProxy gatt) {
        this.gatt = gatt;
        characteristicsMap = new ArrayMap<>();
        serviceMap = new ArrayMap<>();
    }

    /**
     * Resolves the service's list through getCharacteristics (live first, cache second) and then
     * scans it in order. If two characteristics share the UUID, the first one listed is returned.
     * The result is null when the service is unknown, has no characteristics, or has no match.
     */
    public BluetoothGattCharacteristic getCharacteristic(@NonNull UUID serviceUuid, @NonNull UUID characteristicUuid) {
        final List<BluetoothGattCharacteristic> characteristics = getCharacteristics(serviceUuid);
        if (characteristics == null || characteristics.isEmpty()) {
            TraceUtils.trace2(TAG, " service UUID:" + serviceUuid + " not existed");
            return null;
        }
        for (BluetoothGattCharacteristic characteristic : characteristics) {
            if (characteristicUuid.equals(characteristic.getUuid())) {
                return characteristic;
            }
        }
        TraceUtils.trace2(TAG, "characteristic UUID:" + characteristicUuid + " not existed");
        return null;
    }

    /**
     * Returns a new list of the cached values, so changes the caller makes to it do not reach the
     * cache. The inner map is a HashMap, so the order is unspecified.
     */
    public final List<BluetoothGattCharacteristic> getCharacteristicsFromCache(@NonNull UUID serviceUuid) {
        if (characteristicsMap == null) {
            return null;
        }
        final Map<UUID, BluetoothGattCharacteristic> characteristicMap = characteristicsMap.get(serviceUuid);
        if (characteristicMap == null || characteristicMap.isEmpty()) {
            TraceUtils.trace2(TAG, "getCharacteristicByGatt#characteristic UUID:" + serviceUuid + " not existed");
            return null;
        }
        return new ArrayList<>(characteristicMap.values());
    }

    /**
     * Returns the platform's own list without copying it. The result is null when there is no
     * proxy, no connected gatt, no such service, or an empty characteristic list.
     */
    public final List<BluetoothGattCharacteristic> getCharacteristicsFromGatt(@NonNull UUID serviceUuid) {
        if (gatt == null || gatt.getGatt() == null) {
            return null;
        }
        final BluetoothGattService gattService = gatt.getGatt().getService(serviceUuid);
        if (gattService == null) {
            TraceUtils.trace2(TAG, "service UUID:" + serviceUuid + " not existed");
            return null;
        }
        final List<BluetoothGattCharacteristic> characteristics = gattService.getCharacteristics();
        if (characteristics == null || characteristics.isEmpty()) {
            TraceUtils.trace2(TAG, "getCharacteristicByGatt#characteristic UUID:" + serviceUuid + " not existed");
            return null;
        }
        return characteristics;
    }

    /**
     * An empty live list comes back from getCharacteristicsFromGatt as null, so in that case the
     * cache is consulted as well.
     */
    public List<BluetoothGattCharacteristic> getCharacteristics(@NonNull UUID serviceUuid) {
        // gatt优先
        final List<BluetoothGattCharacteristic> characteristics = getCharacteristicsFromGatt(serviceUuid);
        if (characteristics != null) {
            return characteristics;
        }
        // 保底从缓存取
        return getCharacteristicsFromCache(serviceUuid);
    }

    /**
     * 获取特定的服务
     */
    public BluetoothGattService getService2(@NonNull UUID serviceUuid) {
        // gatt优先
        final BluetoothGattService service = getServiceFromGatt(serviceUuid);
        // A null here covers both a missing proxy or gatt and a service the device does not
        // expose.
        if (service != null) {
            return service;
        }
        // 保底缓存
        return getServiceFromCache(serviceUuid);
    }

    /**
     * 返回所有服务
     */
    public List<BluetoothGattService> getServices2() {
        // gatt优先
        final List<BluetoothGattService> services = getServicesFromGatt();
        // Unlike getService2, an empty live list also counts as a miss. Before discovery has
        // filled the live gatt, the cached services are therefore returned.
        if (services != null && !services.isEmpty()) {
            return services;
        }
        // 缓存保底
        return getServicesFromCache();

    }

    /**
     * ----------------------------------------------------
     * 关于服务相关的代码
     * ---------------------------------------------------
     */

    /* ----------------缓存读取数据------------------- */

    public final BluetoothGattService getServiceFromCache(@NonNull UUID serviceUuid) {
        // The empty check only short-circuits the lookup, because get on an empty map would also
        // give null.
        if (serviceMap == null || serviceMap.isEmpty()) {
            return null;
        }
        return serviceMap.get(serviceUuid);
    }

    public final List<BluetoothGattService> getServicesFromCache() {
        if (serviceMap == null || serviceMap.isEmpty()) {
            return null;
        }
        // A new list, so callers cannot change serviceMap through it.
        return new ArrayList<>(serviceMap.values());
    }


    /* ---------------Gatt读取数据------------------- */

    public final BluetoothGattService getServiceFromGatt(@NonNull UUID serviceUuid) {
        if (gatt == null || gatt.getGatt() == null) {
            return null;
        }
        final BluetoothGattService service = gatt.getGatt().getService(serviceUuid);
        if (service != null) {
            return service;
        }
        return null;
    }

    public final List<BluetoothGattService> getServicesFromGatt() {
        if (gatt == null || gatt.getGatt() == null) {
            return null;
        }
        // The list comes straight from BluetoothGatt and can be empty before service discovery has
        // finished.
        return gatt.getGatt().getServices();
    }

    /**
     * 是否为空
     */
    public boolean isEmpty() {
        // Without a live gatt this reports empty even if the cache still holds services from an
        // earlier refresh().
        if (gatt == null || gatt.getGatt() == null) {
            TraceUtils.trace2(TAG, "isEmpty#bluetoothGatt is empty");
            return true;
        }
        final List<BluetoothGattService> serviceList = gatt.getGatt().getServices();
        if (serviceList != null && !serviceList.isEmpty()) {
            return false;
        }
        // The live gatt has no services, so the answer falls to the snapshot from the last
        // refresh().
        return serviceMap.isEmpty();
    }

    /**
     * 用gatt中的服务和特征刷新缓存
     */
    public void refresh(BluetoothGatt bluetoothGatt) {
        // Both maps are built completely before the fields are touched. An exception thrown while
        // building them, for example from a null bluetoothGatt, leaves the previous snapshot in
        // place.
        final Map<UUID, Map<UUID, BluetoothGattCharacteristic>> characteristicMap = new ArrayMap<>();
        final List<BluetoothGattService> services = bluetoothGatt.getServices();
        final Map<UUID, BluetoothGattService> serviceMap = new ArrayMap<>();
        for (BluetoothGattService gattService : services) {
            // 存service
            final UUID serviceUuid = gattService.getUuid();
            serviceMap.put(serviceUuid, gattService);
            // 存characteristic
            if (!characteristicMap.containsKey(serviceUuid)) {
                characteristicMap.put(serviceUuid, new HashMap<UUID, BluetoothGattCharacteristic>());
            }
            final List<BluetoothGattCharacteristic> characteristicList = gattService.getCharacteristics();
            for (BluetoothGattCharacteristic characteristic : characteristicList) {
                final UUID uuid = characteristic.getUuid();
                characteristicMap.get(serviceUuid).put(uuid, characteristic);
            }
        }
        // 缓存到本地
        this.serviceMap.clear();
        this.serviceMap.putAll(serviceMap);
        characteristicsMap.clear();
        characteristicsMap.putAll(characteristicMap);
    }

    @NonNull
    @Override
    public String toString() {
        // The result has the form [{"serviceId": uuid, "characteristics": [...]}], where
        // BluetoothUtils.characteristicToJson converts each characteristic. An empty or missing
        // cache gives "[]".
        final JSONArray jsonArray = new JSONArray();
        if (characteristicsMap == null || characteristicsMap.isEmpty()) {
            return jsonArray.toJSONString();
        }
        final Set<UUID> uuids = characteristicsMap.keySet();
        for (UUID uuid : uuids) {
            final JSONObject jsonService = new JSONObject();
            jsonService.put("serviceId", uuid.toString());
            final Map<UUID, BluetoothGattCharacteristic> characteristicMap = characteristicsMap.get(uuid);
            // A service with no cached characteristics is left out of the output entirely,
            // including its serviceId.
            if (characteristicMap == null || characteristicMap.isEmpty()) {
                continue;
            }
            final JSONArray array = new JSONArray();
            for (BluetoothGattCharacteristic characteristic : characteristicMap.values()) {
                array.add(BluetoothUtils.characteristicToJson(characteristic));
            }
            jsonService.put("characteristics", array);
            jsonArray.add(jsonService);
        }
        return jsonArray.toJSONString();
    }
}
