/*
 * Resolves a message for an EntityType state by ordinal: ordinals 0, 1 and 3 each query one
 * dependency, and every other ordinal, including 2, falls through to cacheHolder, whose result is
 * cast to String?.
 */
package unnamed

class RetryStateMessageResolver(
    private val sessionStore: ComponentHost,
    private val messageRepository: MessageRepository,
    private val clock: ProfileSettingsStore,
    private val cacheHolder: SuspendBlock
) : suspend (EntityType, Long) -> String? {
    // Branches follow the declaration order of EntityType.
    override suspend fun invoke(state: EntityType, timeoutMillis: Long): String? = when (state.ordinal) {
        0 -> sessionStore.touchEntry(timeoutMillis)?.description
        1 -> messageRepository.fetchSummary(timeoutMillis)
        3 -> clock.getOwnerAccountId()
        else -> cacheHolder() as String?
    }
}
