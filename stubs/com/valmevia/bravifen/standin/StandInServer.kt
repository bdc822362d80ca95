// Stand-in for every remote host the app talks to: the BraviFen.top portal API (/api/*.php), the app's
// report, feedback, backup, config, update and licence hosts (/app/*), Strava (/oauth/token, /api/v3/uploads),
// Smashrun (/v1/my/activities) and Concept2 Logbook (/oauth/access_token, /api/users/me/results). One
// in-memory HTTP server on 127.0.0.1 serves all of them on the paths the clients name; the app reaches it
// through ServiceEndpoints.baseUrl = server.baseUrl.
package com.valmevia.bravifen.standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Instant
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import org.json.JSONObject

class StandInServer(private val requestedPort: Int = 0) {
    private var http: HttpServer? = null
    private var executor: ExecutorService? = null

    /** Every request runs under this lock, so the in-memory state needs no other guarding. */
    internal val lock = Any()

    internal val accounts = PortalAccounts(this)
    internal val activities = PortalActivities(this)
    internal val social = PortalSocial(this)
    internal val live = PortalLive(this)
    internal val appServices = AppServices(this)
    internal val partners = Partners(this)

    private val faults = mutableMapOf<String, ArrayDeque<Int>>()

    private val routes: Map<String, (Call) -> Reply> = mapOf(
        "/api/auth.php" to accounts::handle,
        "/api/social.php" to social::handleSocial,
        "/api/challenges.php" to social::handleChallenges,
        "/api/activities.php" to activities::handleActivities,
        "/api/workouts.php" to activities::handleWorkouts,
        "/api/live.php" to live::handleLive,
        "/api/segments.php" to live::handleSegments,
        "/api/play-pro.php" to appServices::handlePlayPro,
        "/api/report-bravifen.php" to appServices::handleReport,
        "/app/feedback-submit.php" to appServices::handleFeedback,
        "/app/backup.php" to appServices::handleBackup,
        "/app/app-config.json" to appServices::handleAppConfig,
        "/app/app/app-config.json" to appServices::handleAppConfig,
        "/app/latest.json" to appServices::handleLatest,
        "/app/license-status.php" to appServices::handleLicenseStatus,
        "/app/pro.html" to appServices::handlePaymentPage,
        "/oauth/authorize" to partners::handleAuthorize,
        "/oauth/mobile/authorize" to partners::handleAuthorize,
        "/oauth/token" to partners::handleStravaToken,
        "/strava-callback/" to partners::handleStravaCallback,
        "/app/strava-token.php" to partners::handleStravaToken,
        "/api/v3/uploads" to partners::handleStravaUpload,
        "/oauth2/authenticate" to partners::handleSmashrunAuthorize,
        "/v1/my/activities" to partners::handleSmashrunUpload,
        "/oauth/access_token" to partners::handleConcept2Token,
        "/api/users/me/results" to partners::handleConcept2Result,
    )
    private val prefixRoutes: List<Pair<String, (Call) -> Reply>> = listOf(
        "/api/v3/uploads/" to partners::handleStravaUploadStatus,
        "/app/downloads/" to appServices::handleDownload,
        "/app/medals/" to social::handleMedal,
    )

    val port: Int get() = checkNotNull(http) { "StandInServer is not started." }.address.port

    /** For example "http://127.0.0.1:41234"; the app's ServiceEndpoints.baseUrl takes this value. */
    val baseUrl: String get() = "http://127.0.0.1:$port"

    fun start(): StandInServer {
        check(http == null) { "StandInServer is already started." }
        val pool = Executors.newFixedThreadPool(4) { runnable -> Thread(runnable, "standin-http").apply { isDaemon = true } }
        http = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), requestedPort), 0).apply {
            createContext("/") { exchange -> serve(exchange) }
            setExecutor(pool)
            start()
        }
        executor = pool
        return this
    }

    fun stop() {
        http?.stop(0)
        executor?.shutdownNow()
        http = null
        executor = null
    }

    /** The next [count] requests to [path] answer [status] with `{success:false}`, as a failing server would. */
    fun failNext(path: String, status: Int = 500, count: Int = 1) = synchronized(lock) {
        repeat(count) { faults.getOrPut(path) { ArrayDeque() }.addLast(status) }
    }

    /** Every token issued so far (portal and partners) expires now; signing in again issues fresh ones. */
    fun expireTokens() = synchronized(lock) {
        val now = Instant.now()
        accounts.expireAll(now)
        partners.expireAll(now)
    }

    /** Publishes a release: /app/latest.json announces it and its APK is served under /app/downloads/. */
    fun publishRelease(versionTag: String, versionCode: Int, apk: ByteArray, summary: String? = null) = synchronized(lock) {
        appServices.publishRelease(versionTag, versionCode, apk, summary)
    }

    /** Adds a challenge to the portal's catalogue and returns its id. targetType: distance_meters, steps, duration_seconds or activities. */
    fun addChallenge(
        title: String,
        sportType: String?,
        targetType: String,
        targetValue: Double,
        rewardSado: Double,
        startAt: Instant,
        endAt: Instant,
    ): String = synchronized(lock) {
        social.addChallenge(title, sportType, targetType, targetValue, rewardSado, startAt, endAt).toString()
    }

    fun reports(): List<JSONObject> = synchronized(lock) { appServices.reports.map { it.copy() } }

    fun feedback(): List<JSONObject> = synchronized(lock) { appServices.feedback.map { it.copy() } }

    /** The backup last stored for [installId], with its sessions merged by summary id. */
    fun backup(installId: String): JSONObject? = synchronized(lock) { appServices.backupFor(installId) }

    fun stravaUploads(): List<JSONObject> = synchronized(lock) { partners.stravaUploads.map { it.toJson(details = true) } }

    fun smashrunUploads(): List<JSONObject> = synchronized(lock) { partners.smashrunUploads.map { it.copy() } }

    fun concept2Results(): List<JSONObject> = synchronized(lock) { partners.concept2Results.map { it.copy() } }

    private fun serve(exchange: HttpExchange) {
        val reply = try {
            val call = Call(exchange)
            synchronized(lock) {
                faults[call.path]?.removeFirstOrNull()?.let { status ->
                    return@synchronized jsonReply(JSONObject().put("success", false), status)
                }
                val route = routes[call.path]
                    ?: prefixRoutes.firstOrNull { call.path.startsWith(it.first) }?.second
                    ?: throw ApiError(404, "No such endpoint: ${call.path}")
                route(call)
            }
        } catch (error: ApiError) {
            jsonReply(error.body ?: JSONObject().put("success", false).put("error", error.message), error.status)
        } catch (error: Exception) {
            jsonReply(JSONObject().put("success", false).put("error", "Internal server error."), 500)
        }
        try {
            exchange.responseHeaders.add("Content-Type", reply.contentType)
            reply.headers.forEach { (name, value) -> exchange.responseHeaders.add(name, value) }
            exchange.sendResponseHeaders(reply.status, if (reply.bytes.isEmpty()) -1 else reply.bytes.size.toLong())
            if (reply.bytes.isNotEmpty()) exchange.responseBody.use { body -> body.write(reply.bytes) }
        } finally {
            exchange.close()
        }
    }
}
