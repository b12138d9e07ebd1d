// Stand-in for the TradPlus ad SDK, an ad service not rebuilt here: an empty banner view whose
// load fills or fails as TradPlusSdk decides.
package com.tradplus.ads.open.banner

import android.content.Context
import android.widget.FrameLayout
import com.tradplus.ads.base.bean.TPAdError
import com.tradplus.ads.base.bean.TPAdInfo
import com.tradplus.ads.open.TradPlusSdk

open class BannerAdListener {
    open fun onAdLoaded(adInfo: TPAdInfo) {}
    open fun onAdImpression(adInfo: TPAdInfo) {}
    open fun onAdLoadFailed(error: TPAdError) {}
    open fun onAdClosed(adInfo: TPAdInfo) {}
    open fun onAdClicked(adInfo: TPAdInfo) {}
}

class TPBanner(context: Context) : FrameLayout(context) {
    private var listener: BannerAdListener? = null

    fun setAdListener(listener: BannerAdListener) {
        this.listener = listener
    }

    /** A fill is loaded and shown at once. */
    fun loadAd(adUnitId: String) {
        // Nothing is drawn; a fill reports an impression at once, unlike TradPlus, which renders
        // the ad first.
        TradPlusSdk.load(context, adUnitId, { info ->
            listener?.onAdLoaded(info)
            listener?.onAdImpression(info)
        }, { error, _ -> listener?.onAdLoadFailed(error) })
    }
}
