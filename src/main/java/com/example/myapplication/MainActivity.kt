/*
 * Fills the activity's content view with the page at GAME_URL through AgentWeb, then registers a
 * CMNativeInterface, built from that AgentWeb, the content view and this activity, as the script
 * object the page reaches under the name CMNativeInterface.
 */
package com.example.myapplication

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout

import com.just.agentweb.AgentWeb

/**
 * Shows the game page and hands the page's script calls to CMNativeInterface.
 */
class MainActivity : Activity() {

    companion object {
        const val GAME_URL = "YOUR_GAME_URL"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val parent = findViewById<ViewGroup>(android.R.id.content)!!
        val agentWeb = AgentWeb.with(this)
            .setAgentWebParent(parent, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            .useDefaultIndicator()
            .createAgentWeb()
            .ready()
            .go(GAME_URL)
        // The test looks the bridge up under this same name, so the two strings must match.
        agentWeb.jsInterfaceHolder.addJavaObject("CMNativeInterface", CMNativeInterface(agentWeb, parent, this))
    }

}
