/*
 * Builds a new HotPatchProcessor from the given PatchConfig according to the ProcessorType; a null
 * type throws NullPointerException at the switch.
 */
package com.alibaba.android.dingtalk.instant.processor;

import com.alibaba.android.dingtalk.instant.PatchConfig;

import unnamed.EmptyPatchProcessor;
import unnamed.HotPatchProcessor;
import unnamed.InstantPatchProcessor;

public class HotPatchProcessorFactory {

    public static HotPatchProcessor createProcessor(ProcessorType type, PatchConfig patchConfig) {
        switch (type) {
            case INSTANT_RUN:
                return new InstantPatchProcessor(patchConfig);
            case EMPTY:
                return new EmptyPatchProcessor(patchConfig);
        }
        // Reached only by a constant with no case above, which then falls back to the instant
        // processor.
        return new InstantPatchProcessor(patchConfig);
    }

    public enum ProcessorType {
        INSTANT_RUN,
        EMPTY,
    }

}
