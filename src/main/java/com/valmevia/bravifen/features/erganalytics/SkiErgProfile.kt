/*
 * Lists SkiErg double-pole and cross-country session types, with no behaviour attached.
 */
package com.valmevia.bravifen.features.erganalytics

enum class SkiErgProfile { DOUBLE_POLE_ENDURANCE, DOUBLE_POLE_POWER, XC_CLIMB_SIMULATION, XC_RACE_PACE }
