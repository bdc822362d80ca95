/*
 * Renders a card for one SessionSummary when e runs. A padded outer column holds a header row, an
 * info card with distance and average, a stats row and an action row. The header row pairs an
 * inner column (sport name, full start date, recorded source, sync state) with a caption column.
 * Every layout node follows one sequence: build a measure policy, call composer.f0, let composer.S
 * pick composer.l or composer.p0, write slots with ot2.x and ll2.p, emit children, then call
 * composer.q(true). The edit and delete actions are built once and reused until their callback or
 * the workout changes.
 */
package unnamed;

import java.util.Locale;

public final class WorkoutSummaryLambda implements uy0 {
    public final SessionSummary workout;
    public final long startTime;
    public final UserProfileSettings settings;
    public final py0 onEditClick;
    public final py0 onDeleteClick;

    public WorkoutSummaryLambda(SessionSummary workout, long startTime, UserProfileSettings settings, py0 onEditClick, py0 onDeleteClick) {
        this.workout = workout;
        this.startTime = startTime;
        this.settings = settings;
        this.onEditClick = onEditClick;
        this.onDeleteClick = onDeleteClick;
    }

    @Override
    public final Object e(Object scope, Object composerArg, Object changedArg) {
        b10 TextCard = (b10) scope;
        kz0 composer = (kz0) composerArg;
        int changedFlags = ((Number) changedArg).intValue();
        TextCard.getClass();
        // The whole card is skipped via composer.W only when composer.T returns false. It gets bit
        // 0 of the flags and whether bits 0 and 4 together differ from 16, so flags 16 pass false
        // and flags 17 pass true.
        if (!composer.T(changedFlags & 1, (changedFlags & 17) != 16)) {
            composer.W();
        } else {
            SessionSummary workout = this.workout;
            long startTime = this.startTime;
            UserProfileSettings settings = this.settings;
            f02 paddedModifier = vx1.J(c02.a, 16.0F);
            op topBias = en0.s;
            a10 rowMeasurePolicy = z00.a(new uk(12.0F, true, new x5(6)), topBias, composer, 6);
            int id = Long.hashCode(composer.T);
            oe2 density = composer.m();
            f02 modifierMaterialize = iy1.C(composer, paddedModifier);
            h40.c.getClass();
            a50 layout = g40.b;
            // composer.f0 and composer.q(true) each occur six times in this method and nest like
            // brackets. The first f0 is matched by the final q(true), so keep them balanced when
            // adding or moving children.
            composer.f0();
            if (composer.S) {
                composer.l(layout);
            } else {
                composer.p0();
            }
            ot2.x(g40.f, composer, rowMeasurePolicy);
            ot2.x(g40.e, composer, density);
            Integer boxedId = id;
            ot2.x(g40.g, composer, boxedId);
            ot2.w(composer, g40.h);
            ot2.x(g40.d, composer, modifierMaterialize);
            f02 modifierFillMaxWidth = mb3.e(c02.a, 1.0F);
            xy2 headerRowPolicy = vy2.a(by2.g, en0.q, composer, 54);
            int id2 = Long.hashCode(composer.T);
            oe2 density2 = composer.m();
            f02 modifierMaterialize2 = iy1.C(composer, modifierFillMaxWidth);
            composer.f0();
            if (composer.S) {
                composer.l(layout);
            } else {
                composer.p0();
            }
            ot2.x(g40.f, composer, headerRowPolicy);
            ot2.x(g40.e, composer, density2);
            // ll2.p receives id2 together with g40.g and g40.h, where the outer column wrote those
            // two slots with ot2.x and ot2.w.
            ll2.p(id2, composer, g40.g, composer, g40.h);
            ot2.x(g40.d, composer, modifierMaterialize2);
            a10 rowMeasurePolicy2 = z00.a(new uk(4.0F, true, new x5(6)), topBias, composer, 6);
            int id3 = Long.hashCode(composer.T);
            oe2 density3 = composer.m();
            f02 modifierMaterialize3 = iy1.C(composer, c02.a);
            composer.f0();
            if (composer.S) {
                composer.l(layout);
            } else {
                composer.p0();
            }
            ot2.x(g40.f, composer, rowMeasurePolicy2);
            ot2.x(g40.e, composer, density3);
            ll2.p(id3, composer, g40.g, composer, g40.h);
            ot2.x(g40.d, composer, modifierMaterialize3);
            String sportName = SessionViews.sportName(workout.sportType);
            bg3 colorsLocal = s00.a;
            bg3 typographyLocal = jv3.a;
            fr3 textStyle = ((hv3) composer.k(typographyLocal)).h;
            kq3.b(sportName, null, 0L, null, 0L, hx0.j, 0L, null, 0L, 0, false, 0, 0, textStyle, composer, 1572864, 0, 131006);
            // The date line uses workout.startTimeEpochMs, while the caption and info card below
            // use the separately captured startTime.
            String text = SessionViews.formatFullDateTime(workout.startTimeEpochMs);
            kq3.b(text, null, ((q00) composer.k(colorsLocal)).s, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138);
            SessionViews.showRecordedSource(workout, composer, 0);
            String lowerCase = workout.syncState.name().toLowerCase(Locale.ROOT);
            lowerCase.getClass();
            // Underscores become spaces, so a constant name of the form A_B is shown as "a b".
            String text2 = lowerCase.replace('_', ' ');
            text2.getClass();
            kq3.b(text2, null, ((q00) composer.k(colorsLocal)).s, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((hv3) composer.k(typographyLocal)).o, composer, 0, 0, 131066);
            // This closes the inner text column opened at the third f0. The next block is then a
            // sibling inside the header row.
            composer.q(true);
            op BOTTOM_BIAS = en0.u;
            a10 columnMeasurePolicy = z00.a(new uk(6.0F, true, new x5(6)), BOTTOM_BIAS, composer, 54);
            int id4 = Long.hashCode(composer.T);
            oe2 density4 = composer.m();
            f02 modifierMaterialize4 = iy1.C(composer, c02.a);
            composer.f0();
            if (composer.S) {
                composer.l(layout);
            } else {
                composer.p0();
            }
            ot2.x(g40.f, composer, columnMeasurePolicy);
            ot2.x(g40.e, composer, density4);
            ll2.p(id4, composer, g40.g, composer, g40.h);
            ot2.x(g40.d, composer, modifierMaterialize4);
            StatusText.showCaption(StatusText.activityShortName(workout.sportType), startTime, composer, 0);
            composer.q(true);
            // The first q(true) closes the caption column and the second closes the header row.
            // Removing either shifts every later child into the wrong parent.
            composer.q(true);
            SessionViews.showInfoCard(FitnessUtils.formatDistance(workout.distanceMeters), FitnessUtils.getAverageLabel(workout), FitnessUtils.formatAverage(workout), startTime, SessionViews.sportIcon(workout.sportType), composer, 6);
            f02 modifierFillMaxWidth2 = mb3.e(c02.a, 1.0F);
            xy2 statsRowPolicy = vy2.a(new uk(8.0F, true, new x5(6)), en0.p, composer, 6);
            int id5 = Long.hashCode(composer.T);
            oe2 density5 = composer.m();
            f02 modifierMaterialize5 = iy1.C(composer, modifierFillMaxWidth2);
            composer.f0();
            if (composer.S) {
                composer.l(layout);
            } else {
                composer.p0();
            }
            ot2.x(g40.f, composer, statsRowPolicy);
            ot2.x(g40.e, composer, density5);
            ll2.p(id5, composer, g40.g, composer, g40.h);
            ot2.x(g40.d, composer, modifierMaterialize5);
            // Milliseconds are truncated to whole seconds, and a negative duration is clamped to
            // 0, so it shows as "0".
            long duration = workout.durationMillis / 1000;
            if (duration < 0) {
                duration = 0;
            }
            // Hours and minutes are whole-number divisions, and leftover seconds are dropped. For
            // example, 5430 s gives 1 hour and 30 minutes, and 59 s gives 0 minutes.
            long hours = duration / 3600;
            long minutes = duration % 3600 / 60;
            // The hours part is added only when at least one hour has passed; pieces are joined
            // with empty strings.
            String durationText = hours > 0 ? hours + "" + minutes + "" : minutes + "";
            StatusText.InfoCard("Duration", durationText, yy2.a(1.0F), 0L, composer, 6, 8);
            SportType sportType = workout.sportType;
            SportType walking = SportType.WALKING;
            // Only SportType.WALKING shows a step count, computed from the workout and
            // settings.heightCm; every other sport shows workout.pointCount.
            StatusText.InfoCard(sportType == walking ? "Steps" : "Points", sportType == walking ? String.valueOf(FitnessUtils.getSteps(workout, settings.heightCm)) : String.valueOf(workout.pointCount), yy2.a(1.0F), 0L, composer, 0, 8);
            composer.q(true);
            xy2 actionsRowPolicy = vy2.a(new uk(12.0F, true, new x5(6)), en0.p, composer, 6);
            int id6 = Long.hashCode(composer.T);
            oe2 density6 = composer.m();
            f02 modifierMaterialize6 = iy1.C(composer, c02.a);
            composer.f0();
            if (composer.S) {
                composer.l(layout);
            } else {
                composer.p0();
            }
            ot2.x(g40.f, composer, actionsRowPolicy);
            ot2.x(g40.e, composer, density6);
            ll2.p(id6, composer, g40.g, composer, g40.h);
            ot2.x(g40.d, composer, modifierMaterialize6);
            // The single | evaluates composer.i(workout) even when the callback check is already
            // true.
            boolean editChanged = composer.g(this.onEditClick) | composer.i(workout);
            Object editAction = composer.Q();
            if (editChanged || editAction == n40.a) {
                py0 editCallback = this.onEditClick;
                SessionSummary summary = workout;
                // ValueDispatchTask gets 1 for the edit action and 2 for the delete action below,
                // with the same callback-and-workout pair. It is rebuilt only when an input
                // changed or composer.Q returned n40.a.
                editAction = new ValueDispatchTask(1, editCallback, summary);
                composer.m0(editAction);
            }
            // Both buttons get yy2.a(1.0F), so the action row splits its width evenly between edit
            // and delete.
            tx1.d((ey0) editAction, yy2.a(1.0F), false, null, null, null, null, null, by2.i, composer, 805306368, 508);
            boolean deleteChanged = composer.g(this.onDeleteClick) | composer.i(workout);
            Object deleteAction = composer.Q();
            if (deleteChanged || deleteAction == n40.a) {
                py0 deleteCallback = this.onDeleteClick;
                SessionSummary summary2 = workout;
                deleteAction = new ValueDispatchTask(2, deleteCallback, summary2);
                composer.m0(deleteAction);
            }
            tx1.d((ey0) deleteAction, yy2.a(1.0F), false, null, null, null, null, null, by2.j, composer, 805306368, 508);
            composer.q(true);
            composer.q(true);
        }
        return vv3.a;
    }
}
