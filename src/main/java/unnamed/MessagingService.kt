/*
 * Runs workout, change, owner and session reads and writes through DbCalls.perform on the shared
 * dispatcher, each described by a block object that receives this service. Lookups pass true,
 * false as the flags and writes pass false, true. The higher-level methods build on these:
 * recordWorkout writes a fresh PENDING record seeded from any prior one, claimWorkout keeps an
 * existing owner, and swapWorkout checks its inputs and then writes a workout, its change and its
 * owner in that order.
 */
package unnamed

internal class MessagingService(
    val dispatcher: ExecutionContext,
) {
    val cache =
        BoundedCache(28)

    val localRouter =
        EntityAdapter(6, this)

    val fetchRouter =
        EntityAdapter(7)

    val ownerRouter =
        EntityAdapter(8, this)

    val statusRouter =
        EntityAdapter(9, this)

    val timeRouter =
        EntityAdapter(10, this)

    val historyRouter =
        EntityAdapter(11, this)

    val detailRouter =
        EntityAdapter(12, this)

    val summaryRouter =
        EntityAdapter(13, this)

    val syncFlow =
        EntityChangeAdapter(2, this)

    val transferFlow =
        EntityChangeAdapter(3, this)

    suspend fun fetchWorkout(
        workoutId: String,
    ): Workout? =
        DbCalls.perform(
            LookupBlock(workoutId, this, 15),
            dispatcher,
            true,
            false,
        )

    suspend fun saveWorkout(
        query: String,
        model: ChatAccountType,
    ): WorkoutRecord? =
        DbCalls.perform(
            StatementBlock(query, this, model),
            dispatcher,
            true,
            false,
        )

    suspend fun loadOwner(
        ownerId: String,
    ): Any? =
        DbCalls.perform(
            LookupBlock(ownerId, 17),
            dispatcher,
            true,
            false,
        )

    suspend fun loadStatus(
        taskId: String,
    ): Any? =
        DbCalls.perform(
            LookupBlock(taskId, this, 16),
            dispatcher,
            true,
            false,
        )

    suspend fun applyChange(
        input: WorkoutChange,
    ) {
        DbCalls.perform(
            StatementBlock(27, this, input),
            dispatcher,
            false,
            true,
        )
    }

    /**
     * Both retryCount and createdAt come from a prior record returned by saveWorkout, so a
     * re-recorded workout keeps its retry count and original creation time, while status is reset
     * to PENDING and the last timestamp is always the current time.
     */
    suspend fun recordWorkout(
        fromState: String,
        toState: ChatAccountType,
    ) {
        val now =
            System.currentTimeMillis()

        val status =
            JobStatus.PENDING

        val retryCount =
            saveWorkout(
                query = fromState,
                model = toState,
            )
                ?.retryCount ?: 0

        val createdAt =
            saveWorkout(
                query = fromState,
                model = toState,
            )
                ?.createdAt ?: now

        // For example, with no prior record and now = 1000, the record gets retryCount 0 and
        // createdAt 1000. The id is passed as 0L.
        val workout =
            WorkoutRecord(
                0L,
                fromState,
                toState,
                status,
                retryCount,
                null,
                createdAt,
                now,
            )

        DbCalls.perform(
            RecordBlock(this, workout, 1),
            dispatcher,
            false,
            true,
        )
    }

    suspend fun claimWorkout(
        request: Workout,
    ) {
        val existingWorkout =
            fetchWorkout(
                workoutId = request.id,
            )

        val existingOwner =
            existingWorkout?.ownerId

        // A mismatch counts only when both owners are non-null and differ. For example, stored "a"
        // with requested "b" makes require throw IllegalArgumentException, while a requested null
        // adopts "a".
        val ownerMismatch =
            existingOwner != null &&
                request.ownerId != null &&
                existingOwner != request.ownerId

        require(!ownerMismatch) {
            "Existing workout ownership cannot be transferred."
        }

        val claimedWorkout =
            request.copy(
                ownerId = existingOwner ?: request.ownerId,
            )

        DbCalls.perform(
            StatementBlock(29, this, claimedWorkout),
            dispatcher,
            false,
            true,
        )
    }

    /**
     * Blank or missing owners and change or owner entries that point at another workout throw
     * IllegalArgumentException. A workout that already exists, a change already stored or an
     * unknown session id returns false with nothing written.
     */
    suspend fun swapWorkout(
        result: String,
        request: Workout,
        responses: WorkoutChange,
        message: WorkoutOwner,
    ): Boolean {
        val requiresOwner =
            request.ownerId.isNullOrBlank()

        require(!requiresOwner)

        val responseMismatch =
            responses.workoutId != request.id

        require(!responseMismatch)

        val ownerUpdateFailed =
            message.workoutId != request.id

        require(!ownerUpdateFailed)

        val existingWorkout =
            fetchWorkout(
                workoutId = request.id,
            )

        if (existingWorkout != null) {
            return false
        }

        val existingChange: Any? =
            DbCalls.perform(
                LookupBlock(responses.id, this, 11),
                dispatcher,
                true,
                false,
            )

        if (existingChange != null) {
            return false
        }

        val qualitySessions: Iterable<WorkoutSession2> =
            DbCalls.perform(
                SessionListBlock(this),
                dispatcher,
                true,
                false,
            )

        // The result argument is matched against session ids. If no session matches, the method
        // returns early.
        val currentSession =
            qualitySessions.firstOrNull { session ->
                session.id == result
            } ?: return false

        val currentProgress =
            currentSession.duration

        val durationChanged =
            currentProgress != request.duration

        val distanceChanged =
            currentSession.distance != request.distance

        val progressChanged =
            durationChanged ||
                distanceChanged

        // The request must carry the same duration and distance as the matched session. Otherwise
        // require throws before any write.
        require(!progressChanged)

        // The three writes run in sequence: workout, then change, then owner. A failure partway
        // leaves the earlier writes in place.
        DbCalls.perform(
            StatementBlock(29, this, request),
            dispatcher,
            false,
            true,
        )

        applyChange(
            input = responses,
        )

        DbCalls.perform(
            StatementBlock(28, this, message),
            dispatcher,
            false,
            true,
        )

        return true
    }
}
