// Stand-in for the app's own service hosts: report intake (/api/report-bravifen.php), feedback intake
// (/app/feedback-submit.php), activity backup (/app/backup.php, kept per install_id), hosted app config
// (/app/app-config.json), update manifest and APK download (/app/latest.json, /app/downloads/), the Pro
// licence status (/app/license-status.php) and Play purchase verification (/api/play-pro.php). The licence
// and purchase checks always answer "unpaid", so the app's licence check stays in force.
package com.valmevia.bravifen.standin

import java.time.Instant
import java.util.Base64
import org.json.JSONObject

/**
 * Every handler first checks the HTTP method with requireMethod and turns bad input into an
 * ApiError with a status code. Reports and feedback are added to the two public lists, each
 * getting the list size plus one as its id and a received_at time. Backups are held per install
 * id. handleLatest and handleDownload answer 404 until publishRelease has stored a release. That
 * release's file name drops a leading "v" from the tag, so v1.2 gives BraviFen-1.2.apk. All of
 * this state lives only in the instance.
 */
private class PublishedRelease(val versionTag: String, val versionCode: Int, val fileName: String, val apk: ByteArray, val summary: String?)

internal class AppServices(private val server: StandInServer) {
    val reports = mutableListOf<JSONObject>()
    val feedback = mutableListOf<JSONObject>()
    private val backups = linkedMapOf<String, JSONObject>()
    private var release: PublishedRelease? = null

    fun publishRelease(versionTag: String, versionCode: Int, apk: ByteArray, summary: String?) {
        require(versionTag.isNotBlank() && versionCode > 0 && apk.isNotEmpty()) { "A release needs a tag, a positive code and an APK." }
        release = PublishedRelease(versionTag, versionCode, "BraviFen-${versionTag.removePrefix("v")}.apk", apk, summary)
    }

    fun backupFor(installId: String): JSONObject? = backups[installId]?.copy()

    fun handleReport(call: Call): Reply {
        call.requireMethod("POST")
        val report = call.json()
        for (field in listOf("app", "type", "level")) report.text(field) ?: throw ApiError(400, "$field is required.")
        report.put("id", (reports.size + 1).toString()).put("received_at", Instant.now().iso())
        reports += report
        return ok("id" to report.getString("id"))
    }

    fun handleFeedback(call: Call): Reply {
        call.requireMethod("POST")
        val note = call.json()
        note.text("message") ?: throw ApiError(400, "Write a short feedback note first.")
        note.text("screenshot_base64")?.let { encoded ->
            val bytes = runCatching { Base64.getDecoder().decode(encoded) }.getOrElse { throw ApiError(400, "The screenshot is not valid base64.") }
            note.put("screenshot_bytes", bytes.size)
        }
        note.put("id", (feedback.size + 1).toString()).put("received_at", Instant.now().iso())
        feedback += note
        return ok("id" to note.getString("id"), "message" to "Feedback sent. Thank you.")
    }

    /** Sessions are merged into the install's backup by summary id, so a later backup updates earlier copies. */
    fun handleBackup(call: Call): Reply {
        call.requireMethod("POST")
        val body = call.json()
        val installId = body.text("install_id") ?: throw ApiError(400, "install_id is required.")
        val incoming = body.optJSONArray("sessions").objects()
        if (incoming.any { it.optJSONObject("summary")?.text("id") == null }) throw ApiError(400, "Every session needs summary.id.")
        val backup = backups.getOrPut(installId) { JSONObject().put("install_id", installId).put("sessions", JSONObject()) }
        val sessions = backup.getJSONObject("sessions")
        incoming.forEach { sessions.put(it.getJSONObject("summary").getString("id"), it) }
        backup.put("app", body.text("app")).put("version", body.text("version")).put("build", body.text("build")).put("updated_at", Instant.now().iso())
        return ok(
            "message" to "Backup stored for ${incoming.size} activities.",
            "install_id" to installId,
            "stored_sessions" to sessions.length(),
        )
    }

    fun handleAppConfig(call: Call): Reply {
        call.requireMethod("GET")
        val base = server.baseUrl
        val config = JSONObject()
            .put("edition", "free")
            .put("registered", true)
            .put("payment_url", "$base/app/pro.html")
            .put("payment_label", "Get BraviFen Pro")
            .put("registration_required", false)
            .put("license_status_url", "$base/app/license-status.php")
        return jsonReply(JSONObject().put("packages", JSONObject().put("*", config)))
    }

    fun handleLatest(call: Call): Reply {
        call.requireMethod("GET")
        val current = release ?: throw ApiError(404, "No release has been published.")
        return jsonReply(
            JSONObject()
                .put("version_tag", current.versionTag)
                .put("version_code", current.versionCode)
                .put("download_url", "${server.baseUrl}/app/downloads/${current.fileName}")
                .put("summary", current.summary)
        )
    }

    fun handleDownload(call: Call): Reply {
        call.requireMethod("GET")
        val current = release?.takeIf { call.path == "/app/downloads/${it.fileName}" } ?: throw ApiError(404, "No such download.")
        return Reply(200, "application/vnd.android.package-archive", current.apk)
    }

    fun handleLicenseStatus(call: Call): Reply {
        call.requireMethod("GET")
        call.query["user_id"]?.takeIf { it.isNotBlank() } ?: throw ApiError(400, "user_id is required.")
        return jsonReply(
            JSONObject()
                .put("active", false)
                .put("status", "unpaid")
                .put("message", "No BraviFen Pro licence is registered for this account.")
        )
    }

    fun handlePaymentPage(call: Call): Reply {
        call.requireMethod("GET")
        val page = "<!doctype html><html><body><h1>BraviFen Pro</h1><p>This local stand-in takes no payments.</p></body></html>"
        return Reply(200, "text/html; charset=utf-8", page.toByteArray(Charsets.UTF_8))
    }

    fun handlePlayPro(call: Call): Reply {
        call.requireMethod("POST")
        val body = call.json()
        if (body.text("action") != "verify") throw ApiError(400, "Unknown action.")
        body.text("purchase_token") ?: throw ApiError(400, "purchase_token is required.")
        return jsonReply(
            JSONObject()
                .put("success", false)
                .put("state", "unpaid")
                .put("error", "No purchase is on record for this token.")
        )
    }
}
