package unnamed

import java.io.FileNotFoundException
import java.util.concurrent.atomic.AtomicBoolean

open class FileBackedStore(
    val fileFactory: FileSystem,
    val filePath: FilePath,
) : CloseableScope {
    val closeState = AtomicBoolean(false)

    open suspend fun readFromFile(): MutableRef {
        // Reads after close fail with IllegalStateException.
        check(!closeState.get()) { "This scope has already been closed." }
        return try {
            BufferedFileSource(fileFactory.source(filePath)).use { readFile(it) }
        } catch (e: FileNotFoundException) {
            // A missing file yields an empty value; an existing but unreadable one is an error.
            if (fileFactory.exists(filePath)) {
                throw e
            }
            MutableRef(true)
        }
    }

    final override fun close() {
        // Only sets the flag; it does not stop a read in progress, and repeated calls are
        // harmless.
        closeState.set(true)
    }
}
