/*
 * Draws one row of a lazy list of subtype buttons: the row index picks a list of (subtype, bike
 * label) pairs. Each pair becomes an equally weighted outlined button that passes its subtype to
 * onChoose. The button whose subtype equals currentBikeType, ignoring case, is drawn in the
 * tertiary color.
 */
package com.valmevia.bravifen.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlin.text.Regex

internal class ActivitySubtypeChooserItems(
    private val items: List<List<Pair<String, String>>>,
    private val currentBikeType: String,
    private val onChoose: (String) -> Unit
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Nothing checks the index here, so the lazy list's item count must not exceed items.size,
        // or this lookup throws.
        val rowItems = items[index]
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top
        ) {
            for ((subtype, subBike) in rowItems) {
                // Case is ignored, so a current type of "erg" still selects the "ERG" button.
                val isSelected = currentBikeType.equals(subtype, ignoreCase = true)
                // The pattern must match the whole subtype: an optional W, one digit, then x, + or
                // -. So "W2x" and "4+" count as ERG and are labelled "ERG  <bike>", while "4x+"
                // does not.
                val isErg = Regex("W?\\d[x+\\-]").matches(subtype) || subtype == "ERG"
    
                OutlinedButton(
                    onClick = { onChoose(subtype) },
                    modifier = Modifier.weight(1f).heightIn(min = 82.dp),
                    contentPadding = PaddingValues(12.dp, 10.dp),
                    colors = ButtonDefaults.outlinedButtonColors(
                        contentColor = if (isSelected) MaterialTheme.colorScheme.tertiary else MaterialTheme.colorScheme.onSurface
                    )
                ) {
                    Column(horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.Top) {
                        val subColor = if (isSelected) MaterialTheme.colorScheme.tertiary else MaterialTheme.colorScheme.onSurface
                        Text(
                            text = if (isErg) "ERG  $subBike" else "$subtype  $subBike",
                            style = MaterialTheme.typography.titleSmall,
                            color = subColor
                        )
                    }
                }
            }
            // With a single pair the spacer takes the second weight-1 share, so a lone button gets
            // half the row instead of stretching across it.
            if (rowItems.size == 1) {
                androidx.compose.foundation.layout.Spacer(modifier = Modifier.weight(1f))
            }
        }
    }

    }
