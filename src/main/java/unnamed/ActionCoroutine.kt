/*
 * Runs one of four short suspend sequences chosen by variant, each written as a resumable state
 * machine keyed on label. invoke builds a fresh copy through create, whose label starts at 0, and
 * starts it with Unit. Each step stores the next label before a suspending call, so a later resume
 * re-enters the when at the right step. owner and arg are cast per variant, and flag is either an
 * input or, in variant 0, a slot that carries a value across a suspension.
 */
package unnamed

import com.valmevia.bravifen.integrations.BackgroundWalkingService

/**
 * Suspend block with four bodies; [variant] picks the one that runs:
 * 0 stores [UploadParams] for a [BackgroundWalkingService], 1 applies a [ScreenMode],
 * 2 updates the friend links of an account, 3 animates an [AlphaAnimator].
 */
class ActionCoroutine : CoroutineBlock, Lambda2 {
    /**
     * Resume point of the running sequence: 0 on first entry, then set just before each suspending
     * call; any value a variant does not handle raises the illegal-state error.
     */
    @JvmField var label: Int = 0
    /**
     * Fixed at construction; create passes it on so the copy runs the same body.
     */
    @JvmField val variant: Int
    /**
     * owner and arg follow the casts in create: variant 0 takes a service and UploadParams, 1 a
     * ScreenMode and a RecordingViewModel, 2 a RecordingViewModel and an account id String, and
     * any other value an AlphaAnimator and an AnimationCallback.
     */
    @JvmField val owner: Any?
    @JvmField val arg: Any?
    @JvmField var flag: Boolean = false

    /**
     * Variant 2 constructor; flag chooses between the added and removed log text and is passed to
     * both link refreshes.
     */
    constructor(
        viewModel: RecordingViewModel,
        accountId: String,
        flag: Boolean,
        completion: CoroutineContinuation?,
    ) : super(2, completion) {
        variant = 2
        owner = viewModel
        arg = accountId
        this.flag = flag
    }

    constructor(
        service: BackgroundWalkingService,
        params: UploadParams,
        completion: CoroutineContinuation?,
    ) : super(2, completion) {
        variant = 0
        owner = service
        arg = params
    }

    /**
     * General constructor, used by create for variants 1 and 3, which pass the variant number
     * explicitly.
     */
    constructor(
        owner: Any?,
        flag: Boolean,
        arg: Any?,
        completion: CoroutineContinuation?,
        variant: Int,
    ) : super(2, completion) {
        this.variant = variant
        this.owner = owner
        this.flag = flag
        this.arg = arg
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(completion as CoroutineContinuation?, scope as TaskScope?) as ActionCoroutine)
            .invokeSuspend(UnitObject.VALUE)
    }

    /**
     * Builds a new block with the same variant, owner, arg and flag but the given completion and
     * label 0; the value argument is not used.
     */
    override fun create(completion: CoroutineContinuation?, value: Any?): CoroutineContinuation {
        val arg = this.arg
        val owner = this.owner
        return when (variant) {
            0 -> ActionCoroutine(owner as BackgroundWalkingService, arg as UploadParams, completion)
            1 -> ActionCoroutine(owner as ScreenMode, flag, arg as RecordingViewModel, completion, 1)
            2 -> ActionCoroutine(owner as RecordingViewModel, arg as String, flag, completion)
            else -> ActionCoroutine(owner as AlphaAnimator, flag, arg as AnimationCallback, completion, 3)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val unit: Any? = UnitObject.VALUE
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        val arg = this.arg
        val owner = this.owner
        val state = label
        when (variant) {
            0 -> {
                val params = arg as UploadParams
                val service = owner as BackgroundWalkingService
                val immersive: Boolean
                val updated: Any?
                if (state == 0 || state == 1) {
                    val active: Any?
                    if (state == 0) {
                        ResultUtils.throwOnFailure(result)
                        label = 1
                        active = BackgroundWalkingService.isImmersiveActive(service, this)
                        if (active === suspended) return suspended
                    } else {
                        ResultUtils.throwOnFailure(result)
                        active = result
                    }
                    immersive = active as Boolean
                    val container = service.appContainer
                    val dataSource = container.localDataSource
                    // Example: immersive true gives PENDING_UPLOAD, and a step sync may follow;
                    // immersive false gives LOCAL_ONLY, and the block ends after the update.
                    val uploadState = if (immersive) UploadState.PENDING_UPLOAD else UploadState.LOCAL_ONLY
                    // flag keeps immersive across the suspension at label 2, because locals are
                    // lost when the block suspends; state 2 reads it back.
                    flag = immersive
                    label = 2
                    updated = dataSource.updateWithFallback(params.id, params.value, params.count, uploadState, this)
                    if (updated === suspended) return suspended
                } else if (state == 2) {
                    immersive = flag
                    ResultUtils.throwOnFailure(result)
                    updated = result
                } else if (state == 3) {
                    ResultUtils.throwOnFailure(result)
                    return unit
                } else {
                    ErrorUtils.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                // The sync runs only when updateWithFallback returned true and the mode was
                // immersive; otherwise the block finishes here.
                if (!(updated as Boolean) || !immersive) return unit
                flag = immersive
                label = 3
                if (BackgroundWalkingService.syncDailySteps(service, params.id, this) !== suspended) return unit
                return suspended
            }
            1 -> {
                val mode = owner as ScreenMode
                if (state != 0) {
                    if (state == 1) {
                        ResultUtils.throwOnFailure(result)
                        return unit
                    }
                    ErrorUtils.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                ResultUtils.throwOnFailure(result)
                // the last argument marks which arguments keep their defaults
                val threshold = if (mode == ScreenMode.IMMERSIVE && flag) {
                    Threshold(false, null, null, null, null, null, null, null, null, 1022)
                } else {
                    Threshold(false, null, null, null, null, null, null, null, null, 1023)
                }
                // The threshold chosen above differs only in its last argument and goes with the
                // mode to the sync manager's setListener; at label 1 the resumed result is only
                // checked for failure.
                val syncManager = (arg as RecordingViewModel).syncManager
                label = 1
                if (syncManager.setListener(mode, threshold, this) === suspended) return suspended
                return unit
            }
            2 -> {
                val teamed: Any?
                if (state == 0 || state == 1) {
                    val followed: Any?
                    if (state == 0) {
                        ResultUtils.throwOnFailure(result)
                        val viewModel = owner as RecordingViewModel
                        val accountId = arg as String
                        val shouldAdd = flag
                        label = 1
                        followed = RecordingViewModel.refreshFriendLink(viewModel, accountId, "follow", shouldAdd, false, this)
                        if (followed === suspended) return suspended
                    } else {
                        ResultUtils.throwOnFailure(result)
                        followed = result
                    }
                    // Both refreshes pass the same flag and a false fifth argument; the teammate
                    // link is refreshed only when the follow refresh returned true, so a failed
                    // follow ends the block without a message.
                    if (!(followed as Boolean)) return unit
                    val viewModel = owner as RecordingViewModel
                    val accountId = arg as String
                    val shouldAdd = flag
                    label = 2
                    teamed = RecordingViewModel.refreshFriendLink(viewModel, accountId, "teammate", shouldAdd, false, this)
                    if (teamed === suspended) return suspended
                } else if (state == 2) {
                    ResultUtils.throwOnFailure(result)
                    teamed = result
                } else {
                    ErrorUtils.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                // The message is logged only when the teammate refresh returned true; flag picks
                // the added or removed text.
                if (teamed as Boolean) {
                    val media = (owner as RecordingViewModel).stravaLink
                    val message = if (flag) "Friend added on portal.example." else "Friend removed on portal.example."
                    media.logMessage(null, message)
                }
                return unit
            }
            else -> {
                if (state != 0) {
                    if (state == 1) {
                        ResultUtils.throwOnFailure(result)
                        return unit
                    }
                    ErrorUtils.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                ResultUtils.throwOnFailure(result)
                val animator = owner as AlphaAnimator
                // flag true animates to full opacity, false to 0.8.
                val target = if (flag) 1.0f else 0.8f
                val callback = arg as AnimationCallback
                label = 1
                if (AlphaAnimator.animate(animator, target, callback, null, this, 12) === suspended) return suspended
                return unit
            }
        }
    }
}
