package com.valmevia.bravifen.settings

import android.content.Context

/**
 * The one setting that points every remote client at another server. When baseUrl is null the
 * clients talk to the hosts their code names; when it is set, each URL keeps its path and query and
 * takes baseUrl's scheme, host and port.
 */
object ServiceEndpoints {
    private const val PREFS_NAME = "service_endpoints"
    private const val KEY_BASE_URL = "base_url"

    @Volatile
    var baseUrl: String? = null

    fun load(context: Context) {
        val prefs = context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        baseUrl = prefs.getString(KEY_BASE_URL, null)?.trim()?.ifBlank { null }
    }

    fun resolve(url: String): String {
        val base = baseUrl?.trim()?.trimEnd('/')?.ifBlank { null } ?: return url
        // Only an absolute URL has a scheme://host[:port] to replace; anything else is left as it is.
        val origin = ORIGIN.find(url) ?: return url
        return base + url.substring(origin.range.last + 1)
    }

    private val ORIGIN = Regex("^[A-Za-z][A-Za-z0-9+.-]*://[^/?#]*")
}
