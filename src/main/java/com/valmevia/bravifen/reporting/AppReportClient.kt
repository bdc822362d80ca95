/*
 * Builds JSON reports of app events, errors and fatal crashes and sends them by HTTP POST to the
 * report endpoint. Events and errors go onto one background thread and are sent without waiting. A
 * fatal report is first saved to a file, then posted on the calling thread, and the file is
 * deleted only if the post succeeds. `initialize` must run first; it stores the context and queues
 * a replay of saved fatal files, oldest first. `basePayload` builds the shared envelope of build
 * constants, device fields and caller extras.
 */
package com.valmevia.bravifen.reporting

import android.content.Context
import android.os.Build
import com.valmevia.bravifen.identity.InstallationIdentityStore
import java.io.File
import java.io.IOException
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.text.Charsets
import org.json.JSONObject
import com.valmevia.bravifen.settings.ServiceEndpoints

object AppReportClient {
    private const val PENDING_FATAL_DIRECTORY = "pending-app-reports"
    private const val MAX_PENDING_FATALS = 20
    private const val REPORT_ENDPOINT = "https://reports.example/api/report-bravifen.php"
    private const val APP_VERSION = "1.4.20"
    private const val APP_BUILD = "378"
    private const val APP_VERSION_CODE = 378
    private const val APP_PACKAGE = "com.valmevia.bravifen"
    private const val APP_OUTPUT_APP = "BraviFen"
    private const val APP_OUTPUT_NAME = "BraviFen.apk"
    private const val APP_BUILD_TYPE = "release"
    private val UTC_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss 'UTC'")
        .withZone(ZoneOffset.UTC)

    /**
     * A single thread runs tasks in order, so the startup flush and every queued post run one at a
     * time, and `flushReports` can wait on a no-op queued behind them.
     */
    private val executor = Executors.newSingleThreadExecutor()
    /**
     * Volatile because `initialize` writes it on the caller's thread while executor tasks read it.
     */
    @Volatile
    private var appContext: Context? = null

    fun initialize(context: Context) {
        // Stores the application context, which lives for the whole process, rather than whatever
        // shorter-lived context the caller passed.
        appContext = context.applicationContext
        executor.execute {
            flushPendingFatals()
        }
    }

    fun currentInstallId(): String? {
        return appContext?.let { InstallationIdentityStore(it).current().installId }
    }

    fun reportEvent(source: String, event: String, message: String, extras: Map<String, Any?> = emptyMap()) {
        if (appContext == null) return
        submit(
            basePayload(
                source = source,
                reportType = "event",
                level = "info",
                output = message,
                context = extras + mapOf("event" to event)
            )
        )
    }

    fun reportError(source: String, throwable: Throwable, extras: Map<String, Any?> = emptyMap()) {
        if (appContext == null) return
        submit(
            basePayload(
                source = source,
                reportType = "error",
                level = "error",
                output = throwable.message ?: throwable.javaClass.simpleName,
                context = extras + mapOf(
                    "error_class" to throwable.javaClass.name,
                    "stack_trace" to throwable.stackTraceToString()
                )
            )
        )
    }

    /**
     * Blocks the caller for up to about 3 s to connect plus 3 s to read.
     */
    fun reportFatalBlocking(source: String, throwable: Throwable, extras: Map<String, Any?> = emptyMap()) {
        if (appContext == null) return
        val payload = basePayload(
            source = source,
            reportType = "error",
            level = "fatal",
            output = throwable.message ?: throwable.javaClass.simpleName,
            context = extras + mapOf(
                "error_class" to throwable.javaClass.name,
                "stack_trace" to throwable.stackTraceToString()
            )
        )
        // The payload is saved before posting so that, if the process dies mid-post, the next
        // `initialize` resends it; this is null when saving failed.
        val pendingFile = persistFatal(payload)
        runCatching {
            postPayload(payload, connectTimeoutMs = 3000, readTimeoutMs = 3000)
        }.onSuccess {
            // On failure the file stays on disk for the next replay.
            pendingFile?.delete()
        }
    }

    private fun submit(payload: JSONObject) {
        if (appContext == null) return
        executor.execute {
            runCatching {
                postPayload(payload, connectTimeoutMs = 5000, readTimeoutMs = 5000)
            }
        }
    }

    /**
     * Waits until a no-op task has run, which means every task queued before it has finished. A
     * timeout or other exception is swallowed and nothing is cancelled.
     */
    fun flushReports(timeoutMs: Long = 1500) {
        runCatching {
            executor.submit(Runnable { }).get(timeoutMs, TimeUnit.MILLISECONDS)
        }
    }

    private fun postPayload(payload: JSONObject, connectTimeoutMs: Int, readTimeoutMs: Int) {
        val connection = (URL(ServiceEndpoints.resolve(REPORT_ENDPOINT)).openConnection() as HttpURLConnection).apply {
            requestMethod = "POST"
            connectTimeout = connectTimeoutMs
            readTimeout = readTimeoutMs
            doOutput = true
            setRequestProperty("Content-Type", "application/json; charset=utf-8")
            setRequestProperty("Accept", "application/json")
        }
        try {
            connection.outputStream.use { output ->
                OutputStreamWriter(output, Charsets.UTF_8).use { writer ->
                    writer.write(payload.toString())
                }
            }
            // The response body is read and thrown away; `errorStream` may be null, which `?.use`
            // skips.
            val responseCode = connection.responseCode
            (if (responseCode in 200..299) connection.inputStream else connection.errorStream)?.use { input ->
                input.readBytes()
            }
            // A non-2xx status is raised as an `IOException`, so callers' `runCatching` counts it
            // as a failed send.
            if (connection.responseCode !in 200..299) {
                throw IOException("Report endpoint returned HTTP ${connection.responseCode}")
            }
        } finally {
            connection.disconnect()
        }
    }

    private fun persistFatal(payload: JSONObject): File? {
        val context = appContext ?: return null
        // Any I/O failure, including a failed rename, returns null rather than throwing.
        return runCatching {
            val directory = File(context.noBackupFilesDir, PENDING_FATAL_DIRECTORY)
            directory.mkdirs()
            // Keep only the newest reports so the new one stays within MAX_PENDING_FATALS
            directory.listFiles()
                ?.sortedBy { it.lastModified() }
                ?.dropLast(MAX_PENDING_FATALS - 1)
                ?.forEach { it.delete() }

            // Example: with 25 saved files, `dropLast(19)` deletes the oldest 6 and leaves 19, so
            // this new file makes 20. The timestamp and thread id keep names distinct.
            val file = File(directory, "fatal-${System.currentTimeMillis()}-${Thread.currentThread().id}.json")
            // The payload is written to a `.tmp` file and then renamed, so the `.json`-only replay
            // never reads a half-written report.
            val temporary = File(directory, "${file.name}.tmp")
            temporary.writeText(payload.toString(), Charsets.UTF_8)
            check(temporary.renameTo(file)) { "Unable to persist fatal report" }
            file
        }.getOrNull()
    }

    private fun flushPendingFatals() {
        val context = appContext ?: return
        val directory = File(context.noBackupFilesDir, PENDING_FATAL_DIRECTORY)
        // Returns when the directory does not exist or cannot be listed.
        val files = directory.listFiles { file -> file.extension == "json" } ?: return
        for (file in files.sortedBy { it.lastModified() }) {
            val payload = runCatching { JSONObject(file.readText(Charsets.UTF_8)) }.getOrNull()
            // An unreadable or unparseable file is deleted so it cannot block the files after it.
            if (payload == null) {
                file.delete()
                continue
            }
            val sent = runCatching {
                postPayload(payload, connectTimeoutMs = 5000, readTimeoutMs = 5000)
            }.isSuccess
            // Stops at the first failed post and leaves this file and the newer ones for the next
            // `initialize`, which keeps the oldest-first order.
            if (!sent) {
                return
            }
            file.delete()
        }
    }

    private fun basePayload(
        source: String,
        reportType: String,
        level: String,
        output: String,
        context: Map<String, Any?>
    ): JSONObject {
        // Throws if `initialize` has not run; the public report methods return early before
        // getting here.
        val appCtx = checkNotNull(appContext) { "AppReportClient not initialized" }
        val installId = InstallationIdentityStore(appCtx).current().installId
        return JSONObject().apply {
            put("app", APP_OUTPUT_APP)
            put("version", APP_VERSION)
            put("executable", APP_OUTPUT_NAME)
            put("output", output)
            put("build", APP_BUILD)
            put("level", level)
            put("type", reportType)
            put("client_ts_utc", UTC_FORMATTER.format(Instant.now()))
            put("device", "${Build.BRAND} ${Build.MODEL} / Android ${Build.VERSION.RELEASE}")
            put("context", buildContext(installId, source, reportType, context).toJson())
        }
    }

    private fun buildContext(
        installId: String?,
        source: String,
        reportType: String,
        extra: Map<String, Any?>
    ): Map<String, Any?> {
        // The linked map keeps insertion order, and `putAll(extra)` runs last, so a caller extra
        // such as "source" overwrites the base value.
        return linkedMapOf<String, Any?>(
            "install_id" to installId,
            "source" to source,
            "report_type" to reportType,
            "package_name" to APP_PACKAGE,
            "build_type" to APP_BUILD_TYPE,
            "version_code" to APP_VERSION_CODE,
            "manufacturer" to Build.MANUFACTURER,
            "brand" to Build.BRAND,
            "model" to Build.MODEL,
            "device" to Build.DEVICE,
            "sdk_int" to Build.VERSION.SDK_INT,
            "android_release" to Build.VERSION.RELEASE
        ).apply { putAll(extra) }
    }
}

/**
 * Copies each entry with `JSONObject.put`; in `org.json`, putting a null value removes the key, so
 * a null `install_id` does not appear in the output.
 */
private fun Map<String, Any?>.toJson(): JSONObject {
    return JSONObject().apply {
        this@toJson.forEach { (key, value) ->
            put(key, value)
        }
    }
}
