/*
 * Abstract file-system API with directory creation, deletion, copying, metadata lookup and source,
 * sink and appending streams. exists is derived from getMetadata returning non-null. The static
 * initializer picks NioFileSystem when java.nio.file.Files can be loaded, otherwise
 * DefaultFileSystem, and stores it in provider. It also parses the temp directory path and builds
 * a classpath file system without keeping either result.
 */
package unnamed;

import java.util.Objects;

public abstract class FileSystem {
    public static final DefaultFileSystem provider;

    static {
        DefaultFileSystem systemFileSystem;
        try {
            // Loading this class only checks that it is available; a ClassNotFoundException
            // selects the fallback implementation.
            Class.forName("java.nio.file.Files");
            systemFileSystem = new NioFileSystem();
        } catch (ClassNotFoundException e) {
            systemFileSystem = new DefaultFileSystem();
        }
        provider = systemFileSystem;
        String separator = FilePath.separator;
        String tempDirectory = System.getProperty("java.io.tmpdir");
        // Class initialization fails with NullPointerException if the java.io.tmpdir property is
        // unset.
        tempDirectory.getClass();
        PathParser.parse(tempDirectory, false);
        new ClasspathFileSystem(Objects.requireNonNull(ClasspathFileSystem.class.getClassLoader()));
    }

    public abstract void createDirectory(FilePath path);

    public abstract void delete(FilePath path);

    public final boolean exists(FilePath path) {
        path.getClass();
        return this.getMetadata(path) != null;
    }

    public abstract DataStream appendingSink(FilePath path);

    public abstract void copy(FilePath source, FilePath target);

    public abstract FileStream sink(FilePath path);

    public abstract PathMetadata getMetadata(FilePath path);

    public abstract FileStream source(FilePath path);
}
