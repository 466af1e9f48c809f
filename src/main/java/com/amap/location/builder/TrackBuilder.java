/*
 * Serializes one location fix and its satellite list into a track table tagged with a map type and
 * returns the bytes. buildTrack resets the inherited builder, writes the location and the
 * satellite vector, then the track root that references them. Any failure yields null.
 */
package com.amap.location.builder;

import com.amap.location.support.bean.gnss.AmapSatellite;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.log.ALLog;
import com.amap.location.type.gnss.Satellite;

import java.util.List;

import unnamed.BufferBuilderBase;
import unnamed.LocationTableBuilder;
import unnamed.RecordBuilder;
import unnamed.TrackTableBuilder;

public class TrackBuilder extends BufferBuilderBase {

    public TrackBuilder() {
        super(500);
    }

    /**
     * A null location or satellite list throws inside the try, so the result is null rather than
     * an exception.
     */
    public byte[] buildTrack(AmapLocation location, List<AmapSatellite> satellites, byte mapType) {
        reset();
        try {
            int locationOffset = buildLocation(location);
            int satellitesOffset = buildSatellites(satellites);

            int trackOffset = TrackTableBuilder.createTrack(builder, locationOffset, satellitesOffset, mapType);
            builder.finish(trackOffset);

            return builder.sizedByteArray();
        } catch (Throwable e) {
            ALLog.e("trackbld", e);
        }
        return null;
    }

    private int buildLocation(AmapLocation location) {
        long utc = location.getLocationUtcTime();
        long bootT = location.getLocationTickTime();
        int lng = (int) (location.getLongitude() * 1e6);
        int lat  = (int) (location.getLatitude() * 1e6);
        int alt = (int) location.getAltitude();
        int acc = (int) location.getAccuracy();
        int speed = (int) location.getSpeed();
        short bearing = (short) location.getBearing();
        byte satelliteCount = (byte) location.getOptAttrInt("satelliteCount", 0);
        // Unlike the fingerprint location, this table also carries the optional aveSnr attribute
        // (default 0), narrowed to short.
        short aveSnr = (short) location.getOptAttrInt("aveSnr", 0);
        return LocationTableBuilder.createLocationWithSnr(
                builder, utc, bootT,
                lng, lat, alt, acc, speed, bearing, satelliteCount, aveSnr);
    }

    public final int buildSatellites(List<AmapSatellite> satellites) {
        int n = satellites.size();
        int[] satelliteOffsets = new int[n];
        for (int i = 0; i < n; i++) {
            Satellite satellite = satellites.get(i);
            byte svid = (byte) satellite.getSvid();
            // C/N0 and elevation are rounded to the nearest whole number before narrowing to byte,
            // e.g. 34.6 → 35. Azimuth is narrowed to short because values up to 359 do not fit in
            // a byte.
            byte cn0 = (byte) ((int) Math.round(satellite.getCn0()));
            byte elevation = (byte) ((int) Math.round(satellite.getElevation()));
            short azimuth = (short) ((int) Math.round(satellite.getAzimuth()));
            byte usedInFix = (byte) (satellite.isUsedInFix() ? 1 : 0);

            satelliteOffsets[i] = RecordBuilder.createRecord(builder, svid, cn0, elevation, azimuth, usedInFix);
        }
        return TrackTableBuilder.createSatellitesVector(builder, satelliteOffsets);
    }
}
