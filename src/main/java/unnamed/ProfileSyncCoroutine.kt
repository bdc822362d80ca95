/*
 * Runs as one suspendable task whose variant number picks one of five jobs: pushing a set to
 * remote sync, loading stored data with its version, transforming stored state, refreshing an
 * OAuth token, or applying a downloaded profile. Each secondary constructor fixes the variant and
 * stores its arguments in positions that the matching method later casts back, so a constructor
 * and its method must agree on field order. invoke dispatches on the variant, and any value other
 * than 0 to 3 runs saveProfile. The generic constructor leaves text null, so it fits only variants
 * 1 and 2, which never read text.
 */
package unnamed

import java.util.UUID
import kotlin.coroutines.CoroutineContext

// Each variant keeps its own arguments in the shared fields below.
class ProfileSyncCoroutine private constructor(
    val variant: Int,
    val primary: Any?,
    val secondary: Any?,
    val text: String?,
    val tertiary: Any?
) {
    /**
     * Sets up variant 4: the update goes in primary, the view model in secondary, the account id
     * in text and the expected profile in tertiary.
     */
    constructor(
        update: ConversationUpdate,
        viewModel: RecordingViewModel,
        accountId: String,
        expectedProfile: UserProfileSettings
    ) : this(4, update, viewModel, accountId, expectedProfile)

    /**
     * Sets up variant 3. The secret goes to primary and the settings to secondary, so the field
     * order differs from the parameter order.
     */
    constructor(
        settings: UserProfileSettings,
        clientId: String,
        viewModel: RecordingViewModel,
        clientSecret: String
    ) : this(3, clientSecret, settings, clientId, viewModel)

    constructor(
        primary: Any?,
        secondary: Any?,
        tertiary: Any?,
        variant: Int
    ) : this(variant, primary, secondary, null, tertiary)

    /**
     * Sets up variant 0: first goes to text, second to primary, third to secondary and values to
     * tertiary. deleteAccount reads them back in the order first, second, values, third.
     */
    constructor(
        first: String,
        second: String,
        values: Set<*>,
        third: String
    ) : this(0, second, third, first, values)

    suspend operator fun invoke(): Any? = when (variant) {
        0 -> deleteAccount()
        1 -> loadData()
        2 -> syncProfile()
        3 -> refreshToken()
        else -> saveProfile()
    }

    suspend fun deleteAccount(): Any? {
        RemoteSync.shared.push(text as String, primary as String, tertiary as Set<*>, secondary as String)
        return Unit
    }

    suspend fun loadData(): Any? {
        val dataRef = primary as ObjectHolder
        val store = secondary as ActionSupplier
        val versionRef = tertiary as IntHolder
        // If reading throws StoreReadException, the holder's current value is written back and the
        // version returned by that write is stored instead.
        try {
            dataRef.value = store.readData()
            versionRef.value = store.versionCounter().current()
        } catch (_: StoreReadException) {
            versionRef.value = store.writeData(dataRef.value, true)
        }
        return Unit
    }

    suspend fun syncProfile(): Any? {
        val store = primary as ActionSupplier
        val fetched = ActionSupplier.readState(store, true) as ChallengeStatus
        val updated = ContextRunner.runIn(
            secondary as CoroutineContext,
            TransformCall(tertiary as Function2<*, *, *>, fetched, null, 18)
        )
        // The hash is compared after the transform has run, so a transform that mutates the
        // fetched data is caught here and yields null. A null data value hashes as 0.
        return if ((fetched.data?.hashCode() ?: 0) != fetched.dataHash) {
            DebugLog.fail("Data in DataStore was mutated but DataStore is only compatible with Immutable types.")
            null
        } else if (fetched.data == updated) {
            updated
        } else {
            store.writeData(updated, true)
            updated
        }
    }

    suspend fun refreshToken(): Any? {
        val clientSecret = primary as String
        val settings = secondary as UserProfileSettings
        val clientId = text as String
        val viewModel = tertiary as RecordingViewModel
        // A blank secret is rejected only when tokenUrl returns that fixed endpoint, while any
        // other URL proceeds with a blank secret. A blank refresh token or client id always fails.
        return if (StringUtils.isBlank(settings.stravaRefreshToken) || StringUtils.isBlank(clientId) ||
            (RecordingViewModel.tokenUrl(settings).equals("https://www.strava.com/oauth/token") && StringUtils.isBlank(clientSecret))
        ) {
            TokenResult(
                false,
                "Strava authorization expired and cannot refresh. Reconnect Strava in Settings.",
                null
            )
        } else {
            // The form-encoded refresh grant is posted on the IO dispatcher, and the
            // continuation's result is cast to TokenResult.
            ContextRunner.runIn(
                DefaultDispatcher.io,
                SyncTaskContinuation(
                    RecordingViewModel.tokenUrl(settings),
                    MapUtils.mapOfPairs(
                        Pair2("client_id", clientId),
                        Pair2("client_secret", clientSecret),
                        Pair2("grant_type", "refresh_token"),
                        Pair2("refresh_token", settings.stravaRefreshToken)
                    ),
                    viewModel.apiClient,
                    null,
                    22
                )
            ) as TokenResult
        }
    }

    /**
     * The pending record is saved first, whether or not the profile is later applied. The method
     * returns true even when the guard below skips the download.
     */
    suspend fun saveProfile(): Any? {
        val update = primary as ConversationUpdate
        val record = update.pendingRecord
        if (record != null) {
            (secondary as RecordingViewModel).recordStore.save(record)
        }
        val profile = update.profile
        if (profile != null) {
            val viewModel = secondary as RecordingViewModel
            val accountId = text as String
            val expectedProfile = tertiary as UserProfileSettings
            val profileStore = viewModel.profileStore
            // Holding the profile store's lock makes the guard check and the apply steps one unit
            // against other callers that lock the same store.
            synchronized(profileStore) {
                // The download is applied only if this account still owns the store, uploads are
                // not paused and the local profile still equals the one the request was based on.
                if (profileStore.ownerAccountId == accountId && !profileStore.uploadPaused &&
                    profileStore.currentProfile.value == expectedProfile
                ) {
                    try {
                        // Profiles are compared by their serialized text, so a backup is written
                        // only when ownership or content would actually change.
                        val localProfileChanged = profileStore.currentAccountId() != accountId ||
                            CoroutineUtils.serializeProfile(profile).toString() !=
                            CoroutineUtils.serializeProfile(expectedProfile).toString()
                        // Keep a copy of the current local profile before it is overwritten.
                        if (localProfileChanged &&
                            !profileStore.backupPrefs.edit().putString(
                                    "unassigned-before-download:${UUID.randomUUID()}",
                                    StatusText.encodeMap(profileStore.prefs.getAll())
                                ).commit()
                        ) {
                            // A failed backup commit aborts before anything is overwritten, and
                            // the catch below then pauses uploads.
                            throw IllegalStateException("Check failed.")
                        }
                        // Uploads stay paused until the owner is recorded. If any step below
                        // throws, the catch leaves them paused and sets the error text.
                        profileStore.uploadPaused = true
                        profileStore.applyProfile(profile)
                        // The owner id is written with commit, so a false result is treated as a
                        // failure.
                        if (!profileStore.prefs.edit().putString("profile_owner_account_id", accountId).commit()) {
                            throw IllegalStateException("Check failed.")
                        }
                        profileStore.setOwner(accountId, true)
                        profileStore.uploadPaused = false
                        profileStore.errorMessage = null
                    } catch (_: Exception) {
                        profileStore.uploadPaused = true
                        profileStore.errorMessage =
                            "Downloaded profile could not be saved. Previous local profile is preserved; profile upload is paused."
                    }
                }
            }
        }
        return true
    }
}
