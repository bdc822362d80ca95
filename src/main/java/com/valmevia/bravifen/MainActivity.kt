/*
 * Hosts the app's top-level Compose content and the platform glue around it. setMainContent
 * collects the view model's UI state and renders App inside the theme. App shows a startup spinner
 * and then onboarding before handing MainScreen one callback per user action, most of which
 * forward straight to MainViewModel. App also owns window behaviour, the runtime permission
 * request that can defer a recording start, and link opening through custom tabs or ACTION_VIEW,
 * while a battery receiver feeds the low-battery rule that can veto keeping the screen awake.
 */
package com.valmevia.bravifen

import android.Manifest
import android.app.PictureInPictureParams
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.BatteryManager
import android.os.Build
import android.util.Rational
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.valmevia.bravifen.ui.MainScreen
import com.valmevia.bravifen.ui.MainUiState
import com.valmevia.bravifen.ui.MainViewModel
import com.valmevia.bravifen.ui.OnboardingFlow
import com.valmevia.bravifen.ui.Screen
import com.valmevia.bravifen.ui.registerOnBravifenTop
import com.valmevia.bravifen.ui.theme.BraviFenTheme
import com.bravifen.core.model.AppMode
import kotlinx.coroutines.launch

/**
 * The early returns mean the back handler and MainScreen's callbacks exist only once startup and
 * onboarding are done, while the window SideEffect above them runs in every phase. The
 * service-connect callbacks open their authorization URLs the same way as onOpenUrl; two of them
 * take a nullable URL and do nothing when it is null.
 */
@Composable
internal fun App(model: MainViewModel, state: MainUiState) {
    val context = LocalContext.current
    // Null when the composition's context is not a ComponentActivity. In that case
    // picture-in-picture, purchasing and the debug-feedback coroutine do nothing, and links fall
    // back to ACTION_VIEW on the plain context.
    val activity = context as? ComponentActivity
    val shouldConserveBattery = rememberShouldConserveBraviFenBattery()
    // Bumped by the permission result callback only to change the key of the remember below, which
    // forces hasPermissions to be re-evaluated after each request.
    var permissionRevision by remember { mutableIntStateOf(0) }
    // Set when recording was requested before the permissions were granted.
    var pendingStart by remember { mutableStateOf(false) }
    val permissionsLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) {
        // The callback runs on grant or denial alike. Recording starts only when every required
        // permission is now held; otherwise pendingStart stays true, so a later complete grant
        // through onRequestPermissions, which uses this same launcher, also starts recording.
        permissionRevision += 1
        if (pendingStart && hasRequiredAppPermissions(context)) {
            pendingStart = false
            model.startRecording(context)
        }
    }
    // Recomputed only when permissionRevision or context changes, so a grant made outside this
    // launcher is seen only on the next key change or a fresh composition.
    val hasPermissions = remember(permissionRevision, context) {
        hasRequiredAppPermissions(context)
    }

    // Runs after every successful recomposition, so the keep-screen-on flag and system-bar
    // visibility follow the latest settings, battery state and screen.
    SideEffect {
        activity?.window?.let { window ->
            if (shouldKeepBraviFenScreenAwake(state.userSettings.keepScreenAwake, shouldConserveBattery)) {
                window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            } else {
                window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
            // Bars are hidden only on the recording screen, and the transient-by-swipe behaviour
            // lets the user swipe them in briefly while they stay hidden afterwards.
            WindowCompat.getInsetsController(window, window.decorView).apply {
                systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                if (state.currentScreen == Screen.Recording) {
                    hide(WindowInsetsCompat.Type.systemBars())
                } else {
                    show(WindowInsetsCompat.Type.systemBars())
                }
            }
        }
    }

    // Until startup state is loaded only a centred spinner shows, and returning here keeps
    // onboarding and the main screen from composing with incomplete state.
    if (!state.startupStateLoaded) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator()
        }
        return
    }

    // Each choice fixes both the app mode and sync: offline completes with sync disabled,
    // immersive with sync enabled.
    if (!state.onboardingComplete) {
        OnboardingFlow(
            onCompleteOffline = { model.completeOnboarding(AppMode.OFFLINE, syncEnabled = false) },
            onCompleteImmersive = { model.completeOnboarding(AppMode.IMMERSIVE, syncEnabled = true) }
        )
        return
    }

    // Disabled on the start screen so back falls through to the default handling. From recording,
    // back returns to the control panel, and from any other screen it goes to start.
    BackHandler(enabled = state.currentScreen != Screen.Start) {
        if (state.currentScreen == Screen.Recording) {
            model.exitDashboardToControlPanel()
        } else {
            model.openStart()
        }
    }

    MainScreen(
        uiState = state,
        hasPermissions = hasPermissions,
        onSelectSport = model::selectSport,
        onStartRecording = { startContext ->
            if (hasRequiredAppPermissions(startContext)) {
                model.startRecording(startContext)
            } else {
                // Without every required permission the start request is remembered and the
                // permission dialog launched; the launcher callback above completes the start once
                // all are granted.
                pendingStart = true
                permissionsLauncher.launch(requiredPermissions())
            }
        },
        onPauseRecording = { appContext -> model.pauseRecording(appContext) },
        onResumeRecording = { appContext -> model.resumeRecording(appContext) },
        onStopRecording = { stopContext -> model.stopRecording(stopContext) },
        onMarkLap = model::markManualLap,
        onOpenHistory = model::openHistory,
        onOpenRoutes = model::openRoutes,
        onOpenStart = model::openStart,
        onOpenSettings = model::openSettings,
        onOpenHelp = model::openHelp,
        onOpenAbout = model::openAbout,
        onOpenDetail = { sessionId -> model.openDetail(sessionId) },
        onOpenExport = { sessionId -> model.openExport(sessionId) },
        onDeleteSession = { sessionId -> model.deleteSession(sessionId) },
        onPullWatchHeartRateHistory = { sessionId -> model.pullWatchHeartRateHistory(sessionId) },
        onSelectGuideRoute = { routeId -> model.selectGuideRoute(routeId) },
        onClearGuideRoute = model::clearGuideRoute,
        onShiftRearGearHarder = model::shiftRearGearHarder,
        onShiftRearGearEasier = model::shiftRearGearEasier,
        onShiftFrontChainringLarger = model::shiftFrontChainringLarger,
        onShiftFrontChainringSmaller = model::shiftFrontChainringSmaller,
        onCycleFrontChainring = model::cycleFrontChainring,
        onSetAppMode = model::setAppMode,
        onUpdateUserSettings = model::updateUserSettings,
        onConnectHeartRate = { settings -> model.connectHeartRateMonitor(context, settings) },
        onDisconnectHeartRate = model::disconnectHeartRateMonitor,
        onSelectWatch = { nodeId -> model.selectWearDevice(context, nodeId) },
        onConnectRadar = model::connectVariaRadar,
        onDisconnectRadar = model::disconnectVariaRadar,
        onExitDashboard = model::exitDashboardToControlPanel,
        onEnterTrackingBackground = { if (activity != null) enterTrackingPictureInPicture(activity) },
        onUpdateBikeSetup = model::updateBikeSetup,
        onApplyBikePreset = model::applyBikePreset,
        onSelectBikeChainring = model::selectBikeChainring,
        onRequestPermissions = { permissionsLauncher.launch(requiredPermissions()) },
        onDownloadUpdate = { update -> model.downloadUpdate(context, update) },
        onCheckForUpdates = model::checkForUpdates,
        onBackupAllActivities = model::backupAllActivities,
        onPurchasePro = { activity?.let { model.purchasePro(it) } },
        onRestorePurchases = model::restorePurchases,
        onOpenUrl = { url ->
            val uri = Uri.parse(url)
            if (uri.scheme == "http" || uri.scheme == "https") {
                // openInCustomTab returns Unit, so the elvis fallback to a plain ACTION_VIEW
                // intent is taken only when there is no activity.
                activity?.let { openInCustomTab(it, uri) } ?: context.startActivity(Intent(Intent.ACTION_VIEW, uri))
            } else {
                // Any other scheme, or none at all, goes straight to ACTION_VIEW so the system
                // picks a handler.
                context.startActivity(Intent(Intent.ACTION_VIEW, uri))
            }
        },
        onShareUrl = { title, text ->
            context.startActivity(
                Intent.createChooser(
                    Intent(Intent.ACTION_SEND)
                        .setType("text/plain")
                        .putExtra(Intent.EXTRA_SUBJECT, title)
                        .putExtra(Intent.EXTRA_TEXT, text),
                    title
                ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        },
        onLoginToBravifenTop = model::loginToBravifenTop,
        onCheckBravifenTopAccount = model::checkBravifenTopAccount,
        onRegisterOnBravifenTop = model::registerOnBravifenTop,
        onLogoutOfBravifenTop = model::logoutFromBravifenTop,
        onFindPortalAthlete = model::lookupPortalAthlete,
        onDiscoverNearbyAthletes = model::discoverNearbyAthletes,
        onTogglePortalFriend = model::togglePortalFriend,
        onSetPortalRelationship = model::setPortalRelationship,
        onPublishPortalPost = model::createPortalPost,
        onRefreshPortalStream = model::refreshPortalStream,
        onTogglePortalPostLike = model::togglePortalPostLike,
        onRefreshPortalChallenges = { model.refreshPortalChallenges() },
        onJoinPortalChallenge = model::joinPortalChallenge,
        onSaveConcept2Workout = model::saveConcept2Workout,
        onSubmitFeedback = model::submitFeedback,
        onTriggerCloudSyncSurface = { surface ->
            activity?.lifecycleScope?.launch {
                // Runs in the activity's lifecycle scope, so the work is cancelled if the activity
                // is destroyed; with no activity nothing is launched.
                captureDebugFeedback(model, surface, activity)
            }
        },
        onRequestManualSync = model::requestPortalSyncNow,
        onRequestFullSync = model::requestPortalFullHistorySync,
        onRequestPortalSync = { sessionId -> model.uploadSessionToBravifenTop(sessionId) },
        onRequestExport = { sessionId -> model.exportSession(context, sessionId) },
        onRequestGuidoCaptureExport = { sessionId -> model.exportGuidoCapture(context, sessionId) },
        onRequestSmashrunExport = { sessionId -> model.exportSessionToSmashrun(context, sessionId) },
        onRequestRunKeeperExport = { sessionId -> model.exportSessionToRunKeeper(context, sessionId) },
        onRequestStravaExport = { sessionId -> model.uploadSessionToStrava(context, sessionId) },
        onConnectStrava = {
            model.stravaAuthorizationUrl()?.let { url ->
                activity?.let { openInCustomTab(it, Uri.parse(url)) }
                    ?: context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
        },
        onConnectSmashrun = {
            val url = model.smashrunAuthorizationUrl()
            activity?.let { openInCustomTab(it, Uri.parse(url)) }
                ?: context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        },
        onConnectConcept2 = {
            model.concept2AuthorizationUrl()?.let { url ->
                activity?.let { openInCustomTab(it, Uri.parse(url)) }
                    ?: context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
        },
        onOpenRunKeeperLogin = {
            val url = model.runKeeperLoginUrl()
            activity?.let { openInCustomTab(it, Uri.parse(url)) }
                ?: context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    )
}

/**
 * Seeds the state synchronously from the sticky battery broadcast so the first composition already
 * has a value, then keeps it current with a receiver while the caller stays composed. Returning
 * batteryState.value makes callers recompose on each change.
 */
@Composable
private fun rememberShouldConserveBraviFenBattery(): Boolean {
    // The application context is used both as the key and to register, so the same context
    // unregisters in onDispose.
    val context = LocalContext.current.applicationContext
    val batteryState = remember(context) {
        mutableStateOf(currentBraviFenBatteryConservationState(context))
    }
    DisposableEffect(context) {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(
                context: Context,
                intent: Intent
            ) {
                batteryState.value = shouldConserveBraviFenBattery(intent)
            }
        }
        // ACTION_BATTERY_CHANGED is sticky, so the platform delivers the current battery intent to
        // this receiver right after registration and again on each battery change.
        ContextCompat.registerReceiver(
            context,
            receiver,
            IntentFilter(Intent.ACTION_BATTERY_CHANGED),
            ContextCompat.RECEIVER_EXPORTED
        )
        // Unregisters when the caller leaves composition or the context key changes, so receivers
        // do not pile up across recompositions.
        onDispose {
            context.unregisterReceiver(receiver)
        }
    }
    return batteryState.value
}

private fun currentBraviFenBatteryConservationState(context: Context): Boolean {
    // Registering a null receiver only returns the last sticky battery broadcast without
    // subscribing. If none exists, conservation is reported as not needed.
    val batteryIntent = context.registerReceiver(
        null,
        IntentFilter(Intent.ACTION_BATTERY_CHANGED)
    ) ?: return false
    return shouldConserveBraviFenBattery(batteryIntent)
}

/**
 * Reads level, scale and status from the battery intent, using -1 for any missing extra so the
 * rule below returns false.
 */
internal fun shouldConserveBraviFenBattery(batteryIntent: Intent): Boolean {
    return shouldConserveBraviFenBattery(
        level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1),
        scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1),
        status = batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
    )
}

/**
 * Conserves only when the charge is at or below 30 percent and the device is neither charging nor
 * full. A negative level or a non-positive scale is treated as unknown and returns false.
 */
fun shouldConserveBraviFenBattery(
    level: Int,
    scale: Int,
    status: Int
): Boolean {
    if (level < 0 || scale <= 0) return false
    val charging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
        status == BatteryManager.BATTERY_STATUS_FULL
    // Integer division truncates the percentage. For example, level 45 of scale 150 gives 4500 /
    // 150 = 30, which conserves while discharging, while 31 of 100 gives 31 and does not.
    return level * 100 / scale <= 30 && !charging
}

private fun openInCustomTab(activity: ComponentActivity, uri: Uri) {
    CustomTabsIntent.Builder()
        .build()
        .launchUrl(activity, uri)
}

/**
 * Requests a portrait picture-in-picture window with a 9:16 width-to-height ratio.
 */
private fun enterTrackingPictureInPicture(activity: ComponentActivity) {
    val params = PictureInPictureParams.Builder()
        .setAspectRatio(Rational(9, 16))
        .build()
    activity.enterPictureInPictureMode(params)
}

/**
 * True only when every entry from requiredPermissions is granted. The list always includes fine
 * location, so it is never empty.
 */
private fun hasRequiredAppPermissions(context: Context): Boolean {
    return requiredPermissions().all { permission ->
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }
}

/**
 * The set grows with API level: fine and coarse location always, activity recognition from API 29,
 * notifications from API 33, and Bluetooth scan and connect from API 31. For example, an API 31
 * device gets five permissions and an API 33 device gets six.
 */
private fun requiredPermissions(): Array<String> {
    val permissions = mutableListOf(Manifest.permission.ACCESS_FINE_LOCATION)
    permissions += Manifest.permission.ACCESS_COARSE_LOCATION
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        permissions += Manifest.permission.ACTIVITY_RECOGNITION
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        permissions += Manifest.permission.POST_NOTIFICATIONS
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        permissions += Manifest.permission.BLUETOOTH_SCAN
        permissions += Manifest.permission.BLUETOOTH_CONNECT
    }
    return permissions.toTypedArray()
}

/**
 * Shows App in BraviFenTheme as the activity's content, following the view model's state.
 */
fun setMainContent(activity: MainActivity) {
    // collectAsState recomposes the tree on every uiState emission, and the theme mode comes from
    // that same state, so a theme setting change applies immediately.
    activity.setContent {
        val model = activity.getViewModel()
        val state by model.uiState.collectAsState()
        BraviFenTheme(state.userSettings.appThemeMode) {
            App(model, state)
        }
    }
}

/**
 * modelClass and extras are not consulted: every create call builds a MainViewModel wired from the
 * application container, and the unchecked cast returns it as T. The application is read once,
 * when the factory is made.
 */
internal fun ComponentActivity.appViewModelFactory(): ViewModelProvider.Factory {
    // This assumes the application class is BraviFenApp, and the cast throws otherwise.
    val app = application as BraviFenApp
    return object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(
            modelClass: Class<T>,
            extras: CreationExtras
        ): T {
            return MainViewModel(
                repository = app.container.repository,
                recordingManager = app.container.recordingManager,
                appPreferencesStore = app.container.appPreferencesStore,
                billingRepository = app.container.billingRepository,
                userSettingsStore = app.container.userSettingsStore,
                stepRepository = app.container.stepRepository,
                walletRepository = app.container.walletRepository,
                syncQueueRepository = app.container.syncQueueRepository,
                workoutRepository = app.container.workoutRepository,
                syncCoordinator = app.container.syncCoordinator,
                authService = app.container.bravifenTopAuthService,
                socialService = app.container.bravifenTopSocialService,
                challengeService = app.container.bravifenTopChallengeService,
                activityRestoreService = app.container.bravifenTopActivityRestoreService,
                liveService = app.container.bravifenTopLiveService,
                feedbackSubmissionService = app.container.feedbackSubmissionService,
                antHeartRateSource = app.container.antHeartRateSource,
                bleHeartRateMonitor = app.container.bleHeartRateMonitor,
                variaRadarMonitor = app.container.variaRadarMonitor,
                motionSensor = app.container.cyclingCrankMotionSensor,
                stepSensor = app.container.runningStepSensor,
                backgroundWalkingController = app.container.backgroundWalkingController,
                rowingStrokeSensor = app.container.rowingStrokeSensor
            ) as T
        }
    }
}

/**
 * Battery conservation overrides the user setting. For example, keepScreenAwake true with
 * conserveBattery true gives false, so App clears FLAG_KEEP_SCREEN_ON.
 */
fun shouldKeepBraviFenScreenAwake(
    keepScreenAwake: Boolean,
    conserveBattery: Boolean
): Boolean = keepScreenAwake && !conserveBattery
