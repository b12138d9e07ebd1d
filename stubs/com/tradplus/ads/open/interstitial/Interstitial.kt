// Stand-in for the TradPlus ad SDK, an ad service not rebuilt here: an interstitial that
// TPFullScreenAd loads and shows.
package com.tradplus.ads.open.interstitial

import android.content.Context
import com.tradplus.ads.open.TPAdListener
import com.tradplus.ads.open.TPFullScreenAd

interface InterstitialAdListener : TPAdListener

/**
 * autoLoad is ignored, unlike TradPlus, which uses it to load ads itself.
 */
class TPInterstitial(context: Context, adUnitId: String, autoLoad: Boolean) :
    TPFullScreenAd<InterstitialAdListener>(context, adUnitId)
