/*
 * Runs one of three read queries for the stored key, chosen by the variant fixed at construction.
 * invoke receives a SessionRequest, prepares a statement, binds the key as its only parameter and
 * maps each row to an entity object. The statement is closed in a finally block in every case.
 * Variant 0 returns an execution's efforts and variant 1 a plan's steps, each as an ArrayList in
 * query order; any other variant returns a single plan or null.
 */
package unnamed;

import java.util.ArrayList;

public final class WorkoutQueries implements OneArgFunction {
    public final int variant;
    /**
     * Bound to the only SQL parameter: an executionId for variant 0, a planId for variant 1, and a
     * plan id otherwise.
     */
    public final String key;
    public final WorkoutRepository repository;

    public WorkoutQueries(String key, WorkoutRepository repository, int variant) {
        this.variant = variant;
        this.key = key;
        this.repository = repository;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (this.variant) {
            case 0: {
                SessionRequest request = (SessionRequest) argument;
                // Throws NullPointerException on a null request before anything is prepared.
                request.getClass();
                StatementCursor statement = request.prepare("SELECT * FROM workout_efforts WHERE executionId = ? ORDER BY startedAtEpochMs ASC");
                try {
                    // SQL parameters are numbered from 1, so the single ? receives the key.
                    statement.bindText(1, this.key);
                    // Columns are located by name once, before stepping, because SELECT * leaves
                    // their positions to the table definition; every row is then read through
                    // these indices.
                    int idIndex = CursorUtil.columnIndex(statement, "id");
                    int executionIdIndex = CursorUtil.columnIndex(statement, "executionId");
                    int stepIdIndex = CursorUtil.columnIndex(statement, "stepId");
                    int sportTypeIndex = CursorUtil.columnIndex(statement, "sportType");
                    int effortTypeIndex = CursorUtil.columnIndex(statement, "effortType");
                    int startedAtIndex = CursorUtil.columnIndex(statement, "startedAtEpochMs");
                    int endedAtIndex = CursorUtil.columnIndex(statement, "endedAtEpochMs");
                    int durationIndex = CursorUtil.columnIndex(statement, "durationSeconds");
                    int distanceIndex = CursorUtil.columnIndex(statement, "distanceMeters");
                    int avgPaceIndex = CursorUtil.columnIndex(statement, "avgPaceSecPer500m");
                    int avgPowerIndex = CursorUtil.columnIndex(statement, "avgPowerWatts");
                    int avgStrokeRateIndex = CursorUtil.columnIndex(statement, "avgStrokeRate");
                    int strokeCountIndex = CursorUtil.columnIndex(statement, "strokeCount");
                    int caloriesIndex = CursorUtil.columnIndex(statement, "calories");
                    ArrayList efforts = new ArrayList();
                    // step moves to the next row and returns false once rows run out, so an
                    // execution with no efforts gives an empty list.
                    while (statement.step()) {
                        String id = statement.getText(idIndex);
                        String executionId = statement.getText(executionIdIndex);
                        // Nullable columns are checked with isNull first, so SQL NULL becomes Java
                        // null rather than a default text or number.
                        String stepId = statement.isNull(stepIdIndex) ? null : statement.getText(stepIdIndex);
                        String sportType = statement.getText(sportTypeIndex);
                        ProfileInstallerHelper converters = this.repository.cache;
                        // sportType goes through ProfileInstallerHelper.parseMode. effortType must
                        // equal a WorkoutPhase constant name: the getClass call throws on null
                        // first, and Enum.valueOf throws IllegalArgumentException for any other
                        // text.
                        ActivityType mode = ProfileInstallerHelper.parseMode(sportType);
                        String effortType = statement.getText(effortTypeIndex);
                        effortType.getClass();
                        WorkoutPhase phase = WorkoutPhase.valueOf(effortType);
                        long startedAt = statement.getLong(startedAtIndex);
                        // Integer columns are read as long and narrowed by an int cast, which
                        // keeps only the low 32 bits of values outside the int range.
                        efforts.add(new WorkoutChange(id, executionId, stepId, mode, phase, startedAt, statement.isNull(endedAtIndex) ? null : Long.valueOf(statement.getLong(endedAtIndex)), (int) statement.getLong(durationIndex), statement.getDouble(distanceIndex), statement.isNull(avgPaceIndex) ? null : Double.valueOf(statement.getDouble(avgPaceIndex)), statement.isNull(avgPowerIndex) ? null : Double.valueOf(statement.getDouble(avgPowerIndex)), statement.isNull(avgStrokeRateIndex) ? null : Double.valueOf(statement.getDouble(avgStrokeRateIndex)), statement.isNull(strokeCountIndex) ? null : Integer.valueOf((int) statement.getLong(strokeCountIndex)), statement.isNull(caloriesIndex) ? null : Integer.valueOf((int) statement.getLong(caloriesIndex))));
                    }
                    return efforts;
                } finally {
                    statement.close();
                }
            }
            case 1: {
                SessionRequest request = (SessionRequest) argument;
                request.getClass();
                // Rows come back in stepIndex order; child steps point to their parent through
                // parentStepId, but they are not regrouped here.
                StatementCursor statement = request.prepare("SELECT * FROM workout_plan_steps WHERE planId = ? ORDER BY stepIndex ASC");
                try {
                    statement.bindText(1, this.key);
                    int idIndex = CursorUtil.columnIndex(statement, "id");
                    int planIdIndex = CursorUtil.columnIndex(statement, "planId");
                    int parentStepIdIndex = CursorUtil.columnIndex(statement, "parentStepId");
                    int stepIndexIndex = CursorUtil.columnIndex(statement, "stepIndex");
                    int typeIndex = CursorUtil.columnIndex(statement, "type");
                    int sportTypeIndex = CursorUtil.columnIndex(statement, "sportType");
                    int labelIndex = CursorUtil.columnIndex(statement, "label");
                    int repeatCountIndex = CursorUtil.columnIndex(statement, "repeatCount");
                    int durationIndex = CursorUtil.columnIndex(statement, "durationSeconds");
                    int distanceIndex = CursorUtil.columnIndex(statement, "distanceMeters");
                    int strokeCountIndex = CursorUtil.columnIndex(statement, "strokeCount");
                    int repetitionCountIndex = CursorUtil.columnIndex(statement, "repetitionCount");
                    int pacePer500Index = CursorUtil.columnIndex(statement, "paceSecPer500m");
                    int pacePerKmIndex = CursorUtil.columnIndex(statement, "paceSecPerKm");
                    int powerIndex = CursorUtil.columnIndex(statement, "powerWatts");
                    int heartRateZoneIndex = CursorUtil.columnIndex(statement, "heartRateZone");
                    int cadenceIndex = CursorUtil.columnIndex(statement, "cadenceRpm");
                    int strokeRateIndex = CursorUtil.columnIndex(statement, "strokeRateSpm");
                    int rpeIndex = CursorUtil.columnIndex(statement, "rpe");
                    int freeTextIndex = CursorUtil.columnIndex(statement, "freeText");
                    int instructionIndex = CursorUtil.columnIndex(statement, "instruction");
                    ArrayList steps = new ArrayList();
                    while (statement.step()) {
                        String id = statement.getText(idIndex);
                        String planId = statement.getText(planIdIndex);
                        String parentStepId = statement.isNull(parentStepIdIndex) ? null : statement.getText(parentStepIdIndex);
                        int stepIndex = (int) statement.getLong(stepIndexIndex);
                        String type = statement.getText(typeIndex);
                        ProfileInstallerHelper converters = this.repository.cache;
                        type.getClass();
                        // type must name an ExerciseType constant or valueOf throws. sportType is
                        // optional here and converted with ActivityType.valueOf directly, unlike
                        // variant 0, which uses parseMode.
                        ExerciseType exerciseType = ExerciseType.valueOf(type);
                        String sportType = statement.isNull(sportTypeIndex) ? null : statement.getText(sportTypeIndex);
                        ActivityType activityType = sportType == null ? null : ActivityType.valueOf(sportType);
                        String label = statement.getText(labelIndex);
                        // Every remaining numeric and text field is optional, and SQL NULL maps to
                        // Java null.
                        Integer repeatCount = statement.isNull(repeatCountIndex) ? null : Integer.valueOf((int) statement.getLong(repeatCountIndex));
                        Integer duration = statement.isNull(durationIndex) ? null : Integer.valueOf((int) statement.getLong(durationIndex));
                        Double distance = statement.isNull(distanceIndex) ? null : Double.valueOf(statement.getDouble(distanceIndex));
                        Integer strokeCount = statement.isNull(strokeCountIndex) ? null : Integer.valueOf((int) statement.getLong(strokeCountIndex));
                        Integer repetitionCount = statement.isNull(repetitionCountIndex) ? null : Integer.valueOf((int) statement.getLong(repetitionCountIndex));
                        Double pacePer500 = statement.isNull(pacePer500Index) ? null : Double.valueOf(statement.getDouble(pacePer500Index));
                        Double pacePerKm = statement.isNull(pacePerKmIndex) ? null : Double.valueOf(statement.getDouble(pacePerKmIndex));
                        Double power = statement.isNull(powerIndex) ? null : Double.valueOf(statement.getDouble(powerIndex));
                        String heartRateZone = statement.isNull(heartRateZoneIndex) ? null : statement.getText(heartRateZoneIndex);
                        Double cadence = statement.isNull(cadenceIndex) ? null : Double.valueOf(statement.getDouble(cadenceIndex));
                        Double strokeRate = statement.isNull(strokeRateIndex) ? null : Double.valueOf(statement.getDouble(strokeRateIndex));
                        Double rpe = statement.isNull(rpeIndex) ? null : Double.valueOf(statement.getDouble(rpeIndex));
                        String freeText = statement.isNull(freeTextIndex) ? null : statement.getText(freeTextIndex);
                        String instruction = statement.isNull(instructionIndex) ? null : statement.getText(instructionIndex);
                        steps.add(new WorkoutPlanStepEntity(id, planId, parentStepId, stepIndex, exerciseType, activityType, label, repeatCount, duration, distance, strokeCount, repetitionCount, pacePer500, pacePerKm, power, heartRateZone, cadence, strokeRate, rpe, freeText, instruction));
                    }
                    return steps;
                } finally {
                    statement.close();
                }
            }
            default: {
                SessionRequest request = (SessionRequest) argument;
                request.getClass();
                // LIMIT 1 caps the result at one row; if there is none, step returns false and the
                // method returns null, and the finally block still closes the statement.
                StatementCursor statement = request.prepare("SELECT * FROM workout_plans WHERE id = ? LIMIT 1");
                try {
                    statement.bindText(1, this.key);
                    int idIndex = CursorUtil.columnIndex(statement, "id");
                    int userIdIndex = CursorUtil.columnIndex(statement, "userId");
                    int titleIndex = CursorUtil.columnIndex(statement, "title");
                    int kindIndex = CursorUtil.columnIndex(statement, "kind");
                    int visibilityIndex = CursorUtil.columnIndex(statement, "visibility");
                    int plannedStartIndex = CursorUtil.columnIndex(statement, "plannedStartAtEpochMs");
                    int createdAtIndex = CursorUtil.columnIndex(statement, "createdAtEpochMs");
                    int updatedAtIndex = CursorUtil.columnIndex(statement, "updatedAtEpochMs");
                    if (!statement.step()) {
                        return null;
                    }
                    String id = statement.getText(idIndex);
                    String userId = statement.getText(userIdIndex);
                    String title = statement.getText(titleIndex);
                    String kind = statement.getText(kindIndex);
                    ProfileInstallerHelper converters = this.repository.cache;
                    kind.getClass();
                    // kind must match a WorkoutKind constant name, while visibility stays as raw
                    // text.
                    WorkoutKind workoutKind = WorkoutKind.valueOf(kind);
                    String visibility = statement.getText(visibilityIndex);
                    // Only plannedStartAtEpochMs may be NULL; the created and updated timestamps
                    // are read as plain longs.
                    Long plannedStart = statement.isNull(plannedStartIndex) ? null : Long.valueOf(statement.getLong(plannedStartIndex));
                    long createdAt = statement.getLong(createdAtIndex);
                    long updatedAt = statement.getLong(updatedAtIndex);
                    return new WorkoutPlanEntity(id, userId, title, workoutKind, visibility, plannedStart, createdAt, updatedAt);
                } finally {
                    statement.close();
                }
            }
        }
    }
}
