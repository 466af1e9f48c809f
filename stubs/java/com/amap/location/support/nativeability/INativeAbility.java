/*
 * Stand-in for the AMap location SDK's support layer, INativeAbility (the maker's location engine, not
 * served). The engine's native library (3D map matching, IOD, RTK, MAC encryption).
 */
package com.amap.location.support.nativeability;

import com.amap.location.support.bean.gnss.AmapGnssClock;
import com.amap.location.support.bean.gnss.AmapGnssMeasurement;
import com.amap.location.support.bean.gnss.AmapSatellite;

import java.util.List;

public interface INativeAbility {
    int init3DMA(String modelDir);

    void destroy3DMA();

    long encMac(String mac);

    byte[] xxt(byte[] data, int mode);

    int initIod(String path, double[] modelParams);

    void getIod(List<AmapSatellite> satellites, long now, int[] result);

    void getIodByRgm(List<AmapGnssMeasurement> measurements, AmapGnssClock clock, long now, double latitude,
                     double longitude, double altitude, int[] result);

    void inset_iod_2_hmm(long now, int iod, int confidence);

    void sendChipGps(long utcTime, long elapsedRealtime, double latitude, double longitude, double altitude,
                     float accuracy, float speed, float bearing);

    int setupRTKnav(String file);
}
