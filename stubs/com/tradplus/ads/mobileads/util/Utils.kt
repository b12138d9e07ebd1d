// Stand-in for the TradPlus ad SDK, an ad service not rebuilt here: settings calls that have no
// effect.
package com.tradplus.ads.mobileads.util

object SegmentUtils {
    @JvmStatic
    fun initPlacementCustomMap(placementId: String, map: Map<String, String>) {}
}

class TestDeviceUtil private constructor() {
    /**
     * Does nothing here, unlike TradPlus, where it turns test-device mode on.
     */
    fun setNeedTestDevice(need: Boolean) {}

    companion object {
        private val instance = TestDeviceUtil()

        @JvmStatic
        fun getInstance() = instance
    }
}
