/*
 * Application subclass that adds nothing beyond the default startup behaviour.
 */
package com.example.myapplication

import android.app.Application

class MyApplication : Application() {

    override fun onCreate() {
        super.onCreate()
    }

}
