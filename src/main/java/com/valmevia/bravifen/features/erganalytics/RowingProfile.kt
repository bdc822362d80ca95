/*
 * Lists rowing boat classes and indoor session types, with no behaviour attached.
 */
package com.valmevia.bravifen.features.erganalytics

enum class RowingProfile { SINGLE_SCULL_1X, DOUBLE_OR_PAIR_2X_2MINUS, FOUR_4X_4MINUS, EIGHT_8PLUS, INDOOR_ENDURANCE, INDOOR_POWER_TEST }
