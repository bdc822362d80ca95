/*
 * Wraps FocusModifier layout nodes in a tree of delegates that skips every node whose chain lacks
 * kind bit 8. A delegate's children are the nearest such descendants, and its parent is the
 * nearest such ancestor. Child lists come from collectLayoutNodes through collectNodes, which may
 * also add synthetic delegates that attachDelegate builds from the OWNER and LABELS values of the
 * node's config. When includeLookahead is set, a delegate whose config is a lookahead root gathers
 * its descendants: getChildren returns the nearest lookahead descendants, and getMergedConfig
 * folds the other descendants' configs into a copy. Geometry comes from the coordinator of the
 * first attached FocusTargetNode in the chain, or from the chain's tail when there is none.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class LayoutDelegate {
    public final BaseView element;
    /**
     * When true, findParent first climbs to the nearest lookahead-root ancestor, and
     * findDelegateNode receives this flag, so delegates found from here are lookahead-aware too.
     */
    public final boolean includeLookahead;
    public final FocusModifier layoutNode;
    public final NodeConfig config;
    /**
     * Copied from the node at construction; attachDelegate adds 1000000000 or 2000000000 to it for
     * the synthetic children it creates.
     */
    public final int depth;
    /**
     * Set by attachDelegate; a non-null parent marks a synthetic delegate, which collects no
     * children and borrows its parent's coordinator.
     */
    public LayoutDelegate parent;

    public LayoutDelegate(BaseView baseView, boolean includeLookahead, FocusModifier focusModifier, NodeConfig nodeConfig) {
        this.element = baseView;
        this.includeLookahead = includeLookahead;
        this.layoutNode = focusModifier;
        this.config = nodeConfig;
        this.depth = focusModifier.depth;
    }

    /**
     * Decodes flag bits. Bit 1 set allows blocked children, but only when this delegate is not
     * lookahead-aware. Bit 2 clear turns on the OWNER/LABELS extras. For k = 4 both bits are
     * clear, giving getChildren(false, true): a blocked delegate yields nothing, and extras are
     * added.
     */
    public static List listChildren(int k, LayoutDelegate layout) {
        boolean includeLookaheadChildren = (k & 1) != 0 ? !layout.includeLookahead : false;
        boolean onlyMeasurableChildren = (k & 2) == 0;
        return layout.getChildren(includeLookaheadChildren, onlyMeasurableChildren);
    }

    /**
     * Returns the bounds of the nearest ancestor that has an attached focus target, measured by
     * that target's coordinator against layoutCoordinator. If the parent has no target, the method
     * recurses upward. A delegate with no parent at all gives Insets2.EMPTY.
     */
    public final Insets2 measure(LayoutCoordinator layoutCoordinator) {
        LayoutDelegate delegate = findParent();
        if (delegate == null) {
            return Insets2.EMPTY;
        }
        BaseView base = delegate.layoutNode.nodeChain.head;
        // The kind bit in aggregateChildKindSet says whether any node from here down the chain
        // carries kind 8; when it is clear, the whole search is skipped.
        int aggregate = base.aggregateChildKindSet & 8;
        LayoutCoordinator focusCoordinator = null;
        BaseView node;
        // Look for the first attached focus target in the parent's node chain.
        search:
        {
            // break search leaves node pointing at the match, while falling out of the loops
            // reaches node = null instead, so node is the target or null afterwards.
            if (aggregate != 0) {
                for (; base != null; base = base.child) {
                    if ((base.kindSet & 8) != 0) {
                        node = base;
                        ObjectArrayList compactChildren = null;
                        while (node != null) {
                            if (node instanceof FocusTargetNode) {
                                if (((FocusTargetNode) node).isAttachedTarget()) {
                                    break search;
                                }
                            } else if ((node.kindSet & 8) != 0 && node instanceof DelegatingNode) {
                                // Depth-first walk. A DelegatingNode with exactly one kind-8
                                // delegate continues straight into it. With two or more, all of
                                // them go into compactChildren, and the next node is popped from
                                // that buffer.
                                int i = 0;
                                for (BaseView next = ((DelegatingNode) node).delegateHead; next != null; next = next.child) {
                                    if ((next.kindSet & 8) != 0) {
                                        if (++i == 1) {
                                            node = next;
                                        } else {
                                            if (compactChildren == null) {
                                                // Created lazily with room for 16 entries, so a
                                                // chain where no node fans out never allocates it.
                                                compactChildren = new ObjectArrayList(new BaseView[16]);
                                            }
                                            // The first matching delegate was taken into node;
                                            // once a second one appears, the first is moved into
                                            // the buffer as well so that both are visited.
                                            if (node != null) {
                                                compactChildren.add(node);
                                                node = null;
                                            }
                                            compactChildren.add(next);
                                        }
                                    }
                                }
                                // Exactly one match: loop again on that delegate without touching
                                // the buffer.
                                if (i == 1) {
                                    continue;
                                }
                            }
                            // Reached for unattached targets, nodes with no kind-8 delegates and
                            // fan-outs of two or more; the buffer supplies the next node, and the
                            // while loop ends once node is null.
                            node = ComposableFactory.popFromBuffer(compactChildren);
                        }
                    }
                    // No later node in the chain carries kind 8, so the walk stops early.
                    if ((base.aggregateChildKindSet & 8) == 0) {
                        break;
                    }
                }
            }
            node = null;
        }
        FocusTargetNode focusTargetNode = (FocusTargetNode) node;
        if (focusTargetNode != null) {
            focusCoordinator = ComposableFactory.requireCoordinator(focusTargetNode, 8);
        }
        // No target in the parent's chain, so the decision passes to the next ancestor up.
        if (focusCoordinator == null) {
            return delegate.measure(layoutCoordinator);
        }
        return focusCoordinator.getBounds(layoutCoordinator, true);
    }

    /**
     * Builds a synthetic child with a fresh config (not a lookahead root, not blocked) that
     * localComposition.apply then fills, wrapped in a ChartStateNode. The new FocusModifier gets
     * this.depth plus 1000000000 when ownerRef is non-null, otherwise plus 2000000000, so depth 3
     * gives 1000000003 or 2000000003. Setting parent makes the result delegated.
     */
    public final LayoutDelegate attachDelegate(OwnerRef ownerRef, ChartState localComposition) {
        NodeConfig nodeConfig = new NodeConfig();
        nodeConfig.lookaheadRoot = false;
        nodeConfig.blocked = false;
        localComposition.apply(nodeConfig);
        LayoutDelegate layout = new LayoutDelegate(new ChartStateNode(localComposition), false, new FocusModifier(this.depth + (ownerRef != null ? 1000000000 : 2000000000), true), nodeConfig);
        layout.parent = this;
        return layout;
    }

    /**
     * Appends, in child order, one delegate for each nearest descendant whose chain has kind 8.
     * Descent stops at such a node. Detached or deactivated children are skipped together with
     * their subtrees.
     */
    public final void collectLayoutNodes(FocusModifier layoutNode, ArrayList list) {
        ObjectArrayList childList = layoutNode.childList();
        Object[] elements = childList.elements;
        int count = childList.size;
        for (int index = 0; index < count; index++) {
            FocusModifier child = (FocusModifier) elements[index];
            if (child.isAttached() && !child.deactivated) {
                if (child.nodeChain.hasKind(8)) {
                    list.add(ComposeSupport.findDelegateNode(child, this.includeLookahead));
                } else {
                    collectLayoutNodes(child, list);
                }
            }
        }
    }

    /**
     * A synthetic delegate uses its parent's coordinator. Any other delegate uses the coordinator
     * of findFirstNode's target, so a lookahead root prefers a focused one, or the chain tail when
     * there is no attached target.
     */
    public final LayoutCoordinator getCoordinator() {
        if (isDelegated()) {
            LayoutDelegate findParent = findParent();
            if (findParent != null) {
                return findParent.getCoordinator();
            }
            return null;
        }
        FocusTargetNode findFirstNode = findFirstNode();
        return findFirstNode != null ? ComposableFactory.requireCoordinator(findFirstNode, 8) : this.layoutNode.nodeChain.tail;
    }

    /**
     * Finds the nearest lookahead-root descendants, descending through non-blocked ordinary
     * delegates and dropping blocked ones with their subtrees. Only entries appended by this call
     * (indices size to size2) are scanned here; recursive calls append past size2 and scan their
     * own range. So list ends up holding every delegate visited, while arrayList receives only the
     * lookahead ones.
     */
    public final void collectDelegates(ArrayList list, ArrayList arrayList) {
        int size = list.size();
        collectNodes(list, false);
        int size2 = list.size();
        for (int i = size; i < size2; i++) {
            LayoutDelegate layout = (LayoutDelegate) list.get(i);
            if (layout.isLookahead()) {
                arrayList.add(layout);
            } else if (!layout.config.blocked) {
                layout.collectDelegates(list, arrayList);
            }
        }
    }

    /**
     * Without lookaheadRoot, returns the first attached FocusTargetNode found by the same chain
     * walk measure uses. With it, the walk continues past attached targets: it returns the first
     * one that reports isFocused, otherwise the first attached one. Returns null when nothing
     * qualifies.
     */
    public final FocusTargetNode findFirstNode() {
        boolean lookaheadRoot = this.config.lookaheadRoot;
        FocusModifier layoutNode = this.layoutNode;
        if (!lookaheadRoot) {
            BaseView head = layoutNode.nodeChain.head;
            if ((head.aggregateChildKindSet & 8) != 0) {
                for (; head != null; head = head.child) {
                    if ((head.kindSet & 8) != 0) {
                        BaseView t = head;
                        ObjectArrayList compactChildren = null;
                        while (t != null) {
                            if (t instanceof FocusTargetNode) {
                                if (((FocusTargetNode) t).isAttachedTarget()) {
                                    return (FocusTargetNode) t;
                                }
                            } else if ((t.kindSet & 8) != 0 && (t instanceof DelegatingNode)) {
                                int kids = 0;
                                for (BaseView child = ((DelegatingNode) t).delegateHead; child != null; child = child.child) {
                                    if ((child.kindSet & 8) != 0) {
                                        kids++;
                                        if (kids == 1) {
                                            t = child;
                                        } else {
                                            if (compactChildren == null) {
                                                compactChildren = new ObjectArrayList(new BaseView[16]);
                                            }
                                            if (t != null) {
                                                compactChildren.add(t);
                                                t = null;
                                            }
                                            compactChildren.add(child);
                                        }
                                    }
                                }
                                if (kids == 1) {
                                    continue;
                                }
                            }
                            t = ComposableFactory.popFromBuffer(compactChildren);
                        }
                    }
                    if ((head.aggregateChildKindSet & 8) == 0) {
                        break;
                    }
                }
            }
            return null;
        }
        BaseView head2 = layoutNode.nodeChain.head;
        if ((head2.aggregateChildKindSet & 8) != 0) {
            // Prefer a focused target; otherwise fall back to the first attached one.
            FocusTargetNode parentFocusedNode = null;
            for (BaseView t2 = head2; t2 != null; t2 = t2.child) {
                if ((t2.kindSet & 8) != 0) {
                    BaseView t_last = t2;
                    ObjectArrayList compactChildren2 = null;
                    while (t_last != null) {
                        if (!(t_last instanceof FocusTargetNode)) {
                            if ((t_last.kindSet & 8) != 0 && (t_last instanceof DelegatingNode)) {
                                int kidCount2 = 0;
                                for (BaseView child2 = ((DelegatingNode) t_last).delegateHead; child2 != null; child2 = child2.child) {
                                    if ((child2.kindSet & 8) != 0) {
                                        kidCount2++;
                                        if (kidCount2 == 1) {
                                            t_last = child2;
                                        } else {
                                            if (compactChildren2 == null) {
                                                compactChildren2 = new ObjectArrayList(new BaseView[16]);
                                            }
                                            if (t_last != null) {
                                                compactChildren2.add(t_last);
                                                t_last = null;
                                            }
                                            compactChildren2.add(child2);
                                        }
                                    }
                                }
                                if (kidCount2 == 1) {
                                    continue;
                                }
                            }
                        } else {
                            FocusTargetNode focusTargetNode = (FocusTargetNode) t_last;
                            if (focusTargetNode.isAttachedTarget()) {
                                if (focusTargetNode.isFocused()) {
                                    return focusTargetNode;
                                }
                                // Only the first attached target is kept as the fallback; later
                                // unfocused ones never replace it.
                                if (parentFocusedNode == null) {
                                    parentFocusedNode = focusTargetNode;
                                }
                            }
                        }
                        t_last = ComposableFactory.popFromBuffer(compactChildren2);
                    }
                }
                if ((t2.aggregateChildKindSet & 8) == 0) {
                    break;
                }
            }
            return parentFocusedNode;
        }
        return null;
    }

    /**
     * Empty unless a coordinator exists and its state is valid. Otherwise returns the bounds of
     * ChartMath.minIntrinsicCoordinator(c), measured against c itself.
     */
    public final Insets2 getMinIntrinsicWidth() {
        LayoutCoordinator coordinator = getCoordinator();
        LayoutCoordinator coordinator2 = coordinator == null ? null : coordinator != null && coordinator.getCoordinatorState().valid ? coordinator : null;
        if (coordinator2 == null) return Insets2.EMPTY;
        LayoutCoordinator minIntrinsicCoordinator = ChartMath.minIntrinsicCoordinator(coordinator2);
        return minIntrinsicCoordinator.getBounds(coordinator2, true);
    }

    /**
     * Same validity rule as getMinIntrinsicWidth, but the bounds come straight from
     * ChartMath.maxIntrinsicBounds.
     */
    public final Insets2 getMaxIntrinsicWidth() {
        LayoutCoordinator coordinator = getCoordinator();
        LayoutCoordinator coordinator2 = coordinator == null ? null : coordinator;
        return (coordinator2 == null || !coordinator2.getCoordinatorState().valid) ? Insets2.EMPTY : ChartMath.maxIntrinsicBounds(coordinator2, true);
    }

    /**
     * A blocked delegate yields the shared empty list unless includeBlocked is set. A lookahead
     * root returns its nearest lookahead descendants and ignores includeExtras. Any other delegate
     * returns its direct children, with extras when includeExtras is true.
     */
    public final List getChildren(boolean includeBlocked, boolean includeExtras) {
        if (!includeBlocked && this.config.blocked) {
            return EmptyList.EMPTY;
        }
        // A fresh list, so the emptiness checks in collectNodes see only this delegate's own
        // children.
        ArrayList emitResults = new ArrayList();
        if (isLookahead()) {
            ArrayList nodeList = new ArrayList();
            collectDelegates(emitResults, nodeList);
            return nodeList;
        }
        return collectNodes(emitResults, includeExtras);
    }

    /**
     * Ordinary delegates return their own config object. A lookahead root merges its ordinary
     * descendants' configs into nodeConfig.copy() rather than into this.config.
     */
    public final NodeConfig getMergedConfig() {
        if (!isLookahead()) {
            return this.config;
        }
        NodeConfig nodeConfig = this.config;
        NodeConfig nodeConfig2 = nodeConfig.copy();
        collectConfigs(new ArrayList(), nodeConfig2);
        return nodeConfig2;
    }

    /**
     * Returns the parent set by attachDelegate if there is one. Otherwise, for a lookahead-aware
     * delegate, it looks for the nearest ancestor whose config is a lookahead root. Failing that,
     * or when includeLookahead is false, it takes the nearest ancestor whose chain has kind 8. The
     * chosen node is wrapped by findDelegateNode, and the result is null when no ancestor
     * qualifies.
     */
    public final LayoutDelegate findParent() {
        LayoutDelegate layoutDelegate = this.parent;
        if (layoutDelegate != null) {
            return layoutDelegate;
        }
        FocusModifier layoutNode = this.layoutNode;
        FocusModifier root = null;
        if (this.includeLookahead) {
            for (FocusModifier ancestor = layoutNode.getParent(); ancestor != null; ancestor = ancestor.getParent()) {
                NodeConfig ancestorConfig = ancestor.nodeConfig();
                if (ancestorConfig != null && ancestorConfig.lookaheadRoot) {
                    root = ancestor;
                    break;
                }
            }
        }
        if (root == null) {
            FocusModifier found = layoutNode.getParent();
            FocusModifier spine = null;
            while (true) {
                if (found == null) {
                    break;
                }
                if (!found.nodeChain.hasKind(8)) {
                    found = found.getParent();
                    continue;
                }
                spine = found;
                break;
            }
            root = spine;
        }
        if (root == null) {
            return null;
        }
        return ComposeSupport.findDelegateNode(root, this.includeLookahead);
    }

    /**
     * Without a focus target, returns the tail's bounds rectangle. Otherwise resolveAnchor runs on
     * the target's coordinator, with the second argument true when the config holds a non-null
     * ALIGNMENT value.
     */
    public final Insets2 getAlignment() {
        FocusTargetNode findFirstNode = findFirstNode();
        if (findFirstNode == null) {
            return this.layoutNode.nodeChain.tail.getBoundsRect();
        }
        BaseView baseView = findFirstNode.coordinator;
        AccessibilityKey key = SemanticsKeys.ALIGNMENT;
        Object rel = this.config.values.get(key);
        Object decls = rel;
        return GeneralUtils.resolveAnchor(baseView, decls != null, true);
    }

    public final NodeConfig getConfig() {
        return this.config;
    }

    public final boolean isDelegated() {
        return this.parent != null;
    }

    /**
     * Both flags are required: a lookahead-root config on a delegate built without
     * includeLookahead is treated as ordinary.
     */
    public final boolean isLookahead() {
        return this.includeLookahead && this.config.lookaheadRoot;
    }

    /**
     * True only for a non-synthetic delegate that has no children under listChildren(4) and no
     * ancestor whose config is a lookahead root.
     */
    public final boolean isTerminal() {
        if (!isDelegated() && listChildren(4, this).isEmpty()) {
            FocusModifier root = this.layoutNode.getParent();
            while (root != null) {
                NodeConfig rootConfig = root.nodeConfig();
                if (rootConfig != null && rootConfig.lookaheadRoot) {
                    break;
                }
                root = root.getParent();
            }
            return root == null;
        }
        return false;
    }

    /**
     * Merges configs depth-first over ordinary descendants in child order; lookahead children and
     * their subtrees are left out. The blocked check runs on entry, so a blocked child's own
     * config is merged but nothing below it, and a blocked starting delegate merges nothing.
     */
    public final void collectConfigs(ArrayList list, NodeConfig nodeConfig) {
        if (this.config.blocked) return;
        int size = list.size();
        collectNodes(list, false);
        int size2 = list.size();
        for (int i = size; i < size2; i++) {
            LayoutDelegate layout = (LayoutDelegate) list.get(i);
            if (!layout.isLookahead()) {
                nodeConfig.mergeFrom(layout.config);
                layout.collectConfigs(list, nodeConfig);
            }
        }
    }

    /**
     * Appends to list and returns that same list, so entries already present come back too. A
     * synthetic delegate appends nothing and returns the shared empty list.
     */
    public final List collectNodes(ArrayList list, boolean includeExtras) {
        if (isDelegated()) {
            return EmptyList.EMPTY;
        }
        FocusModifier layoutNode = this.layoutNode;
        collectLayoutNodes(layoutNode, list);
        if (includeExtras) {
            NodeConfig nodeConfig = this.config;
            MultiMap valuesMultiMap = nodeConfig.values;
            Object rel = valuesMultiMap.get(SemanticsProperties.OWNER);
            Object decls = rel;

            OwnerRef ownerRef = (OwnerRef) decls;
            // The owner delegate is appended after the real children, and only when the config is
            // a lookahead root and the list already holds at least one entry.
            if (ownerRef != null && nodeConfig.lookaheadRoot && (true ^ list.isEmpty())) {
                list.add(attachDelegate(ownerRef, new FocusLambda(22, ownerRef)));
            }

            AccessibilityKey key = SemanticsProperties.LABELS;
            // This emptiness check runs after the owner delegate may have been appended, so that
            // entry alone satisfies it.
            if (valuesMultiMap.containsKey(key) && (!list.isEmpty()) && nodeConfig.lookaheadRoot) {
                Object rel2 = valuesMultiMap.get(key);
                Object decls2 = rel2;

                List nodes3 = (List) decls2;
                // Only the first label is used; inserting it at index 0 puts it before every real
                // child and before the owner delegate.
                String label = nodes3 == null ? null : (String) CollectionUtils.firstOrNull(nodes3);
                if (label != null) {
                    list.add(0, attachDelegate(null, new FocusLambda(23, label)));
                }
            }
        }
        return list;
    }
}
