/*
 * Serializes objects into protobuf wire format on the stream held in out. encodeObject dispatches
 * on runtime type: strings, byte arrays, numbers and booleans are written directly, collections
 * and maps become repeated fields, and other types go to a registered object encoder, a value
 * encoder or the fallback. Nested messages pass through encodeNested, which encodes each one
 * twice, first into a counting stream to learn its length prefix, so out is swapped temporarily
 * and an encoder must write the same bytes on both passes. The skip flag z drops zero and empty
 * values at the top level but not inside collections or maps.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Writes objects in protobuf wire format to the current output stream.
 */
public final class ProtobufEncoder implements FieldEncoderContext {
  public static final Charset UTF8 = Charset.forName("UTF-8");
  /**
   * Descriptors named key and value carrying tags 1 and 2.
   */
  public static final FieldDescriptor keyField;
  public static final FieldDescriptor valueField;
  public static final MapEntryEncoder mapEntryEncoder;

  static {
    ProtobufConfigValue newAnnotation = new ProtobufConfigValue(1);
    HashMap hashMap = new HashMap();
    hashMap.put(Protobuf.class, newAnnotation);
    keyField = new FieldDescriptor("key", Collections.unmodifiableMap(new HashMap(hashMap)));
    ProtobufConfigValue newAnnotation2 = new ProtobufConfigValue(2);
    HashMap hashMap2 = new HashMap();
    hashMap2.put(Protobuf.class, newAnnotation2);
    valueField = new FieldDescriptor("value", Collections.unmodifiableMap(new HashMap(hashMap2)));
    mapEntryEncoder = new MapEntryEncoder(1);
  }

  public final HashMap objectEncoders;
  public final HashMap valueEncoders;
  public final ObjectEncoder fallbackEncoder;
  /**
   * One context reused for every value-encoder call; its fields are overwritten before each call.
   */
  public final EncodingContext valueContext = new EncodingContext(this);
  /**
   * Not final because encodeNested swaps it for a counting stream during the length pass.
   */
  public OutputStream out;

  public ProtobufEncoder(ByteArrayOutputStream out, HashMap objectEncoders, HashMap valueEncoders, ObjectEncoder fallbackEncoder) {
    this.out = out;
    this.objectEncoders = objectEncoders;
    this.valueEncoders = valueEncoders;
    this.fallbackEncoder = fallbackEncoder;
  }

  public static int tagOf(FieldDescriptor field) {
    Protobuf protobuf = (Protobuf) field.annotations.get(Protobuf.class);
    if (protobuf == null) {
      throw new EncodingException("Field has no @Protobuf config");
    }
    return protobuf.tag();
  }

  @Override
  public final FieldEncoderContext add(FieldDescriptor field, Object obj) throws IOException {
    encodeObject(field, obj, true);
    return this;
  }

  public final void encodeIntField(FieldDescriptor field, int i, boolean z) throws IOException {
    if (z && i == 0) {
      return;
    }
    Protobuf protobuf = (Protobuf) field.annotations.get(Protobuf.class);
    if (protobuf == null) {
      throw new EncodingException("Field has no @Protobuf config");
    }
    int ordinal = protobuf.intEncoding().ordinal();
    // Ordinal 0 writes wire type 0 with a plain varint; a negative int takes five bytes there.
    if (ordinal == 0) {
      writeVarint32(protobuf.tag() << 3);
      writeVarint32(i);
    } else if (ordinal == 1) {
      writeVarint32(protobuf.tag() << 3);
      // Zigzag keeps small negatives short: -1 becomes (-1 ^ -2) = 1 and 1 becomes 2, each a
      // single byte.
      writeVarint32(i >> 31 ^ i << 1);
    } else if (ordinal != 2) {
    } else {
      // Fixed encoding uses wire type 5 followed by four little-endian bytes.
      writeVarint32((protobuf.tag() << 3) | 5);
      out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt((int) i).array());
    }
  }

  public final void encodeLongField(FieldDescriptor field, long j, boolean z) throws IOException {
    if (z && j == 0) {
      return;
    }
    Protobuf protobuf = (Protobuf) field.annotations.get(Protobuf.class);
    if (protobuf == null) {
      throw new EncodingException("Field has no @Protobuf config");
    }
    int ordinal = protobuf.intEncoding().ordinal();
    if (ordinal == 0) {
      writeVarint32(protobuf.tag() << 3);
      writeVarint64(j);
    } else if (ordinal == 1) {
      writeVarint32(protobuf.tag() << 3);
      // 64-bit zigzag: -2 becomes (-1 ^ -4) = 3.
      writeVarint64(j >> 63 ^ j << 1);
    } else if (ordinal != 2) {
    } else {
      // Fixed 64-bit encoding uses wire type 1 followed by eight little-endian bytes.
      writeVarint32((protobuf.tag() << 3) | 1);
      out.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong((long) j).array());
    }
  }

  @Override
  public final FieldEncoderContext addLong(FieldDescriptor field, long j) throws IOException {
    encodeLongField(field, j, true);
    return this;
  }

  public final void encodeObject(FieldDescriptor field, Object obj, boolean z) throws IOException {
    // Null is never written; an empty string is skipped only when z is set.
    if (obj == null || (obj instanceof CharSequence) && z && ((CharSequence) obj).length() == 0) {
      return;
    }
    if (obj instanceof CharSequence) {
      // Length-delimited, with the length counted in UTF-8 bytes, not chars: "é" is one char but
      // writes length 2.
      writeVarint32((tagOf(field) << 3) | 2);
      byte[] bytes = ((CharSequence) obj).toString().getBytes(UTF8);
      writeVarint32((int) bytes.length);
      out.write(bytes);
    } else if (obj instanceof Collection) {
      for (Object obj2 : (Collection) obj) {
        // Each element is written under the same tag with z false, so zero or empty elements still
        // appear.
        encodeObject(field, obj2, false);
      }
    } else if (obj instanceof Map) {
      for (Map.Entry entry : (Set<Map.Entry>) ((Map) obj).entrySet()) {
        // Each entry is written as its own nested message under the field's tag, through
        // mapEntryEncoder.
        encodeNested(mapEntryEncoder, field, entry, false);
      }
    } else if (obj instanceof Double) {
      double d = ((Double) obj).doubleValue();
      if (z && d == 0.0d) {
        return;
      }
      writeVarint32((tagOf(field) << 3) | 1);
      out.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(d).array());
    } else if (obj instanceof Float) {
      float f = ((Float) obj).floatValue();
      if (z && f == 0.0f) {
        return;
      }
      writeVarint32((tagOf(field) << 3) | 5);
      out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(f).array());
    } else if (obj instanceof Number) {
      // Integers, longs and other non-floating numbers take the long path, so under ordinal 0 a
      // negative Integer takes ten bytes.
      encodeLongField(field, ((Number) obj).longValue(), z);
    } else if (obj instanceof Boolean) {
      encodeIntField(field, ((Boolean) obj).booleanValue() ? 1 : 0, z);
    } else if (obj instanceof byte[]) {
      byte[] bArray = (byte[]) obj;
      if (z && bArray.length == 0) {
        return;
      }
      writeVarint32((tagOf(field) << 3) | 2);
      writeVarint32(bArray.length);
      out.write(bArray);
    } else {
      // Lookups use the exact runtime class, so a subclass of a registered type falls through to
      // the next option.
      ObjectEncoder objectEncoder = (ObjectEncoder) objectEncoders.get(obj.getClass());
      if (objectEncoder != null) {
        encodeNested(objectEncoder, field, obj, z);
        return;
      }
      MarkerInterface valueEncoder = (ValueEncoder) valueEncoders.get(obj.getClass());
      if (valueEncoder != null) {
        EncodingContext context = valueContext;
        context.inlined = false;
        context.field = field;
        context.skipDefault = z;
        valueEncoder.encode(obj, context);
      } else if (obj instanceof IntValued) {
        // IntValued and enum values always skip zero whatever z says, so an enum's first constant,
        // ordinal 0, writes nothing.
        encodeIntField(field, ((IntValued) obj).value, true);
      } else if (obj instanceof Enum) {
        encodeIntField(field, ((Enum) obj).ordinal(), true);
      } else {
        encodeNested(fallbackEncoder, field, obj, z);
      }
    }
  }

  public final void encodeNested(ObjectEncoder objectEncoder, FieldDescriptor fieldDescriptor, Object obj, boolean z) throws IOException {
    CountingOutputStream countingOutputStream2 = new CountingOutputStream();
    countingOutputStream2.count = 0L;
    long countInstr;
    try {
      // Encode once into a counting stream to learn the nested message length.
      OutputStream outputStream = out;
      // Length pass: bytes go only to the counting stream, so nothing reaches the real output yet.
      out = countingOutputStream2;
      try {
        objectEncoder.encode(obj, this);
      } finally {
        // Restored in finally so an exception from the encoder still leaves out on the real
        // stream.
        out = outputStream;
      }
      countInstr = countingOutputStream2.count;
    } catch (Throwable th2) {
      try {
        countingOutputStream2.close();
      } catch (Throwable th3) {
        th2.addSuppressed(th3);
      }
      throw th2;
    }
    countingOutputStream2.close();
    // With z set, a nested message that encodes to zero bytes writes nothing; otherwise a tag and
    // zero length are written.
    if (z && countInstr == 0) {
      return;
    }
    writeVarint32((tagOf(fieldDescriptor) << 3) | 2);
    writeVarint64(countInstr);
    // Second pass writes the real bytes after the tag and the length learned above.
    objectEncoder.encode(obj, this);
  }

  public final void writeVarint32(int i) throws IOException {
    while (true) {
      OutputStream out = this.out;
      // The long cast sign-extends, so a negative int keeps looping until unsigned shifts clear
      // it; 300 writes 0xAC (44 | 128) and then 0x02.
      if ((((long) i) & -128) == 0) {
        out.write(i & 127);
        return;
      } else {
        out.write((i & 127) | 128);
        i >>>= 7;
      }
    }
  }

  public final void writeVarint64(long j) throws IOException {
    while (true) {
      OutputStream out = this.out;
      if (((-128 & j)) == 0) {
        out.write(((int) j) & 127);
        return;
      } else {
        out.write((((int) j) & 127) | 128);
        j >>>= 7;
      }
    }
  }
}
