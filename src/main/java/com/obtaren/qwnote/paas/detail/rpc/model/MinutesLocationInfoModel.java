/*
 * Holds a location with latitude, longitude and two texts, filled through decode by positions 1 to
 * 4, with other positions ignored.
 */
package com.obtaren.qwnote.paas.detail.rpc.model;

import java.io.Serializable;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * Also implements Serializable; all four fields are Double or String, both serializable, so an
 * instance can be written by Java serialization as it stands.
 */
public final class MinutesLocationInfoModel implements IntPayloadDecoder, Serializable {
    @FieldIndex(1)
    public Double latitude;

    @FieldIndex(2)
    public Double longitude;

    @FieldIndex(3)
    public String location;

    @FieldIndex(4)
    public String description;

    @Override
    public void decode(int index, Object args) {
        switch (index) {
            case 1:
                this.latitude = (Double) args;
                break;
            case 2:
                this.longitude = (Double) args;
                break;
            case 3:
                this.location = (String) args;
                break;
            case 4:
                this.description = (String) args;
                break;
            default:
                break;
        }
    }
}
