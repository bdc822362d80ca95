/*
 * Five live location scopes, declared in order from PRIVATE to PUBLIC.
 */
package com.bravifen.core.model

enum class LiveLocationScope {
    PRIVATE,
    FRIENDS,
    GROUP,
    COMMUNITY,
    PUBLIC,
}
