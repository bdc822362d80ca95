/*
 * Names the app features the code can refer to; one is listed.
 */
package com.valmevia.bravifen.billing

enum class AppFeature {
    FULL_CLOUD_BACKUP
}
