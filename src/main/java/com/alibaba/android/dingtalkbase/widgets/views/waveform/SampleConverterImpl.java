package com.alibaba.android.dingtalkbase.widgets.views.waveform;

import com.alibaba.doraemon.audio.SampleConverter;

public class SampleConverterImpl implements SampleConverter {

    public int lastValue = 0;
    public int previousValue = 0;


    public void reset() {
        lastValue = 0;
    }


    @Override
    public Integer convertTo(Integer rawValue) {
        // rawValue / 120 is integer division, so inputs below 120 give log(0). That casts to
        // Integer.MIN_VALUE and is then raised to 2. Example: 7680 / 120 = 64, log8(64) = 2, and
        // times 26 gives 52.
        int value = 0;

        // The following calculation makes sound expand wider
        value = (int) (Math.log(rawValue / 120) * 26.0 / Math.log(8));

        // It's not practical to determine the silent value as zero.
        if (!(value > 2)) {
            value = 2;
        }

        if (value == 208) {
            value = 41;
        }

        if (value > 100) {
            value = 100;
        }

        // On a zero sample after sound, use the average of the last two values
        if (rawValue == 0) {
            if (lastValue > 2) {
                // Applies only right after a frame louder than the floor of 2.
                value = (lastValue + previousValue) / 2;
                if (value < 2) {
                    value = 2;
                }
            }
        }

        previousValue = lastValue;
        lastValue = value;
        return value;
    }
}
