/*
 * A zero-argument click handler that passes the captured session's id to onOpenExport.
 */
package com.valmevia.bravifen.ui

import com.bravifen.core.model.SessionSummary

internal class OpenSessionExport(
    private val onOpenExport: (Long) -> Unit,
    private val session: SessionSummary,
) : Function0<Unit> {
    override fun invoke() {
        onOpenExport(session.id)
    }
}
