/*
 * Starts MainActivity under Robolectric and calls the CMNativeInterface it registered, as the page
 * would, then checks which script callback the page is made to run. Most tests call one bridge
 * method, idle the main looper so that posted ad callbacks and script calls run, and compare the
 * last evaluated script with a reply of the form callBack('{"code":0,"data":{"id":"v1"}}'). Code 0
 * means success and -1 failure, and ad calls made without init() answer -1.
 */
package com.example.myapplication

import android.os.Looper
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebView
import com.tradplus.ads.open.banner.TPBanner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.LooperMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWebView

/** Keeps every script call the page gets, not only the last. */
@Implements(WebView::class)
class RecordingWebView : ShadowWebView() {
    /**
     * The shadow's own lastEvaluatedJavascript holds only the latest script, so this list is what
     * lets a test prove a callback ran exactly once.
     */
    val calls = mutableListOf<String>()

    @Implementation
    override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
        calls += script
        // Calling super keeps lastEvaluatedJavascript and the shadow's callback handling working
        // as before.
        super.evaluateJavascript(script, callback)
    }
}

@RunWith(RobolectricTestRunner::class)
class CMNativeInterfaceTest {

    /**
     * JUnit builds a new test instance for each test, so every test gets its own activity, web
     * view and bridge; setup() runs onCreate, which adds the WebView.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
    /**
     * Index 0 holds because the AgentWeb builder adds the WebView as the first child of the
     * content view; the banner test expects the TPBanner at index 1.
     */
    private val webView = content.getChildAt(0) as WebView
    /**
     * Calling this object's methods directly acts as the page's script calling them.
     */
    private val page = shadowOf(webView).getJavascriptInterface("CMNativeInterface") as CMNativeInterface

    /** The last script call the page got, once the main thread has run what was posted. */
    private fun reply(): String {
        // Ad listener calls are posted to the main looper, so without idling the reply would not
        // yet be evaluated when it is read.
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(webView).lastEvaluatedJavascript
    }

    /**
     * For example answer("cb", -1, "v1") gives cb('{"code":-1,"data":{"id":"v1"}}').
     */
    private fun answer(callBack: String, code: Int, id: String) = "$callBack('{\"code\":$code,\"data\":{\"id\":\"$id\"}}')"

    @Test
    fun startLoadsTheGameWithTheBridge() {
        // Checks that the manifest's application class is the one running, so its start-up code
        // has run before the bridge is used.
        assertTrue(RuntimeEnvironment.getApplication() is MyApplication)
        assertEquals(MainActivity.GAME_URL, shadowOf(webView).lastLoadedUrl)
        assertTrue(webView.settings.javaScriptEnabled)
    }

    @Test
    fun anyCallAnswersTheNamedCallback() {
        page.anyCall("{\"a\":1}", "pageCallback")
        // The JSON argument is not echoed back: the named callback gets an empty string.
        assertEquals("pageCallback('')", reply())
    }

    @Test
    fun initAnswersSuccess() {
        page.init()
        assertEquals("CMJSNativeFunc_InitCallBack('{\"code\":0,\"data\":{}}')", reply())
    }

    @Test
    fun splashNativeAndFullScreenAnswerAtOnce() {
        // These three ad kinds have no ad here: each answers success at once and shows a toast
        // saying the channel has none.
        page.showAdSplash("s1")
        assertEquals(answer(CMNativeInterface.CMJSNativeFunc_SplashAdCallBack, 0, "s1"), reply())
        assertEquals("当前渠道没有开屏广告", ShadowToast.getTextOfLatestToast())
        page.showAdNative("n1")
        assertEquals(answer(CMNativeInterface.CMJSNativeFunc_NativeAdCallBack, 0, "n1"), reply())
        assertEquals("当前渠道没有原生广告", ShadowToast.getTextOfLatestToast())
        page.showAdVideoFullScreen("f1")
        assertEquals(answer(CMNativeInterface.CMJSNativeFunc_VideoFullScreenAdCallBack, 0, "f1"), reply())
        assertEquals("当前渠道没有全屏视频广告", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun rewardedVideoAnswersSuccessOnReward() {
        page.init()
        page.showAdVideo("v1")
        // Loading, showing and the reward all arrive through posted callbacks, so the answer
        // exists only after reply() idles the looper.
        assertEquals(answer(CMNativeInterface.CMJSNativeFunc_VideoAdCallBack, 0, "v1"), reply())
    }

    @Test
    @Config(shadows = [RecordingWebView::class])
    fun failedRewardedLoadAnswersFailureOnce() {
        page.showAdVideo("v1")
        // Idles directly instead of calling reply() because the whole list is needed: a failed
        // load reaches oneLayerLoadFailed, onAdFailed and onAdAllLoaded(false), and a single -1
        // entry proves only one of them answers the page.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(answer(CMNativeInterface.CMJSNativeFunc_VideoAdCallBack, -1, "v1")),
            Shadow.extract<RecordingWebView>(webView).calls)
    }

    @Test
    fun bannerIsAddedAndAnswersSuccessOnImpression() {
        page.init()
        page.showAdBanner("b1")
        assertEquals(answer(CMNativeInterface.CMJSNativeFunc_BannerAdCallBack, 0, "b1"), reply())
        // The banner joins the same content view that was passed to the bridge, after the WebView.
        assertTrue(content.getChildAt(1) is TPBanner)
    }

    /** In this looper mode a load completes inside loadAd(), as one served from a cache may. */
    @Test
    @LooperMode(LooperMode.Mode.LEGACY)
    fun interstitialAnswersSuccessOnImpression() {
        page.init()
        page.showAdInterstitial("i1")
        // Here the impression is also delivered inside showAd, so the answer is already evaluated
        // before reply() idles.
        assertEquals(answer(CMNativeInterface.CMJSNativeFunc_InterstitialAdCallBack, 0, "i1"), reply())
    }

    @Test
    fun adsWithoutInitAnswerFailure() {
        page.showAdVideo("v1")
        // TradPlusSdk.load compares the stored application by identity, and each test has a fresh
        // application, so an init() from an earlier test cannot make these loads fill.
        assertEquals(answer(CMNativeInterface.CMJSNativeFunc_VideoAdCallBack, -1, "v1"), reply())
        page.showAdBanner("b1")
        assertEquals(answer(CMNativeInterface.CMJSNativeFunc_BannerAdCallBack, -1, "b1"), reply())
        page.showAdInterstitial("i1")
        assertEquals(answer(CMNativeInterface.CMJSNativeFunc_InterstitialAdCallBack, -1, "i1"), reply())
    }
}
