/*
 * Stateless sizing rules for the tablet dashboard, each mapping board width and height in dp to a
 * choice, count, weight or text size. dashboardTileCount combines the column and row rules.
 * dashboardPrimaryUnitSp takes the result of dashboardPrimaryValueSp as its input.
 */
package com.valmevia.bravifen.ui

const val MIN_DASHBOARD_BOARD_WIDTH_DP = 360
const val MIN_DASHBOARD_TILE_HEIGHT_DP = 76
const val DASHBOARD_CHROME_HEIGHT_DP = 210
const val MAX_DASHBOARD_PRIMARY_VALUE_SP = 106
const val TABLET_NAVIGATION_RAIL_WIDTH_DP = 116
const val TABLET_DASHBOARD_ZONE_GAP_DP = 10
const val DASHBOARD_TILE_ROW_SPACING_DP = 10

fun usesTabletLayout(smallestScreenWidthDp: Int): Boolean {
    return smallestScreenWidthDp >= 600
}

/**
 * Landscape boards at least 1080 dp wide get three zones. Narrower landscape boards set the side
 * weight to 0. Portrait or square boards stack all three zones.
 */
fun tabletDashboardZoneWeights(
    boardWidthDp: Int,
    boardHeightDp: Int
): TabletDashboardZones {
    val sideBySide = boardWidthDp > boardHeightDp
    return when {
        sideBySide && boardWidthDp >= 1080 -> TabletDashboardZones(
            sideBySide = true,
            board = 0.40f,
            map = 0.34f,
            side = 0.26f
        )
        sideBySide -> TabletDashboardZones(
            sideBySide = true,
            board = 0.52f,
            map = 0.48f,
            side = 0f
        )
        else -> TabletDashboardZones(
            sideBySide = false,
            board = 0.54f,
            map = 0.28f,
            side = 0.18f
        )
    }
}

fun dashboardTileColumns(boardWidthDp: Int): Int {
    return when {
        boardWidthDp >= 900 -> 4
        boardWidthDp >= 600 -> 3
        else -> 2
    }
}

/**
 * Example: a height of 600 gives (600-210)/76 = 5, while a height of 300 gives 1, which is raised
 * to the minimum of 2.
 */
fun dashboardTileRows(boardHeightDp: Int): Int {
    return ((boardHeightDp - DASHBOARD_CHROME_HEIGHT_DP) / MIN_DASHBOARD_TILE_HEIGHT_DP)
        .coerceIn(2, 5)
}

fun dashboardTileCount(
    boardWidthDp: Int,
    boardHeightDp: Int,
    availableCards: Int
): Int {
    // A negative card count is treated as zero, so the result is never negative.
    return minOf(
        dashboardTileColumns(boardWidthDp) *
            dashboardTileRows(boardHeightDp),
        availableCards.coerceAtLeast(0)
    )
}

/**
 * Example: cycling on a 700 by 480 dp board gives 76+18+0 = 94, which the height cap lowers to 56.
 */
fun dashboardPrimaryValueSp(
    boardWidthDp: Int,
    boardHeightDp: Int,
    cycling: Boolean
): Int {
    val baseSp = if (cycling) 76 else 64
    val widthBonus = when {
        boardWidthDp >= 900 -> 28
        boardWidthDp >= 660 -> 18
        boardWidthDp >= 600 -> 10
        else -> 0
    }
    val heightBonus = if (boardHeightDp >= 1000) 12 else 0
    val heightCap = when {
        boardHeightDp < 420 -> 44
        boardHeightDp < 520 -> 56
        else -> MAX_DASHBOARD_PRIMARY_VALUE_SP
    }
    return (baseSp + widthBonus + heightBonus)
        .coerceAtMost(heightCap)
}

fun dashboardPrimaryUnitSp(primaryValueSp: Int): Int {
    return (primaryValueSp / 4).coerceIn(12, 26)
}

/**
 * Returns the smaller of the width and height caps, so a 650 by 600 dp board gets 116.
 */
fun dashboardHeroValueSp(boardWidthDp: Int, boardHeightDp: Int): Int {
    val widthMax = when {
        boardWidthDp >= 620 -> 150
        boardWidthDp >= 520 -> 128
        boardWidthDp >= 430 -> 108
        else -> 88
    }
    val heightMax = when {
        boardHeightDp < 520 -> 84
        boardHeightDp < 700 -> 116
        else -> Int.MAX_VALUE
    }
    return widthMax.coerceAtMost(heightMax)
}

fun dashboardUsesSideBySideGoal(
    boardWidthDp: Int,
    boardHeightDp: Int
): Boolean {
    return boardWidthDp >= 600 && boardWidthDp > boardHeightDp
}
