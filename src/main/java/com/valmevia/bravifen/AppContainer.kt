/*
 * Bundles the app's storage repositories, preference stores, billing, account, social and sync
 * service clients, and sensor integrations into one value that can be handed around as a single
 * dependency. It holds only references and has no logic of its own, so how each part is built, and
 * in what order, is up to the code that constructs it.
 */
package com.valmevia.bravifen

import com.valmevia.bravifen.auth.PortalTokenStore
import com.valmevia.bravifen.auth.BravifenTopAuthService
import com.valmevia.bravifen.billing.BillingRepository
import com.valmevia.bravifen.concept2.data.WorkoutRepository
import com.valmevia.bravifen.concept2.integrations.BraviFenWorkoutApi
import com.valmevia.bravifen.data.StepRepository
import com.valmevia.bravifen.data.SyncQueueRepository
import com.valmevia.bravifen.data.WalletRepository
import com.valmevia.bravifen.feedback.FeedbackSubmissionService
import com.valmevia.bravifen.integrations.AntHeartRateSource
import com.valmevia.bravifen.integrations.BackgroundWalkingController
import com.valmevia.bravifen.integrations.BleHeartRateMonitor
import com.valmevia.bravifen.integrations.CyclingCrankMotionSensor
import com.valmevia.bravifen.integrations.RowingStrokeSensor
import com.valmevia.bravifen.integrations.RunningStepSensor
import com.valmevia.bravifen.integrations.VariaRadarMonitor
import com.valmevia.bravifen.recording.RecordingManager
import com.valmevia.bravifen.settings.AppPreferencesStore
import com.valmevia.bravifen.settings.UserSettingsStore
import com.valmevia.bravifen.social.BravifenTopChallengeService
import com.valmevia.bravifen.social.BravifenTopSocialService
import com.valmevia.bravifen.sync.SavedSegmentsSyncService
import com.valmevia.bravifen.sync.BravifenTopActivityRestoreService
import com.valmevia.bravifen.sync.BravifenTopActivityUploadService
import com.valmevia.bravifen.sync.BravifenTopLiveService
import com.valmevia.bravifen.sync.BravifenTopProfileSyncService
import com.valmevia.bravifen.sync.SyncCoordinator
import com.valmevia.bravifen.sync.SyncGateway
import com.bravifen.core.db.repo.SessionRepository

/**
 * As an internal data class, it is visible only inside this module, and Kotlin generates equals,
 * hashCode, toString, copy and component functions over all 29 constructor properties. Two
 * containers are equal only when every held object is equal by its own equals. Every property is a
 * val, so a container's references cannot be reassigned. The objects they point to may still
 * change state. The generated copy builds a new container that changes only the named properties
 * and shares the rest, for example copy(syncGateway = other).
 */
internal data class AppContainer(
    val repository: SessionRepository,
    val recordingManager: RecordingManager,
    val appPreferencesStore: AppPreferencesStore,
    val billingRepository: BillingRepository,
    val portalTokenStore: PortalTokenStore,
    val userSettingsStore: UserSettingsStore,
    val stepRepository: StepRepository,
    val walletRepository: WalletRepository,
    val syncQueueRepository: SyncQueueRepository,
    val workoutRepository: WorkoutRepository,
    val bravifenTopAuthService: BravifenTopAuthService,
    val bravifenTopSocialService: BravifenTopSocialService,
    val bravifenTopChallengeService: BravifenTopChallengeService,
    val feedbackSubmissionService: FeedbackSubmissionService,
    val bravifenTopActivityUploadService: BravifenTopActivityUploadService,
    val bravifenTopActivityRestoreService: BravifenTopActivityRestoreService,
    val bravifenWorkoutApi: com.valmevia.bravifen.concept2.integrations.BraviFenWorkoutApi,
    val bravifenTopLiveService: BravifenTopLiveService,
    val bravifenTopProfileSyncService: BravifenTopProfileSyncService,
    val savedSegmentsSyncService: SavedSegmentsSyncService,
    val syncGateway: SyncGateway,
    val syncCoordinator: SyncCoordinator,
    val antHeartRateSource: AntHeartRateSource,
    val bleHeartRateMonitor: BleHeartRateMonitor,
    val variaRadarMonitor: VariaRadarMonitor,
    val cyclingCrankMotionSensor: CyclingCrankMotionSensor,
    val runningStepSensor: RunningStepSensor,
    val backgroundWalkingController: BackgroundWalkingController,
    val rowingStrokeSensor: RowingStrokeSensor
)
