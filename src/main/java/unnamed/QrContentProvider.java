/*
 * Composable content blocks that render metric rows from one QrInput, with kind choosing the
 * block. Kind 0 shows the lines kept by take with a limit of 3, then a technique signal. Kind 1
 * shows a stroke summary with stroke rate, rhythm and fatigue. Any other kind shows watts,
 * economy, meters per stroke, drive length, drive speed and power consistency. Each block reads
 * the shared state's fields when invoked and passes null where a value or its source object is
 * absent. The second and third arguments are the composer and the changed bits.
 */
package unnamed;

import java.util.Iterator;

public final class QrContentProvider implements TriFunction {
    public final int kind;
    public final QrInput state;

    public QrContentProvider(QrInput state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        Unit result = Unit.INSTANCE;
        QrInput state = this.state;
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) p1;
                int changed = (Integer) p2;
                // The body runs unless bit 0 of changed is clear and bit 4 is set; the same test
                // guards every kind.
                if (composer.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    composer.startReplaceableGroup(548449974);
                    Iterator iterator = CollectionUtils.take(state.lines, 3).iterator();
                    while (iterator.hasNext()) {
                        // Defaults 0x1fffa sets every default bit from modifier through minLines
                        // except color. The passed UNSPECIFIED color and the scheme's primary
                        // style are used as given, and the rest take LabeledMetric's defaults;
                        // changed 384 marks the color slot static.
                        ChartComposables.LabeledMetric((String) iterator.next(), null, Color2.UNSPECIFIED, null, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                                ((ColorScheme) composer.consume(LocalColorScheme.KEY)).primary, composer, 384, 0, 131066);
                    }
                    composer.endReplaceableGroup(false);
                    // The technique text stays null when either strokeMetrics or its technique
                    // value is missing, and TextRow receives that null.
                    String techniqueText = null;
                    StrokeMetrics strokeMetrics = state.strokeMetrics;
                    if (strokeMetrics != null) {
                        Double technique = strokeMetrics.technique;
                        if (technique != null) {
                            techniqueText = StatusText.formatPercent(technique);
                        }
                    }
                    StatusText.TextRow("Technique signal", techniqueText, false, composer, 390, 8);
                } else {
                    composer.skipToGroupEnd();
                }
                return result;
            }
            case 1: {
                Composer composer = (Composer) p1;
                int changed = (Integer) p2;
                if (composer.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    PowerMetrics power = state.power;
                    StrokeMetrics strokeMetrics = state.strokeMetrics;
                    Doubles.renderStrokeSummary(power, strokeMetrics, null, composer, 8);
                    // Prefer the stroke rate and fall back to the cadence
                    Double strokeRate = power != null ? power.strokeRate : null;
                    if (strokeRate == null && power != null) {
                        strokeRate = power.cadence;
                    }
                    StatusText.MetricRow("Stroke rate", strokeRate, "spm/rpm", false, composer, 390, 8);
                    // Rhythm and fatigue follow the same null chain as technique: they get text
                    // only when strokeMetrics and the field are both present.
                    String rhythmText = null;
                    if (strokeMetrics != null) {
                        Double rhythm = strokeMetrics.rhythm;
                        if (rhythm != null) {
                            rhythmText = StatusText.formatPercent(rhythm);
                        }
                    }
                    StatusText.TextRow("Rhythm stability", rhythmText, false, composer, 390, 8);
                    String fatigueText = null;
                    if (strokeMetrics != null) {
                        Double fatigue = strokeMetrics.fatigue;
                        if (fatigue != null) {
                            fatigueText = StatusText.formatPercent(fatigue);
                        }
                    }
                    StatusText.TextRow("Fatigue drift", fatigueText, false, composer, 390, 8);
                } else {
                    composer.skipToGroupEnd();
                }
                return result;
            }
            default: {
                Composer composer = (Composer) p1;
                int changed = (Integer) p2;
                if (composer.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    PowerMetrics power = state.power;
                    StrokeMetrics strokeMetrics = state.strokeMetrics;
                    StatusText.MetricRow("Watts", power != null ? power.watts : null, "W", true, composer, 3462, 0);
                    String economyText = null;
                    if (strokeMetrics != null) {
                        Double economy = strokeMetrics.economy;
                        if (economy != null) {
                            economyText = StatusText.formatPercent(economy);
                        }
                    }
                    StatusText.TextRow("Economy signal", economyText, true, composer, 3462, 0);
                    // Each value is guarded on its source object, so a missing power or
                    // strokeMetrics gives a null value rather than an exception.
                    StatusText.MetricRow("Meters/stroke", strokeMetrics != null ? strokeMetrics.metersPerStroke : null, "m", false, composer, 390, 8);
                    StatusText.MetricRow("Drive length", power != null ? power.driveLength : null, "m", false, composer, 390, 8);
                    StatusText.MetricRow("Drive speed", strokeMetrics != null ? strokeMetrics.driveSpeed : null, "m/s", false, composer, 390, 8);
                    String consistencyText = null;
                    if (strokeMetrics != null) {
                        Double consistency = strokeMetrics.consistency;
                        if (consistency != null) {
                            consistencyText = StatusText.formatPercent(consistency);
                        }
                    }
                    StatusText.TextRow("Power consistency", consistencyText, false, composer, 390, 8);
                } else {
                    composer.skipToGroupEnd();
                }
                return result;
            }
        }
    }
}
