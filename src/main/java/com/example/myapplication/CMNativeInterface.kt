/*
 * Connects JavaScript in an AgentWeb page to the TradPlus ad SDK. Each method marked
 * @JavascriptInterface starts an ad flow and reports back by calling a named global JS function
 * with a JSON string such as {"code":0,"data":{"id":"b1"}}, where code 0 means success and -1
 * means failure. The reward and interstitial flows build a new ad object for each call, register
 * listeners, start loading, and show the ad once every layer has finished loading. The banner is
 * created on the UI thread, added to the container, then loaded. Splash, native and full-screen
 * video calls show a toast and report code 0 at once.
 */
package com.example.myapplication

import android.app.Activity
import android.util.Log
import android.webkit.JavascriptInterface
import android.widget.Toast
import android.view.ViewGroup

import com.just.agentweb.AgentWeb
import com.tradplus.ads.base.bean.TPAdError
import com.tradplus.ads.base.bean.TPAdInfo
import com.tradplus.ads.mobileads.util.SegmentUtils
import com.tradplus.ads.mobileads.util.TestDeviceUtil
import com.tradplus.ads.open.LoadAdEveryLayerListener
import com.tradplus.ads.open.TradPlusSdk
import com.tradplus.ads.open.banner.BannerAdListener
import com.tradplus.ads.open.banner.TPBanner
import com.tradplus.ads.open.interstitial.InterstitialAdListener
import com.tradplus.ads.open.interstitial.TPInterstitial
import com.tradplus.ads.open.reward.RewardAdListener
import com.tradplus.ads.open.reward.TPReward

/**
 * agent is used to call JavaScript, container hosts banner views, and context is the Activity that
 * the SDK and toasts need.
 */
class CMNativeInterface(private val agent: AgentWeb, private val container: ViewGroup, private val context:Activity) {
    private var rewardId: String? = null
    /**
     * Every Log call in this class uses this tag.
     */
    val TAG : String = "CoderM"

    companion object {
        /**
         * These names are global JavaScript functions called through quickCallJs, so the loaded
         * page must define each one to receive results.
         */
        const val CMJSNativeFunc_InitCallBack = "CMJSNativeFunc_InitCallBack"
        const val CMJSNativeFunc_VideoAdCallBack = "CMJSNativeFunc_VideoAdCallBack"
        const val CMJSNativeFunc_BannerAdCallBack = "CMJSNativeFunc_BannerAdCallBack"
        const val CMJSNativeFunc_InterstitialAdCallBack = "CMJSNativeFunc_InterstitialAdCallBack"
        const val CMJSNativeFunc_SplashAdCallBack = "CMJSNativeFunc_SplashAdCallBack"
        const val CMJSNativeFunc_NativeAdCallBack = "CMJSNativeFunc_NativeAdCallBack"
        const val CMJSNativeFunc_VideoFullScreenAdCallBack = "CMJSNativeFunc_VideoFullScreenAdCallBack"



        /**
         * These ad unit ids are passed as they stand to the SDK constructors, loadAd and
         * SegmentUtils.
         */
        const val REWARDVIDEO_ADUNITID = "YOUR_REWARD_VIDEO_AD_UNIT_ID"
        const val NATIVE_ADUNITID = "YOUR_NATIVE_AD_UNIT_ID"
        const val NATIVEBANNER_ADUNITID = "YOUR_NATIVE_BANNER_AD_UNIT_ID"
        const val SPLASH_ADUNITID = "YOUR_SPLASH_AD_UNIT_ID"
        const val INTERSTITIAL_ADUNITID = "YOUR_INTERSTITIAL_AD_UNIT_ID"
        const val DRAW_ADUNITID = "YOUR_DRAW_AD_UNIT_ID"
        const val BANNER_ADUNITID = "YOUR_BANNER_AD_UNIT_ID"
        const val OFFERWALL_ADUNITID = "YOUR_OFFERWALL_AD_UNIT_ID"

        //激励视频场景id
        const val ENTRY_AD_REWARD = "YOUR_REWARD_SCENARIO_ID"
        //插页广告场景id，不用于banner
        const val ENTRY_AD_INTERSTITIAL = "YOUR_INTERSTITIAL_SCENARIO_ID"
    }


    /**
     * The named callback is called with an empty argument string; jsonArgs is only logged and
     * never parsed.
     */
    @JavascriptInterface
    fun anyCall(jsonArgs: String,callBackName : String?) {
        Log.e(TAG, "CMNativeInterface CallFunction anyCall. args==>  jsonArgs=" + jsonArgs)
        this.agent.jsAccessEntrace.quickCallJs(callBackName,"")
    }


    /**
     * 初始化广告sdk
     */
    @JavascriptInterface
    fun init() {
        Log.e(TAG, "CMNativeInterface CallFunction init.")
        // Methods marked @JavascriptInterface run on a WebView background thread, so SDK setup and
        // the JS callback are moved to the UI thread.
        this.context.runOnUiThread {
            val id = "YOUR_TRADPLUS_APP_ID"
            TradPlusSdk.initSdk(this.context, id)
            TradPlusSdk.setAuthUID(this.context, true)
            TradPlusSdk.setIsCNLanguageLog(false)
            TestDeviceUtil.getInstance().setNeedTestDevice(false)
            // Code 0 is reported as soon as these calls return, without waiting for any result
            // from the SDK.
            this.agent.jsAccessEntrace.quickCallJs(CMJSNativeFunc_InitCallBack,"{\"code\":0,\"data\":{}}")
        }

    }


    @JavascriptInterface
    fun showAdVideo(rewardId: String) {
        // The reward ad is shown by its own load listener, so this call returns before anything is
        // displayed.
        initRewardAd(rewardId)

    }

    @JavascriptInterface
    fun showAdBanner(rewardId : String) {
        // The banner is a view and is added to container, so it must be created on the UI thread.
        this.context.runOnUiThread {
            val tpBanner = TPBanner(this.context)
            tpBanner.setAdListener(object : BannerAdListener() {
                override fun onAdLoaded(adInfo: TPAdInfo) {
                    Log.i(TAG, "onAdLoaded: " + adInfo.adSourceName + "加载成功")
                }

                override fun onAdImpression(adInfo: TPAdInfo) {
                    Log.i(TAG, "onAdImpression: " + adInfo.adSourceName + "展示了")
                    // The id is inserted without escaping, so a rewardId containing a quote or
                    // backslash yields JSON the page cannot parse.
                    val backJson = "{\"code\":0,\"data\":{\"id\":\"" + rewardId + "\"}}"
                    // Banner success is reported on impression, not on load.
                    agent.jsAccessEntrace.quickCallJs(CMJSNativeFunc_BannerAdCallBack, backJson)
                }

                override fun onAdLoadFailed(error: TPAdError) {
                    Log.i(TAG, "onAdLoadFailed: " + "加载失败，code :" + error.errorCode + ", msg : " + error.errorMsg)

                    val backJson = "{\"code\":-1,\"data\":{\"id\":\"" + rewardId + "\"}}"
                    agent.jsAccessEntrace.quickCallJs(CMJSNativeFunc_BannerAdCallBack, backJson)

                }

                override fun onAdClosed(adInfo: TPAdInfo) {
                    Log.i(TAG, "onAdClosed: " + adInfo.adSourceName + "广告关闭")
                }

                override fun onAdClicked(adInfo: TPAdInfo) {
                    Log.i(TAG, "onAdClicked: " + adInfo.adSourceName + "被点击了")
                }
            })
            // The banner is attached before loadAd, and each call adds one more banner to
            // container.
            container.addView(tpBanner)

            tpBanner.loadAd(BANNER_ADUNITID)
        }

    }


    @JavascriptInterface
    fun showAdInterstitial(rewardId: String) {
// The log line runs right after loading starts; the ad is shown later from onAdAllLoaded.
initInterstitialAd(rewardId)
        Log.e(TAG, "CMNativeInterface CallFunction showAd_Interstitial.  args==>  " + rewardId)

    }


    private fun initInterstitialAd(rewardId : String) {
        // A new interstitial object is created on each call, so listeners from earlier calls stay
        // attached to their own objects.
        val interstitialAd =  TPInterstitial(context, INTERSTITIAL_ADUNITID, false);

        // The same scenario id is passed again to showAd further down.
        interstitialAd.entryAdScenario(ENTRY_AD_INTERSTITIAL);
        val map = HashMap<String, String>();
        map["user_gender"] = "male";
        map["user_level"] = "10";
        // This map is registered under the interstitial unit id, so it applies to that unit for
        // later loads as well.
        SegmentUtils.initPlacementCustomMap(INTERSTITIAL_ADUNITID, map);

        interstitialAd.setAdListener(object : InterstitialAdListener {
            override fun onAdLoaded(adInfo: TPAdInfo) {
                Log.i(TAG, "onAdLoaded: " )
            }

            override fun onAdClicked(adInfo: TPAdInfo) {
                Log.i(TAG, "onAdClicked: 广告"+adInfo.adSourceName+"被点击")
            }

            override fun onAdImpression(adInfo: TPAdInfo) {
                Log.i(TAG, "onAdImpression: 广告"+adInfo.adSourceName+"展示")

                val backJson = "{\"code\":0,\"data\":{\"id\":\"" + rewardId + "\"}}"
                // Reaching impression counts as success for the page.
                agent.jsAccessEntrace.quickCallJs(CMJSNativeFunc_InterstitialAdCallBack, backJson)

            }

            override fun onAdFailed(error: TPAdError) {
                Log.i(TAG, "onAdFailed: " )
                val backJson = "{\"code\":-1,\"data\":{\"id\":\"" + rewardId + "\"}}"
                // A load failure is reported as code -1 with the same id.
                agent.jsAccessEntrace.quickCallJs(CMJSNativeFunc_InterstitialAdCallBack, backJson)
            }

            override fun onAdClosed(adInfo: TPAdInfo) {
                Log.i(TAG, "onAdClosed: 广告"+adInfo.adSourceName+"被关闭")
            }

        })


        interstitialAd.setAllAdLoadListener(object : LoadAdEveryLayerListener {
            override fun onAdAllLoaded(succeed : Boolean) {
                Log.i(TAG, "onAdAllLoaded: 该广告位下所有广告加载结束，是否有广告加载成功 ："+succeed)

                // onAdAllLoaded fires even when succeed is false, so isReady decides whether to
                // show; the not-ready branch sends nothing to the page itself.
                if (!interstitialAd.isReady) {
                    Log.i(TAG, "isReady: 无可用广告")
                } else {
                    interstitialAd.showAd(context,ENTRY_AD_INTERSTITIAL);
                    Log.i(TAG, "showAd: 展示")
                }
            }

            override fun onLoadAdStart(adInfo: TPAdInfo) {

            }

            override fun onBiddingStart(adInfo: TPAdInfo) {

            }

            override fun oneLayerLoaded(adInfo: TPAdInfo) {
                Log.i(TAG, "oneLayerLoaded:  广告"+adInfo.adSourceName +" 加载成功")
            }

            override fun oneLayerLoadFailed(error: TPAdError, adInfo: TPAdInfo) {
                Log.i(TAG, "oneLayerLoadFailed:  广告"+adInfo.adSourceName +" 加载失败，code :: "+error.errorCode+" , Msg :: "+error.errorMsg)
            }

            override fun onBiddingEnd(adInfo: TPAdInfo) {
            }

        })
        // Both listeners are set before loadAd so that load events reach them.
        interstitialAd.loadAd();

    }

    @JavascriptInterface
    fun showAdSplash(rewardId: String) {
        Log.e(TAG, "CMNativeInterface CallFunction showAdSplash.  args==>  " + rewardId)
        // The page gets code 0 right away, so it carries on as though a splash had been shown.
        Toast.makeText(context,"当前渠道没有开屏广告",Toast.LENGTH_LONG).show();
        val backJson = "{\"code\":0,\"data\":{\"id\":\"" + rewardId + "\"}}"
        agent.jsAccessEntrace.quickCallJs(CMJSNativeFunc_SplashAdCallBack, backJson)

    }

    @JavascriptInterface
    fun showAdNative(rewardId: String) {
        Log.e(TAG, "CMNativeInterface CallFunction showAdNative.  args==>  " + rewardId)
        // Same flow as the splash call: a toast, then an immediate code 0.
        Toast.makeText(context,"当前渠道没有原生广告",Toast.LENGTH_LONG).show();
        val backJson = "{\"code\":0,\"data\":{\"id\":\"" + rewardId + "\"}}"
        agent.jsAccessEntrace.quickCallJs(CMJSNativeFunc_NativeAdCallBack, backJson)

    }

    @JavascriptInterface
    fun showAdVideoFullScreen(rewardId: String) {

        Log.e(TAG, "CMNativeInterface CallFunction showAdVideoFullScreen.  args==>  " + rewardId)
        // Same flow again, reported to the full-screen video callback.
        Toast.makeText(context,"当前渠道没有全屏视频广告",Toast.LENGTH_LONG).show();
        val backJson = "{\"code\":0,\"data\":{\"id\":\"" + rewardId + "\"}}"
        agent.jsAccessEntrace.quickCallJs(CMJSNativeFunc_VideoFullScreenAdCallBack, backJson)

    }

    private fun initRewardAd(rewardId : String) {

        // A fresh reward object is created per call, like the interstitial flow.
        val rewardAd = TPReward(context, REWARDVIDEO_ADUNITID, false);

        rewardAd.entryAdScenario(ENTRY_AD_REWARD);

        val map = HashMap<String, String>();
        map["user_gender"] = "male";
        map["user_level"] = "10";
        SegmentUtils.initPlacementCustomMap(REWARDVIDEO_ADUNITID, map);

        rewardAd.setAdListener(object : RewardAdListener {
            override fun onAdLoaded(adInfo: TPAdInfo) {
                Log.i(TAG, "onAdLoaded: " )
            }

            override fun onAdClicked(adInfo: TPAdInfo) {
                Log.i(TAG, "onAdClicked: 广告"+adInfo.adSourceName+"被点击")
            }

            // A playback error is reported as -1 even after the ad has begun showing.
            override fun onAdVideoError(adInfo: TPAdInfo) {
                //视频播放出现异常
                val backJson = "{\"code\":-1,\"data\":{\"id\":\"" + rewardId + "\"}}"
                agent.jsAccessEntrace.quickCallJs(CMJSNativeFunc_VideoAdCallBack, backJson)

            }

            override fun onAdImpression(adInfo: TPAdInfo) {
                Log.i(TAG, "onAdImpression: 广告"+adInfo.adSourceName+"展示")
            }

            override fun onAdFailed(error: TPAdError) {
                Log.i(TAG, "onAdFailed: " )
                val backJson = "{\"code\":-1,\"data\":{\"id\":\"" + rewardId + "\"}}"
                agent.jsAccessEntrace.quickCallJs(CMJSNativeFunc_VideoAdCallBack, backJson)
            }

            override fun onAdClosed(adInfo: TPAdInfo) {
                Log.i(TAG, "onAdClosed: 广告"+adInfo.adSourceName+"被关闭")
            }

            // For reward video, success is reported on reward, not on impression or close; closing
            // without a reward sends nothing from this listener.
            override fun onAdReward(adInfo: TPAdInfo) {
                //获得奖励
                Log.i(TAG, "onAdReward: "+"奖励项目："+adInfo.currencyName+"" +
                        " ， 奖励数量："+adInfo.amount)
                val backJson = "{\"code\":0,\"data\":{\"id\":\"" + rewardId + "\"}}"
                agent.jsAccessEntrace.quickCallJs(CMJSNativeFunc_VideoAdCallBack, backJson)

            }

        })

        rewardAd.setAllAdLoadListener(object : LoadAdEveryLayerListener {
            override fun onAdAllLoaded(succeed : Boolean) {
                Log.i(TAG, "onAdAllLoaded: 该广告位下所有广告加载结束，是否有广告加载成功 ："+succeed)
                // When no ad is ready after all layers finish, the page gets no callback from this
                // branch.
                if (!rewardAd.isReady) {
                    Log.i(TAG, "isReady: 无可用广告")
                } else {
                    rewardAd.showAd(context, ENTRY_AD_REWARD);
                    Log.i(TAG, "showAd: 展示")
                }
            }

            override fun onBiddingStart(adInfo: TPAdInfo) {

            }

            override fun oneLayerLoaded(adInfo: TPAdInfo) {
                Log.i(TAG, "oneLayerLoaded:  广告"+adInfo.adSourceName +" 加载成功")
            }

            override fun oneLayerLoadFailed(error: TPAdError, adInfo: TPAdInfo) {
                Log.i(TAG, "oneLayerLoadFailed:  广告"+adInfo.adSourceName +" 加载失败，code :: "+error.errorCode+" , Msg :: "+error.errorMsg)
            }

            override fun onBiddingEnd(adInfo: TPAdInfo) {}

            override fun onLoadAdStart(adInfo: TPAdInfo) {}

        })
        // Loading is asynchronous, so the log below runs before any listener fires.
        rewardAd.loadAd()


        Log.e(TAG, "CMNativeInterface CallFunction showAd_Video.  args==>  " + rewardId)

    }
}
