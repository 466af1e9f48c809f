/*
 * Stand-in for the AMap location SDK's support layer, AmapFps (the maker's location engine, not
 * served). A location fingerprint: the cells, wifis and bluetooth devices seen together.
 */
package com.amap.location.support.bean;

import com.amap.location.support.bean.bluetooth.AmapBluetooth;
import com.amap.location.support.bean.cell.AmapCell;
import com.amap.location.support.bean.wifi.AmapWifi;

import java.util.ArrayList;
import java.util.List;

public class AmapFps {
    public AmapCell mainCell;
    public List<AmapCell> cells = new ArrayList<>();
    public List<AmapCell> historyCells = new ArrayList<>();
    public String networkOperator;
    public long cellUpdateSystemTime;
    public AmapWifi mainWifi;
    public List<AmapWifi> wifis = new ArrayList<>();
    public long wifiUpdateSystemTime;
    public List<AmapBluetooth> bluetooths = new ArrayList<>();
    public long bluetoothUpdateSystemTime;
    public int[] cn0Count = new int[4];
    public float lightSensorValue;
    public float pressureSensorValue;

    public void clearCellInfo() {
        mainCell = null;
        cells.clear();
        historyCells.clear();
        networkOperator = null;
    }

    public void clearWifiInfo() {
        mainWifi = null;
        wifis.clear();
    }

    public void clearBluetoothInfo() {
        bluetooths.clear();
    }

    /** Takes the other fingerprint's cell part, sharing its lists' elements. */
    public void shallowCopyCell(AmapFps other) {
        if (other == null) {
            clearCellInfo();
            return;
        }
        mainCell = other.mainCell;
        cells = new ArrayList<>(other.cells);
        historyCells = new ArrayList<>(other.historyCells);
        networkOperator = other.networkOperator;
        cellUpdateSystemTime = other.cellUpdateSystemTime;
    }
}
