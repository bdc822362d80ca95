/*
 * Holds a sorted field map for a protobuf-style message and writes single field values in wire
 * format. writeField picks the tag and encoding from a FieldKind. makeImmutable freezes nested
 * GeneratedProto values and then the map. equals and hashCode defer to the map. The int
 * constructor builds a map with 0 and freezes it at once, while the no-argument one passes 16 and
 * stays mutable.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

public final class ProtoMessage {

	public static final int EMPTY;
	public final SortedFieldMap fields;
	public boolean immutable;

	static {
		EMPTY = 0;
		// Builds a frozen empty instance when the class loads and discards it.
		new ProtoMessage(0);
	}

	public ProtoMessage(int i) {
		this.fields = new SortedFieldMap(0);
		makeImmutable();
		makeImmutable();
	}

	public static void writeField(ProtoOutput output, FieldKind kind, int number, Object obj) {
		// Groups carry no length: the body sits between a start tag of wire type 3 and an end tag
		// of wire type 4 that share the same number.
		if (kind == FieldKind.GROUP) {
			WritableMessage message = (WritableMessage) obj;
			output.writeTag(number, 3);
			message.writeTo(output);
			output.writeTag(number, 4);
			return;
		}
		output.writeTag(number, kind.wireType);
		// Cases follow FieldKind ordinal order, so reordering that enum changes the encoding
		// chosen here.
		switch (kind.ordinal()) {
			case 0:
				output.writeFixed64(Double.doubleToRawLongBits((Double) obj));
				return;
			case 1:
				output.writeFixed32(Float.floatToRawIntBits((Float) obj));
				return;
			case 2:
			case 3:
				output.writeVarint64((Long) obj);
				return;
			case 4:
				output.writeInt32((Integer) obj);
				return;
			case 5:
				output.writeFixed64((Long) obj);
				return;
			case 6:
				output.writeFixed32((Integer) obj);
				return;
			case 7:
				output.writeRawByte(((Boolean) obj).booleanValue() ? (byte) 1 : (byte) 0);
				return;
			case 8:
				// String-kind values may already hold encoded bytes as a ByteSequence.
				if (obj instanceof ByteSequence) {
					output.writeBytes((ByteSequence) obj);
					return;
				} else {
					output.writeString((String) obj);
					return;
				}
			case 9:
				((WritableMessage) obj).writeTo(output);
				return;
			case 10:
				WritableMessage message2 = (WritableMessage) obj;
				// Length-delimited messages need their size first, so serializedSize runs before
				// writeTo.
				output.writeVarint32(((GeneratedProto) message2).serializedSize(null));
				message2.writeTo(output);
				return;
			case 11:
				if (obj instanceof ByteSequence) {
					output.writeBytes((ByteSequence) obj);
					return;
				} else {
					byte[] bArr = (byte[]) obj;
					int length = bArr.length;
					// Raw arrays get a varint length prefix; for example, 3 bytes are written as
					// 0x03 followed by the bytes.
					output.writeVarint32(length);
					output.writeRaw(bArr, 0, length);
					return;
				}
			case 12:
				output.writeVarint32((Integer) obj);
				return;
			case 13:
				output.writeInt32((Integer) obj);
				return;
			case 14:
				output.writeFixed32((Integer) obj);
				return;
			case 15:
				output.writeFixed64((Long) obj);
				return;
			case 16:
				int intValue = (Integer) obj;
				// ZigZag moves the sign into bit 0 so small negatives stay short. For example, -1
				// gives (-1)^(-2) = 1, and 1 gives 0^2 = 2.
				output.writeVarint32((intValue >> 31) ^ (intValue << 1));
				return;
			case 17:
				long longValue = (Long) obj;
				output.writeVarint64((longValue >> 63) ^ (longValue << 1));
				return;
			// Unlisted ordinals write only the tag.
			default:
				return;
		}
	}

	public final void makeImmutable() {
		if (this.immutable) {
			return;
		}
		// Nested messages are frozen through their cached schema before the map itself is frozen.
		for (int i = 0; i < this.fields.arrayEntries.size(); i++) {
			Map.Entry value = this.fields.arrayEntryAt(i);
			if (value.getValue() instanceof GeneratedProto) {
				GeneratedProto value2 = (GeneratedProto) value.getValue();
				value2.getClass();
				SchemaCache registry = SchemaCache.DEFAULT;
				registry.getClass();
				registry.schemaFor(value2.getClass()).freeze(value2);
				value2.markImmutable();
			}
		}
		SortedFieldMap fieldSet = this.fields;
		if (!fieldSet.immutable) {
			// An unfrozen map holding any entry is reported and returns early, leaving both the
			// map and this message unfrozen.
			if (!fieldSet.arrayEntries.isEmpty()) {
				fieldSet.arrayEntryAt(0).getKey().getClass();
				Logger2.reportUnsupported();
				return;
			}
			for (Object obj : fieldSet.overflowEntrySet()) {
				((Map.Entry) obj).getKey().getClass();
				Logger2.reportUnsupported();
				return;
			}
		}
		if (!this.fields.immutable) {
			SortedFieldMap fieldSet2 = this.fields;
			// An empty overflow map becomes the shared empty map; any other becomes a read-only
			// view.
			fieldSet2.overflowMap = fieldSet2.overflowMap.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(fieldSet2.overflowMap);
			SortedFieldMap fieldSet3 = this.fields;
			fieldSet3.descendingOverflowMap = fieldSet3.descendingOverflowMap.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(fieldSet3.descendingOverflowMap);
			SortedFieldMap fieldSet4 = this.fields;
			fieldSet4.immutable = true;
		}
		this.immutable = true;
	}

	public final Object clone() {
		ProtoMessage copy = new ProtoMessage();
		SortedFieldMap fieldSet = this.fields;
		// Only a map with no entries yields a copy. Otherwise, a null key throws
		// NullPointerException, and any other key is reported and null is returned.
		if (fieldSet.arrayEntries.size() <= 0) {
			Iterator it = fieldSet.overflowEntrySet().iterator();
			if (!it.hasNext()) {
				return copy;
			}
			Map.Entry entry = (Map.Entry) it.next();
			if (entry.getKey() == null) {
				entry.getValue();
				throw null;
			}
			Logger2.reportUnsupported();
			return null;
		}
		Map.Entry entry = fieldSet.arrayEntryAt(0);
		if (entry.getKey() == null) {
			entry.getValue();
			throw null;
		}
		Logger2.reportUnsupported();
		return null;
	}

	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof ProtoMessage)) {
			return false;
		}
		return this.fields.equals(((ProtoMessage) obj).fields);
	}

	public final int hashCode() {
		return this.fields.hashCode();
	}

	/**
	 * Passes 16 to SortedFieldMap and stays mutable until makeImmutable runs.
	 */
	public ProtoMessage() {
		this.fields = new SortedFieldMap(16);
	}
}
