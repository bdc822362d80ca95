/*
 * A zero-argument click handler that passes the captured session's id to onOpenDetail.
 */
package com.valmevia.bravifen.ui

import com.bravifen.core.model.SessionSummary

internal class OpenSessionDetail(
    private val onOpenDetail: (Long) -> Unit,
    private val session: SessionSummary,
) : Function0<Unit> {
    override fun invoke() {
        onOpenDetail(session.id)
    }
}
