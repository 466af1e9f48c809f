/*
 * Immutable value describing a device: platform, OS version, maker, model and CPU details, with
 * generation, cores and model number stored as integers.
 */
package com.obtaren.qwnote.paas.record.onertc

data class OneRtcDeviceSpecs(
    val platform: String,
    val osVersion: String,
    val manufacturer: String,
    val model: String,
    val architecture: String,
    val cpuVendor: String,
    val cpuUarch: String,
    val cpuBrandSeries: String,
    val cpuBrandGeneration: Int,
    val cpuCores: Int,
    val modelNumber: Int,
    val modelSeries: String
)
