package com.valmevia.bravifen.concept2.ble

import com.bravifen.core.model.ErgMachineType

fun buildCsafeCommands(block: MutableList<Byte>.() -> Unit): List<Byte> =
    mutableListOf<Byte>().apply(block)

fun pm5TerminateWorkoutFrame(): List<Byte> = buildCsafeCommands {
    addCommand(0x13, 0x01, 0x02)
}

fun pm5GoIdleFrame(): List<Byte> = buildCsafeCommands {
    // A single byte with no length byte, unlike addCommand.
    add(0x82.toByte())
}

/**
 * Layout is command byte, argument count, then the low 8 bits of each argument; higher bits are
 * dropped.
 */
internal fun MutableList<Byte>.addCommand(command: Int, vararg args: Int) {
    add(command.toByte())
    add(args.size.toByte())
    args.forEach { add((it and 0xFF).toByte()) }
}

// Value is sent big-endian as four bytes after the identifier.
internal fun MutableList<Byte>.addDurationCommand(command: Int, identifier: Int, value: Int) {
    // e.g. value 3600 becomes 00 00 0E 10.
    addCommand(command, identifier, (value ushr 24) and 0xFF, (value ushr 16) and 0xFF, (value ushr 8) and 0xFF, value and 0xFF)
}

// Pace is sent in hundredths of a second per 500 m, big-endian.
internal fun MutableList<Byte>.addTargetPace(paceSecPer500m: Double) {
    // Truncates and clamps, e.g. 105.678 s gives 10567, sent as 00 00 29 47; zero, negative or NaN
    // pace becomes 1.
    val centis = (paceSecPer500m * 100.0).toInt().coerceIn(1, 8_640_000)
    addCommand(0x06, (centis ushr 24) and 0xFF, (centis ushr 16) and 0xFF, (centis ushr 8) and 0xFF, centis and 0xFF)
}

// Frame: 0xF1 start flag, then 0x76 + length + commands + XOR checksum with bytes
// 0xF0..0xF3 escaped as 0xF3 followed by the offset, then 0xF2 stop flag.
fun buildCsafeFrame(commands: List<Byte>): ByteArray {
    val payload = mutableListOf<Byte>()
    payload.add(0x76)
    // The length counts only command bytes and wraps past 255.
    payload.add(commands.size.toByte())
    payload.addAll(commands)
    var checksum = 0
    // The checksum also covers 0x76 and the length byte, and is taken before escaping.
    payload.forEach { checksum = checksum xor (it.toInt() and 0xFF) }
    payload.add(checksum.toByte())

    val framed = mutableListOf<Byte>()
    framed.add(0xF1.toByte())
    payload.forEach { byte ->
        val value = byte.toInt() and 0xFF
        if (value in 0xF0..0xF3) {
            framed.add(0xF3.toByte())
            // e.g. 0xF2 becomes F3 02.
            framed.add((value - 0xF0).toByte())
        } else {
            framed.add(byte)
        }
    }
    framed.add(0xF2.toByte())
    return framed.toByteArray()
}

private fun displayLabel(type: ErgMachineType): String = when (type) {
    ErgMachineType.ROW_ERG -> "RowErg"
    ErgMachineType.SKI_ERG -> "SkiErg"
    ErgMachineType.BIKE_ERG -> "BikeErg"
    ErgMachineType.UNKNOWN -> "PM5"
}
