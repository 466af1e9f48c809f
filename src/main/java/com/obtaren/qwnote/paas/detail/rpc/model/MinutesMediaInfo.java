/*
 * Holds media details decoded by position: decode casts the value at positions 1 to 9 to the type
 * of the field with the same FieldIndex and stores it, ignoring other positions.
 */
package com.obtaren.qwnote.paas.detail.rpc.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MinutesMediaInfo implements IntPayloadDecoder {
    @FieldIndex(1)
    public String taskUuid;

    @FieldIndex(2)
    public String type;

    @FieldIndex(3)
    public String playUrl;

    @FieldIndex(4)
    public String coverUrl;

    /**
     * width, height, duration and size are Long; an Integer value for any of them throws
     * ClassCastException rather than widening.
     */
    @FieldIndex(5)
    public Long width;

    @FieldIndex(6)
    public Long height;

    @FieldIndex(7)
    public Long duration;

    /**
     * Position 8 must already carry a built AudioVisualisationModel, since decode only casts it
     * and does not build it.
     */
    @FieldIndex(8)
    public AudioVisualisationModel audioVisualisationModel;

    @FieldIndex(9)
    public Long size;

    @Override
    public void decode(int index, Object args) {
        switch (index) {
            case 1:
                this.taskUuid = (String) args;
                break;
            case 2:
                this.type = (String) args;
                break;
            case 3:
                this.playUrl = (String) args;
                break;
            case 4:
                this.coverUrl = (String) args;
                break;
            case 5:
                this.width = (Long) args;
                break;
            case 6:
                this.height = (Long) args;
                break;
            case 7:
                this.duration = (Long) args;
                break;
            case 8:
                this.audioVisualisationModel = (AudioVisualisationModel) args;
                break;
            case 9:
                this.size = (Long) args;
                break;
            default:
                break;
        }
    }
}
