package com.valmevia.bravifen.concept2

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.os.Looper
import java.util.UUID
import org.robolectric.Shadows.shadowOf

/**
 * The PM5 on Robolectric's GATT shadow, once the app has connected: it offers its rowing service
 * (general status, additional status 1) and its control service; returns the two status
 * characteristics.
 */
internal fun offerPm5Services(gatt: BluetoothGatt, address: String): Pair<BluetoothGattCharacteristic, BluetoothGattCharacteristic> {
    val rowing = BluetoothGattService(pm5Uuid(0x0030), BluetoothGattService.SERVICE_TYPE_PRIMARY)
    val (generalStatus, status1) = listOf(0x0031, 0x0032).map { id ->
        BluetoothGattCharacteristic(pm5Uuid(id), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0).also {
            it.addDescriptor(BluetoothGattDescriptor(CCC, BluetoothGattDescriptor.PERMISSION_WRITE))
            rowing.addCharacteristic(it)
            shadowOf(gatt).allowCharacteristicNotification(it)
        }
    }
    val control = BluetoothGattService(pm5Uuid(0x0020), BluetoothGattService.SERVICE_TYPE_PRIMARY)
    control.addCharacteristic(BluetoothGattCharacteristic(pm5Uuid(0x0021), BluetoothGattCharacteristic.PROPERTY_WRITE, 0))
    shadowOf(gatt).addDiscoverableService(rowing)
    shadowOf(gatt).addDiscoverableService(control)
    shadowOf(gatt).notifyConnection(address)
    return generalStatus to status1
}

/** Delivers a notification the way BluetoothGatt does: value set on the characteristic, then the callback. */
internal fun notifyPm5(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray) {
    @Suppress("DEPRECATION")
    characteristic.value = value
    shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, characteristic, value)
    shadowOf(Looper.getMainLooper()).idle()
}

/** General status: elapsed time and distance, the rest zero. */
internal fun generalStatus(elapsedCentis: Int, distanceDecimeters: Int): ByteArray =
    u24(elapsedCentis) + u24(distanceDecimeters) + ByteArray(13)

/** Additional status 1: speed, stroke rate, heart rate, pace, and an average pace 1 s slower. */
internal fun additionalStatus1(elapsedCentis: Int, speedMillis: Int, rate: Int, heartRate: Int, paceCentis: Int): ByteArray =
    u24(elapsedCentis) + u16(speedMillis) + byteArrayOf(rate.toByte(), heartRate.toByte()) + u16(paceCentis) + u16(paceCentis + 100) + ByteArray(6)

internal fun pm5Uuid(id: Int): UUID = UUID.fromString("ce06%04x-43e5-11e4-916c-0800200c9a66".format(id))

private fun u16(value: Int) = byteArrayOf((value and 0xFF).toByte(), ((value shr 8) and 0xFF).toByte())

private fun u24(value: Int) = byteArrayOf((value and 0xFF).toByte(), ((value shr 8) and 0xFF).toByte(), ((value shr 16) and 0xFF).toByte())

private val CCC: UUID = UUID.fromString("00002902-0000-1000-8000-00805F9B34FB")
