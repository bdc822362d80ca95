/*
 * Declares the five hub tabs, Home first, in declaration order.
 */
package com.valmevia.bravifen.ui

enum class ImmersiveHubTab {
    Home,
    Activity,
    Routes,
    Social,
    Profile,
}
