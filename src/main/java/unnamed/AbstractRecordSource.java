/*
 * Base type for record sources that leave reading and replacing their ModifierNode record to each
 * subclass.
 */
package unnamed;

public abstract class AbstractRecordSource implements RecordSourceApi {
    public abstract ModifierNode getRecord();

    public abstract void setRecord(ModifierNode modifierNode);
}
