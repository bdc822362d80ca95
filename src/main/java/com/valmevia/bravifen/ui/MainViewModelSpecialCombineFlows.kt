package com.valmevia.bravifen.ui

import kotlinx.coroutines.flow.Flow

// Array factory used by combine to hold the latest value of each flow.
private fun combineArrayFactory(flows: Array<out Flow<*>>): () -> Array<Any?> = {
    arrayOfNulls<Any?>(flows.size)
}
