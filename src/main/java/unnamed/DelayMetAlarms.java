/*
 * Schedules and cancels the AlarmManager alarm that sends ACTION_DELAY_MET for one unit of work to
 * SystemAlarmService. Each alarm's PendingIntent uses the work's system id as its request code.
 * That id is stored in the database per work id and generation, so cancel and set must build the
 * same intent and request code to match each other. setDelayMetAlarm reuses a stored id and
 * cancels its old alarm first, or else allocates a new id and records it.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.background.systemalarm.SystemAlarmService;

public abstract class DelayMetAlarms {
    public static final String TAG = WorkLogger.createTag("Alarms");

    /**
     * Rebuilds the PendingIntent with the same action, work id extra and request code used when
     * scheduling. If that gives null, or there is no AlarmManager, nothing is cancelled.
     */
    public static void cancelDelayMetAlarm(Context context, WorkConfig workSpecId, int systemId) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
        String str = SystemAlarmIntents.TAG;
        Intent intent = new Intent(context, (Class<?>) SystemAlarmService.class);
        intent.setAction("ACTION_DELAY_MET");
        SystemAlarmIntents.putWorkId(intent, workSpecId);
        PendingIntent service = PendingIntent.getService(context, systemId, intent, 603979776);
        if (service == null || alarmManager == null) {
            return;
        }
        WorkLogger.getInstance().debug(TAG, "Cancelling existing alarm with (workSpecId, systemId) (" + workSpecId + ", " + systemId + ")");
        alarmManager.cancel(service);
    }

    /**
     * Looks up the stored system id for the work. An existing id keeps its request code, so the
     * replaced alarm and the new one share it.
     */
    public static void setDelayMetAlarm(Context context, WorkDatabase workDatabase, WorkConfig workSpecId, long triggerAtMillis) {
        ComponentHost systemIdDao = workDatabase.y();
        SystemIdInfo systemIdInfo = systemIdDao.findSystemIdInfo(workSpecId);
        if (systemIdInfo != null) {
            int systemId = systemIdInfo.systemId;
            // Cancelling first clears any alarm still pending under this id before the new trigger
            // time is set.
            cancelDelayMetAlarm(context, workSpecId, systemId);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
            String str = SystemAlarmIntents.TAG;
            Intent intent = new Intent(context, (Class<?>) SystemAlarmService.class);
            intent.setAction("ACTION_DELAY_MET");
            SystemAlarmIntents.putWorkId(intent, workSpecId);
            PendingIntent service = PendingIntent.getService(context, systemId, intent, 201326592);
            if (alarmManager != null) {
                AlarmCompat.setAlarm(alarmManager, 0, triggerAtMillis, service);
                return;
            }
            return;
        }
        // No stored id: the next id is drawn inside a database transaction, then saved with the
        // work's id and generation so later calls find and reuse it.
        IdGeneratorHolder idGeneratorHolder = new IdGeneratorHolder(workDatabase);
        Object nextId = workDatabase.t(new TransactionBlock(24, new NextIdCallable(0, idGeneratorHolder)));
        // getClass() throws if the transaction returned null instead of a number.
        nextId.getClass();
        int newSystemId = ((Number) nextId).intValue();
        systemIdDao.replaceRow(new SystemIdInfo(workSpecId.id, workSpecId.generation, newSystemId));
        AlarmManager alarmManager2 = (AlarmManager) context.getSystemService("alarm");
        String str2 = SystemAlarmIntents.TAG;
        Intent intent2 = new Intent(context, (Class<?>) SystemAlarmService.class);
        intent2.setAction("ACTION_DELAY_MET");
        SystemAlarmIntents.putWorkId(intent2, workSpecId);
        PendingIntent service2 = PendingIntent.getService(context, newSystemId, intent2, 201326592);
        // Without an AlarmManager the id row is still saved, but no alarm is set.
        if (alarmManager2 != null) {
            AlarmCompat.setAlarm(alarmManager2, 0, triggerAtMillis, service2);
        }
    }
}
