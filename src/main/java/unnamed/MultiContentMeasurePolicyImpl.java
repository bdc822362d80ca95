/*
 * Measures and lays out a set of items in wrapping lines, plus up to two extra indicator elements,
 * on behalf of the wrapped wu0 policy. Every entry point splits the scope into child lists with
 * xb4.J: the first list holds the items, and the lists at positions 1 and 2 each contribute their
 * first element as an indicator, handed to policy.f before any items. The measure method g walks
 * the items once, asking a kc4 built from the constraints whether to break before each next item.
 * It then measures each recorded line with ot2.t and stacks the lines through policy.b. The
 * intrinsic methods estimate sizes without placing anything; j does so by binary searching a main
 * axis size.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class MultiContentMeasurePolicyImpl implements py1 {
  /**
   * The only state; equals and hashCode depend on it alone.
   */
  public final wu0 measurePolicy;

  public MultiContentMeasurePolicyImpl(wu0 measurePolicy) {
    this.measurePolicy = measurePolicy;
  }

  @Override
  public final int a(id1 scope, List measurables, int width) {
    ArrayList childLists = xb4.J(scope);
    wu0 policy = this.measurePolicy;
    uu0 overflow = policy.f;
    List indicatorList = (List) f00.H0(1, childLists);
    ky1 indicator = indicatorList != null ? (ky1) f00.G0(indicatorList) : null;
    List altIndicatorList = (List) f00.H0(2, childLists);
    // The indicators are passed to the overflow object together with a value built by m90.b from
    // the width, before the result is computed.
    overflow.a(indicator, altIndicatorList != null ? (ky1) f00.G0(altIndicatorList) : null, m90.b(0, width, 0, 0, 13));
    List children = (List) f00.G0(childLists);
    return wu0.a(children == null ? to0.f : children, width, scope.V(policy.c), scope.V(policy.e), policy.f);
  }

  @Override
  public final int b(id1 scope, List measurables, int height) {
    ArrayList childLists = xb4.J(scope);
    wu0 policy = this.measurePolicy;
    uu0 overflow = policy.f;
    List indicatorList = (List) f00.H0(1, childLists);
    ky1 indicator = indicatorList != null ? (ky1) f00.G0(indicatorList) : null;
    List altIndicatorList = (List) f00.H0(2, childLists);
    overflow.a(indicator, altIndicatorList != null ? (ky1) f00.G0(altIndicatorList) : null, m90.b(0, 0, 0, height, 7));
    List children = (List) f00.G0(childLists);
    if (children == null) {
      children = to0.f;
    }
    int spacingPx = scope.V(policy.c);
    int size = children.size();
    int maxLineWidth = 0;
    int lineStart = 0;
    int lineWidth = 0;
    int next;
    for (int index = 0; index < size; index = next) {
      // Each item adds its Z(height) result plus one spacing; the closing branch subtracts one
      // spacing so that gaps count only between items.
      int itemWidth = ((ky1) children.get(index)).Z(height) + spacingPx;
      next = index + 1;
      // In practice the else branch is taken only at the last item, because next - lineStart would
      // first have to reach Integer.MAX_VALUE. The result is therefore a single line holding every
      // item. Example: widths 10, 20 and 30 with spacing 4 give 14, then 38, then 38 + 34 - 4 =
      // 68. An empty list returns 0.
      if (next - lineStart != Integer.MAX_VALUE && next != children.size()) {
        lineWidth += itemWidth;
      } else {
        maxLineWidth = Math.max(maxLineWidth, lineWidth + itemWidth - spacingPx);
        lineStart = index;
        lineWidth = 0;
      }
    }
    return maxLineWidth;
  }

  @Override
  public final boolean equals(Object object) {
    if (this == object) {
      return true;
    } else if (!(object instanceof MultiContentMeasurePolicyImpl)) {
      return false;
    } else {
      MultiContentMeasurePolicyImpl other = (MultiContentMeasurePolicyImpl) object;
      // Equal when the wrapped policies match according to da2.l.
      return !da2.l(this.measurePolicy, other.measurePolicy) ? false : true;
    }
  }

  @Override
  public final qy1 g(ry1 scope, List measurables, long constraints) {
    ArrayList childLists = xb4.J(scope);
    wu0 policy = this.measurePolicy;
    uu0 overflow = policy.f;
    boolean empty = childLists.isEmpty();
    uo0 emptyLines = uo0.f;
    // Falls through to a zero-size result when there are no child lists or when k90.g(constraints)
    // is 0.
    if (!empty) {
      if (k90.g(constraints) != 0) {
        List children = (List) f00.F0(childLists);
        if (children.isEmpty()) {
          // With no items, a zero-size layout is reported even if indicators exist.
          return scope.m0(0, 0, emptyLines, new PlacementBlocks(14));
        }
        List indicatorList = (List) f00.H0(1, childLists);
        ky1 indicator;
        if (indicatorList != null) {
          indicator = (ky1) f00.G0(indicatorList);
        } else {
          indicator = null;
        }
        List altIndicatorList = (List) f00.H0(2, childLists);
        ky1 altIndicator;
        if (altIndicatorList != null) {
          altIndicator = (ky1) f00.G0(altIndicatorList);
        } else {
          altIndicator = null;
        }
        children.size();
        kj1 orientation = kj1.Horizontal;
        // Indicators are measured before any item, against constraints derived through the
        // Horizontal orientation. The callback's last argument is 0 for the first indicator and 1
        // for the second.
        long indicatorConstraints = tx1.p0(tx1.O(10, tx1.N(constraints, orientation)));
        if (indicator != null) {
          xt1.A0(indicator, policy, indicatorConstraints, new IndicatorCallbacks(overflow, policy, 0));
        }
        if (altIndicator != null) {
          xt1.A0(altIndicator, policy, indicatorConstraints, new IndicatorCallbacks(overflow, policy, 1));
        }
        Iterator iterator = children.iterator();
        float mainSpacing = policy.c;
        float crossSpacing = policy.e;
        long orientedConstraints = tx1.N(constraints, orientation);
        uu0 overflowState = policy.f;
        c32 lineResults = new c32(new qy1[16]);
        int mainMax = k90.h(orientedConstraints);
        int layoutWidth = k90.j(orientedConstraints);
        int crossMax = k90.g(orientedConstraints);
        w12 sharedEmpty = kc1.a;
        w12 placeables = new w12();
        ArrayList placedItems = new ArrayList<>();
        // The value from scope.B is rounded up to whole pixels, so 3.2 becomes 4 and a gap is
        // never narrower than requested.
        int mainSpacingPx = (int) (float) Math.ceil(scope.B(mainSpacing));
        int crossSpacingPx = (int) (float) Math.ceil(scope.B(crossSpacing));
        long childConstraints = m90.a(0, mainMax, 0, crossMax);
        long itemConstraints = tx1.p0(tx1.O(14, childConstraints));
        ky1 current;
        if (!iterator.hasNext()) {
          current = null;
        } else {
          current = null;
          // An IndexOutOfBoundsException from the iterator is treated as having no item, which
          // leaves the loop below with nothing to place.
          try {
            current = (ky1) iterator.next();
          } catch (IndexOutOfBoundsException ignored) {}
        }
        hc1 currentSize;
        hf2 placeable;
        if (current != null) {
          long packedSize;
          // Items without weight are measured right away, weighted ones only by intrinsics
          if (mt2.r(mt2.p(current)) == 0.0F) {
            mt2.p(current);
            placeable = current.e(itemConstraints);
            packedSize = hc1.a(placeable.i0(), placeable.h0());
          } else {
            int itemMain = current.O(Integer.MAX_VALUE);
            packedSize = hc1.a(itemMain, current.b0(itemMain));
            placeable = null;
          }
          // The hc1 value carries the main size in its high 32 bits and the cross size in its low
          // 32 bits, as the unpacking below shows.
          currentSize = new hc1(packedSize);
        } else {
          placeable = null;
          currentSize = null;
        }
        Integer itemMainSize = currentSize != null ? Integer.valueOf((int) (currentSize.a >> 32)) : null;
        Integer itemCrossSize;
        if (currentSize != null) {
          itemCrossSize = (int) (currentSize.a & 0xffffffffL);
        } else {
          itemCrossSize = null;
        }
        int[] lineEnds = new int[16];
        int[] lineCrossSizes = new int[16];
        x12 flaggedLines = new x12();
        kc4 buildingBlocks = new kc4(overflowState, orientedConstraints, mainSpacingPx, crossSpacingPx);
        // The first query uses the full space and a line item count of 0. If it sets b, the loop
        // never runs and only buildingBlocks.a is called, with -1 where later calls pass
        // lineIndex.
        pu0 wrapInfo = buildingBlocks.b(iterator.hasNext(), 0, hc1.a(mainMax, crossMax), currentSize, 0, 0, 0, false, false);
        if (wrapInfo.b) {
          buildingBlocks.a(wrapInfo, currentSize != null, -1, 0, mainMax, 0);
        }
        int lineCrossMax = 0;
        int index = 0;
        int lineMainUsed = 0;
        int lineStartIndex = 0;
        int lineIndex = 0;
        int crossOffset = 0;
        int crossMaxTotal = crossMax;
        int lineCount = 0;
        int crossSizeCount = 0;
        int remainingMain = mainMax;
        // Each pass commits the current item to the open line, fetches and measures the next item,
        // and asks buildingBlocks.b whether that next item must start a new line.
        while (!wrapInfo.b && current != null) {
          int itemMain = itemMainSize;
          int itemCross = itemCrossSize;
          lineMainUsed += itemMain;
          lineCrossMax = Math.max(lineCrossMax, itemCross);
          remainingMain -= itemMain;
          int nextIndex = index + 1;
          placedItems.add(current);
          placeables.i(index, placeable);
          current.j();
          int lineItemCount = nextIndex - lineStartIndex;
          if (iterator.hasNext()) {
            try {
              current = (ky1) iterator.next();
            } catch (IndexOutOfBoundsException ignored) {
              current = null;
            }
          } else {
            current = null;
          }
          hc1 nextSize;
          if (current != null) {
            long packedSize;
            if (mt2.r(mt2.p(current)) == 0.0F) {
              mt2.p(current);
              placeable = current.e(itemConstraints);
              packedSize = hc1.a(placeable.i0(), placeable.h0());
            } else {
              int nextMain = current.O(Integer.MAX_VALUE);
              packedSize = hc1.a(nextMain, current.b0(nextMain));
              placeable = null;
            }
            nextSize = new hc1(packedSize);
          } else {
            placeable = null;
            nextSize = null;
          }
          // The next item's main size includes one spacing, so the fit check counts the gap before
          // it. For example, a 50 px item with 8 px spacing is tested as 58 against remainingMain.
          itemMainSize = nextSize != null ? Integer.valueOf((int) (nextSize.a >> 32) + mainSpacingPx) : null;
          if (nextSize != null) {
            itemCrossSize = (int) (nextSize.a & 0xffffffffL);
          } else {
            itemCrossSize = null;
          }
          boolean hasNext = iterator.hasNext();
          long remainingSpace = hc1.a(remainingMain, crossMax);
          hc1 nextSizeWithSpacing;
          if (nextSize == null) {
            nextSizeWithSpacing = null;
          } else {
            int nextMain = itemMainSize;
            long packedNext = hc1.a(nextMain, itemCrossSize);
            nextSizeWithSpacing = new hc1(packedNext);
          }
          wrapInfo = buildingBlocks.b(hasNext, lineItemCount, remainingSpace, nextSizeWithSpacing, lineIndex, crossOffset, lineCrossMax, false, false);
          // A break closes the line: its cross size and end index are recorded, the cross space
          // left for later lines shrinks, and the per-line counters reset. With crossMaxTotal 500,
          // a 40 px line and 10 px spacing, crossMax becomes 450 and crossOffset becomes 50.
          if (wrapInfo.a) {
            layoutWidth = Math.min(Math.max(layoutWidth, lineMainUsed), mainMax);
            int lineCrossEnd = crossOffset + lineCrossMax;
            buildingBlocks.a(wrapInfo, nextSize != null, lineIndex, lineCrossEnd, remainingMain, lineItemCount);
            int neededSizes = crossSizeCount + 1;
            if (lineCrossSizes.length < neededSizes) {
              // Grows by half or to the needed size, whichever is larger, so 16 slots become 24.
              lineCrossSizes = Arrays.copyOf(lineCrossSizes, Math.max(neededSizes, lineCrossSizes.length * 3 / 2));
            }
            lineCrossSizes[crossSizeCount] = lineCrossMax;
            crossSizeCount++;
            crossMax = crossMaxTotal - lineCrossEnd - crossSpacingPx;
            int neededEnds = lineCount + 1;
            if (lineEnds.length < neededEnds) {
              lineEnds = Arrays.copyOf(lineEnds, Math.max(neededEnds, lineEnds.length * 3 / 2));
            }
            lineEnds[lineCount] = nextIndex;
            lineCount++;
            // The first item of a new line has no leading gap, so the spacing added above is
            // removed again.
            itemMainSize = itemMainSize != null ? Integer.valueOf(itemMainSize.intValue() - mainSpacingPx) : null;
            lineIndex++;
            crossOffset = lineCrossEnd + crossSpacingPx;
            lineStartIndex = nextIndex;
            remainingMain = mainMax;
            lineCrossMax = 0;
            lineMainUsed = 0;
          }
          index = nextIndex;
        }
        int placedCount = placedItems.size();
        hf2[] placeableArray = new hf2[placedCount];
        // Indices line up with placedItems, because both were filled with the same running index.
        for (int i = 0; i < placedCount; i++) {
          ((Object[]) placeableArray)[i] = placeables.b(i);
        }
        int[] linePositions = new int[lineCount];
        int[] lineSizes = new int[lineCount];
        int startIndex = 0;
        int line = 0;
        int totalCross = 0;
        while (line < lineCount) {
          int endIndex = lineEnds[line];
          // Guards against an end index that has no recorded cross size; in that case it calls
          // x5.o and returns null instead of a result.
          if (line < 0 || line >= crossSizeCount) {
            x5.o("Index must be between 0 and size");
            return null;
          }
          int lineCross = lineCrossSizes[line];
          // Lines not marked in flaggedLines are offered all remaining cross space. That space is
          // unbounded when the child maximum is Integer.MAX_VALUE; otherwise it is the maximum
          // minus the heights of earlier lines.
          if (!flaggedLines.c(line)) {
            if (k90.g(childConstraints) == Integer.MAX_VALUE) {
              lineCross = Integer.MAX_VALUE;
            } else {
              lineCross = k90.g(childConstraints) - totalCross;
            }
          }
          qy1 lineResult = ot2.t(policy, layoutWidth, k90.i(childConstraints), k90.h(childConstraints), lineCross, mainSpacingPx, scope, placedItems, placeableArray, startIndex, endIndex, linePositions, line);
          int width = lineResult.getWidth();
          // Each line's measured height is stored for the arrangement and added to the running
          // cross total.
          totalCross += lineSizes[line] = lineResult.getHeight();
          layoutWidth = Math.max(layoutWidth, width);
          lineResults.c(lineResult);
          line++;
          startIndex = endIndex;
        }
        if (lineResults.h == 0) {
          layoutWidth = 0;
          totalCross = 0;
        }
        vk arrangement = policy.b;
        int arrangementSpacingPx = scope.V(arrangement.a());
        // Line heights plus one arrangement gap between each pair; three 40 px lines with 8 px
        // gaps give 136. The total is raised to the minimum and becomes the height only when it is
        // within the maximum.
        int totalHeight = (lineResults.h - 1) * arrangementSpacingPx + totalCross;
        int minHeight = k90.i(orientedConstraints);
        int height = k90.g(orientedConstraints);
        if (totalHeight < minHeight) {
          totalHeight = minHeight;
        }
        if (totalHeight <= height) {
          height = totalHeight;
        }
        arrangement.c(scope, height, lineSizes, linePositions);
        int minWidth = k90.j(orientedConstraints);
        int maxWidth = k90.h(orientedConstraints);
        if (layoutWidth < minWidth) {
          layoutWidth = minWidth;
        }
        // The width is clamped between the minimum and maximum of the oriented constraints, and
        // placement is deferred to ResultPlacements, which holds the line results.
        return scope.m0(layoutWidth <= maxWidth ? layoutWidth : maxWidth, height, emptyLines, new ResultPlacements(13, lineResults));
      }
    }
    return scope.m0(0, 0, emptyLines, new PlacementBlocks(14));
  }

  @Override
  public final int h(id1 scope, List measurables, int width) {
    ArrayList childLists = xb4.J(scope);
    wu0 policy = this.measurePolicy;
    uu0 overflow = policy.f;
    List indicatorList = (List) f00.H0(1, childLists);
    ky1 indicator = indicatorList != null ? (ky1) f00.G0(indicatorList) : null;
    List altIndicatorList = (List) f00.H0(2, childLists);
    overflow.a(indicator, altIndicatorList != null ? (ky1) f00.G0(altIndicatorList) : null, m90.b(0, width, 0, 0, 13));
    List children = (List) f00.G0(childLists);
    return wu0.a(children == null ? to0.f : children, width, scope.V(policy.c), scope.V(policy.e), policy.f);
  }

  @Override
  public final int hashCode() {
    return this.measurePolicy.hashCode();
  }

  @Override
  public final int j(id1 scope, List measurables, int height) {
    ArrayList childLists = xb4.J(scope);
    wu0 policy = this.measurePolicy;
    uu0 overflow = policy.f;
    List indicatorList = (List) f00.H0(1, childLists);
    ky1 indicator = indicatorList != null ? (ky1) f00.G0(indicatorList) : null;
    List altIndicatorList = (List) f00.H0(2, childLists);
    overflow.a(indicator, altIndicatorList != null ? (ky1) f00.G0(altIndicatorList) : null, m90.b(0, 0, 0, height, 7));
    List children = (List) f00.G0(childLists);
    if (children == null) {
      children = to0.f;
    }
    int mainSpacingPx = scope.V(policy.c);
    int crossSpacingPx = scope.V(policy.e);
    uu0 overflowState = policy.f;
    long emptySize = hc1.a(0, 0);
    if (children.isEmpty()) {
      return 0;
    }
    int mainCount = children.size();
    int[] mainSizes = new int[mainCount];
    int crossCount = children.size();
    int[] crossSizes = new int[crossCount];
    int childCount = children.size();
    for (int i = 0; i < childCount; i++) {
      ky1 child = (ky1) children.get(i);
      crossSizes[i] = child.b0(mainSizes[i] = child.O(height));
    }
    // Always equals the item count, so a candidate passes only when the simulation reaches every
    // item.
    int maxLineItems = Math.min(Integer.MAX_VALUE, children.size());
    int totalMain = 0;
    for (int i = 0; i < mainCount; i++) {
      totalMain += mainSizes[i];
    }
    // The upper bound puts all items on one line with spacing between them; sizes 30, 40 and 50
    // with spacing 5 give 130.
    int candidate = (children.size() - 1) * mainSpacingPx + totalMain;
    if (crossCount != 0) {
      int maxCross = crossSizes[0];
      int lastCross = crossCount - 1;
      if (1 <= lastCross) {
        int k = 1;
        while (true) {
          int value = crossSizes[k];
          if (maxCross < value) {
            maxCross = value;
          }
          if (k == lastCross) {
            break;
          }
          k++;
        }
      }
      if (mainCount != 0) {
        // The lower bound is the widest single item, taken as the maximum of mainSizes.
        int low = mainSizes[0];
        int lastMain = mainCount - 1;
        if (1 <= lastMain) {
          int k = 1;
          while (true) {
            int value = mainSizes[k];
            if (low < value) {
              low = value;
            }
            if (k == lastMain) {
              break;
            }
            k++;
          }
        }
        int high = candidate;
        // Binary search for the smallest main axis size whose wrapped height fits
        while (low <= high && maxCross != height) {
          candidate = (low + high) / 2;
          long measured;
          if (!children.isEmpty()) {
            long lineConstraints = m90.a(0, candidate, 0, Integer.MAX_VALUE);
            kc4 buildingBlocks = new kc4(overflowState, lineConstraints, mainSpacingPx, crossSpacingPx);
            ky1 first = (ky1) f00.H0(0, children);
            int itemCross;
            if (first != null) {
              itemCross = crossSizes[0];
            } else {
              itemCross = 0;
            }
            int itemMain;
            if (first != null) {
              itemMain = mainSizes[0];
            } else {
              itemMain = 0;
            }
            boolean hasMore = children.size() > 1;
            long remainingSpace = hc1.a(candidate, Integer.MAX_VALUE);
            hc1 firstSize;
            if (first == null) {
              firstSize = null;
            } else {
              long packedFirst = hc1.a(itemMain, itemCross);
              firstSize = new hc1(packedFirst);
            }
            int crossUsed = 0;
            if (!buildingBlocks.b(hasMore, 0, remainingSpace, firstSize, 0, 0, 0, false, false).b) {
              int itemCount = children.size();
              int remainingMain = candidate;
              int lineIndex = 0;
              int lineCrossMax = 0;
              int lineStart = 0;
              int next = 0;
              for (int idx = 0; idx < itemCount; idx = next) {
                remainingMain -= itemMain;
                next = idx + 1;
                lineCrossMax = Math.max(lineCrossMax, itemCross);
                ky1 nextChild = (ky1) f00.H0(next, children);
                if (nextChild != null) {
                  itemCross = crossSizes[next];
                } else {
                  itemCross = 0;
                }
                if (nextChild != null) {
                  itemMain = mainSizes[next] + mainSpacingPx;
                } else {
                  itemMain = 0;
                }
                // The loop update resets idx to next anyway, so this only makes hasFollowing
                // report whether an item exists after the next one. At idx 0 with three items it
                // is true.
                idx += 2;
                boolean hasFollowing = idx < children.size();
                int lineItemCount = next - lineStart;
                long remainingSize = hc1.a(remainingMain, Integer.MAX_VALUE);
                hc1 nextSize;
                if (nextChild == null) {
                  nextSize = null;
                } else {
                  long packedNext = hc1.a(itemMain, itemCross);
                  nextSize = new hc1(packedNext);
                }
                pu0 wrapInfo = buildingBlocks.b(hasFollowing, lineItemCount, remainingSize, nextSize, lineIndex, crossUsed, lineCrossMax, false, false);
                if (wrapInfo.a) {
                  // Each closed line adds its tallest item plus one gap, and the final result
                  // removes the trailing gap. Lines of 40 and 30 with 10 px spacing give 90, then
                  // 80.
                  crossUsed = lineCrossMax + crossSpacingPx + crossUsed;
                  buildingBlocks.a(wrapInfo, nextChild != null, lineIndex, crossUsed, remainingMain, lineItemCount);
                  itemMain -= mainSpacingPx;
                  lineIndex++;
                  // Stopping here leaves next below the item count, so this candidate is treated
                  // as not fitting.
                  if (wrapInfo.b) {
                    break;
                  }
                  remainingMain = candidate;
                  lineStart = next;
                  lineCrossMax = 0;
                }
              }
              // Packs the simulated height into the high half and the number of items reached into
              // the low half.
              measured = hc1.a(crossUsed - crossSpacingPx, next);
            } else {
              measured = emptySize;
            }
          } else {
            measured = emptySize;
          }
          maxCross = (int) (measured >> 32);
          // A fit that exactly matches height is returned at once, and a shorter fit tries
          // narrower sizes. A failure tries wider sizes and returns low as soon as the range is
          // empty.
          if (maxCross <= height && (int) (measured & 0xffffffffL) >= maxLineItems) {
            if (maxCross >= height) {
              return candidate;
            }
            high = candidate - 1;
          } else {
            low = candidate + 1;
            if (low > high) {
              return low;
            }
          }
        }
        return candidate;
      }
      hp0.u();
      return 0;
    }
    hp0.u();
    return 0;
  }

  @Override
  public final String toString() {
    return "MultiContentMeasurePolicyImpl(measurePolicy=" + measurePolicy + ")";
  }
}
