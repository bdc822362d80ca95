/*
 * Saves one recorded session of rowing-machine samples as a workout in History and queues it for
 * upload. It groups the samples by segment key, turns each group into pieces and works out the
 * totals and averages from them. It then builds a workout record and a plan, stores them through
 * the view model's workout store and activity repository, and uploads when it is allowed to. Two
 * checks stop the same execution from being saved twice: an in-memory set of saved ids and a
 * lookup of the activity note.
 */
package unnamed

import java.time.Instant
import java.util.UUID
import kotlin.math.roundToInt

class SaveWorkoutContinuation(
    private val samples: List<WorkoutSample>,
    private val viewModelRef: RecordingViewModel,
    private val discipline: ErgType
) {
    /**
     * Returns early with a message when there are no samples or when the execution was already
     * saved; otherwise it writes every store entry and ends with a refresh and a confirmation
     * message.
     */
    suspend operator fun invoke() {
        val viewModel = viewModelRef
        val pieceDiscipline = discipline
        if (samples.isEmpty()) {
            viewModel.messages.show("No PM5 samples to save yet.")
            return
        }
        // The LinkedHashMap keeps each segment in the order its first sample arrived, and all
        // samples with a null segment key fall into one "single" group.
        val grouped = LinkedHashMap<String, ArrayList<WorkoutSample>>()
        for (sample in samples) {
            val key = sample.segmentKey ?: "single"
            grouped.getOrPut(key) { ArrayList() }.add(sample)
        }
        val pieces = ArrayList<WorkoutSample>()
        for (group in grouped.values) {
            val first = group.firstOrNull()
            // The erg type of each group comes from its first sample, with the constructor's
            // discipline as the fallback.
            val disc = first?.let { FocusUtils2.sampleErgType(it, pieceDiscipline) } ?: pieceDiscipline
            val sorted = Doubles.sortSamples(group, disc)
            val piece = Doubles.splitPieces(sorted, disc)
            pieces.addAll(piece)
        }
        // After sorting, first and last mark the workout's start and end timestamps, which are
        // used below.
        val orderedPieces = pieces.sortedWith(SortComparator(25))
        val first = orderedPieces.first()
        val last = orderedPieces.last()

        val pieceTypes = orderedPieces.map { FocusUtils2.sampleErgType(it, pieceDiscipline) }
        val distinctTypes = pieceTypes.distinct()
        // The label lists each distinct erg type once, joined with " + ".
        val typeLabel = distinctTypes.joinToString(" + ", transform = TypeLabelTransform(26))

        val powers = ArrayList<Double>()
        for (piece in orderedPieces) {
            piece.watts?.let { powers.add(it) }
        }
        val hrs = ArrayList<Double>()
        for (piece in orderedPieces) {
            // The instantaneous heart rate is preferred, and the sample's average is used only
            // when it is missing.
            val hr = piece.heartRate ?: piece.averageHeartRate
            if (hr != null) hrs.add(hr)
        }
        val rates = ArrayList<Int>()
        for (piece in orderedPieces) {
            piece.strokeRate()?.let { rates.add(it) }
        }

        // Only samples that took time or covered distance count towards the totals.
        val activeSamples = orderedPieces.filter { it.elapsedSeconds > 0 || (it.distanceMeters ?: 0.0) > 0.0 }
        // Active samples are grouped again by segment so that distance, calories and seconds are
        // summed per segment instead of per sample.
        val activeGroups = LinkedHashMap<String, ArrayList<WorkoutSample>>()
        for (sample in activeSamples) {
            activeGroups.getOrPut(sample.segmentKey ?: "single") { ArrayList() }.add(sample)
        }
        var totalDistance = 0.0
        for (group in activeGroups.values) {
            var distance = SampleSummaries.summarize(group).distance()
            val reported = group.lastOrNull { it.reportedDistance != null }?.reportedDistance
            // Snap to the monitor's reported distance when within 3 m of it.
            if (reported != null && distance <= reported + 3.0 && reported - 3.0 <= distance) {
                distance = reported
            }
            totalDistance += distance
        }
        val groupCalories = ArrayList<Int>()
        for (group in activeGroups.values) {
            // Calories are taken as the highest value inside each segment, and those per-segment
            // maxima are then summed.
            val maxCalories = group.mapNotNull { it.calories() }.maxOrNull()
            if (maxCalories != null) groupCalories.add(maxCalories)
        }
        val totalCalories = NumberLists.sumOrNull(groupCalories)
        val label = "$typeLabel ${totalDistance.roundToInt()} m"
        var totalSeconds = 0
        for (group in activeGroups.values) {
            // Each segment's seconds are rounded before they are added, so the total can differ
            // from rounding the exact sum.
            totalSeconds += SampleSummaries.summarize(group).seconds().roundToInt()
        }
        val elapsedSeconds = ((last.timestamp().toEpochMilli() - first.timestamp().toEpochMilli()) / 1000L).toInt()
            .coerceAtLeast(totalSeconds)

        // The last pace the monitor reported wins. Failing that, the pace is seconds per 500 m, so
        // 480 s over 2000 m gives 120. Failing that, it is the mean of averagePace over all the
        // input samples.
        val pace = orderedPieces.lastOrNull { it.workoutPace != null }?.workoutPace
            ?: (if (totalDistance > 1.0 && totalSeconds > 0) {
                totalSeconds * 500.0 / totalDistance
            } else {
                NumberLists.averageOrNull(samples.mapNotNull { it.averagePace })
            })

        // The first piece whose execution id parses to a UUID supplies the id, and a random UUID
        // is used when none does.
        var ratId: UUID? = null
        for (piece in orderedPieces) {
            val raw = piece.executionId()
            if (raw != null) {
                ratId = FocusUtils2.uuidFromString(raw)
                if (ratId != null) break
            }
        }
        val executionId: UUID = ratId ?: UUID.randomUUID()
        val seen = viewModel.savedExecutionIds
        // Set.add returns false when the id is already present, which catches a repeated save
        // within this view model before the stored history is queried.
        if (!seen.add(executionId)) {
            viewModel.messages.show("That ${FocusUtils2.displayName(pieceDiscipline)} piece is already saved.")
            return
        }
        // The "execution=<id>" text searched for here is the same text written at the end of the
        // activity note below, so the two must stay in step.
        if (viewModel.activityRepository.findActivityByNote("execution=$executionId") != null) {
            viewModel.messages.show("That ${FocusUtils2.displayName(pieceDiscipline)} workout is already saved in History.")
            return
        }

        // The owner falls back from the remote user id to the local user id, and then to the
        // literal "local".
        val ownerId = viewModel.accountState.value.account().remoteUserId()
            ?: viewModel.accountState.value.account().localUserId()
            ?: "local"
        val record = WorkoutRecord(
            executionId,
            ownerId,
            ErgMappings.planType(pieceDiscipline),
            pieceDiscipline,
            first.timestamp().minusSeconds(first.elapsedSeconds.toLong()),
            last.timestamp(),
            totalSeconds,
            totalDistance,
            totalCalories,
            rates.takeIf { it.isNotEmpty() }?.average()?.roundToInt(),
            rates.maxOrNull(),
            powers.takeIf { it.isNotEmpty() }?.average(),
            powers.maxOrNull(),
            hrs.takeIf { it.isNotEmpty() }?.average(),
            hrs.maxOrNull(),
            pace,
            orderedPieces
        )

        val planId = FocusUtils2.uuidFromString("plan-$executionId")
        val planGroups = LinkedHashMap<String, ArrayList<WorkoutSample>>()
        for (sample in activeSamples) {
            // Unlike activeGroups, samples without a segment key are grouped under the execution
            // id string, and that key later becomes the piece UUID source.
            planGroups.getOrPut(sample.segmentKey ?: executionId.toString()) { ArrayList() }.add(sample)
        }
        val planEntries = planGroups.toList()
        val createdAt = Instant.now()
        val planPieces = planEntries.mapIndexed { index, (key, group) ->
            val pieceNumber = index + 1
            val latest = group.maxByOrNull { it.timestamp() }
            val pieceType = group.firstOrNull()?.let { FocusUtils2.sampleErgType(it, pieceDiscipline) }
                ?: pieceDiscipline
            val pieceId = latest?.pieceId ?: "concept2-piece-$pieceNumber"
            // Targets come from the group's latest sample, except power and heart rate, which are
            // averaged over the whole group.
            val targets = PieceTargets(
                latest?.targetSeconds(),
                latest?.reportedDistance,
                latest?.averagePace,
                group.mapNotNull { it.watts }.takeIf { it.isNotEmpty() }?.average(),
                group.mapNotNull { it.averageHeartRate ?: it.heartRate }.takeIf { it.isNotEmpty() }?.average(),
                3500
            )
            PlanPiece(
                pieceId,
                index,
                ErgMappings.planType(pieceType),
                "${FocusUtils2.displayName(pieceType)} piece $pieceNumber",
                targets,
                key
            )
        }
        val plan = WorkoutPlan(planId, record.ownerId, label, planPieces, first.timestamp(), createdAt)
        // The plan is saved and linked to the execution before the workout record, its samples and
        // its execution samples are stored.
        viewModel.workoutStore.savePlan(plan)
        viewModel.workoutStore.linkPlan(executionId, plan.id(), record.ownerId, plan.name(), first.timestamp())
        viewModel.workoutStore.saveWorkout(record)
        viewModel.workoutStore.saveSamples(record.id, orderedPieces)
        viewModel.workoutStore.saveExecutionSamples(executionId, orderedPieces)

        val settings = viewModel.settingsRepository.settings.value
        // A blank token skips the remote workout upload, and when the upload fails no remote id is
        // recorded.
        if (!settings.authToken.isBlank()) {
            viewModel.workoutApi.uploadWorkout(settings.authToken, record).onSuccess { remoteId ->
                viewModel.workoutStore.setRemoteId(record.id, remoteId)
            }
        }

        planEntries.forEachIndexed { index, (key, group) ->
            val pieceUuid = FocusUtils2.uuidFromString(key)
            // planPieces is built from planEntries, so the same index matches the same group.
            val pieceId = planPieces.getOrNull(index)?.pieceId() ?: group.maxByOrNull { it.timestamp() }?.pieceId
            val startedAt = group.minByOrNull { it.timestamp() }?.timestamp() ?: first.timestamp()
            val pieceType = group.firstOrNull()?.let { FocusUtils2.sampleErgType(it, pieceDiscipline) }
                ?: pieceDiscipline
            viewModel.workoutStore.startPiece(pieceUuid, executionId, pieceId, ErgMappings.planType(pieceType), startedAt)
            viewModel.workoutStore.savePieceSamples(pieceUuid, ErgMappings.planType(pieceType), group)
        }
        // The execution is finished and marked pending for sync once every piece has been started
        // and its samples saved.
        viewModel.workoutStore.finishExecution(executionId, last.timestamp())
        viewModel.workoutStore.markPending(executionId, SyncTarget.BRAVIFEN)

        val activityType = FocusUtils2.activityType(pieceDiscipline)
        val now = System.currentTimeMillis()
        val startMillis = first.timestamp().toEpochMilli()
        // The activity duration comes from the summed active seconds, not from the span between
        // the first and last timestamps.
        val durationMillis = totalSeconds * 1000L
        val calories = ErgMappings.estimateCalories(
            activityType,
            EffortLevel.DEFAULT,
            viewModel.settingsRepository.settings.value,
            totalDistance,
            durationMillis
        )
        val canUpload = viewModel.accountState.value.account().canUpload()
        // The merged suffix is added to the note only when the session mixed more than one erg
        // type.
        val merged = if (distinctTypes.size > 1) {
            " merged=" + distinctTypes.joinToString("+")
        } else {
            ""
        }
        val entry = ActivityEntry(
            label,
            activityType,
            startMillis,
            startMillis + durationMillis,
            durationMillis,
            totalDistance,
            null,
            0.0,
            0.0,
            calories,
            null,
            null,
            if (canUpload) UploadState.PENDING_UPLOAD else UploadState.LOCAL_ONLY,
            "Concept2 PM5$merged execution=$executionId",
            now,
            now,
            null
        )
        val activityId = viewModel.activityRepository.insertActivity(entry, true)
        if (canUpload) {
            viewModel.syncScheduler.schedule(SyncKind.ACTIVITY, activityId)
            // A failed execution upload is marked as failed with a retry message, and the activity
            // sync job already scheduled still stands.
            if (viewModel.uploadExecution(executionId)) {
                viewModel.workoutStore.markUploaded(executionId, SyncTarget.BRAVIFEN)
            } else {
                viewModel.workoutStore.markFailed(
                    executionId.toString(),
                    SyncTarget.BRAVIFEN,
                    "Workout upload pending retry."
                )
            }
        }
        // The history view is refreshed before the confirmation message is shown.
        viewModel.activityRefresher.refresh()
        viewModel.messages.show("Saved $typeLabel workout in History and queued BraviFen upload.")
    }
}
