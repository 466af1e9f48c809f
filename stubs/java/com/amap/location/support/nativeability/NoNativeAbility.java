/*
 * Stand-in for the AMap location SDK's support layer, NoNativeAbility (the maker's location engine, not
 * served). The answer when the native library is absent: initialisation fails (-1), no
 * IOD is found (-1), encryption fails (-1) and the rest does nothing.
 */
package com.amap.location.support.nativeability;

import com.amap.location.support.bean.gnss.AmapGnssClock;
import com.amap.location.support.bean.gnss.AmapGnssMeasurement;
import com.amap.location.support.bean.gnss.AmapSatellite;

import java.util.Arrays;
import java.util.List;

public final class NoNativeAbility implements INativeAbility {
    public static final NoNativeAbility INSTANCE = new NoNativeAbility();

    private NoNativeAbility() {
    }

    @Override
    public int init3DMA(String modelDir) {
        return -1;
    }

    @Override
    public void destroy3DMA() {
    }

    @Override
    public long encMac(String mac) {
        return -1L;
    }

    @Override
    public byte[] xxt(byte[] data, int mode) {
        return null;
    }

    @Override
    public int initIod(String path, double[] modelParams) {
        return -1;
    }

    @Override
    public void getIod(List<AmapSatellite> satellites, long now, int[] result) {
        if (result != null) {
            Arrays.fill(result, -1);
        }
    }

    @Override
    public void getIodByRgm(List<AmapGnssMeasurement> measurements, AmapGnssClock clock, long now, double latitude,
                            double longitude, double altitude, int[] result) {
        if (result != null) {
            Arrays.fill(result, -1);
        }
    }

    @Override
    public void inset_iod_2_hmm(long now, int iod, int confidence) {
    }

    @Override
    public void sendChipGps(long utcTime, long elapsedRealtime, double latitude, double longitude, double altitude,
                            float accuracy, float speed, float bearing) {
    }

    @Override
    public int setupRTKnav(String file) {
        return 0;
    }
}
