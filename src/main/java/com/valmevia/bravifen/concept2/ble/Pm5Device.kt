/*
 * Describes one PM5 found by a scan, real or simulated.
 */
package com.valmevia.bravifen.concept2.ble

data class Pm5Device(
    val name: String,
    val address: String,
    val rssi: Int,
    val simulated: Boolean = false,
)
