/*
 * Two storage actions chosen by caseId. Case 0 asks the storage's producePath for a path, throws
 * IllegalStateException unless the path is absolute, and rebuilds a path from its UTF-8 text. Any
 * other caseId removes the storage's canonical path text from the shared set of active files while
 * holding that set's lock.
 */
package unnamed;

public final class StorageProducer extends ArityLambda implements ActionSupplier {
    public final int caseId;
    public final FileStorage storage;

    public StorageProducer(FileStorage storage, int caseId) {
        super(0);
        this.caseId = caseId;
        this.storage = storage;
    }

    @Override
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                PathProducer producer = this.storage.producePath;
                StoragePath path = (StoragePath) producer.produce();
                // A rootLength of -1 marks a path with no root, which is the case rejected here.
                if (PathUtils.rootLength(path) == -1) {
                    throw new IllegalStateException(("OkioStorage requires absolute paths, but did not get an absolute path from producePath = " + producer + ", instead got " + path).toString());
                }
                return PathFactory.fromString(path.bytes.utf8(), true);
            default:
                synchronized (FileStorage.activeFilesLock) {
                    FileStorage.activeFiles.remove(((StoragePath) this.storage.canonicalPath.getValue()).bytes.utf8());
                }
                return UnitValue.INSTANCE;
        }
    }
}
