/*
 * Writes one ConnectedServiceEntity into connected_services with INSERT OR REPLACE, so a row that
 * clashes with an existing row on a key or unique constraint replaces that row instead of failing.
 */
package com.bravifen.core.db.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

import com.bravifen.core.db.entity.ConnectedServiceEntity

internal class ConnectedServiceInsertAdapter : EntityInsertAdapter<ConnectedServiceEntity>() {
    /**
     * The seven placeholders follow the column list in order, and bind below fills them by those
     * same indices (1 is serviceName, 7 is updatedAtEpochMs), so adding or reordering a column
     * means changing both.
     */
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `connected_services` (`serviceName`,`accountId`,`displayName`,`accessToken`,`refreshToken`,`expiresAtEpochMs`,`updatedAtEpochMs`) VALUES (?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: ConnectedServiceEntity) {
        // serviceName and updatedAtEpochMs are bound directly, while every nullable field is
        // checked first and stored as SQL NULL when absent.
        statement.bindText(1, entity.serviceName)
        val _tmpAccountId: String? = entity.accountId
        if (_tmpAccountId == null) {
            statement.bindNull(2)
        } else {
            statement.bindText(2, _tmpAccountId)
        }
        val _tmpDisplayName: String? = entity.displayName
        if (_tmpDisplayName == null) {
            statement.bindNull(3)
        } else {
            statement.bindText(3, _tmpDisplayName)
        }
        val _tmpAccessToken: String? = entity.accessToken
        if (_tmpAccessToken == null) {
            statement.bindNull(4)
        } else {
            statement.bindText(4, _tmpAccessToken)
        }
        val _tmpRefreshToken: String? = entity.refreshToken
        if (_tmpRefreshToken == null) {
            statement.bindNull(5)
        } else {
            statement.bindText(5, _tmpRefreshToken)
        }
        val _tmpExpiresAtEpochMs: Long? = entity.expiresAtEpochMs
        if (_tmpExpiresAtEpochMs == null) {
            // A missing expiry is stored as NULL rather than 0, so readers can tell "no expiry"
            // from an epoch of zero.
            statement.bindNull(6)
        } else {
            statement.bindLong(6, _tmpExpiresAtEpochMs)
        }
        statement.bindLong(7, entity.updatedAtEpochMs)
    }
}
