/*
 * Binds the sort column and direction state into one callback that passes each clicked column to
 * activityLapsCardUpdateSort.
 */
package com.valmevia.bravifen.ui

import androidx.compose.runtime.MutableState

fun activityLapsCardSortHandler(
    sortColumn: MutableState<LapSortColumn>,
    sortAscending: MutableState<Boolean>,
): (LapSortColumn) -> Unit = { column ->
    activityLapsCardUpdateSort(sortColumn, sortAscending, column)
}
