/*
 * Robolectric tests that write SQLite files by hand at an older schema version and then open them
 * through Room with every migration registered. Room runs the migrations and validates the schema
 * only on the first DAO call, so each test makes that call first. One test reads the upgraded rows
 * back through the repository and DAOs. The other expects validation to reject a file that no
 * migration repairs. Each test deletes its file before writing it and closes the database in
 * finally.
 */
package com.bravifen.core.db

import android.app.Application
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.bravifen.core.db.entity.DailyStepSummaryEntity
import com.bravifen.core.db.repo.SessionRepository
import com.bravifen.core.model.SportType
import com.bravifen.core.model.SyncState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BraviFenDatabaseMigrationTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Lists every step from 1 to 15 with no gap, so a file at any of these versions has a path to
     * the current schema; the array is spread into addMigrations below.
     */
    private val allMigrations = with(BraviFenDatabase) {
        arrayOf(
            MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5, MIGRATION_5_6, MIGRATION_6_7, MIGRATION_7_8,
            MIGRATION_8_9, MIGRATION_9_10, MIGRATION_10_11, MIGRATION_11_12, MIGRATION_12_13, MIGRATION_13_14,
            MIGRATION_14_15,
        )
    }

    /** A version-5 file: sessions before stepCount, track points before cadence and power. */
    private fun writeVersion5File(name: String) {
        // Removes any file left by an earlier run so the file holds only the tables written here;
        // mkdirs covers a database directory that does not exist yet.
        val file = context.getDatabasePath(name).apply { parentFile?.mkdirs(); delete() }
        // Uses the framework SQLiteDatabase, not Room, to write the old layout; use closes this
        // handle before Room opens the same file.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { old ->
            old.execSQL("CREATE TABLE `activity_sessions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `sportType` TEXT NOT NULL, `startTimeEpochMs` INTEGER NOT NULL, `endTimeEpochMs` INTEGER, `durationMillis` INTEGER NOT NULL, `distanceMeters` REAL NOT NULL, `elevationGainMeters` REAL NOT NULL, `elevationLossMeters` REAL NOT NULL, `projectedScoreSado` REAL NOT NULL, `verifiedScoreSado` REAL, `portalActivityId` TEXT, `uploadedToStravaAtEpochMs` INTEGER, `uploadedToSmashrunAtEpochMs` INTEGER, `exportedToRunKeeperAtEpochMs` INTEGER, `syncState` TEXT NOT NULL, `stateLabel` TEXT NOT NULL, `lapSetsJson` TEXT, `createdAtEpochMs` INTEGER NOT NULL, `updatedAtEpochMs` INTEGER NOT NULL)")
            old.execSQL("CREATE TABLE `track_points` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sessionId` INTEGER NOT NULL, `timestampEpochMs` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `altitudeMeters` REAL, `accuracyMeters` REAL NOT NULL, `speedMps` REAL, FOREIGN KEY(`sessionId`) REFERENCES `activity_sessions`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
            old.execSQL("CREATE INDEX `index_track_points_sessionId` ON `track_points` (`sessionId`)")
            // Values follow the column order above: id 7, sportType 'RIDE' and portalActivityId
            // 'p-7'; the test later expects 'RIDE' to read back as SportType.CYCLING.
            old.execSQL("INSERT INTO activity_sessions VALUES (7, 'Old ride', 'RIDE', 1000, 61000, 60000, 500.0, 3.0, 2.0, 1.5, NULL, 'p-7', NULL, NULL, NULL, 'SYNCED', 'saved', NULL, 1000, 61000)")
            // One point for session 7 with speedMps 4.5, at version 5 before the cadence and power
            // columns.
            old.execSQL("INSERT INTO track_points VALUES (1, 7, 2000, 60.0, 24.0, 10.0, 5.0, 4.5)")
            // Stores user_version 5, which Room reads to choose MIGRATION_5_6 through
            // MIGRATION_14_15 in order.
            old.version = 5
        }
    }

    @Test
    fun version5FileUpgradesThroughAllMigrationsAndKeepsItsData() = runBlocking {
        writeVersion5File("upgrade-5.db")
        val db = Room.databaseBuilder(context, BraviFenDatabase::class.java, "upgrade-5.db")
            .addMigrations(*allMigrations)
            .allowMainThreadQueries()
            .build()
        try {
            // The first read opens the file: migrations run, then the schema is validated.
            val repository = SessionRepository(db.activitySessionDao(), db.trackPointDao(), db.heartRateSampleDao())
            // The !! makes the test fail at once if row 7 did not survive the migrations.
            val detail = repository.sessionDetail(7L)!!
            assertEquals("Old ride", detail.summary.title)
            assertEquals(SportType.CYCLING, detail.summary.sportType)
            assertEquals("p-7", detail.summary.portalActivityId)
            // stepCount did not exist at version 5, so after migration the old row must read it as
            // null.
            assertNull(detail.summary.stepCount)
            assertEquals(4.5f, detail.points.single().speedMps)
            assertNull(detail.points.single().cadenceRpm)
            val entity = repository.sessionEntity(7L)!!
            // recordingMovingDurationMillis is also a later column; the old row must come back as
            // 0 rather than null.
            assertEquals(0L, entity.recordingMovingDurationMillis)
            assertNull(entity.ownerPortalAccountId)

            // Tables that came in later versions are there and take rows.
            val steps = db.dailyStepSummaryDao()
            // Writing and reading day 20_000 shows the later daily step table exists and takes
            // rows.
            steps.upsert(DailyStepSummaryEntity(epochDay = 20_000L, totalSteps = 8_000, rewardedSteps = 8_000,
                projectedRewardSado = 0.8, syncState = SyncState.LOCAL_ONLY, updatedAtEpochMs = 1L))
            assertEquals(8_000, steps.getByEpochDay(20_000L)!!.totalSteps)
        } finally {
            // Closing in finally releases the file even when an assertion fails.
            db.close()
        }
    }

    @Test
    fun fileThatMigrationsCannotMendFailsSchemaValidation() {
        // A version-14 file whose workout_samples.sessionId is still NOT NULL, as before 8 -> 9.
        val file = context.getDatabasePath("broken-14.db").apply { parentFile?.mkdirs(); delete() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { old ->
            BraviFenDatabaseMigrationSql.v15Schema.forEach {
                // The replace matches only the workout_samples sessionId definition and makes that
                // column NOT NULL again; every other statement runs unchanged.
                old.execSQL(it.replace("`sessionId` TEXT, `timestampEpochMs`", "`sessionId` TEXT NOT NULL, `timestampEpochMs`"))
            }
            // At version 14 only MIGRATION_14_15 runs, and the test expects that step to leave the
            // column as written.
            old.version = 14
        }
        val db = Room.databaseBuilder(context, BraviFenDatabase::class.java, "broken-14.db")
            .addMigrations(*allMigrations)
            .allowMainThreadQueries()
            .build()
        try {
            // Schema validation runs inside the first query and raises IllegalStateException,
            // which assertThrows captures.
            val error = assertThrows(IllegalStateException::class.java) {
                runBlocking { db.activitySessionDao().allSessionIds() }
            }
            // Requires the message to name the mismatched table and its entity class, not only the
            // fact that something failed.
            assertTrue(error.message!!.contains("workout_samples(com.bravifen.core.db.entity.WorkoutSampleEntity)"))
        } finally {
            db.close()
        }
    }
}
