/*
 * Runs in three phases as one resumable state machine. First it walks the transfer entries of
 * request and keeps each id whose entry is pending and whose session, looked up by the key
 * prefixed with wear-transfer=, exists with that same id. Then it rewrites the sessions table in
 * batches, setting the owner to userTag and the sync state to PENDING_UPLOAD, but only for rows
 * whose end time is set and that have no owner. Last it fetches each collected id again and emits
 * an ACTIVITY event for each session now owned by userTag with no portalTag, counting them. The
 * spill fields carry the current phase's loop state across each suspension.
 */
package unnamed

/**
 * Assigns the finished, unowned sessions that match a pending Wear transfer to the
 * account [userTag] and marks them for upload, in batches of 400 ids.
 * Returns how many of those sessions got an ACTIVITY event.
 */
class SessionTransferCoroutine(
    @JvmField val request: ConversationRequest,
    @JvmField val container: AppContainer,
    @JvmField val userTag: String,
    completion: CoroutineContinuation?,
) : CoroutineBlock(1, completion), Lambda1 {
    /**
     * What each spill field holds depends on label: at 1, spill1 is the container, spill2 the
     * candidate list and cursor the entry iterator; at 2, spill2 is the user tag and spill3 the
     * batch iterator; at 3 and 4, spill1 is the counter, spill2 the container, spill3 the user tag
     * and cursor the id iterator.
     */
    @JvmField var sessionIds: List<*>? = null
    @JvmField var spill1: Any? = null
    @JvmField var spillContainer: AppContainer? = null
    @JvmField var spill2: Any? = null
    @JvmField var spill3: Any? = null
    @JvmField var cursor: Iterator<*>? = null
    @JvmField var pendingId: Long? = null
    /**
     * Id being checked or fetched when the block suspended; on a resume at label 1 it is compared
     * with the found session's id.
     */
    @JvmField var currentId: Long = 0
    @JvmField var label: Int = 0

    /**
     * Builds a new block with the given completion, starting at label 0, so no state of this
     * instance carries over.
     */
    override fun invoke(completion: Any?): Any? {
        val container = this.container
        val userTag = this.userTag
        return SessionTransferCoroutine(request, container, userTag, completion as CoroutineContinuation?)
            .invokeSuspend(UnitObject.VALUE)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val state = label
        var userTag = this.userTag
        var container = this.container
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        val counter: Counter
        val sessions: Iterator<*>
        var sessionId: Long = 0
        var fetched: Any? = null
        var fetchNext = true
        when (state) {
            0, 1, 2 -> {
                val ids: List<*>
                val batches: Iterator<*>
                val batchTag: String
                val batchContainer: AppContainer
                if (state == 2) {
                    batches = spill3 as Iterator<*>
                    batchTag = spill2 as String
                    batchContainer = spillContainer!!
                    ids = sessionIds!!
                    ResultUtils.throwOnFailure(result)
                } else {
                    val candidates: MutableCollection<Any?>
                    val entries: Iterator<*>
                    val owner: AppContainer
                    if (state == 1) {
                        val expectedId = currentId
                        var candidate = pendingId
                        entries = cursor!!
                        candidates = spill2 as MutableCollection<Any?>
                        owner = spill1 as AppContainer
                        ResultUtils.throwOnFailure(result)
                        val session = result as ActivitySession?
                        if (!(session != null && session.id == expectedId)) {
                            candidate = null
                        }
                        if (candidate != null) {
                            candidates.add(candidate)
                        }
                    } else {
                        ResultUtils.throwOnFailure(result)
                        val transfers = request.entries
                        candidates = ArrayList()
                        entries = transfers.entries.iterator()
                        owner = container
                    }
                    while (entries.hasNext()) {
                        val entry = entries.next() as Map.Entry<*, *>
                        val key = entry.key as String
                        val value = entry.value as SessionIndex
                        var id: Long? = value.id
                        // Entries without an id are skipped. An id is kept only for a pending
                        // entry whose session matches, so an entry with id 42 whose lookup returns
                        // a session with id 17 is dropped.
                        if (id != null) {
                            val longValue = id
                            val matches: Boolean
                            if (value.isPending()) {
                                val repository = owner.sessions
                                val transferKey = "wear-transfer=$key"
                                sessionIds = null
                                spill1 = owner
                                spillContainer = null
                                spill2 = candidates
                                spill3 = null
                                cursor = entries
                                pendingId = id
                                currentId = longValue
                                label = 1
                                val found = repository.findSession(transferKey, this)
                                if (found === suspended) {
                                    return suspended
                                }
                                val session = found as ActivitySession?
                                matches = session != null && session.id == longValue
                            } else {
                                matches = false
                            }
                            if (!matches) {
                                id = null
                            }
                        }
                        if (id != null) {
                            candidates.add(id)
                        }
                    }
                    ids = ArrayLists.toList(candidates as List<*>)
                    // Ids are split by ArrayLists.chunk with size and step 400, and each batch
                    // becomes one UPDATE statement.
                    batches = ArrayLists.chunk(ids, 400, 400, true).iterator()
                    batchTag = userTag
                    batchContainer = container
                }
                while (batches.hasNext()) {
                    val batch = batches.next() as List<*>
                    val dao = batchContainer.database.activitySessionDao()
                    sessionIds = ids
                    spill1 = null
                    spillContainer = batchContainer
                    spill2 = batchTag
                    spill3 = batches
                    cursor = null
                    pendingId = null
                    label = 2
                    // Because the WHERE clause skips rows that already have an owner or no end
                    // time, running the update again does not change sessions that already have an
                    // owner.
                    val builder = StringBuilder("UPDATE activity_sessions SET ownerPortalAccountId = ?, portalActivityId = NULL, verifiedScoreSado = NULL, syncState = 'PENDING_UPLOAD' WHERE ownerPortalAccountId IS NULL AND endTimeEpochMs IS NOT NULL AND id IN (")
                    val size = batch.size
                    // One placeholder per id, separated by commas: a batch of 3 ids gives id IN
                    // (?,?,?).
                    for (i in 0 until size) {
                        builder.append("?")
                        if (i < size - 1) {
                            builder.append(",")
                        }
                    }
                    val sql = builder.append(")").toString()
                    val database = dao.database
                    // The statement is bound with the user tag and the batch ids through
                    // StatementBinder; label 2 was stored beforehand, so a resume goes on with the
                    // next batch.
                    if (ChannelUtils.executeUpdate(this, StatementBinder(sql, batchTag, batch, 0), database, false, true) === suspended) {
                        return suspended
                    }
                }
                // The counting phase goes over every collected id, including ids the UPDATE
                // skipped; the ownership check below decides which ones count.
                counter = Counter()
                sessions = ids.iterator()
            }
            3 -> {
                // Resume after a fetch: fetchNext is cleared so the loop checks the fetched
                // session before it takes the next id.
                sessionId = currentId
                sessions = cursor!!
                userTag = spill3 as String
                container = spill2 as AppContainer
                counter = spill1 as Counter
                ResultUtils.throwOnFailure(result)
                fetched = result
                fetchNext = false
            }
            4 -> {
                sessions = cursor!!
                userTag = spill3 as String
                container = spill2 as AppContainer
                counter = spill1 as Counter
                ResultUtils.throwOnFailure(result)
                // Resume after an emit: the count is raised here because the increment that
                // follows emit is skipped when emit suspends.
                counter.value++
            }
            else -> {
                ErrorUtils.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        while (true) {
            if (fetchNext) {
                if (!sessions.hasNext()) {
                    break
                }
                sessionId = (sessions.next() as Number).toLong()
                val repository = container.sessions
                sessionIds = null
                spill1 = counter
                spillContainer = null
                spill2 = container
                spill3 = userTag
                cursor = sessions
                pendingId = null
                currentId = sessionId
                label = 3
                fetched = repository.fetch(sessionId, this)
                if (fetched === suspended) {
                    return suspended
                }
            }
            fetchNext = true
            val session = fetched as ActivitySession?
            if (session != null && session.owner == userTag && session.portalTag == null) {
                val eventBus = container.eventBus
                sessionIds = null
                spill1 = counter
                spillContainer = null
                spill2 = container
                spill3 = userTag
                cursor = sessions
                currentId = sessionId
                label = 4
                if (eventBus.emit(EntityType.ACTIVITY, sessionId, this) === suspended) {
                    return suspended
                }
                counter.value++
            }
        }
        return counter.value
    }
}
