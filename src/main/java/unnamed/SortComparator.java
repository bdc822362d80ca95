/*
 * Orders two objects by asking the delegate first and returning its answer when it is non-zero.
 * Only on a tie does the variant pick a second key, such as a group's value or member count, a
 * sample timestamp, a challenge end time or a device name. Most variants cast the delegate to a
 * specific comparator type and both elements to a specific element type, so a mismatched delegate
 * or list throws ClassCastException at the first comparison. Tie-breaks that pass second before
 * first sort descending; the others sort ascending.
 */
package unnamed;

import java.time.Instant;
import java.util.Comparator;

/*
 * Chains a delegate comparator with a tie-break ordering that is picked by
 * the variant index.
 */
public final class SortComparator implements Comparator {
   /**
    * Set at construction and never changed; any index above 24, or a negative one, uses the
    * default branch, which compares nodeId.
    */
   public final int variant;
   /**
    * Consulted first on every comparison. Each variant except 19 casts it to a specific type, so
    * its type must match the variant.
    */
   public final Comparator delegate;

   public SortComparator(Comparator delegate, int variant) {
      this.variant = variant;
      this.delegate = delegate;
   }

   /**
    * Selects variant 19, the only branch that calls the delegate without a cast, so any Comparator
    * works with this constructor.
    */
   public SortComparator(Comparator delegate) {
      this.variant = 19;
      this.delegate = delegate;
   }

   /**
    * A non-zero delegate result is returned unchanged; on a tie, the tie-break's result is
    * returned as is.
    */
   @Override
   public final int compare(Object first, Object second) {
      int result;
      switch (this.variant) {
         case 0:
            result = ((SortComparator)this.delegate).compare(first, second);
            if (result != 0) {
               return result;
            }

            // Ascending by value through Double.compareTo, so NaN sorts after every number and
            // -0.0 sorts before 0.0.
            return Double.valueOf(((Group)first).value).compareTo(Double.valueOf(((Group)second).value));
         case 1:
            result = ((OrderingComparator)this.delegate).compare(first, second);
            if (result != 0) {
               return result;
            }

            // The arguments are swapped for a descending size order: sizes 3 (first) and 5
            // (second) give 5.compareTo(3) > 0, so the five-member group comes first.
            return Integer.valueOf(((Group)second).members.size()).compareTo(Integer.valueOf(((Group)first).members.size()));
         case 2:
            result = ((OrderingComparator)this.delegate).compare(first, second);
            if (result != 0) {
               return result;
            }

            // Swapped arguments: larger values first.
            return Double.valueOf(((Group)second).value).compareTo(Double.valueOf(((Group)first).value));
         case 3:
            result = ((SortComparator)this.delegate).compare(first, second);
            if (result != 0) {
               return result;
            }

            return Integer.valueOf(((Group)second).members.size()).compareTo(Integer.valueOf(((Group)first).members.size()));
         case 4:
            result = ((OrderingComparator)this.delegate).compare(first, second);
            if (result != 0) {
               return result;
            }

            // Ascending by key through SessionUtils.compareNullable.
            return SessionUtils.compareNullable(((KeyedEntry)first).key, ((KeyedEntry)second).key);
         case 5:
            result = ((OrderingComparator)this.delegate).compare(first, second);
            if (result != 0) {
               return result;
            }

            // Second's value is passed first, which gives descending order on the pair's value.
            return SessionUtils.compareNullable((Comparable)((Pair2)second).value, (Comparable)((Pair2)first).value);
         case 6:
            result = ((OrderingComparator)this.delegate).compare(first, second);
            if (result != 0) {
               return result;
            }

            // Variants 6 to 10, 12 and 13 share this ascending timestamp tie-break. They differ
            // only in the delegate type they cast to: OrderingComparator for 6 and 7,
            // ValueComparator for the rest.
            return SessionUtils.compareNullable(((WorkoutSample)first).timestamp, ((WorkoutSample)second).timestamp);
         case 7:
            result = ((OrderingComparator)this.delegate).compare(first, second);
            if (result != 0) {
               return result;
            }

            return SessionUtils.compareNullable(((WorkoutSample)first).timestamp, ((WorkoutSample)second).timestamp);
         case 8:
            result = ((ValueComparator)this.delegate).compare(first, second);
            if (result != 0) {
               return result;
            }

            return SessionUtils.compareNullable(((WorkoutSample)first).timestamp, ((WorkoutSample)second).timestamp);
         case 9:
            result = ((ValueComparator)this.delegate).compare(first, second);
            if (result != 0) {
               return result;
            }

            return SessionUtils.compareNullable(((WorkoutSample)first).timestamp, ((WorkoutSample)second).timestamp);
         case 10:
            result = ((ValueComparator)this.delegate).compare(first, second);
            if (result != 0) {
               return result;
            }

            return SessionUtils.compareNullable(((WorkoutSample)first).timestamp, ((WorkoutSample)second).timestamp);
         case 11:
            result = ((SortComparator)this.delegate).compare(first, second);
            if (result != 0) {
               return result;
            } else {
               String type = ((WorkoutSample)first).sampleType;
               String firstType = type;
               // A missing type becomes the empty string, which sorts before every non-empty type;
               // two missing types compare equal.
               if (type == null) {
                  firstType = "";
               }

               type = ((WorkoutSample)second).sampleType;
               String secondType = type;
               if (type == null) {
                  secondType = "";
               }

               // Plain lexicographic String order by char value, so "Run" sorts before "run".
               return ((Comparable)firstType).compareTo(secondType);
            }
         case 12:
            result = ((ValueComparator)this.delegate).compare(first, second);
            if (result != 0) {
               return result;
            }

            return SessionUtils.compareNullable(((WorkoutSample)first).timestamp, ((WorkoutSample)second).timestamp);
         case 13:
            result = ((ValueComparator)this.delegate).compare(first, second);
            if (result != 0) {
               return result;
            }

            return SessionUtils.compareNullable(((WorkoutSample)first).timestamp, ((WorkoutSample)second).timestamp);
         case 14:
            result = ((ValueComparator)this.delegate).compare(first, second);
            if (result != 0) {
               return result;
            }

            // Looks through each holder to its group and puts larger member counts first.
            return Integer.valueOf(((Group)((GroupHolder)second).group).members.size()).compareTo(Integer.valueOf(((Group)((GroupHolder)first).group).members.size()));
         case 15:
            result = ((SortComparator)this.delegate).compare(first, second);
            if (result != 0) {
               return result;
            }

            // Descending by the held group's value.
            return Double.valueOf(((Group)((GroupHolder)second).group).value).compareTo(Double.valueOf(((Group)((GroupHolder)first).group).value));
         case 16:
            result = ((ValueComparator)this.delegate).compare(first, second);
            if (result != 0) {
               return result;
            }

            // Boolean order puts false before true, and the arguments are swapped. Sizes 1 (first)
            // and 4 (second) give true.compareTo(false) = 1, so groups with two or more members
            // come ahead.
            return ((Comparable)Boolean.valueOf(((Group)second).members.size() >= 2)).compareTo(Boolean.valueOf(((Group)first).members.size() >= 2));
         case 17:
            result = ((GroupComparator)this.delegate).compare(first, second);
            if (result != 0) {
               return result;
            }

            return ((Comparable)Integer.valueOf(((Group)second).members.size())).compareTo(Integer.valueOf(((Group)first).members.size()));
         case 18:
            result = ((SortComparator)this.delegate).compare(first, second);
            if (result != 0) {
               return result;
            }

            return ((Comparable)Double.valueOf(((Group)second).value)).compareTo(Double.valueOf(((Group)first).value));
         case 19:
            result = this.delegate.compare(first, second);
            if (result != 0) {
               return result;
            }

            // On a tie, the order comes from wi1.Y applied to the two layoutNode fields.
            wi1 firstNode = ((LayoutDelegate)first).layoutNode;
            wi1 secondNode = ((LayoutDelegate)second).layoutNode;
            return wi1.Y.compare(firstNode, secondNode);
         case 20:
            result = ((SortComparator)this.delegate).compare(first, second);
            if (result != 0) {
               return result;
            }

            // Ascending depth: depths 1 and 3 give -1, so the shallower entry comes first.
            return Integer.valueOf(((LayoutDelegate)first).depth).compareTo(Integer.valueOf(((LayoutDelegate)second).depth));
         case 21:
            result = ((SortKeyFunction)this.delegate).compare(first, second);
            if (result != 0) {
               return result;
            }

            // Ascending by elapsedSecExact, with Double.compareTo handling NaN and signed zero.
            return Double.valueOf(((WorkoutSample)first).elapsedSecExact).compareTo(Double.valueOf(((WorkoutSample)second).elapsedSecExact));
         case 22:
            result = ((SortKeyFunction)this.delegate).compare(first, second);
            if (result != 0) {
               return result;
            } else {
               // challenges without a parsable end time sort last
               Instant parsed = IconCatalog.parseInstant(((PortalChallenge)first).endAt);
               Instant firstEnd = parsed;
               if (parsed == null) {
                  firstEnd = Instant.MAX;
               }

               Instant parsedSecond = IconCatalog.parseInstant(((PortalChallenge)second).endAt);
               Instant secondEnd = parsedSecond;
               if (parsedSecond == null) {
                  secondEnd = Instant.MAX;
               }

               // Neither argument is null here, because unparsable ends were replaced by
               // Instant.MAX; two such challenges tie.
               return SessionUtils.compareNullable(firstEnd, secondEnd);
            }
         case 23:
            result = ((SortKeyFunction)this.delegate).compare(first, second);
            if (result != 0) {
               return result;
            }

            // Swapped arguments: higher level first.
            return Integer.valueOf(((RadarVehicle)second).level).compareTo(Integer.valueOf(((RadarVehicle)first).level));
         case 24:
            result = ((SortKeyFunction)this.delegate).compare(first, second);
            if (result != 0) {
               return result;
            }

            // Ascending by displayName through SessionUtils.compareNullable.
            return SessionUtils.compareNullable(((WearDeviceInfo)first).displayName, ((WearDeviceInfo)second).displayName);
         default:
            result = ((SortComparator)this.delegate).compare(first, second);
            if (result != 0) {
               return result;
            }

            // Ascending by nodeId; this branch serves every variant index not listed above.
            return SessionUtils.compareNullable(((WearDeviceInfo)first).nodeId, ((WearDeviceInfo)second).nodeId);
      }
   }
}
