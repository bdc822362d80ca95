/*
 * Builds summary sections (a titled card, an elevation chart, zone times, laps, a distance bar
 * canvas and a bucketed line chart) and provides two-dimensional focus search along with helpers
 * for packed ranges, packed sizes and character checks. Each section function opens a restart
 * group and builds a dirty bit set that records, per argument, whether it changed. It recomputes
 * derived lists only when an input is marked changed or the remembered slot is empty, then draws
 * through showTitledSection or a canvas. Whether it ran or skipped, it registers a restart block
 * that holds its own arguments. The focus functions form one search: searchActiveFocus walks down
 * the active chain, dispatchFocusSearch and searchFocusInChildren gather attached focus owners
 * under a node, and findNextFocusCandidate ranks them with isBetterCandidate. Ranges and sizes are
 * stored as two 32-bit halves of one Long.
 */
package unnamed

import android.os.Bundle
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * Every member shown is in the companion object and exposed as a JVM static, so callers use it
 * without an instance.
 */
abstract class ComposeSupport : ComposeSupportApi {

    companion object {
        @JvmField
        var defaultResource: SupportResource? = null

        /**
         * Draws a full-width card with corners of radius 14, a background taken from the palette's
         * cardBackground, a border colour from IconHelpers.resolveColor, and a body built from
         * TitledSectionContent with the title, optional subtitle and content. Each argument has
         * its own three-bit slot in changed and dirty: title uses the bits in 6, the fixed
         * modifier uses 0x30, the subtitle 0x180 and the content 0xC00. A call with changed 3126
         * (0xC36) fills the title, modifier and content slots, so only the subtitle is compared.
         */
        @JvmStatic
        fun showTitledSection(title: String, subtitle: String?, content: ComposableOptions, composer: Composer, changed: Int, defaults: Int) {
            var shownSubtitle = subtitle
            composer.startRestartGroup(-1586455129)
            var dirty: Int
            // An empty title slot means the caller passed no status, so the composer compares the
            // title itself: 4 marks it changed and 2 marks it the same.
            if ((changed and 6) == 0) {
                dirty = (if (composer.changed(title)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            val modifierBits = changed and 0x30
            val modifier = EmptyModifier.INSTANCE
            // The modifier is always EmptyModifier.INSTANCE, so when the caller leaves its slot
            // empty it is compared and usually marked unchanged with 16.
            if (modifierBits == 0) {
                dirty = dirty or (if (composer.changed(modifier)) 32 else 16)
            }
            val subtitleDefaulted = defaults and 4
            // Bit 4 of defaults means the caller omitted the subtitle. Its slot is then filled
            // with 0x180 without a comparison, and the body below replaces the subtitle with null.
            if (subtitleDefaulted != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changed(shownSubtitle)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.changedInstance(content)) 2048 else 1024)
            }
            // Masking with 0x493 keeps bit 0 and the "same" bit (2, 16, 128, 1024) of each of the
            // four slots. The second argument is false only when bit 0 is clear and all four
            // arguments read as unchanged, which is the value 1170 (0x492).
            if (composer.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
                if (subtitleDefaulted != 0) {
                    shownSubtitle = null
                }
                val fillModifier = SizeModifiers.fillMaxWidth(modifier, 1.0f)
                val shape = CornerShapes.rounded(14.0f)
                val border = IconHelpers.resolveColor(composer)
                // The null argument and the trailing 196608 and 8 go straight to PillButton. The
                // card colour passes through UiUtils.animatedColor, so changes to the palette's
                // cardBackground are animated rather than applied in one step.
                RideSessionUi.PillButton(
                    fillModifier,
                    shape,
                    UiUtils.animatedColor((composer.consume(ColorsLocal.local) as ColorPalette).cardBackground, composer, 24576),
                    null,
                    border,
                    ComposableFactory.rememberContent(-533832715, TitledSectionContent(content, title, shownSubtitle, 7), composer),
                    composer, 196608, 8
                )
            } else {
                composer.skipToGroupEnd()
            }
            val finalSubtitle = shownSubtitle
            // endRestartGroup may return null, and then no restart block is stored. When it is
            // stored, the block keeps the subtitle after defaulting (possibly null) together with
            // the original changed and defaults values.
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = TitledSectionRestart(title, finalSubtitle, content, changed, defaults)
            }
        }

        /**
         * Shows the elevation chart inside a "Elevation profile" card. The elevations are pulled
         * from the samples once and kept in the remembered slot, and the up/down gain and loss
         * text becomes the card's subtitle.
         */
        @JvmStatic
        fun elevationSection(points: List<TrackSample>, accentColor: Long, modifier: Modifier2, gainText: String?, lossText: String?, label: String?, composer: Composer, changed: Int) {
            composer.startRestartGroup(-2042048593)
            // The modifier slot is filled with 0x180 without any comparison. Gain text, loss text
            // and label take the next three slots, at 0xC00, 0x7000 and 0x38000.
            val dirty = changed or (if (composer.changed(points)) 4 else 2) or (if (composer.changedLong(accentColor)) 32 else 16) or 0x180 or
                (if (composer.changed(gainText)) 2048 else 1024) or (if (composer.changed(lossText)) 16384 else 8192) or
                (if (composer.changed(label)) 131072 else 65536)
            val usedModifier: Modifier2
            if (composer.shouldExecute(dirty and 1, (0x12493 and dirty) != 74898)) {
                val pointsChanged = (dirty and 0xe) == 4
                var remembered = composer.rememberedValue()
                // The list is rebuilt only when the points slot holds exactly 4, which means
                // changed, or when the slot has never been written. Samples with a null elevation
                // are skipped, so for example 5 samples with 2 null elevations give a list of 3.
                if (pointsChanged || remembered === ComposerSlots.EMPTY) {
                    val elevations = ArrayList<Double>()
                    remembered = elevations
                    for (point in points) {
                        val elevation = point.elevation
                        if (elevation != null) {
                            elevations.add(elevation)
                        }
                    }
                    // A profile needs at least two samples
                    if (elevations.size < 2) {
                        remembered = null
                    }
                    composer.updateRememberedValue(remembered)
                }
                @Suppress("UNCHECKED_CAST")
                val values = remembered as List<Double>?

                val labelText = if (gainText != null && lossText != null) "\u2191 $gainText   \u2193 $lossText" else null

                // The subtitle is set only when both gainText and lossText are non-null. For
                // example, "120 m" and "80 m" give "↑ 120 m   ↓ 80 m". With changed 3126 only the
                // subtitle is compared inside showTitledSection.
                showTitledSection("Elevation profile", labelText,
                    ComposableFactory.rememberContent(-1347982180, ElevationChartContent(values, accentColor, label, 13), composer),
                    composer, 3126, 0)

                usedModifier = EmptyModifier.INSTANCE
            } else {
                composer.skipToGroupEnd()
                usedModifier = modifier
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = ElevationSectionRestart(points, accentColor, usedModifier, gainText, lossText, label, changed)
            }
        }

        /**
         * Lists each heart zone with the time recorded for it and the total of those times, then
         * shows them in a "Zone time" card that has no subtitle.
         */
        @JvmStatic
        fun zoneTimeSection(zones: List<HeartZone>, zoneDurations: Map<Any?, Long?>, modifier: Modifier2, composer: Composer, changed: Int) {
            var usedModifier = modifier
            composer.startRestartGroup(213766417)
            val dirty = (if (composer.changed(zones)) 4 else 2) or changed or (if (composer.changed(zoneDurations)) 32 else 16) or 0x180
            if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
                val zoneTimes = ArrayList<Pair2>(CollectionSizes.sizeOrDefault(zones, 10))
                for (zone in zones) {
                    // Durations are looked up by zone.id. A missing key or a null value counts as
                    // 0, so durations of 60 and 120 plus one missing zone give a total of 180.
                    val time = zoneDurations[zone.id] ?: 0L
                    zoneTimes.add(Pair2(zone, time))
                }

                var total = 0L
                for (zoneTime in zoneTimes) {
                    total += (zoneTime.second as Number).toLong()
                }

                // defaults 4 tells showTitledSection that the subtitle was omitted, so it is
                // rendered as null even though null is passed explicitly.
                showTitledSection("Zone time", null,
                    ComposableFactory.rememberContent(-753403196, ZoneTimeContent(total, zoneTimes), composer),
                    composer, 3126, 4)
                usedModifier = EmptyModifier.INSTANCE
            } else {
                composer.skipToGroupEnd()
            }
            val finalModifier = usedModifier
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = ZoneTimeRestart(zones, zoneDurations, finalModifier, changed, 15)
            }
        }

        /**
         * Shows the rows of the most recent lap set in a "Laps" card, with selectedLap passed to
         * LapRowsContent for highlighting.
         */
        @JvmStatic
        fun lapsSection(laps: List<LapSet>, selectedLap: Int, modifier: Modifier2, composer: Composer, changed: Int) {
            var usedModifier = modifier
            composer.startRestartGroup(215454979)
            val dirty = (if (composer.changed(laps)) 4 else 2) or changed or 0x180
            if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
                // Only the last LapSet is used. An empty laps list or a null laps field on the
                // last set gives EmptyLists.EMPTY, so the card still draws with no rows.
                val last = CollectionUtils.lastOrNull(laps) as LapSet?
                val lapRows = last?.laps
                val rows = lapRows ?: EmptyLists.EMPTY

                showTitledSection("Laps", null,
                    ComposableFactory.rememberContent(1062768694, LapRowsContent(rows, selectedLap, 2), composer),
                    composer, 3126, 4)
                usedModifier = EmptyModifier.INSTANCE
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = LapsSectionRestart(laps, selectedLap, usedModifier, changed)
            }
        }

        /**
         * Draws the distance segments on a canvas, using a DistanceBarsDrawer that is remembered
         * across recompositions until its inputs change.
         */
        @JvmStatic
        fun totalDistanceSection(segments: List<Pair2>, modifier: Modifier2, composer: Composer, changed: Int) {
            composer.startRestartGroup(-1452775491)
            val dirty = (if (composer.changed(segments)) 4 else 2) or changed
            if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
                var sum = 0.0
                for (segment in segments) {
                    // Each pair's first value must be a Number. The values are summed as Double
                    // after conversion to Float and then narrowed back, so segments of 1.5 and 2.5
                    // give a total of 4.0f.
                    sum += (segment.first as Number).toFloat().toDouble()
                }
                val totalDistance = sum.toFloat()

                // The drawer is rebuilt when the float total differs from the last composition,
                // when the segments slot holds 4, or when the slot is empty. A new list with the
                // same total and an unchanged slot keeps the old drawer.
                val invalid = composer.changedFloat(totalDistance) or ((dirty and 0xe) == 4)
                var total = composer.rememberedValue()
                if (invalid || total === ComposerSlots.EMPTY) {
                    total = DistanceBarsDrawer(totalDistance, segments)
                    composer.updateRememberedValue(total)
                }

                DrawCanvas.canvas(modifier, total as ValueFunction, composer, 6)
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = DistanceSectionRestart(changed, 1, segments, modifier)
            }
        }

        /**
         * Draws chartData as a line on a canvas, averaging long series down to a fixed number of
         * points. highlightX is passed to ChartState unchanged, and the line colour comes from the
         * palette's chartLine.
         */
        @JvmStatic
        fun sampledChart(chartData: List<Double>, highlightX: Long, modifier: Modifier2, maxBars: Int, composer: Composer, changed: Int) {
            var barCount = maxBars
            composer.startRestartGroup(1299477726)
            val dirty = changed or (if (composer.changed(chartData)) 4 else 2) or (if (composer.changedLong(highlightX)) 32 else 16) or 0xc00
            if (composer.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
                val dataChanged = (dirty and 0xe) == 4
                var remembered = composer.rememberedValue()
                val empty = ComposerSlots.EMPTY
                if (dataChanged || remembered === empty) {
                    if (!chartData.isEmpty()) {
                        // Long series are averaged down to 18 buckets
                        if (chartData.size > 18) {
                            // Each of the 18 buckets covers bucketSize samples, and its start and
                            // end are truncated. For 40 samples bucketSize is about 2.22, so
                            // bucket 0 covers indices 0 to 1 and bucket 17 covers 37 to 39. end is
                            // capped at the list size.
                            val bucketSize = chartData.size / 18.0
                            val range = UiUtils.indexRange(0, 18)
                            val buckets = ArrayList<Double>(CollectionSizes.sizeOrDefault(range, 10))
                            val iterator = range.iterator() as IndexIterator
                            while (true) {
                                if (!iterator.hasNextValue) {
                                    break
                                }
                                val index = iterator.nextInt()
                                val start = (index * bucketSize).toInt()
                                var end = ((index + 1) * bucketSize).toInt()
                                val size = chartData.size
                                if (end > size) {
                                    end = size
                                }
                                // A bucket whose truncated end does not pass its start falls back
                                // to the single sample at start. Otherwise it holds the average of
                                // its sublist.
                                buckets.add(if (end <= start) chartData[start] else CollectionUtils.average(chartData.subList(start, end)))
                            }
                            remembered = buckets
                        } else {
                            remembered = chartData
                        }
                    } else {
                        // An empty input is stored as EmptyLists.EMPTY, not as the caller's list,
                        // so ChartState still receives a list.
                        remembered = EmptyLists.EMPTY
                    }
                    composer.updateRememberedValue(remembered)
                }
                @Suppress("UNCHECKED_CAST")
                val list = remembered as List<Double>?

                val color = (composer.consume(ColorsLocal.local) as ColorPalette).chartLine

                // This second rememberedValue read holds the ChartState, while the first holds the
                // sampled list. The state is rebuilt when the list instance changes, when
                // chartLine changes, or when the highlightX slot holds 32, which means changed.
                val invalid = composer.changedInstance(list) or composer.changedLong(color) or ((dirty and 0x70) == 32)
                var drawer = composer.rememberedValue()
                if (invalid || drawer === empty) {
                    val chartState = ChartState(list, color, highlightX, 3)
                    composer.updateRememberedValue(chartState)
                    drawer = chartState
                }
                DrawCanvas.canvas(modifier, drawer as ValueFunction, composer, 6)
                barCount = 18
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = SampledChartRestart(chartData, highlightX, modifier, barCount, changed)
            }
        }

        /**
         * Finds the first node in focusModifier's chain, including nodes reached through
         * delegation, that is a SemanticsSource with kind bit 8. It then wraps that node's node
         * together with the collapsed semantics, or a new SemanticsConfig when there are none.
         */
        @JvmStatic
        fun findDelegateNode(focusModifier: FocusModifier, useMerging: Boolean): LayoutDelegate {
            val head = focusModifier.nodes.head
            val semanticsMask = head.aggregateChildKindSet and 8
            var found: ModifierNode? = null
            if (semanticsMask != 0) {
                var current: ModifierNode? = head
                outer@ while (current != null) {
                    if ((current.kindSet and 8) != 0) {
                        var node: ModifierNode? = current
                        var stack: NodeVector? = null
                        while (node != null) {
                            if (node is SemanticsSource) {
                                found = node
                                break@outer
                            }
                            // A delegating node is expanded into those of its delegates that carry
                            // bit 8. With exactly one, that delegate becomes the current node and
                            // the loop continues. With two or more, all of them go on a stack that
                            // starts at 16 entries and are visited last-in first-out.
                            if ((node.kindSet and 8) != 0 && node is DelegatingModifierNode) {
                                var delegate = node.delegate
                                var count = 0
                                while (delegate != null) {
                                    if ((delegate.kindSet and 8) != 0) {
                                        count++
                                        if (count == 1) {
                                            node = delegate
                                        } else {
                                            if (stack == null) {
                                                stack = NodeVector(arrayOfNulls<ModifierNode>(16))
                                            }
                                            if (node != null) {
                                                stack.add(node)
                                                node = null
                                            }
                                            stack.add(delegate)
                                        }
                                    }
                                    delegate = delegate.child
                                }
                                if (count == 1) {
                                    continue
                                }
                            }
                            // A node with no matching delegates, or one already expanded into
                            // several, yields to the next stacked node. If nothing is stacked,
                            // popLast is given null.
                            node = ComposableFactory.popLast(stack)
                        }
                    }
                    // The outer walk stops once no node further down the chain carries bit 8 in
                    // its aggregate set.
                    if ((current.aggregateChildKindSet and 8) == 0) {
                        break
                    }
                    current = current.child
                }
            }
            // When no SemanticsSource is found, found is still null and the !! throws a
            // NullPointerException.
            val delegateNode = found!!.node
            val config = focusModifier.collapsedSemantics()
            val resolvedConfig = config ?: SemanticsConfig()
            return LayoutDelegate(delegateNode, useMerging, focusModifier, resolvedConfig)
        }

        /**
         * Packs a non-negative start and end into one Long, with start in the high 32 bits and end
         * in the low 32 bits. Negative values go to Preconditions.failArgument.
         */
        @JvmStatic
        fun packRange(start: Int, end: Int): Long {
            if (start < 0 || end < 0) {
                Preconditions.failArgument("start and end cannot be negative. [start: $start, end: $end]")
            }
            // Masking end keeps its sign bits out of the high half. packRange(3, 7) gives
            // 0x0000000300000007.
            val packed = (end.toLong() and 0xffffffffL) or (start.toLong() shl 32)
            RangeDefaults.baseIndex
            return packed
        }

        // Waits for an event whose type matches mask 0x42 and whose changes all qualify, then returns its first change
        @JvmStatic
        suspend fun awaitFirstResult(scope: ViewSetter): Any? {
            // When the type does not intersect 0x42, or when any change fails
            // PointerChecks.qualifies, the whole event is dropped and the next one is awaited with
            // PointerState.Main.
            var event = scope.awaitEvent(PointerState.Main)
            while (true) {
                val type = event.type
                val changes = event.changes
                if ((type and 0x42) != 0) {
                    val size = changes.size
                    var index = 0
                    while (true) {
                        if (index >= size) {
                            return changes[0]
                        }
                        if (!PointerChecks.qualifies(changes[index])) {
                            break
                        }
                        index++
                    }
                }
                event = scope.awaitEvent(PointerState.Main)
            }
        }

        /**
         * Returns true when rect1 is a better match than rect2 along direction. That needs rect1
         * to overlap the source across the search axis, which is the beam, while rect2 does not.
         * Directions 3 and 4 search toward smaller and larger x, and 5 and 6 toward smaller and
         * larger y.
         */
        @JvmStatic
        fun isInDirectionAndCloser(source: LayoutRect, rect1: LayoutRect, rect2: LayoutRect, direction: Int): Boolean {
            val rect2Overlaps = overlapsInDirection(direction, rect2, source)
            val rect2Top = rect2.top
            val rect2Bottom = rect2.bottom
            val rect2Left = rect2.left
            val rect2Right = rect2.right
            val sourceBottom = source.bottom
            val sourceTop = source.top
            val sourceRight = source.right
            val sourceLeft = source.left
            // If rect2 does not lie entirely past the source's leading edge in the search
            // direction, rect1 wins at once.
            if (!rect2Overlaps && overlapsInDirection(direction, rect1, source)) {
                if (direction == 3) {
                    if (!(sourceLeft >= rect2Right)) {
                        return true
                    }
                } else if (direction == 4) {
                    if (!(sourceRight <= rect2Left)) {
                        return true
                    }
                } else if (direction == 5) {
                    if (!(sourceTop >= rect2Bottom)) {
                        return true
                    }
                } else {
                    if (direction != 6) {
                        Logger2.illegalState("This function should only be used for 2-D focus search")
                        return false
                    }
                    if (!(sourceBottom <= rect2Top)) {
                        return true
                    }
                }
                // For horizontal searches, being in the beam is enough once rect2 lies fully past
                // the edge. Vertical searches go on to compare distances.
                if (direction == 3 || direction == 4) {
                    return true
                }
                var nearEdge: Float
                if (direction == 3) {
                    nearEdge = sourceLeft - rect1.right
                } else if (direction == 4) {
                    nearEdge = rect1.left - sourceRight
                } else if (direction == 5) {
                    nearEdge = sourceTop - rect1.bottom
                } else {
                    if (direction != 6) {
                        Logger2.illegalState("This function should only be used for 2-D focus search")
                        return false
                    }
                    nearEdge = rect1.top - sourceBottom
                }
                // A negative gap means rect1 overlaps the source edge, so the gap is clamped to 0.
                if (nearEdge < 0.0f) {
                    nearEdge = 0.0f
                }
                val farEdge: Float
                if (direction == 3) {
                    farEdge = sourceLeft - rect2Left
                } else if (direction == 4) {
                    farEdge = rect2Right - sourceRight
                } else if (direction == 5) {
                    farEdge = sourceTop - rect2Top
                } else {
                    if (direction != 6) {
                        Logger2.illegalState("This function should only be used for 2-D focus search")
                        return false
                    }
                    farEdge = rect2Bottom - sourceBottom
                }
                // rect1 wins when its near gap is smaller than rect2's far extent, taking at least
                // 1. For direction 6 with source bottom 100, rect1 top 110 and rect2 bottom 105:
                // 10 < 5 fails, so the result is false.
                return nearEdge < (if (farEdge < 1.0f) 1.0f else farEdge)
            }
            return false
        }

        /**
         * Tests overlap on the axis that crosses the search direction: vertical extents for 3 and
         * 4, horizontal extents for 5 and 6. Rectangles that only touch at an edge do not overlap.
         */
        @JvmStatic
        fun overlapsInDirection(direction: Int, rect: LayoutRect, source: LayoutRect): Boolean {
            val result = if (direction == 3 || direction == 4) {
                if (rect.bottom > source.top && rect.top < source.bottom) true
                else false
            } else if (direction == 5 || direction == 6) {
                if (rect.right > source.left && rect.left < source.right) true
                else false
            } else {
                Logger2.illegalState("This function should only be used for 2-D focus search")
                return false
            }
            return result
        }

        /**
         * Clamps both packed halves of range into 0..max. The original Long is returned when
         * neither half changes. For max 5, the range (3, 7) becomes (3, 5), and (-2, 4) becomes
         * (0, 4).
         */
        @JvmStatic
        fun coerceRange(max: Int, range: Long): Long {
            RangeDefaults.baseIndex
            val start = (range shr 32).toInt()
            var coercedStart = if (start < 0) 0 else start
            if (coercedStart > max) {
                coercedStart = max
            }
            val end = (range and 0xffffffffL).toInt()
            var coercedEnd = if (end >= 0) end else 0
            if (coercedEnd > max) {
                coercedEnd = max
            }
            if (coercedStart == start && coercedEnd == end) {
                return range
            }
            return packRange(coercedStart, coercedEnd)
        }

        /**
         * Adds to result the nearest focus owners below target that can take focus. Owners that
         * are attached and active but cannot focus are searched through recursively, so their
         * focusable descendants are added in their place.
         */
        @JvmStatic
        fun collectFocusableChildren(target: FocusOwner, result: NodeVector) {
            if (!target.node.isAttached) {
                Preconditions2.failState("visitChildren called on an unattached node")
            }
            val branches = NodeVector(arrayOfNulls<ModifierNode>(16))
            val self = target.node
            val firstChild = self.child
            if (firstChild == null) {
                ComposableFactory.collect(branches, self)
            } else {
                branches.add(firstChild)
            }
            while (true) {
                var size = branches.size
                if (size == 0) {
                    return
                }
                size--
                val branch = branches.removeAt(size) as ModifierNode
                // A branch whose subtree has no focus kind bit 0x400 is not scanned. It is passed
                // to ComposableFactory.collect together with the pending branches.
                if ((branch.aggregateChildKindSet and 0x400) == 0) {
                    ComposableFactory.collect(branches, branch)
                    continue
                }
                var current: ModifierNode? = branch
                while (current != null) {
                    if ((current.kindSet and 0x400) != 0) {
                        var stack: NodeVector? = null
                        var node: ModifierNode? = current
                        while (node != null) {
                            if (node is FocusOwner) {
                                // Detached owners and owners whose layout node is deactivated are
                                // skipped, and so are their descendants.
                                if (node.isAttached && !ComposableFactory.requireLayoutNode(node).isDeactivated) {
                                    if (node.focusProperties().canFocus) {
                                        result.add(node)
                                    } else {
                                        collectFocusableChildren(node, result)
                                    }
                                }
                            } else if ((node.kindSet and 0x400) != 0 && node is DelegatingModifierNode) {
                                var delegate = node.delegate
                                var count = 0
                                while (delegate != null) {
                                    if ((delegate.kindSet and 0x400) != 0) {
                                        count++
                                        if (count == 1) {
                                            node = delegate
                                        } else {
                                            if (stack == null) {
                                                stack = NodeVector(arrayOfNulls<ModifierNode>(16))
                                            }
                                            if (node != null) {
                                                stack.add(node)
                                                node = null
                                            }
                                            stack.add(delegate)
                                        }
                                    }
                                    delegate = delegate.child
                                }
                                if (count == 1) {
                                    continue
                                }
                            }
                            node = ComposableFactory.popLast(stack)
                        }
                        // Only the first node in the chain that carries 0x400 is examined, along
                        // with its delegates. The rest of that chain is not visited.
                        break
                    }
                    current = current.child
                }
            }
        }

        /**
         * Builds a SavedStateHolder from bundle, or from defaultState when bundle is null. When
         * both are null, the holder gets an empty StateMap.
         */
        @JvmStatic
        fun restoreSavedState(bundle: Bundle?, defaultState: Bundle?): SavedStateHolder {
            var source = bundle
            if (source == null) {
                source = defaultState
            }
            if (source == null) {
                val holder = SavedStateHolder()
                LinkedHashMap<Any?, Any?>()
                holder.state = StateMap(EmptyMaps.EMPTY)
                return holder
            }
            // Setting the class loader to SavedStateHolder's own loader before any get lets
            // parcelable values in the bundle be read. Every key is then copied into a map sized
            // to the bundle.
            val classLoader = SavedStateHolder::class.java.classLoader!!
            source.classLoader = classLoader
            val size = source.size()
            val builder = MapBuilder(size)
            for (key in source.keySet()) {
                builder.put(key, source.get(key))
            }
            val entries = builder.build()
            val holder = SavedStateHolder()
            LinkedHashMap<Any?, Any?>()
            holder.state = StateMap(entries)
            return holder
        }

        /**
         * Returns the eligible candidate that ranks best in direction from focusRect, or null if
         * none qualifies. Each candidate is compared only with the best one found so far.
         */
        @JvmStatic
        fun findNextFocusCandidate(candidates: NodeVector, focusRect: LayoutRect, direction: Int): FocusOwner? {
            var bestCandidate: FocusOwner? = null
            // Seed with the focused rect shifted by its own size plus one
            var bestRect = when (direction) {
                // The seed lies on the side opposite the search direction, so it is never in
                // direction. The first eligible candidate that is in direction therefore replaces
                // it.
                3 -> focusRect.translate(focusRect.right - focusRect.left + 1f, 0f)
                4 -> focusRect.translate(-(focusRect.right - focusRect.left + 1f), 0f)
                5 -> focusRect.translate(0f, focusRect.bottom - focusRect.top + 1f)
                6 -> focusRect.translate(0f, -(focusRect.bottom - focusRect.top + 1f))
                else -> {
                    Logger2.illegalState("This function should only be used for 2-D focus search")
                    return null
                }
            }
            val items = candidates.content
            val size = candidates.size
            for (index in 0 until size) {
                val candidate = items[index] as FocusOwner
                // Candidates that FocusGeometry.isEligible rejects are skipped, so they are never
                // measured.
                if (FocusGeometry.isEligible(candidate)) {
                    val candidateRect = FocusGeometry.focusRect(candidate)
                    if (isBetterCandidate(candidateRect, bestRect, focusRect, direction)) {
                        bestCandidate = candidate
                        bestRect = candidateRect
                    }
                }
            }
            return bestCandidate
        }

        /**
         * Searches among target's focusable children and passes the chosen one to onFound, whose
         * result must be a Boolean. A single child is chosen without any geometry, and no children
         * gives false.
         */
        @JvmStatic
        fun searchFocusInDirection(target: FocusOwner, direction: Int, onFound: ValueFunction): Boolean {
            val children = NodeVector(arrayOfNulls<FocusOwner>(16))
            collectFocusableChildren(target, children)
            val size = children.size
            if (size <= 1) {
                val only = (if (size == 0) null else children.content[0]) as FocusOwner?
                if (only != null) {
                    return onFound.invoke(only) as Boolean
                }
            } else {
                var dir = direction
                // Direction 7 is treated as direction 4, searching toward larger x.
                if (dir == 7) {
                    dir = 4
                }
                val focusedRect: LayoutRect
                // The search starts from a point at one corner of target: the top-left for 4 and
                // 6, the bottom-right for 3 and 5. This places children inside the target ahead of
                // that point.
                if (dir == 4 || dir == 6) {
                    val bounds = FocusGeometry.focusRect(target)
                    focusedRect = LayoutRect(bounds.left, bounds.top, bounds.left, bounds.top)
                } else {
                    if (dir != 3 && dir != 5) {
                        Logger2.illegalState("This function should only be used for 2-D focus search")
                        return false
                    }
                    val bounds = FocusGeometry.focusRect(target)
                    focusedRect = LayoutRect(bounds.right, bounds.bottom, bounds.right, bounds.bottom)
                }
                val next = findNextFocusCandidate(children, focusedRect, dir)
                if (next != null) {
                    return onFound.invoke(next) as Boolean
                }
            }
            return false
        }

        /**
         * Searches target's attached focus owners first. Only when that finds nothing does it ask
         * CoroutineBridge.searchBeyondBounds, where a null result counts as false.
         */
        @JvmStatic
        fun dispatchFocusSearch(direction: Int, visitor: FocusVisitor, target: FocusOwner, previousRect: LayoutRect): Boolean {
            if (searchFocusInChildren(direction, visitor, target, previousRect)) {
                return true
            }

            // The request carries the owner's current active focus target. requireOwner must
            // return a ComposeOwnerView whose focusOwner is a FocusOwner2, or the casts throw.
            val activeTarget = ((ComposableFactory.requireOwner(target) as ComposeOwnerView).focusOwner as FocusOwner2).activeFocusTarget()
            val searchResult = CoroutineBridge.searchBeyondBounds(
                target, direction, FocusSearchRequest(activeTarget, target, previousRect, direction, visitor, 1)
            ) as Boolean?
            if (searchResult != null) {
                return searchResult
            }
            return false
        }

        /**
         * Halves both floats of a packed size, with width in the high 32 bits and height in the
         * low 32 bits. A size of 100f by 40f becomes 50f by 20f.
         */
        @JvmStatic
        fun halveSize(size: Long): Long {
            val halfWidth = java.lang.Float.intBitsToFloat((size shr 32).toInt()) / 2.0f
            val halfHeight = java.lang.Float.intBitsToFloat((size and 0xffffffffL).toInt()) / 2.0f
            val widthBits = java.lang.Float.floatToRawIntBits(halfWidth).toLong()
            return (java.lang.Float.floatToRawIntBits(halfHeight).toLong() and 0xffffffffL) or (widthBits shl 32)
        }

        /**
         * candidate beats current when candidate is in direction and one of three conditions
         * holds. Either current is not in direction, or candidate is in the beam and closer, or
         * neither is closer by the beam rule and candidate has the lower scoreCandidate value.
         */
        @JvmStatic
        fun isBetterCandidate(candidate: LayoutRect, current: LayoutRect, focused: LayoutRect, direction: Int): Boolean = isInDirectionOf(direction, candidate, focused)
                && (
                !isInDirectionOf(direction, current, focused)
                        || isInDirectionAndCloser(focused, candidate, current, direction)
                        || (!isInDirectionAndCloser(focused, current, candidate, direction) && scoreCandidate(direction, focused, candidate) < scoreCandidate(direction, focused, current))
                )

        /**
         * A rectangle is in direction when it extends past focused in that direction and its
         * trailing edge is also beyond focused's. For direction 3, rect.left must be less than
         * focused.left.
         */
        @JvmStatic
        fun isInDirectionOf(direction: Int, rect: LayoutRect, focused: LayoutRect): Boolean {
            val result = when (direction) {
                3 -> (focused.right > rect.right || focused.left >= rect.right) && focused.left > rect.left
                4 -> (focused.left < rect.left || focused.right <= rect.left) && focused.right < rect.right
                5 -> (focused.bottom > rect.bottom || focused.top >= rect.bottom) && focused.top > rect.top
                6 -> (focused.top < rect.top || focused.bottom <= rect.top) && focused.bottom < rect.bottom
                else -> Logger2.illegalState("This function should only be used for 2-D focus search").let { false }
            }

            return result
        }

        /**
         * Scores a candidate as 13 times the squared gap along the search axis, plus the squared
         * offset between centres on the other axis. For a gap of 10 and an offset of 5: 13·100 +
         * 25 = 1325. Lower scores are better.
         */
        @JvmStatic
        fun scoreCandidate(direction: Int, source: LayoutRect, candidate: LayoutRect): Long {
            val firstValue = when (direction) {
                3 -> source.left - candidate.right
                4 -> candidate.left - source.right
                5 -> source.top - candidate.bottom
                6 -> candidate.top - source.bottom
                else -> {
                    Logger2.illegalState("This function should only be used for 2-D focus search")
                    return 0L
                }
            }

            // An overlapping candidate has a negative gap, which is clamped to 0 and then
            // truncated to a whole number.
            val distance = (if (firstValue < 0.0f) 0.0f else firstValue).toLong()

            val sourceCenter: Float
            val centerA: Float

            when (direction) {
                3, 4 -> {
                    sourceCenter = ((source.bottom - source.top) / 2.0f) + source.top
                    centerA = ((candidate.bottom - candidate.top) / 2.0f) + candidate.top
                }

                5, 6 -> {
                    sourceCenter = ((source.right - source.left) / 2.0f) + source.left
                    centerA = ((candidate.right - candidate.left) / 2.0f) + candidate.left
                }

                else -> {
                    Logger2.illegalState("This function should only be used for 2-D focus search")
                    return 0L
                }
            }
            val centersAlignment = (sourceCenter - centerA).toLong()
            return distance * distance * 13 + centersAlignment * centersAlignment
        }

        /**
         * True for the seven Unicode punctuation categories returned by Character.getType:
         * connector, dash, start, end, initial quote, final quote and other punctuation.
         */
        @JvmStatic
        fun isPunctuation(i: Int): Boolean {
            val type = Character.getType(i)
            return type == 23 || type == 20 || type == 22 || type == 30 || type == 29 || type == 24 || type == 21
        }

        /**
         * Collects target's attached focus owners, whether or not they can focus. It then
         * repeatedly takes the best remaining candidate from previousRect: a focusable one goes to
         * visitor, and an unfocusable one is searched inside.
         */
        @JvmStatic
        fun searchFocusInChildren(direction: Int, visitor: FocusVisitor, target: FocusOwner, previousRect: LayoutRect): Boolean {
            val children = NodeVector(arrayOfNulls<FocusOwner>(16))
            if (!target.node.isAttached) {
                Preconditions2.failState("visitChildren called on an unattached node")
            }
            val branches = NodeVector(arrayOfNulls<ModifierNode>(16))
            val self = target.node
            val firstChild = self.child
            if (firstChild == null) {
                ComposableFactory.collect(branches, self)
            } else {
                branches.add(firstChild)
            }
            while (true) {
                var size = branches.size
                if (size == 0) {
                    break
                }
                size--
                val branch = branches.removeAt(size) as ModifierNode
                if ((branch.aggregateChildKindSet and 0x400) == 0) {
                    ComposableFactory.collect(branches, branch)
                    continue
                }
                var current: ModifierNode? = branch
                while (current != null) {
                    if ((current.kindSet and 0x400) != 0) {
                        var stack: NodeVector? = null
                        var node: ModifierNode? = current
                        while (node != null) {
                            if (node is FocusOwner) {
                                if (node.isAttached) {
                                    children.add(node)
                                }
                            } else if ((node.kindSet and 0x400) != 0 && node is DelegatingModifierNode) {
                                var delegate = node.delegate
                                var count = 0
                                while (delegate != null) {
                                    if ((delegate.kindSet and 0x400) != 0) {
                                        count++
                                        if (count == 1) {
                                            node = delegate
                                        } else {
                                            if (stack == null) {
                                                stack = NodeVector(arrayOfNulls<ModifierNode>(16))
                                            }
                                            if (node != null) {
                                                stack.add(node)
                                                node = null
                                            }
                                            stack.add(delegate)
                                        }
                                    }
                                    delegate = delegate.child
                                }
                                if (count == 1) {
                                    continue
                                }
                            }
                            node = ComposableFactory.popLast(stack)
                        }
                        break
                    }
                    current = current.child
                }
            }

            // Each candidate that can't focus and yields nothing is removed, so the loop ends
            // after at most one round per collected owner. A null from findNextFocusCandidate ends
            // it early.
            while (children.size != 0) {
                val nextCandidate = findNextFocusCandidate(children, previousRect, direction) ?: break
                if (nextCandidate.focusProperties().canFocus) {
                    return visitor.invoke(nextCandidate) as Boolean
                }
                if (dispatchFocusSearch(direction, visitor, nextCandidate, previousRect)) {
                    return true
                }
                children.remove(nextCandidate)
            }
            return false
        }

        @JvmStatic
        fun searchActiveFocus(direction: Int, visitor: FocusVisitor, target: FocusOwner, previousRect: LayoutRect?): Boolean? {
            var searchRect = previousRect
            val ordinal = target.focusStatus().ordinal
            // Ordinals 0 and 2 of the status go straight to a child search from target. Ordinal 3
            // visits target itself when it can focus, and ordinal 1 requires an active child.
            if (ordinal != 0) {
                if (ordinal == 1) {
                    val activeChild = FocusGeometry.activeChild(target)
                    if (activeChild != null) {
                        val childOrdinal = activeChild.focusStatus().ordinal
                        if (childOrdinal != 0) {
                            if (childOrdinal == 1) {
                                val childResult = searchActiveFocus(direction, visitor, activeChild, searchRect)
                                // Any result other than false, including null, is returned as it
                                // is. Only false lets the search continue from this level.
                                if (!FocusGeometry.areEqual(childResult, false)) {
                                    return childResult
                                }
                                // Without a rect from the caller, the search starts from the
                                // focused node found under the active child, which must itself be
                                // an ActiveParent.
                                if (searchRect == null) {
                                    if (activeChild.focusStatus() != FocusStatus.ActiveParent) {
                                        Logger2.illegalState("Searching for active node in inactive hierarchy")
                                        return null
                                    }
                                    val focusedChild = FocusGeometry.findActiveFocusNode(activeChild)
                                    if (focusedChild == null) {
                                        Logger2.illegalState("ActiveParent must have a focusedChild")
                                        return null
                                    }
                                    searchRect = FocusGeometry.focusRect(focusedChild)
                                }
                                return dispatchFocusSearch(direction, visitor, target, searchRect)
                            }
                            if (childOrdinal != 2) {
                                if (childOrdinal != 3) {
                                    WhenErrors.noBranchMatched()
                                    return null
                                }
                                Logger2.illegalState("ActiveParent must have a focusedChild")
                                return null
                            }
                        }
                        // Child ordinals 0 and 2 search from target, starting at the caller's rect
                        // or else at the active child's own focus rect.
                        return dispatchFocusSearch(direction, visitor, target, searchRect ?: FocusGeometry.focusRect(activeChild))
                    }
                    Logger2.illegalState("ActiveParent must have a focusedChild")
                    return null
                }
                if (ordinal != 2) {
                    if (ordinal == 3) {
                        // visitor's result may be null, which is returned as it is.
                        if (target.focusProperties().canFocus) {
                            return visitor.invoke(target) as Boolean?
                        }
                        if (searchRect == null) {
                            return searchFocusInDirection(target, direction, visitor)
                        }
                        return searchFocusInChildren(direction, visitor, target, searchRect)
                    }
                    WhenErrors.noBranchMatched()
                    return null
                }
            }
            return searchFocusInDirection(target, direction, visitor)
        }

        /**
         * Returns i when it lies in 1..15 and 0 otherwise, so 7 gives 7 and both 0 and 16 give 0.
         */
        @JvmStatic
        fun validateIndex(i: Int): Int {
            var result = 0

            when (i) {
                in 1..15 -> {
                    result = i
                }
                else -> {}
            }

            return result
        }

        /**
         * Tries to swap expected for update in holder. It retries the compare-and-set while the
         * field still holds the same instance as expected, and returns false once it holds
         * something else.
         */
        @JvmStatic
        fun compareAndSetOrRetry(updater: AtomicReferenceFieldUpdater<AtomicHolder, Any?>, holder: AtomicHolder, expected: Any?, update: Any?): Boolean {
            do {
                if (updater.compareAndSet(holder, expected, update)) {
                    return true
                }
            } while (updater.get(holder) === expected || updater.get(holder) === expected)
            return false
        }
    }
}
