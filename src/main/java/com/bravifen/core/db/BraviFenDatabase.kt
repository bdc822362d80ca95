/*
 * Declares the Room database over fifteen entity tables and seven DAO accessors, and builds the
 * migration chain from version 1 to version 15. Each step is one of two kinds. An SQL step runs a
 * fixed statement list from BraviFenDatabaseMigrationSql. A schema step reconciles the file with
 * the v15Schema statements. Both kinds read a table's current columns through columnsOf, so any
 * step can see what an earlier step in the same chain already created. Room applies the steps in
 * version order, so the output of one step is the input of the next.
 */
package com.bravifen.core.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

import com.bravifen.core.db.dao.ActivitySessionDao
import com.bravifen.core.db.dao.DailyStepSummaryDao
import com.bravifen.core.db.dao.HeartRateSampleDao
import com.bravifen.core.db.dao.PendingSyncItemDao
import com.bravifen.core.db.dao.TrackPointDao
import com.bravifen.core.db.dao.WalletSummaryDao
import com.bravifen.core.db.dao.WorkoutDao
import com.bravifen.core.db.entity.ActivitySessionEntity
import com.bravifen.core.db.entity.ConnectedServiceEntity
import com.bravifen.core.db.entity.DailyStepSummaryEntity
import com.bravifen.core.db.entity.HeartRateSampleEntity
import com.bravifen.core.db.entity.PendingSyncItemEntity
import com.bravifen.core.db.entity.TrackPointEntity
import com.bravifen.core.db.entity.WalletSummaryEntity
import com.bravifen.core.db.entity.WorkoutEffortEntity
import com.bravifen.core.db.entity.WorkoutEventEntity
import com.bravifen.core.db.entity.WorkoutExecutionEntity
import com.bravifen.core.db.entity.WorkoutPlanEntity
import com.bravifen.core.db.entity.WorkoutPlanStepEntity
import com.bravifen.core.db.entity.WorkoutSampleEntity
import com.bravifen.core.db.entity.WorkoutSessionEntity
import com.bravifen.core.db.entity.WorkoutSyncQueueEntity

/**
 * The local database, schema version 15. Room finds BraviFenDatabase_Impl beside it by name.
 */
@Database(
    entities = [
        ActivitySessionEntity::class,
        TrackPointEntity::class,
        HeartRateSampleEntity::class,
        DailyStepSummaryEntity::class,
        WalletSummaryEntity::class,
        PendingSyncItemEntity::class,
        WorkoutSessionEntity::class,
        WorkoutSampleEntity::class,
        ConnectedServiceEntity::class,
        WorkoutSyncQueueEntity::class,
        WorkoutPlanEntity::class,
        WorkoutPlanStepEntity::class,
        WorkoutExecutionEntity::class,
        WorkoutEffortEntity::class,
        WorkoutEventEntity::class,
    ],
    version = 15,
    exportSchema = false,
)
@TypeConverters(RoomConverters::class)
abstract class BraviFenDatabase : RoomDatabase() {
    abstract fun activitySessionDao(): ActivitySessionDao
    abstract fun trackPointDao(): TrackPointDao
    abstract fun heartRateSampleDao(): HeartRateSampleDao
    abstract fun dailyStepSummaryDao(): DailyStepSummaryDao
    abstract fun walletSummaryDao(): WalletSummaryDao
    abstract fun pendingSyncItemDao(): PendingSyncItemDao
    abstract fun workoutDao(): WorkoutDao

    /**
     * Steps with their own SQL in BraviFenDatabaseMigrationSql run it; the other steps bring the
     * file up to the version-15 tables, which does nothing for what is already there. So a step
     * adding a column that an earlier step already added skips that column.
     */
    companion object {
        /**
         * Steps 1→2 to 4→5, 9→10, 10→11, 13→14 and 14→15 all run the same ensureVersion15Schema. A
         * file starting at version 1 therefore has every version-15 table after its first step,
         * and each later schema step repeats the same check and adds only what is still absent.
         */
        @JvmField val MIGRATION_1_2: Migration = schemaMigration(1, 2)
        @JvmField val MIGRATION_2_3: Migration = schemaMigration(2, 3)
        @JvmField val MIGRATION_3_4: Migration = schemaMigration(3, 4)
        @JvmField val MIGRATION_4_5: Migration = schemaMigration(4, 5)
        /**
         * The SQL steps run their statement lists in list order. In a chain that started below
         * version 5, these statements meet tables that the schema steps already brought to their
         * version-15 shape.
         */
        @JvmField val MIGRATION_5_6: Migration = sqlMigration(5, 6, BraviFenDatabaseMigrationSql.v5To6)
        @JvmField val MIGRATION_6_7: Migration = sqlMigration(6, 7, BraviFenDatabaseMigrationSql.v6To7)
        @JvmField val MIGRATION_7_8: Migration = sqlMigration(7, 8, BraviFenDatabaseMigrationSql.v7To8)
        @JvmField val MIGRATION_8_9: Migration = sqlMigration(8, 9, BraviFenDatabaseMigrationSql.v8To9)
        @JvmField val MIGRATION_9_10: Migration = schemaMigration(9, 10)
        @JvmField val MIGRATION_10_11: Migration = schemaMigration(10, 11)
        @JvmField val MIGRATION_11_12: Migration = sqlMigration(11, 12, BraviFenDatabaseMigrationSql.v11To12)
        @JvmField val MIGRATION_12_13: Migration = sqlMigration(12, 13, BraviFenDatabaseMigrationSql.v12To13)
        @JvmField val MIGRATION_13_14: Migration = schemaMigration(13, 14)
        @JvmField val MIGRATION_14_15: Migration = schemaMigration(14, 15)

        /**
         * Matches a whole ALTER TABLE … ADD COLUMN statement, with or without backticks around the
         * names. Group 1 is the table and group 2 the column: "ALTER TABLE `track_points` ADD
         * COLUMN `powerWatts` REAL" gives track_points and powerWatts. Names are limited to \w
         * characters.
         */
        private val ADD_COLUMN = Regex("""ALTER TABLE `?(\w+)`? ADD COLUMN `?(\w+)`?.*""")
        /**
         * Group 1 is the table name and group 2 the definition body. The greedy .* stretches the
         * body to the last closing parenthesis, so nested parentheses inside it stay in group 2.
         */
        private val CREATE_TABLE = Regex("""CREATE TABLE IF NOT EXISTS `(\w+)` \((.*)\)""")
        /**
         * Each match is one column definition ending at a comma or at the end of the body. Groups:
         * 1 name, 2 type, 3 " PRIMARY KEY" or empty, 4 " NOT NULL" or empty. For example, "`bpm`
         * INTEGER NOT NULL," gives bpm, INTEGER, empty, " NOT NULL".
         */
        private val COLUMN = Regex("""`(\w+)` (INTEGER|REAL|TEXT)( PRIMARY KEY)?[^,]*?( NOT NULL)?(?:,|$)""")

        private fun sqlMigration(startVersion: Int, endVersion: Int, statements: List<String>): Migration =
            object : Migration(startVersion, endVersion) {
                override fun migrate(connection: SQLiteConnection) {
                    statements.forEach { sql ->
                        val added = ADD_COLUMN.matchEntire(sql)
                        // A statement that is not an ADD COLUMN (added == null) always runs. An
                        // ADD COLUMN runs only when the column is not yet in the table. A table
                        // that does not exist yields an empty set, so its ADD COLUMN still runs.
                        if (added == null || added.groupValues[2] !in columnsOf(connection, added.groupValues[1])) {
                            connection.execSQL(sql)
                        }
                    }
                }
            }

        private fun schemaMigration(startVersion: Int, endVersion: Int): Migration =
            object : Migration(startVersion, endVersion) {
                // The start and end versions only tell Room where this step sits in the chain; the
                // work is identical for every schema step.
                override fun migrate(connection: SQLiteConnection) = ensureVersion15Schema(connection)
            }

        /**
         * Creates the missing tables and indices and adds the missing columns; a NOT NULL column
         * added to rows already stored takes 0 or ''.
         */
        private fun ensureVersion15Schema(connection: SQLiteConnection) {
            // Statements are handled in list order. Only statements in the exact "CREATE TABLE IF
            // NOT EXISTS `name` (…)" form get the column reconciliation; every other statement
            // runs unchanged.
            BraviFenDatabaseMigrationSql.v15Schema.forEach { sql ->
                val table = CREATE_TABLE.matchEntire(sql)
                if (table != null) {
                    val existing = columnsOf(connection, table.groupValues[1])
                    if (existing.isNotEmpty()) {
                        COLUMN.findAll(table.groupValues[2])
                            .filter { it.groupValues[3].isEmpty() && it.groupValues[1] !in existing }
                            .forEach { column ->
                                val (name, type) = column.destructured
                                val notNull = column.groupValues[4].isNotEmpty()
                                // SQLite rejects adding a NOT NULL column without a non-null
                                // default. So "`recordingMovingDurationMillis` INTEGER NOT NULL"
                                // becomes ADD COLUMN … INTEGER NOT NULL DEFAULT 0, and a nullable
                                // TEXT column is added bare.
                                val default = if (!notNull) "" else if (type == "TEXT") " NOT NULL DEFAULT ''" else " NOT NULL DEFAULT 0"
                                connection.execSQL("ALTER TABLE `${table.groupValues[1]}` ADD COLUMN `$name` $type$default")
                            }
                    }
                }
                // The CREATE runs after the ALTERs. For a table that already existed it does
                // nothing, because of IF NOT EXISTS.
                connection.execSQL(sql)
            }
        }

        /**
         * Returns the column names of a table, or an empty set when the table is absent. The
         * statement is closed in finally even if step() throws.
         */
        private fun columnsOf(connection: SQLiteConnection, table: String): Set<String> {
            val statement = connection.prepare("PRAGMA table_info(`$table`)")
            try {
                val columns = mutableSetOf<String>()
                while (statement.step()) columns.add(statement.getText(1))
                return columns
            } finally {
                statement.close()
            }
        }
    }
}
