// Stand-in for the TradPlus ad SDK, an ad service not rebuilt here: a rewarded video that
// TPFullScreenAd loads and shows, granting its reward before it closes.
package com.tradplus.ads.open.reward

import android.content.Context
import com.tradplus.ads.base.bean.TPAdInfo
import com.tradplus.ads.open.TPAdListener
import com.tradplus.ads.open.TPFullScreenAd

interface RewardAdListener : TPAdListener {
    fun onAdReward(adInfo: TPAdInfo)
    fun onAdVideoError(adInfo: TPAdInfo)
}

/**
 * autoLoad is ignored, unlike TradPlus, where true makes the ad load itself.
 */
class TPReward(context: Context, adUnitId: String, autoLoad: Boolean) : TPFullScreenAd<RewardAdListener>(context, adUnitId) {
    override fun onShown(adInfo: TPAdInfo) {
        listener?.onAdReward(adInfo)
    }
}
