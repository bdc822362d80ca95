/*
 * Binds a fixed label so a no-argument call passes it to onChoose.
 */
package com.valmevia.bravifen.ui

private class SubtypeChoiceAction(
    private val onChoose: (String) -> Unit,
    private val label: String
) : () -> Unit {
    override fun invoke() {
        onChoose(label)
    }
}
