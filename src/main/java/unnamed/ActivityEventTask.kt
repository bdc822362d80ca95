/*
 * Posts a start or finish activity event to the share API for the recording keyed by
 * bitmapPartialDescriptor, using its stored portal activity id, an audience taken from the
 * live-location scope, and a sport code.
 */
package unnamed

suspend fun activityEventTask(
    owner: RecordingViewModel,
    currentTime: String,
    buildRendererConfig: String,
    beginWhenReady: String,
    bitmapPartialDescriptor: Long,
    dispatchOnWriteThread: UserProfileSettings,
    preferredFrameRate: Boolean,
    beginWhenReadyWithDelay: SportType,
) {
    // True posts activity_start/starting and false posts activity_finish/finished; every other
    // argument is built the same way in both branches.
    if (preferredFrameRate) {
        val snapshot = owner.repository.fetchSnapshot(bitmapPartialDescriptor)
        // This is null when no snapshot or summary exists, and it is then passed to submitPost as
        // null.
        val position = snapshot?.summary?.portalActivityId
        // Any scope other than PUBLIC falls back to followers.
        val server = if (dispatchOnWriteThread.liveLocationScope == LiveLocationScope.PUBLIC)
            "public" else "followers"
        val payload = sportCode(beginWhenReadyWithDelay)
        owner.shareApi.submitPost(
            currentTime, buildRendererConfig, beginWhenReady,
            position, server, "activity_start", "starting",
            "$bitmapPartialDescriptor", payload,
        )
    } else {
        val snapshot = owner.repository.fetchSnapshot(bitmapPartialDescriptor)
        val activityId = snapshot?.summary?.portalActivityId
        val server = if (dispatchOnWriteThread.liveLocationScope == LiveLocationScope.PUBLIC) "public" else "followers"
        val duration = sportCode(beginWhenReadyWithDelay)
        owner.shareApi.submitPost(
            currentTime, buildRendererConfig, beginWhenReady,
            activityId, server, "activity_finish", "finished",
            "$bitmapPartialDescriptor", duration,
        )
    }
}

// Maps a sport type to the code sent to the share API.
private fun sportCode(type: SportType): String = when (type.ordinal) {
    // The code is keyed on ordinal, so reordering SportType changes the codes, and ordinals above
    // 5 throw.
    0 -> "run"
    1 -> "walk"
    2 -> "bike"
    3 -> "rowing"
    4 -> "xcski"
    5 -> "gym"
    else -> throw NoWhenBranchMatchedException()
}
