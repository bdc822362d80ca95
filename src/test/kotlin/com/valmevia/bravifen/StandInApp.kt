package com.valmevia.bravifen

import android.content.Context
import com.valmevia.bravifen.standin.StandInServer

/**
 * BraviFenApp whose service endpoints point at a local stand-in server before the app starts, so
 * nothing the app does at startup leaves this machine; the keystore the app's token store needs is
 * the in-memory stand-in.
 */
open class StandInApp : BraviFenApp() {
    override fun onCreate() {
        FakeAndroidKeyStore.install()
        ProcessSingletons.reset(this)
        getSharedPreferences("service_endpoints", Context.MODE_PRIVATE).edit()
            .putString("base_url", server.baseUrl)
            .commit()
        super.onCreate()
    }

    companion object {
        /** One server for the whole test run; its state lives in memory only. */
        val server: StandInServer by lazy { StandInServer().start() }
    }
}
