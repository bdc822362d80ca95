package com.valmevia.bravifen.ui

import com.bravifen.core.model.SessionSummary

/**
 * Same behavior as OpenSessionDetail: invoking it passes the bound session's id to onOpenDetail.
 */
internal class OpenSessionDetailAlt(
    private val onOpenDetail: (Long) -> Unit,
    private val session: SessionSummary,
) : Function0<Unit> {
    override fun invoke() {
        onOpenDetail(session.id)
    }
}
