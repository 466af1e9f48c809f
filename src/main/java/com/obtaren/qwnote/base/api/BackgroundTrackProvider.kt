/*
 * Extends TrackProvider with one more event method whose properties default to an empty map.
 */
package com.obtaren.qwnote.base.api

interface BackgroundTrackProvider : TrackProvider {
    fun trackAllowingBackground(event: String, properties: Map<String, Any?> = emptyMap())
}
