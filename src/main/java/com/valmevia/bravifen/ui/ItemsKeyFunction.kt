/*
 * Adapts a per-item key lambda into a key lookup by list index.
 */
package com.valmevia.bravifen.ui

private class ItemsKeyFunction(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
