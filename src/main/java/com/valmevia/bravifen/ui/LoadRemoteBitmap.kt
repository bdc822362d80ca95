/*
 * Synchronously fetches a URL and decodes the body into a Bitmap, blocking the caller; exceptions
 * or undecodable data yield null.
 */
package com.valmevia.bravifen.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.net.URL

internal fun loadRemoteBitmap(remoteUrl: String): Bitmap? {
    return runCatching {
        val connection = URL(remoteUrl).openConnection().apply {
            // Ten-second limits apply to connecting and to each read.
            connectTimeout = 10_000
            readTimeout = 10_000
        }
        connection.getInputStream().use(BitmapFactory::decodeStream)
    }.getOrNull()
}
