/*
 * Reads pointer events through WorkSpecHolder to recognise three gestures. sampleLatest writes the
 * offset between the first down event and the event in which every pointer is lifted into the
 * binding's state. sampleRoute counts successive presses that fall within the repeat timeout and
 * slop, keeping the last snapshot on the ActiveRecording, then publishes or dispatches the batch.
 * sampleFinal follows a press until it moves past the touch slop before the press timeout, and
 * then consumes that pointer's stream. Before doing so it requests focus through notifyNode and
 * requestFocusIn, which search the node tree, and runs onPress.
 */
package unnamed

internal class RouteSampler(private val kind: Int) {
    suspend fun sampleLatest(binding: ZoneBinding, scope: WorkSpecHolder) {
        val current = binding.state
        val first = ActionSource.first(scope, false, EventPass.Initial)
        // Reset to zero first, so the state reads 0 until the gesture ends.
        current.value = PointOffset(0L)
        // Wait until every pointer of an event has been lifted
        var event = scope.sample(EventPass.Initial)
        while (!event.entries.all { PointerChecks.isLifted(it) }) {
            event = scope.sample(EventPass.Initial)
        }
        val latest = event.entries[0]
        val distance = PointOffset.minus(latest.position, first.position)
        current.value = PointOffset(distance)
    }

    suspend fun sampleRoute(
        route: ActiveRecording,
        scope: WorkSpecHolder,
        observer: PressObserver,
        option: ChannelSettings) {
        val search = route.candidate
        val version = route.source
        val batch = ChannelLoops.collect(scope)
        val snapshot = batch.entries[0]
        // The count restarts when there is no earlier press or the gap reaches repeatTimeout. For
        // example, with a 300 ms timeout, a press at 1200 after one at 1000 that lies within slop
        // goes from count 1 to 2; a press at 1300 after 1000 resets to 1.
        if (search == null || snapshot.uptimeMillis - search.uptimeMillis >= version.repeatTimeout()) {
            route.count = 1
        } else {
            // The slop used is chosen by the earlier event's type, not the new one's.
            val recording = SlopRules.slopFor(version, search.type)
            val distance = PointOffset.distance(PointOffset.minus(search.position, snapshot.position))
            if (distance < recording) {
                route.count = route.count + 1
            } else {
                route.count = 1
            }
        }
        // Stored on every call, so the next press is always compared with this snapshot.
        route.candidate = snapshot
        var amount = Recorder.isMouseEvent(batch)
        // A mouse batch that has any bit of mask 33 set and no consumed entry is published, and
        // handling stops there.
        if (amount && (batch.buttons and 33) != 0) {
            if (batch.entries.none { it.isConsumed() }) {
                ChannelLoops.publish(scope, observer, route, batch)
                return
            }
        }
        // Other mouse batches fall through and get no handling here.
        if (!amount) {
            if (route.count == 1) {
                ChannelLoops.handleFirstPress(scope, option, batch)
            } else {
                ChannelLoops.handleRepeatPress(scope, option, batch, route.count)
            }
        }
    }

    suspend fun sampleFinal(holder: NodeHolder, scope: WorkSpecHolder) {
        val first = ActionSource.first(scope, true, EventPass.Initial)
        if (first.type != 3 && first.type != 4) return
        val position = first.position
        // The Long holds two floats: x in the high 32 bits and y in the low 32 bits. The layout
        // size packs width and height as ints in the same way.
        val x = Float.fromBits((position shr 32).toInt())
        val y = Float.fromBits((position and 0xffffffffL).toInt())
        val inside = x >= 0.0f && x < (scope.layout.size shr 32).toInt() &&
            y >= 0.0f && y < (scope.layout.size and 0xffffffffL).toInt()
        // An unfocused holder pressed outside its bounds samples on the Main pass instead of
        // Initial.
        val system = if (!holder.focused && !inside) EventPass.Main else EventPass.Initial
        var batch = scope.sample(system)
        var iterator: PointerChange? = null
        // Follow the pressed pointer until it moves past the touch slop
        while (true) {
            iterator = batch.entries.firstOrNull {
                !it.isConsumed() && IdMatcher.matches(it.id, first.id) && it.pressed
            }
            // Clearing iterator means no press is handled: the pointer was lifted or consumed, the
            // press timeout passed, or the batch kind is 2.
            if (iterator == null ||
                iterator.uptimeMillis - first.uptimeMillis >= scope.config().pressTimeout() ||
                batch.kind == 2) {
                iterator = null
                break
            }
            // Moving past the slop leaves iterator set, and that is what triggers the press below.
            if (PointOffset.distance(PointOffset.minus(iterator.position, first.position)) >
                scope.config().touchSlop()) {
                break
            }
            batch = scope.sample(system)
        }
        val change = iterator ?: return
        // Focus is requested only when the holder is not already focused. It comes before onPress
        // and before the change is consumed.
        if (!holder.focused) {
            notifyNode(holder)
        }
        holder.onPress.run()
        change.consume()
        // Consume the rest of this pointer's stream while it stays pressed
        while (true) {
            // Ends once no unconsumed, still-pressed entry with the same id remains.
            val next = scope.sample(EventPass.Initial).entries.firstOrNull {
                !it.isConsumed() && IdMatcher.matches(it.id, first.id) && it.pressed
            } ?: break
            next.consume()
        }
    }

    // Requests focus on the holder's node or on its first focusable descendant
    private fun notifyNode(holder: NodeHolder) {
        // The holder's own node is tried first, and the search stops as soon as it succeeds.
        if (requestFocusIn(holder.node)) return
        if (!holder.node.attached) {
            // The problem is reported, but the traversal still goes ahead.
            Checks.report("visitChildren called on an unattached node")
        }
        val branches = NodeStack(arrayOfNulls<TreeNode>(16))
        val root = holder.node
        val child = root.child
        if (child == null) {
            NodeTraversal.addChildren(branches, root)
        } else {
            branches.add(child)
        }
        while (branches.size != 0) {
            // Popping from the end makes this a depth-first walk.
            val branch = branches.removeAt(branches.size - 1) as TreeNode
            // When the 0x400 bit is missing from a branch's childKinds, its children are pushed
            // and the search goes on deeper.
            if ((branch.childKinds and 0x400) == 0) {
                NodeTraversal.addChildren(branches, branch)
                continue
            }
            var current: TreeNode? = branch
            while (current != null) {
                // The first node in the child chain with the 0x400 bit is tried. If that fails,
                // the chain is left and the stack continues.
                if ((current.kinds and 0x400) != 0) {
                    if (requestFocusIn(current)) return
                    break
                }
                current = current.child
            }
        }
    }

    // Walks a node and its delegates; returns true once a focusable node was asked for focus
    private fun requestFocusIn(start: TreeNode?): Boolean {
        var node = start
        var pending: NodeStack? = null
        while (node != null) {
            if (node is FocusableNode) {
                FocusableNode.request(node)
                return true
            }
            // Only delegates with the 0x400 bit count. The first becomes the next node. From the
            // second on, that first one and each further one are pushed onto pending.
            if ((node.kinds and 0x400) != 0 && node is DelegatingNode) {
                var delegate = node.firstDelegate
                var count = 0
                while (delegate != null) {
                    if ((delegate.kinds and 0x400) != 0) {
                        if (++count == 1) {
                            node = delegate
                        } else {
                            val stack = pending ?: NodeStack(arrayOfNulls<TreeNode>(16))
                            pending = stack
                            if (node != null) {
                                stack.add(node)
                                node = null
                            }
                            stack.add(delegate)
                        }
                    }
                    delegate = delegate.child
                }
                // Exactly one matching delegate is followed directly, without using the stack.
                if (count == 1) continue
            }
            // Otherwise the next node comes from pending, and the loop ends when it yields null.
            node = NodeTraversal.pop(pending)
        }
        // No FocusableNode was reached from start.
        return false
    }
}
