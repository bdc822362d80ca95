/*
 * Four fixed feed scopes; declaration order sets each constant's ordinal.
 */
package com.valmevia.bravifen.ui

enum class FeedScope {
    Following,
    Friends,
    Nearby,
    Global
}
