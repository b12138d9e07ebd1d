// Stand-in for the AgentWeb library, which no registry here serves: only the members that
// MainActivity and CMNativeInterface call, done on a plain android.webkit.WebView.
package com.just.agentweb

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import android.webkit.WebView

class AgentWeb private constructor(webView: WebView) {

    val jsInterfaceHolder = JsInterfaceHolder(webView)
    val jsAccessEntrace = JsAccessEntrace(webView)

    companion object {
        @JvmStatic
        fun with(activity: Activity) = Builder(activity)
    }

    /** Serves the whole setup chain: with(...).setAgentWebParent(...)...go(url). */
    class Builder(private val activity: Activity) {
        private var parent: ViewGroup? = null
        private var layoutParams: ViewGroup.LayoutParams? = null

        fun setAgentWebParent(parent: ViewGroup, layoutParams: ViewGroup.LayoutParams): Builder {
            this.parent = parent
            this.layoutParams = layoutParams
            return this
        }

        /**
         * No progress bar is added here, unlike AgentWeb, whose default indicator shows page
         * loading progress.
         */
        fun useDefaultIndicator() = this

        fun createAgentWeb() = this

        fun ready() = this

        /** Adds a WebView with JavaScript on to the parent and loads the url in it. */
        fun go(url: String): AgentWeb {
            val webView = WebView(activity)
            webView.settings.javaScriptEnabled = true
            parent!!.addView(webView, layoutParams)
            webView.loadUrl(url)
            return AgentWeb(webView)
        }
    }
}

class JsInterfaceHolder(private val webView: WebView) {
    fun addJavaObject(name: String, obj: Any): JsInterfaceHolder {
        webView.addJavascriptInterface(obj, name)
        return this
    }
}

class JsAccessEntrace(private val webView: WebView) {
    /** Evaluates method('param', ...) in the page, on the main thread. */
    fun quickCallJs(method: String?, vararg params: String) {
        val args = params.joinToString(",") { "'" + it.replace("\\", "\\\\").replace("'", "\\'") + "'" }
        val call = Runnable { webView.evaluateJavascript("$method($args)", null) }
        if (Looper.myLooper() == Looper.getMainLooper()) call.run() else webView.post(call)
    }
}
