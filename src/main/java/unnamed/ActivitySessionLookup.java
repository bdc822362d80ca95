/*
 * Looks up one activity session row through a given SQL connection and maps it into an
 * ActivitySession, or returns null when nothing matches. queryKind picks the query. 0 matches
 * portalActivityId exactly. 1 matches a whole space-separated word of stateLabel. Any other value
 * matches stateLabel by substring. The last two return the row with the highest id. Every query
 * skips rows whose stateLabel holds the word [reviewed-cache-original]. The object is built with
 * its kind, argument and DAO and run through call(), which must receive the connection as its
 * argument. Any failure is rethrown unchecked.
 */
package unnamed;

public final class ActivitySessionLookup implements ChartState {
	/**
	 * Any value other than 0 or 1, including negatives, falls through to the substring search.
	 */
	public final int queryKind;
	/**
	 * Bound as the single text parameter of whichever query runs; nothing here checks it for null
	 * or emptiness.
	 */
	public final String queryArgument;
	/**
	 * Only its converters field is read, and the conversions themselves go through static
	 * SessionConverters methods.
	 */
	public final ActivitySessionDao dao;

	public ActivitySessionLookup(String queryArgument, ActivitySessionDao dao, int queryKind) {
		this.queryKind = queryKind;
		this.queryArgument = queryArgument;
		this.dao = dao;
	}

	/**
	 * Every branch casts the argument to SqlConnection, so any other type fails with
	 * ClassCastException, which is rethrown like any other failure.
	 */
	@Override
	public final Object call(Object argument) {
		try {
			int queryKind = this.queryKind;
			// ownerAccountId stays null unless the row's ownerPortalAccountId column is non-null;
			// result stays null when no row comes back.
			String ownerAccountId = null;
			Object result = null;
			ActivitySessionDao dao = this.dao;
			String queryArgument = this.queryArgument;
			switch (queryKind) {
				case 0: {
					// Session by portal activity id.
					SqlConnection connection = (SqlConnection) argument;
					// Padding stateLabel with spaces on both sides makes instr find the marker
					// only as a whole space-separated word: 'synced [reviewed-cache-original]' is
					// skipped, while '[reviewed-cache-original]x' is not. With no ORDER BY, the
					// query does not fix which row comes back when several share the portal id.
					SqlStatement statement = connection.prepare("SELECT * FROM activity_sessions WHERE portalActivityId = ? AND instr(' ' || stateLabel || ' ', ' [reviewed-cache-original] ') = 0 LIMIT 1");
					try {
						// Parameter indices start at 1, matching the single ? in the query.
						statement.bindText(1, queryArgument);
						// Columns are found by name rather than position, so the lookups hold
						// whatever column order SELECT * yields.
						int idColumn = StatementUtil.columnIndex(statement, "id");
						int titleColumn = StatementUtil.columnIndex(statement, "title");
						int sportTypeColumn = StatementUtil.columnIndex(statement, "sportType");
						int startTimeColumn = StatementUtil.columnIndex(statement, "startTimeEpochMs");
						int endTimeColumn = StatementUtil.columnIndex(statement, "endTimeEpochMs");
						int durationColumn = StatementUtil.columnIndex(statement, "durationMillis");
						int distanceColumn = StatementUtil.columnIndex(statement, "distanceMeters");
						int stepCountColumn = StatementUtil.columnIndex(statement, "stepCount");
						int elevationGainColumn = StatementUtil.columnIndex(statement, "elevationGainMeters");
						int elevationLossColumn = StatementUtil.columnIndex(statement, "elevationLossMeters");
						int projectedScoreColumn = StatementUtil.columnIndex(statement, "projectedScoreSado");
						int verifiedScoreColumn = StatementUtil.columnIndex(statement, "verifiedScoreSado");
						int portalActivityIdColumn = StatementUtil.columnIndex(statement, "portalActivityId");
						int stravaUploadColumn = StatementUtil.columnIndex(statement, "uploadedToStravaAtEpochMs");
						int smashrunUploadColumn = StatementUtil.columnIndex(statement, "uploadedToSmashrunAtEpochMs");
						int runKeeperExportColumn = StatementUtil.columnIndex(statement, "exportedToRunKeeperAtEpochMs");
						int syncStateColumn = StatementUtil.columnIndex(statement, "syncState");
						int stateLabelColumn = StatementUtil.columnIndex(statement, "stateLabel");
						int lapSetsColumn = StatementUtil.columnIndex(statement, "lapSetsJson");
						int createdAtColumn = StatementUtil.columnIndex(statement, "createdAtEpochMs");
						int updatedAtColumn = StatementUtil.columnIndex(statement, "updatedAtEpochMs");
						int ownerAccountColumn = StatementUtil.columnIndex(statement, "ownerPortalAccountId");
						int movingDurationColumn = StatementUtil.columnIndex(statement, "recordingMovingDurationMillis");
						// step() is called once; false means no matching row, and the method
						// returns null.
						if (statement.step()) {
							long id = statement.getLong(idColumn);
							String title = statement.getText(titleColumn);
							String sportTypeName = statement.getText(sportTypeColumn);
							SessionConverters converters = dao.converters;
							// sportType and syncState are stored as text and converted to their
							// types here.
							SportType sportType = SessionConverters.toSportType(sportTypeName);
							long startTime = statement.getLong(startTimeColumn);
							// Nullable columns are checked with isNull before reading, so SQL NULL
							// maps to a Java null; the other columns are read directly.
							Long endTime = statement.isNull(endTimeColumn) ? null : Long.valueOf(statement.getLong(endTimeColumn));
							long durationMillis = statement.getLong(durationColumn);
							double distanceMeters = statement.getDouble(distanceColumn);
							// The step count is read as a long and narrowed with an int cast, so a
							// stored value outside the int range would wrap.
							Integer stepCount = statement.isNull(stepCountColumn) ? null : Integer.valueOf((int) statement.getLong(stepCountColumn));
							double elevationGain = statement.getDouble(elevationGainColumn);
							double elevationLoss = statement.getDouble(elevationLossColumn);
							double projectedScore = statement.getDouble(projectedScoreColumn);
							Double verifiedScore = statement.isNull(verifiedScoreColumn) ? null : Double.valueOf(statement.getDouble(verifiedScoreColumn));
							String portalActivityId = statement.isNull(portalActivityIdColumn) ? null : statement.getText(portalActivityIdColumn);
							Long stravaUploadedAt = statement.isNull(stravaUploadColumn) ? null : Long.valueOf(statement.getLong(stravaUploadColumn));
							Long smashrunUploadedAt = statement.isNull(smashrunUploadColumn) ? null : Long.valueOf(statement.getLong(smashrunUploadColumn));
							Long runKeeperExportedAt = statement.isNull(runKeeperExportColumn) ? null : Long.valueOf(statement.getLong(runKeeperExportColumn));
							SyncState syncState = SessionConverters.toSyncState(statement.getText(syncStateColumn));
							String stateLabel = statement.getText(stateLabelColumn);
							String lapSetsJson = statement.isNull(lapSetsColumn) ? null : statement.getText(lapSetsColumn);
							long createdAt = statement.getLong(createdAtColumn);
							long updatedAt = statement.getLong(updatedAtColumn);
							if (!statement.isNull(ownerAccountColumn)) {
								ownerAccountId = statement.getText(ownerAccountColumn);
								result = ownerAccountId;
							}
							long movingDuration = statement.getLong(movingDurationColumn);
							// Arguments follow the ActivitySession constructor order, with
							// movingDuration last. Reordering either side would silently swap
							// same-typed values such as the timestamps.
							result = new ActivitySession(id, title, sportType, startTime, endTime, durationMillis, distanceMeters, stepCount, elevationGain, elevationLoss, projectedScore, verifiedScore, portalActivityId, stravaUploadedAt, smashrunUploadedAt, runKeeperExportedAt, syncState, stateLabel,
									lapSetsJson, createdAt, updatedAt, ownerAccountId, movingDuration);
						}
					} finally {
						// Closing in finally releases the statement whether the row was read or an
						// exception was thrown.
						statement.close();
					}
					// Returns the mapped ActivitySession, or null when step() found no row.
					return result;
				}
				case 1: {
					// Latest session whose state label contains the given word.
					SqlConnection connection = (SqlConnection) argument;
					// Both sides are padded with spaces, so the argument matches only whole words.
					// With stateLabel 'draft synced', 'synced' matches but 'sync' does not, since
					// ' draft synced ' holds no ' sync '. An argument holding spaces, such as
					// 'draft synced', matches that exact run of words. ORDER BY id DESC with LIMIT
					// 1 returns the matching row with the highest id.
					SqlStatement statement = connection.prepare("SELECT * FROM activity_sessions WHERE instr(' ' || stateLabel || ' ', ' ' || ? || ' ') > 0 AND instr(' ' || stateLabel || ' ', ' [reviewed-cache-original] ') = 0 ORDER BY id DESC LIMIT 1");
					try {
						// The argument fills only the word-match parameter; the marker check uses
						// a literal.
						statement.bindText(1, queryArgument);
						// Column lookup and row mapping below follow the same rules as the
						// portal-id branch.
						int idColumn = StatementUtil.columnIndex(statement, "id");
						int titleColumn = StatementUtil.columnIndex(statement, "title");
						int sportTypeColumn = StatementUtil.columnIndex(statement, "sportType");
						int startTimeColumn = StatementUtil.columnIndex(statement, "startTimeEpochMs");
						int endTimeColumn = StatementUtil.columnIndex(statement, "endTimeEpochMs");
						int durationColumn = StatementUtil.columnIndex(statement, "durationMillis");
						int distanceColumn = StatementUtil.columnIndex(statement, "distanceMeters");
						int stepCountColumn = StatementUtil.columnIndex(statement, "stepCount");
						int elevationGainColumn = StatementUtil.columnIndex(statement, "elevationGainMeters");
						int elevationLossColumn = StatementUtil.columnIndex(statement, "elevationLossMeters");
						int projectedScoreColumn = StatementUtil.columnIndex(statement, "projectedScoreSado");
						int verifiedScoreColumn = StatementUtil.columnIndex(statement, "verifiedScoreSado");
						int portalActivityIdColumn = StatementUtil.columnIndex(statement, "portalActivityId");
						int stravaUploadColumn = StatementUtil.columnIndex(statement, "uploadedToStravaAtEpochMs");
						int smashrunUploadColumn = StatementUtil.columnIndex(statement, "uploadedToSmashrunAtEpochMs");
						int runKeeperExportColumn = StatementUtil.columnIndex(statement, "exportedToRunKeeperAtEpochMs");
						int syncStateColumn = StatementUtil.columnIndex(statement, "syncState");
						int stateLabelColumn = StatementUtil.columnIndex(statement, "stateLabel");
						int lapSetsColumn = StatementUtil.columnIndex(statement, "lapSetsJson");
						int createdAtColumn = StatementUtil.columnIndex(statement, "createdAtEpochMs");
						int updatedAtColumn = StatementUtil.columnIndex(statement, "updatedAtEpochMs");
						int ownerAccountColumn = StatementUtil.columnIndex(statement, "ownerPortalAccountId");
						int movingDurationColumn = StatementUtil.columnIndex(statement, "recordingMovingDurationMillis");
						// At most one row is read, because of LIMIT 1.
						if (statement.step()) {
							long id = statement.getLong(idColumn);
							String title = statement.getText(titleColumn);
							String sportTypeName = statement.getText(sportTypeColumn);
							SessionConverters converters = dao.converters;
							SportType sportType = SessionConverters.toSportType(sportTypeName);
							long startTime = statement.getLong(startTimeColumn);
							Long endTime = statement.isNull(endTimeColumn) ? null : Long.valueOf(statement.getLong(endTimeColumn));
							long durationMillis = statement.getLong(durationColumn);
							double distanceMeters = statement.getDouble(distanceColumn);
							Integer stepCount = statement.isNull(stepCountColumn) ? null : Integer.valueOf((int) statement.getLong(stepCountColumn));
							double elevationGain = statement.getDouble(elevationGainColumn);
							double elevationLoss = statement.getDouble(elevationLossColumn);
							double projectedScore = statement.getDouble(projectedScoreColumn);
							Double verifiedScore = statement.isNull(verifiedScoreColumn) ? null : Double.valueOf(statement.getDouble(verifiedScoreColumn));
							String portalActivityId = statement.isNull(portalActivityIdColumn) ? null : statement.getText(portalActivityIdColumn);
							Long stravaUploadedAt = statement.isNull(stravaUploadColumn) ? null : Long.valueOf(statement.getLong(stravaUploadColumn));
							Long smashrunUploadedAt = statement.isNull(smashrunUploadColumn) ? null : Long.valueOf(statement.getLong(smashrunUploadColumn));
							Long runKeeperExportedAt = statement.isNull(runKeeperExportColumn) ? null : Long.valueOf(statement.getLong(runKeeperExportColumn));
							SyncState syncState = SessionConverters.toSyncState(statement.getText(syncStateColumn));
							String stateLabel = statement.getText(stateLabelColumn);
							String lapSetsJson = statement.isNull(lapSetsColumn) ? null : statement.getText(lapSetsColumn);
							long createdAt = statement.getLong(createdAtColumn);
							long updatedAt = statement.getLong(updatedAtColumn);
							if (!statement.isNull(ownerAccountColumn)) {
								ownerAccountId = statement.getText(ownerAccountColumn);
								result = ownerAccountId;
							}
							long movingDuration = statement.getLong(movingDurationColumn);
							// Same field mapping as the portal-id lookup; the branches differ only
							// in their SQL and its matching rule.
							result = new ActivitySession(id, title, sportType, startTime, endTime, durationMillis, distanceMeters, stepCount, elevationGain, elevationLoss, projectedScore, verifiedScore, portalActivityId, stravaUploadedAt, smashrunUploadedAt, runKeeperExportedAt, syncState, stateLabel,
									lapSetsJson, createdAt, updatedAt, ownerAccountId, movingDuration);
						}
					} finally {
						statement.close();
					}
					// null here means no unmarked label contains the word.
					return result;
				}
				default: {
					// Latest session whose state label contains the given text anywhere.
					SqlConnection connection = (SqlConnection) argument;
					// LIKE with % on both sides matches the argument anywhere in the label,
					// including inside words. 'sync' matches 'draft synced' here although the word
					// branch rejects it. Any % or _ in the argument acts as a LIKE wildcard, since
					// it is bound without escaping.
					SqlStatement statement = connection.prepare("SELECT * FROM activity_sessions WHERE stateLabel LIKE '%' || ? || '%' AND instr(' ' || stateLabel || ' ', ' [reviewed-cache-original] ') = 0 ORDER BY id DESC LIMIT 1");
					try {
						// Concatenation happens in SQL, so the argument is still bound as a
						// parameter rather than spliced into the query text.
						statement.bindText(1, queryArgument);
						int idColumn = StatementUtil.columnIndex(statement, "id");
						int titleColumn = StatementUtil.columnIndex(statement, "title");
						int sportTypeColumn = StatementUtil.columnIndex(statement, "sportType");
						int startTimeColumn = StatementUtil.columnIndex(statement, "startTimeEpochMs");
						int endTimeColumn = StatementUtil.columnIndex(statement, "endTimeEpochMs");
						int durationColumn = StatementUtil.columnIndex(statement, "durationMillis");
						int distanceColumn = StatementUtil.columnIndex(statement, "distanceMeters");
						int stepCountColumn = StatementUtil.columnIndex(statement, "stepCount");
						int elevationGainColumn = StatementUtil.columnIndex(statement, "elevationGainMeters");
						int elevationLossColumn = StatementUtil.columnIndex(statement, "elevationLossMeters");
						int projectedScoreColumn = StatementUtil.columnIndex(statement, "projectedScoreSado");
						int verifiedScoreColumn = StatementUtil.columnIndex(statement, "verifiedScoreSado");
						int portalActivityIdColumn = StatementUtil.columnIndex(statement, "portalActivityId");
						int stravaUploadColumn = StatementUtil.columnIndex(statement, "uploadedToStravaAtEpochMs");
						int smashrunUploadColumn = StatementUtil.columnIndex(statement, "uploadedToSmashrunAtEpochMs");
						int runKeeperExportColumn = StatementUtil.columnIndex(statement, "exportedToRunKeeperAtEpochMs");
						int syncStateColumn = StatementUtil.columnIndex(statement, "syncState");
						int stateLabelColumn = StatementUtil.columnIndex(statement, "stateLabel");
						int lapSetsColumn = StatementUtil.columnIndex(statement, "lapSetsJson");
						int createdAtColumn = StatementUtil.columnIndex(statement, "createdAtEpochMs");
						int updatedAtColumn = StatementUtil.columnIndex(statement, "updatedAtEpochMs");
						int ownerAccountColumn = StatementUtil.columnIndex(statement, "ownerPortalAccountId");
						int movingDurationColumn = StatementUtil.columnIndex(statement, "recordingMovingDurationMillis");
						// As in the other branches, the highest matching id wins and only that row
						// is mapped.
						if (statement.step()) {
							long id = statement.getLong(idColumn);
							String title = statement.getText(titleColumn);
							String sportTypeName = statement.getText(sportTypeColumn);
							SessionConverters converters = dao.converters;
							SportType sportType = SessionConverters.toSportType(sportTypeName);
							long startTime = statement.getLong(startTimeColumn);
							Long endTime = statement.isNull(endTimeColumn) ? null : Long.valueOf(statement.getLong(endTimeColumn));
							long durationMillis = statement.getLong(durationColumn);
							double distanceMeters = statement.getDouble(distanceColumn);
							Integer stepCount = statement.isNull(stepCountColumn) ? null : Integer.valueOf((int) statement.getLong(stepCountColumn));
							double elevationGain = statement.getDouble(elevationGainColumn);
							double elevationLoss = statement.getDouble(elevationLossColumn);
							double projectedScore = statement.getDouble(projectedScoreColumn);
							Double verifiedScore = statement.isNull(verifiedScoreColumn) ? null : Double.valueOf(statement.getDouble(verifiedScoreColumn));
							String portalActivityId = statement.isNull(portalActivityIdColumn) ? null : statement.getText(portalActivityIdColumn);
							Long stravaUploadedAt = statement.isNull(stravaUploadColumn) ? null : Long.valueOf(statement.getLong(stravaUploadColumn));
							Long smashrunUploadedAt = statement.isNull(smashrunUploadColumn) ? null : Long.valueOf(statement.getLong(smashrunUploadColumn));
							Long runKeeperExportedAt = statement.isNull(runKeeperExportColumn) ? null : Long.valueOf(statement.getLong(runKeeperExportColumn));
							SyncState syncState = SessionConverters.toSyncState(statement.getText(syncStateColumn));
							String stateLabel = statement.getText(stateLabelColumn);
							String lapSetsJson = statement.isNull(lapSetsColumn) ? null : statement.getText(lapSetsColumn);
							long createdAt = statement.getLong(createdAtColumn);
							long updatedAt = statement.getLong(updatedAtColumn);
							if (!statement.isNull(ownerAccountColumn)) {
								ownerAccountId = statement.getText(ownerAccountColumn);
								result = ownerAccountId;
							}
							long movingDuration = statement.getLong(movingDurationColumn);
							result = new ActivitySession(id, title, sportType, startTime, endTime, durationMillis, distanceMeters, stepCount, elevationGain, elevationLoss, projectedScore, verifiedScore, portalActivityId, stravaUploadedAt, smashrunUploadedAt, runKeeperExportedAt, syncState, stateLabel,
									lapSetsJson, createdAt, updatedAt, ownerAccountId, movingDuration);
						}
					} finally {
						// The statement is closed before the result is returned or any exception
						// leaves the switch.
						statement.close();
					}
					return result;
				}
			}
		} catch (Throwable thrown) {
			// Any Throwable from casting, preparing, binding, reading or closing reaches here and
			// is rethrown unchanged. sneakyThrow never returns; the throw keyword only satisfies
			// the compiler.
			throw sneakyThrow(thrown);
		}
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at the call site and the cast is unchecked, so a
		// checked exception leaves call() without a throws clause.
		throw (T) thrown;
	}
}
