/*
 * Immutable pair with value equality: two pairs are equal when both elements match by
 * Objects.equals, nulls included.
 */
package unnamed;

import java.util.Objects;

public final class ObjectPair {
 public final Object first;
 public final Object second;

 public ObjectPair(Object first, Object second) {
  this.first = first;
  this.second = second;
 }

 public final boolean matches(Object o, Object o2) {
  // Calls equals on the arguments, so o and o2 must not be null.
  return o.equals(this.first) && o2.equals(this.second);
 }

 @Override
 public final boolean equals(Object obj) {
  if (obj instanceof ObjectPair) {
   ObjectPair other = (ObjectPair) obj;
   Object otherFirst = other.first;
   Object first = this.first;

   if (Objects.equals(first, otherFirst) && Objects.equals(this.second, other.second)) {
    return true;
   }
  }
  return false;
 }

 @Override
 public final int hashCode() {
  Object first = this.first;
  // Null elements hash as 0; e.g. element hashes 1 and 2 give 1 * 31 + 2 = 33.
  int hashCode = (first != null ? first.hashCode() : 0) * 31;
  Object second = this.second;
  return hashCode + (second != null ? second.hashCode() : 0);
 }
}
