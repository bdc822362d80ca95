package com.valmevia.bravifen.ui

import androidx.compose.ui.input.pointer.PointerInputScope

// Swallows every pointer event so nothing beneath the lock overlay receives input.
internal val ActivityLockOverlayPointerInput: suspend PointerInputScope.() -> Unit = {
    // Never exits by itself; it runs until the pointer input coroutine is cancelled.
    awaitPointerEventScope {
        while (true) {
            awaitPointerEvent().changes.forEach { change ->
                change.consume()
            }
        }
    }
}
