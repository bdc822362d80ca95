/*
 * Renders one history row by index: the session at items[index] becomes a full-width Card whose
 * tap opens its detail through OpenSessionDetail, while the card body gets the detail and export
 * callbacks, the user settings and the sport color.
 */
package com.valmevia.bravifen.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.bravifen.core.model.SessionSummary
import com.bravifen.core.model.UserProfileSettings

// One history list entry: a card tinted by sport that opens the session detail on tap.
internal class HistorySessionItemContent(
    private val items: List<SessionSummary>,
    private val onOpenDetail: (Long) -> Unit,
    private val userSettings: UserProfileSettings,
    private val onOpenExport: (Long) -> Unit,
) {
    @Composable
    operator fun invoke(
        lazyItemScope: LazyItemScope,
        index: Int,
    ) {
        // index must lie within items, or this lookup throws.
        val s = items[index]
            val color = sportAccentColor(s.sportType)
            // Keyed on onOpenDetail and the session, so the same handler instance survives
            // recomposition until one of them changes.
            val onClick = remember(onOpenDetail, s) { OpenSessionDetail(onOpenDetail, s) }
            Card(
                modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
                content = {
                    HistorySessionCardContent(s, color, userSettings, onOpenDetail, onOpenExport)
                },
            )
    }
}
