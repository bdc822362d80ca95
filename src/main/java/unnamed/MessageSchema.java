/*
 * Declares the operations a schema supplies for its messages: merging, freezing, initialization
 * checks, creating instances, sizing, writing to a FieldStream, reading, hashing and comparing.
 */
package unnamed;

import java.io.IOException;

public interface MessageSchema {
  void mergeInto(Object message, Object other);

  void makeImmutable(Object message);

  boolean isInitialized(Object message);

  SchemaMessage newInstance();

  int getSerializedSize(SchemaMessage message);

  void writeTo(Object message, FieldStream writer, RegistryHolder values) throws IOException;

  void readFrom(Object message, PermissionClient reader);

  int computeHashCode(SchemaMessage message);

  boolean messagesEqual(SchemaMessage first, SchemaMessage second);
}
