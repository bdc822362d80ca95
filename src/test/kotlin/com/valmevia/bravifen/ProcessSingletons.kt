package com.valmevia.bravifen

import android.content.Context
import androidx.compose.ui.platform.AndroidUiDispatcher
import com.google.android.gms.wearable.WearableNetwork
import kotlin.properties.ReadOnlyProperty
import kotlin.coroutines.ContinuationInterceptor

/**
 * Robolectric runs every test in one process and keeps its static state, while each test gets a
 * new application, data folder and main looper. The app's process-wide singletons are put back to
 * how a fresh process finds them, before the application starts.
 */
object ProcessSingletons {
    fun reset(application: Context) {
        resetWorkManager()
        resetDataStores(application)
        resetComposeDispatchers()
        // The Data Layer stand-in's items and listeners, so no earlier test's watch or phone hears this one.
        WearableNetwork.reset()
    }

    /**
     * WorkManager keeps the first test's instance, whose workers would still run against that
     * test's application and files. Its work is stopped and the next use starts a new one from the
     * new application.
     */
    private fun resetWorkManager() {
        val managerClass = Class.forName("androidx.work.impl.WorkManagerImpl")
        listOf("sDelegatedInstance", "sDefaultInstance").forEach { name ->
            val field = managerClass.getDeclaredField(name).apply { isAccessible = true }
            (field.get(null) as? androidx.work.WorkManager)?.let { old -> runCatching { old.cancelAllWork() } }
            field.set(null, null)
        }
    }

    // Any property will do as the delegates' property argument; they only read the context.
    private val delegatedProperty: Any = Unit

    /**
     * The preferencesDataStore delegates keep the first test's DataStore, with its file and its
     * cached values, for the whole run. Each gets a new DataStore in the new application's files
     * at once, before work a previous test left running can bind it to that test's files.
     */
    private fun resetDataStores(application: Context) {
        listOf(
            "com.valmevia.bravifen.settings.AppPreferencesStoreKt",
            "com.valmevia.bravifen.billing.BillingEntitlementStoreKt",
        ).forEach { className ->
            val fileClass = runCatching { Class.forName(className) }.getOrNull() ?: return@forEach
            fileClass.declaredFields.filter { it.name.endsWith("\$delegate") }.forEach { field ->
                field.isAccessible = true
                val delegate = field.get(null) ?: return@forEach
                delegate.javaClass.declaredFields.firstOrNull { it.name == "INSTANCE" }?.let { instance ->
                    instance.isAccessible = true
                    instance.set(delegate, null)
                    @Suppress("UNCHECKED_CAST")
                    (delegate as ReadOnlyProperty<Context, Any>).getValue(application, ProcessSingletons::delegatedProperty)
                }
            }
        }
    }

    /**
     * Compose's main-thread dispatchers outlive a test, but the messages they posted do not:
     * Robolectric clears the main looper between tests. A dispatcher whose posted dispatch was
     * dropped still believes one is scheduled and never posts again, so snapshot changes stop
     * reaching the composition. This clears those marks on the shared Main dispatcher and drops
     * the main thread's own one.
     */
    private fun resetComposeDispatchers() {
        val dispatcherClass = AndroidUiDispatcher::class.java
        val currentThread = dispatcherClass.getDeclaredField("currentThread").apply { isAccessible = true }
        (currentThread.get(null) as ThreadLocal<*>).remove()
        val main = AndroidUiDispatcher.Main[ContinuationInterceptor]
        listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch").forEach { name ->
            dispatcherClass.getDeclaredField(name).apply { isAccessible = true }.setBoolean(main, false)
        }
    }
}
