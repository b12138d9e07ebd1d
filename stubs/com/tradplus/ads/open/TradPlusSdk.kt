// Stand-in for the TradPlus ad SDK, an ad service not rebuilt here: no network and no real ads.
// A load fills once initSdk has run for the context's application and fails before that; every
// listener call is posted to the main thread.
package com.tradplus.ads.open

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.tradplus.ads.base.bean.TPAdError
import com.tradplus.ads.base.bean.TPAdInfo

object TradPlusSdk {
    private var application: Context? = null

    @JvmStatic
    fun initSdk(context: Context, appId: String) {
        // Only the application is kept; appId is ignored and nothing is fetched, unlike the
        // TradPlus SDK, which sets itself up for that app.
        application = context.applicationContext
    }

    @JvmStatic
    fun setAuthUID(context: Context, auth: Boolean) {}

    @JvmStatic
    fun setIsCNLanguageLog(cnLog: Boolean) {}

    /** Posts onFill or onFail to the main thread, as the SDK is set up for context's application or not. */
    internal fun load(context: Context, adUnitId: String, onFill: (TPAdInfo) -> Unit, onFail: (TPAdError, TPAdInfo) -> Unit) {
        val info = TPAdInfo("stand-in", "reward", 1)
        if (application === context.applicationContext) {
            post { onFill(info) }
        } else {
            post { onFail(TPAdError(-1, "SDK not initialised, call TradPlusSdk.initSdk first ($adUnitId)"), info) }
        }
    }

    internal fun post(call: () -> Unit) {
        Handler(Looper.getMainLooper()).post(call)
    }
}

interface LoadAdEveryLayerListener {
    fun onAdAllLoaded(succeed: Boolean)
    fun onLoadAdStart(adInfo: TPAdInfo)
    fun onBiddingStart(adInfo: TPAdInfo)
    fun onBiddingEnd(adInfo: TPAdInfo)
    fun oneLayerLoaded(adInfo: TPAdInfo)
    fun oneLayerLoadFailed(error: TPAdError, adInfo: TPAdInfo)
}

/** What the listeners of a rewarded and an interstitial ad share. */
interface TPAdListener {
    fun onAdLoaded(adInfo: TPAdInfo)
    fun onAdClicked(adInfo: TPAdInfo)
    fun onAdImpression(adInfo: TPAdInfo)
    fun onAdFailed(error: TPAdError)
    fun onAdClosed(adInfo: TPAdInfo)
}

/** What a rewarded and an interstitial ad share: loading, readiness and showing. */
abstract class TPFullScreenAd<L : TPAdListener>(private val context: Context, private val adUnitId: String) {
    protected var listener: L? = null
    private var allLoadListener: LoadAdEveryLayerListener? = null

    private var readyAd: TPAdInfo? = null

    val isReady: Boolean
        get() = readyAd != null

    fun entryAdScenario(scenarioId: String) {}

    fun setAdListener(listener: L) {
        this.listener = listener
    }

    fun setAllAdLoadListener(listener: LoadAdEveryLayerListener) {
        allLoadListener = listener
    }

    fun loadAd() {
        TradPlusSdk.load(context, adUnitId, { info ->
            allLoadListener?.oneLayerLoaded(info)
            listener?.onAdLoaded(info)
            readyAd = info
            allLoadListener?.onAdAllLoaded(true)
        }, { error, info ->
            allLoadListener?.oneLayerLoadFailed(error, info)
            listener?.onAdFailed(error)
            allLoadListener?.onAdAllLoaded(false)
        })
    }

    /** Shows a ready ad once: the listener hears it shown, then onShown runs, then it is closed. */
    fun showAd(activity: Activity, scenarioId: String) {
        // Nothing is drawn: the impression and close are posted straight away, unlike the TradPlus
        // SDK, which opens a full-screen ad.
        val adInfo = readyAd ?: return
        readyAd = null
        TradPlusSdk.post {
            listener?.onAdImpression(adInfo)
            onShown(adInfo)
            listener?.onAdClosed(adInfo)
        }
    }

    protected open fun onShown(adInfo: TPAdInfo) {}
}
