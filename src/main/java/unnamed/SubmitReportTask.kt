/*
 * Builds a JSON report from the constructor fields and posts it to the store's api under "report"
 * with the store token. It then sets a confirmation status.
 */
package unnamed

import org.json.JSONObject

class SubmitReportTask(
    private val targetType: String,
    private val targetId: String,
    private val reason: String,
    private val details: String,
    private val evidence: String,
    private val shareEvidence: Boolean,
    private val conversationId: String,
    private val context: BlockStore,
) {

    suspend fun invokeSuspend() {
        val store = context
        val obj = JSONObject()
            .put("target_type", targetType)
            .put("target_id", targetId.trim())
            .put("reason", reason)
            .put("details", details)
            .put("evidence", evidence)
            .put("share_evidence", shareEvidence)
        // conversation_id is added only when it is non-blank. Of the fields, only targetId is
        // trimmed.
        if (!conversationId.isBlank()) obj.put("conversation_id", conversationId)
        store.api.post(store.token, "report", obj)
        // This runs only after post returns, so if post throws, no status is written.
        store.state.value = store.uiState.value.copy(statusText = "Report submitted for moderator review.")
    }

}
