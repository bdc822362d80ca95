package com.valmevia.bravifen.wear

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.hardware.Sensor
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.location.LocationListener
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.MessageClient
import com.bravifen.core.model.SportType
import com.bravifen.core.model.WearActivityProfile
import java.util.Locale
import kotlin.math.roundToInt
import org.json.JSONArray

class MainActivity : ComponentActivity(), LocationListener, SensorEventListener,
	DataClient.OnDataChangedListener, MessageClient.OnMessageReceivedListener {
	private companion object {
		val HEART_ICON_COLOR = Color.rgb(49, 196, 153)
	}

	private enum class Mode {
		HELPER,
		STANDALONE,
	}

	private enum class HeartRateSource {
		WATCH,
		BLE_BELT,
	}

	private var batterySaverActive = false
	private var ergHeartRateBroadcastEnabled = false
	private lateinit var ergHeartRateBroadcaster: ErgHeartRateBroadcaster
	private var heartRateBpm: Int? = null
	private var helperActivitySeen = false
	private lateinit var helperHeartRateBuffer: HelperHeartRateBuffer
	private var helperPhonePaused = false
	private var lastHeartRateSampleAtEpochMs = 0L
	private var latestHelperHeartRateSample: BufferedHelperHeartRateSample? = null
	private var mode: Mode? = null
	private var phoneConnected = false
	private var recording = false
	private var sensorManager: SensorManager? = null

	private val handler = Handler(Looper.getMainLooper())
	private var selectedProfile: WearActivityProfile = WearActivityProfile.MTB
	/**
	 * -1 marks no phone session. Helper buffering requires a value above zero.
	 */
	private var helperPhoneSessionId = -1L
	private val heartRates = JSONArray()
	private var heartRateSource = HeartRateSource.WATCH
	private var heartRateSourceStatus = "Watch sensor"
	private var ergHeartRateStatus = "ERG HR broadcast off"
	private var batteryPercent = 100

	private val advertisePermissionLauncher =
		registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { grants ->
			onAdvertisePermissionResult(grants)
		}

	private fun toggleHeartRateSource() {
		// The source cannot change mid-recording, so one recording holds samples from a single
		// source.
		if (recording) {
			Toast.makeText(
				this,
				"Stop the activity before changing HR source",
				Toast.LENGTH_SHORT
			).show()
			return
		}
		heartRateSource = when (heartRateSource) {
			HeartRateSource.WATCH -> HeartRateSource.BLE_BELT
			HeartRateSource.BLE_BELT -> HeartRateSource.WATCH
		}
		// The last reading and its timestamp are cleared so a value from the previous source is
		// not shown as current.
		heartRateBpm = null
		lastHeartRateSampleAtEpochMs = 0L
		heartRateSourceStatus = when (heartRateSource) {
			HeartRateSource.WATCH -> "Watch sensor"
			HeartRateSource.BLE_BELT -> "HR belt selected"
		}
		// Rendre le choix persistant au prochain lancement
		getSharedPreferences("phone-settings", MODE_PRIVATE)
			.edit()
			.putString("heart-rate-source", heartRateSource.name)
			.apply()
		// Stops the old source's updates. The new source is not registered here.
		unregisterLiveSources()
		renderHeartRateSource()
	}

	private fun renderHeartRateSource() {
		if (sensorManager == null) return
		findViewById<TextView>(R.id.heartRateSourceText).text = "HR: $heartRateSourceStatus"
		findViewById<Button>(R.id.heartRateSourceButton).text =
			if (heartRateSource == HeartRateSource.WATCH) "Belt" else "Watch"
		renderRuntimeStatusPage()
	}

	private fun renderRuntimeStatusPage() {
		findViewById<TextView>(R.id.runtimeModeValue)?.text = when (mode) {
			Mode.HELPER -> "HELPER • ${selectedProfile.label.uppercase(Locale.getDefault())}"
			Mode.STANDALONE -> "STANDALONE • ${selectedProfile.label.uppercase(Locale.getDefault())}"
			null -> "NOT SELECTED"
		}
		findViewById<TextView>(R.id.runtimeHeartRateValue)?.text = when (heartRateSource) {
			// The BPM suffix is shown only when currentLiveHeartRate returns a value.
			HeartRateSource.WATCH -> "WATCH SENSOR" + (currentLiveHeartRate()?.let { " • $it BPM" }
				?: "")

			HeartRateSource.BLE_BELT -> heartRateSourceStatus.uppercase(Locale.getDefault())
		}
		findViewById<TextView>(R.id.runtimePhoneValue)?.text =
			if (phoneConnected) "PHONE CONNECTED" else "PHONE NOT CONNECTED"
		findViewById<ImageView>(R.id.runtimePhoneIcon)?.imageTintList =
			ColorStateList.valueOf(if (phoneConnected) Color.rgb(74, 222, 128) else Color.rgb(
				82,
				102,
				122
			))
		findViewById<TextView>(R.id.runtimeVersionValue)?.text =
			"BraviFen v${getAppVersionName()} • $batteryPercent%" +
				if (batterySaverActive) " • BATTERY SAVER" else ""
	}

	private fun acceptHeartRate(value: Int) {
		val bpm = value
		val now = System.currentTimeMillis()
		heartRateBpm = bpm
		lastHeartRateSampleAtEpochMs = now
		// The broadcaster is lateinit, so samples arriving before it is assigned only skip the ERG
		// update.
		if (::ergHeartRateBroadcaster.isInitialized && ergHeartRateBroadcaster.running) {
			ergHeartRateBroadcaster.updateHeartRate(bpm)
		}

		if (recording) {
			// Each recorded sample is a two-item array of epoch milliseconds and bpm, for example
			// [1700000000000, 142].
			heartRates.put(JSONArray().put(now).put(bpm))
		}

		// Helper samples are buffered only while recording in HELPER mode, after helper activity
		// has been seen, while the phone is not paused and with a session id above zero. Samples
		// for which append returns null are not kept and not sent.
		if (recording && mode == Mode.HELPER && helperActivitySeen && !helperPhonePaused && helperPhoneSessionId > 0L && ::helperHeartRateBuffer.isInitialized) {
			helperHeartRateBuffer.append(now, bpm)?.let { sample ->
				latestHelperHeartRateSample = sample
				ergHeartRateBroadcaster.sendHeartRateHistory(listOf(sample))
			}
		}

		if (mode == Mode.HELPER) {
			publishHelperTelemetry()
		}

		renderMetrics()
	}

	private fun toggleErgHeartRateBroadcast() {
		if (ergHeartRateBroadcastEnabled) {
			ergHeartRateBroadcastEnabled = false
			ergHeartRateBroadcaster.stop()
			saveErgHeartRateBroadcastPreference()
			renderErgHeartRateBroadcast()
			return
		}

		// From API 31, advertising needs both Bluetooth permissions at runtime. If either is
		// missing, both are requested and the method returns without enabling. The grants go to
		// onAdvertisePermissionResult.
		if (Build.VERSION.SDK_INT >= 31) {
			val needsBluetoothPermission = listOf(
				Manifest.permission.BLUETOOTH_ADVERTISE,
				Manifest.permission.BLUETOOTH_CONNECT,
			).any { permission -> !permissionGranted(permission) }
			if (needsBluetoothPermission) {
				advertisePermissionLauncher.launch(
					arrayOf(
						Manifest.permission.BLUETOOTH_ADVERTISE,
						Manifest.permission.BLUETOOTH_CONNECT,
					)
				)
				return
			}
		}
		enableErgHeartRateBroadcast()
	}

	private fun enableErgHeartRateBroadcast() {
		ergHeartRateBroadcastEnabled = true
		saveErgHeartRateBroadcastPreference()
		ergHeartRateBroadcaster.start()
		renderErgHeartRateBroadcast()
	}

	private fun saveErgHeartRateBroadcastPreference() {
		getSharedPreferences("phone-settings", MODE_PRIVATE)
			.edit()
			.putBoolean("erg-heart-rate-broadcast", ergHeartRateBroadcastEnabled)
			.apply()
	}

	private fun renderErgHeartRateBroadcast() {
		if (!::ergHeartRateBroadcaster.isInitialized) return
		findViewById<TextView>(R.id.ergHeartRateStatusText).text = ergHeartRateStatus
		findViewById<Button>(R.id.ergHeartRateButton).apply {
			text = if (ergHeartRateBroadcastEnabled) "Stop ERG" else "ERG HR"
			backgroundTintList = ColorStateList.valueOf(
				if (ergHeartRateBroadcastEnabled) Color.rgb(224, 82, 99) else Color.rgb(
					117,
					87,
					211
				)
			)
		}
	}

	private fun exitBraviFen() {
		if (recording) {
			// In STANDALONE the first exit only stops the recording, and a second exit closes the
			// app.
			stopSession()
			// En STANDALONE, l'arrêt de la session ne ferme pas l'application.
			if (mode == Mode.STANDALONE) return
		}
		if (mode == Mode.HELPER) {
			// Forced while mode is still HELPER, because mode is set to null just below.
			publishHelperTelemetry(force = true)
		}
		resetSessionMetrics()
		mode = null
		persistRuntimeState()
		// Drops every pending callback so none runs after the task is finished.
		handler.removeCallbacksAndMessages(null)
		unregisterLiveSources()
		window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
		finishAndRemoveTask()
	}

	private fun requiredPermissions(): List<String> =
		buildList {
			add(Manifest.permission.ACCESS_FINE_LOCATION)
			// ACTIVITY_RECOGNITION is skipped only for cycling profiles outside HELPER mode.
			if (selectedProfile.sportType != SportType.CYCLING || mode == Mode.HELPER) {
				add(Manifest.permission.ACTIVITY_RECOGNITION)
			}
			if (heartRateSource == HeartRateSource.WATCH) {
				// From API 36 the health heart-rate permission is requested instead of
				// BODY_SENSORS.
				add(
					if (Build.VERSION.SDK_INT >= 36) "android.permission.health.READ_HEART_RATE"
					else Manifest.permission.BODY_SENSORS
				)
			} else {
				if (Build.VERSION.SDK_INT >= 31) {
					add(Manifest.permission.BLUETOOTH_SCAN)
					add(Manifest.permission.BLUETOOTH_CONNECT)
				}
			}
			// With a belt source this adds BLUETOOTH_CONNECT a second time, so the list can hold
			// duplicates.
			if (mode == Mode.HELPER && Build.VERSION.SDK_INT >= 31) {
				add(Manifest.permission.BLUETOOTH_ADVERTISE)
				add(Manifest.permission.BLUETOOTH_CONNECT)
			}
		}

	private fun permissionGranted(permission: String): Boolean =
		ContextCompat.checkSelfPermission(
			this,
			permission
		) == PackageManager.PERMISSION_GRANTED

	/**
	 * Converts dp to pixels, rounding to the nearest pixel. For example, 8.dp at density 2.0 gives
	 * 16.
	 */
	private val Int.dp: Int
		get() = (this * resources.displayMetrics.density).roundToInt()

	override fun onAccuracyChanged(
		sensor: Sensor?,
		accuracy: Int
	) = Unit
}
