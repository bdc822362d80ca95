/*
 * Wraps one string as a text annotation; equality, hashing and text form all come from that
 * string.
 */
package unnamed;

public final class StringAnnotation implements TextAnnotation {
  public final String value;

  public StringAnnotation(String value) {
    this.value = value;
  }

  @Override
  public final boolean equals(Object o) {
    // A null argument also fails this check, so equals(null) returns false.
    if (!(o instanceof StringAnnotation)) {
      return false;
    }
    String value2 = ((StringAnnotation) o).value;
    // A null value here throws NullPointerException.
    return this.value.equals(value2);
  }

  @Override
  public final int hashCode() {
    return this.value.hashCode();
  }

  @Override
  public final String toString() {
    return "StringAnnotation(value=" + this.value + ")";
  }
}
