/*
 * Builds one static MultiRoleHolder when the class loads, mapping seven type classes, this
 * registry included, to their handler singletons. Each class is put into result and removed from
 * textSource, which starts empty. Both maps are then copied into the holder, together with
 * FocusUtils2.CELL_REFERENCE_HELPER and the value 1.
 */
package unnamed;

import java.util.HashMap;

public abstract class ClassHandlerRegistry {
    public static final MultiRoleHolder typeHandlers;

    static {
        HashMap result = new HashMap<>();
        HashMap textSource = new HashMap<>();
        CellReferenceHelper helper = FocusUtils2.CELL_REFERENCE_HELPER;
        result.put(ClassHandlerRegistry.class, RegistryTypeHandler.INSTANCE);
        textSource.remove(ClassHandlerRegistry.class);
        result.put(OptionalType.class, OptionalTypeHandler.INSTANCE);
        textSource.remove(OptionalType.class);
        result.put(MutableValueType.class, MutableValueTypeHandler.INSTANCE);
        textSource.remove(MutableValueType.class);
        result.put(DataInputType.class, DataInputTypeHandler.INSTANCE);
        textSource.remove(DataInputType.class);
        result.put(BytesEncoderType.class, BytesEncoderTypeHandler.INSTANCE);
        textSource.remove(BytesEncoderType.class);
        result.put(CallExpressionType.class, CallExpressionTypeHandler.INSTANCE);
        textSource.remove(CallExpressionType.class);
        result.put(ListExpressionType.class, ListExpressionTypeHandler.INSTANCE);
        textSource.remove(ListExpressionType.class);
        // The holder gets new HashMap copies, so it does not share the local maps built above.
        MultiRoleHolder holder = new MultiRoleHolder(new HashMap(result), new HashMap(textSource), helper, 1);
        typeHandlers = holder;
    }
}
