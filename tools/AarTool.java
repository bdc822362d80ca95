/*
 * Turns AAR libraries into inputs that a plain Maven and Robolectric build can use, with main
 * choosing the mode from its first argument. classes unpacks the jars nested in each AAR into one
 * class directory. sources copies a glob-selected part of a source tree. res extracts each AAR's
 * resources, assets and manifest package into a work directory, builds a framework attr shim apk,
 * then runs aapt once over the app and every AAR and writes the Robolectric test config. classes
 * and res both take their AAR list from readList, whose sorted order decides which AAR's copy of a
 * duplicated class is kept.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build helper run with the JDK's single-file source launcher (java AarTool.java ...), so the
 * Maven build needs no extra plugin module.
 *
 *   classes <aarListFile> <outDir>
 *       Unpacks classes.jar and libs/*.jar of every AAR listed (path-separator separated, as written
 *       by dependency:build-classpath) into outDir.
 *   res <aarListFile> <workDir> <appManifest> <appResDir> <genDir> <apkOut> <testConfigOut>
 *       <frameworkRes> <maxApi> [appAssetsDir]
 *       Extracts res/, assets/ and AndroidManifest.xml of each AAR, drops resource dirs whose
 *       -vNN qualifier is above maxApi (aapt v1 + API-29 framework cannot resolve newer attrs),
 *       runs aapt v1 to build a resource apk plus R.java for the app and every AAR package, and
 *       writes Robolectric's com/android/tools/test_config.properties.
 *   sources <srcRoot> <listFile> <outDir>
 *       Copies the files of srcRoot that the list selects into outDir (emptied first). Each line of
 *       the list is a glob relative to srcRoot; a line starting with '-' excludes, '#' comments.
 */
public class AarTool {
  public static void main(String[] args) throws Exception {
    // With no arguments, args[0] throws ArrayIndexOutOfBoundsException. An unknown mode name is
    // reported back as an IllegalArgumentException.
    switch (args[0]) {
      case "classes" -> classes(readList(args[1]), Paths.get(args[2]));
      case "res" -> res(args);
      case "sources" -> sources(Paths.get(args[1]), Paths.get(args[2]), Paths.get(args[3]));
      default -> throw new IllegalArgumentException(args[0]);
    }
  }

  static List<Path> readList(String file) throws IOException {
    String s = Files.readString(Paths.get(file)).trim();
    List<Path> out = new ArrayList<>();
    if (s.isEmpty()) return out;
    // The file holds one line split on the platform path separator (':' on Unix, ';' on Windows),
    // and plain jar entries are dropped.
    for (String p : s.split(Pattern.quote(File.pathSeparator))) {
      if (p.endsWith(".aar")) out.add(Paths.get(p));
    }
    // Sorting by path string makes the AAR order, and so the winner of a duplicated class,
    // independent of the order Maven wrote.
    out.sort(Comparator.comparing(Path::toString));
    return out;
  }

  static String name(Path aar) {
    String n = aar.getFileName().toString();
    // Strips the four-character ".aar" suffix that readList guarantees, so foo.aar gives foo, used
    // as the work subdirectory and in log lines.
    return n.substring(0, n.length() - 4);
  }

  // ---------------------------------------------------------------- classes
  static void classes(List<Path> aars, Path out) throws IOException {
    Files.createDirectories(out);
    // Maps each unpacked entry name to the first AAR that supplied it.
    Map<String, String> owner = new HashMap<>();
    int files = 0, dups = 0;
    for (Path aar : aars) {
      try (ZipFile z = new ZipFile(aar.toFile())) {
        for (ZipEntry e : Collections.list(z.entries())) {
          String n = e.getName();
          // Only the top-level classes.jar and jars under libs/ are read here; everything else in
          // the AAR belongs to the res mode.
          if (!(n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar")))) continue;
          try (ZipInputStream in = new ZipInputStream(z.getInputStream(e))) {
            ZipEntry c;
            while ((c = in.getNextEntry()) != null) {
              String cn = c.getName();
              if (c.isDirectory() || skipEntry(cn)) continue;
              // A duplicated .class keeps its first copy and is counted, while other duplicated
              // entries fall through and are overwritten, so the last AAR wins for them.
              String prev = owner.putIfAbsent(cn, name(aar));
              if (prev != null && cn.endsWith(".class")) {
                dups++;
                System.err.println("[aar] duplicate " + cn + " in " + name(aar) + " (kept " + prev + ")");
                continue;
              }
              Path t = out.resolve(cn);
              Files.createDirectories(t.getParent());
              // The ZipInputStream ends at the current entry's boundary, so this copies just that
              // one entry.
              Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING);
              files++;
            }
          }
        }
      }
    }
    System.out.println("[aar] unpacked " + files + " files from " + aars.size() + " AARs, " + dups + " duplicate classes");
  }

  static boolean skipEntry(String n) {
    // Drops the jar manifest, signature files that would not match the merged contents, and
    // module-info.class, which many jars carry at the same path.
    return n.equals("META-INF/MANIFEST.MF") || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)")
        || n.endsWith("module-info.class");
  }

  // ---------------------------------------------------------------- source selection
  static void sources(Path root, Path list, Path out) throws IOException {
    List<PathMatcher> include = new ArrayList<>(), exclude = new ArrayList<>();
    for (String line : Files.readAllLines(list)) {
      line = line.strip();
      if (line.isEmpty() || line.startsWith("#")) continue;
      boolean minus = line.startsWith("-");
      String glob = minus ? line.substring(1).strip() : line;
      (minus ? exclude : include).add(root.getFileSystem().getPathMatcher("glob:" + glob));
    }
    // Emptying out first keeps files deselected since the last run from lingering.
    deleteTree(out);
    int n = 0;
    try (var s = Files.walk(root)) {
      for (Path x : s.filter(Files::isRegularFile).toList()) {
        Path rel = root.relativize(x);
        // A file is copied only if some include glob matches its path relative to root and no
        // exclude glob does; with no include lines nothing is copied.
        if (include.stream().noneMatch(m -> m.matches(rel)) || exclude.stream().anyMatch(m -> m.matches(rel))) continue;
        // Resolving by string avoids mixing Path objects from different file system providers.
        Path t = out.resolve(rel.toString());
        Files.createDirectories(t.getParent());
        Files.copy(x, t);
        n++;
      }
    }
    System.out.println("[sources] " + n + " files selected by " + list);
  }

  // ---------------------------------------------------------------- resources
  static final Pattern VERSION_QUALIFIER = Pattern.compile("-v(\\d+)$");
  /**
   * DOTALL with the lazy scan inside the manifest tag lets the package attribute sit on a later
   * line than "<manifest".
   */
  static final Pattern PACKAGE_ATTR = Pattern.compile("<manifest[^>]*?\\spackage\\s*=\\s*\"([^\"]+)\"", Pattern.DOTALL);

  static void res(String[] a) throws Exception {
    List<Path> aars = readList(a[1]);
    Path work = Paths.get(a[2]);
    Path appManifest = Paths.get(a[3]);
    Path appRes = Paths.get(a[4]);
    Path gen = Paths.get(a[5]);
    Path apk = Paths.get(a[6]);
    Path testConfig = Paths.get(a[7]);
    String frameworkRes = a[8];
    int maxApi = Integer.parseInt(a[9]);
    // Index 10 is the android-all jar read by the framework shim; index 11 (assets) and index 12
    // (colon-separated extra packages) are optional.
    Path androidAll = Paths.get(a[10]);
    Path appAssets = a.length > 11 ? Paths.get(a[11]) : null;
    List<String> ownPackages = a.length > 12 ? List.of(a[12].split(":")) : List.of();

    // Wiping work and gen keeps R.java files and resources from AARs no longer listed from
    // surviving.
    deleteTree(work);
    deleteTree(gen);
    Files.createDirectories(work);
    Files.createDirectories(gen);
    Path assets = work.resolve("_assets");
    Files.createDirectories(assets);
    // App assets go in first; AAR assets copied later with REPLACE_EXISTING overwrite any
    // same-named file.
    if (appAssets != null && Files.isDirectory(appAssets)) copyTree(appAssets, assets);

    List<Path> resDirs = new ArrayList<>();
    // Insertion order is kept and repeats are dropped, with the caller's own packages first.
    LinkedHashSet<String> packages = new LinkedHashSet<>();
    String appPackage = packageOf(Files.readString(appManifest));
    packages.addAll(ownPackages);
    int skipped = 0;
    for (Path aar : aars) {
      Path dir = work.resolve(name(aar));
      boolean hasRes = false;
      try (ZipFile z = new ZipFile(aar.toFile())) {
        for (ZipEntry e : Collections.list(z.entries())) {
          String n = e.getName();
          if (e.isDirectory()) continue;
          Path target;
          if (n.startsWith("res/")) {
            String[] parts = n.split("/");
            // Skips files lying directly under res/ with no type directory.
            if (parts.length < 3) continue;
            Matcher m = VERSION_QUALIFIER.matcher(parts[1]);
            // The qualifier is matched at the end of the directory name, so with maxApi 29 both
            // values-v31 and values-night-v31 are skipped.
            if (m.find() && Integer.parseInt(m.group(1)) > maxApi) { skipped++; continue; }
            target = dir.resolve(n);
            hasRes = true;
          } else if (n.startsWith("assets/")) {
            target = assets.resolve(n.substring("assets/".length()));
          } else if (n.equals("AndroidManifest.xml")) {
            String pkg = packageOf(new String(z.getInputStream(e).readAllBytes(), "UTF-8"));
            // The app's own package is left out because aapt already generates its R.java from the
            // -M manifest.
            if (pkg != null && !pkg.equals(appPackage)) packages.add(pkg);
            continue;
          } else continue;
          Files.createDirectories(target.getParent());
          // Values XML is rewritten through aapt1Compatible, while every other resource is copied
          // byte for byte.
          if (n.startsWith("res/values") && n.endsWith(".xml")) {
            String xml = new String(z.getInputStream(e).readAllBytes(), "UTF-8");
            Files.writeString(target, aapt1Compatible(xml));
            continue;
          }
          try (InputStream in = z.getInputStream(e)) { Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING); }
        }
      }
      // AARs that carry only assets or a manifest add no -S directory.
      if (hasRes) resDirs.add(dir.resolve("res"));
    }

    Path shim = buildFrameworkShim(work.resolve("_framework-shim"), frameworkRes, androidAll);
    List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
        "--no-version-vectors", "-M", appManifest.toString(), "-I", frameworkRes, "-I", shim.toString(),
        "-J", gen.toString(), "-F", apk.toString(), "-A", assets.toString()));
    if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
    for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
    // Each extra package gets its own R.java under gen alongside the app's.
    if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
    Files.createDirectories(apk.getParent());
    // The exact command is saved so a failed run can be reproduced, and the exception message
    // points to it.
    Files.writeString(work.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
    System.out.println("[aar] aapt: " + resDirs.size() + " AAR res dirs, " + packages.size()
        + " extra packages, skipped " + skipped + " files in -vNN>" + maxApi + " dirs");
    // Merging stderr into stdout lets one reader drain all output, so aapt cannot stall on a full
    // pipe.
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    int noise = 0;
    try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
      for (String line; (line = r.readLine()) != null; ) {
        // the shim's second 0x01 package makes aapt's ResTable warn about entry counts; harmless
        if (line.contains("ResourceType W") && (line.contains("entry count") || line.contains("entryCount"))) { noise++; continue; }
        System.out.println(line);
      }
    }
    // The wait comes only after the output is fully drained.
    int rc = p.waitFor();
    if (noise > 0) System.out.println("[aar] (suppressed " + noise + " aapt ResTable warnings caused by the framework shim)");
    if (rc != 0) throw new IllegalStateException("aapt failed with exit code " + rc + "; command in " + work.resolve("aapt-command.txt"));

    // Absolute paths keep the config valid whatever directory the tests run from.
    Properties props = new Properties();
    props.setProperty("android_merged_manifest", appManifest.toAbsolutePath().toString());
    props.setProperty("android_resource_apk", apk.toAbsolutePath().toString());
    props.setProperty("android_custom_package", appPackage);
    Files.createDirectories(testConfig.getParent());
    try (Writer w = Files.newBufferedWriter(testConfig)) { props.store(w, "written by AarTool"); }
  }

  /**
   * aapt v1's only framework is Debian's API-29 framework-res.apk, but AARs declare styleables with
   * newer framework attrs (android:lStar, ...). Build a second "android" package (aapt -x => package
   * id 0x01) that declares just the attrs missing from API 29, pinned via public.xml to their real
   * ids read from android-all's android.R$attr, and pass it as an extra -I.
   */
  static Path buildFrameworkShim(Path dir, String frameworkRes, Path androidAll) throws Exception {
    Set<String> have = new HashSet<>();
    // Collects the attr names the given framework already declares, so the shim adds only the
    // missing ones.
    Process dump = new ProcessBuilder("aapt", "dump", "resources", frameworkRes).redirectErrorStream(true).start();
    Pattern spec = Pattern.compile("spec resource 0x[0-9a-f]{8} android:attr/(\\w+)");
    try (BufferedReader r = new BufferedReader(new InputStreamReader(dump.getInputStream()))) {
      for (String line; (line = r.readLine()) != null; ) {
        Matcher m = spec.matcher(line);
        if (m.find()) have.add(m.group(1));
      }
    }
    // An empty set also counts as failure, since the shim would otherwise redeclare every attr.
    if (dump.waitFor() != 0 || have.isEmpty()) throw new IllegalStateException("aapt dump of " + frameworkRes + " failed");
    StringBuilder attrs = new StringBuilder("<resources>\n"), pub = new StringBuilder("<resources>\n");
    int n = 0;
    // The null parent makes android.R$attr load from the android-all jar alone, not from this
    // tool's classpath.
    try (java.net.URLClassLoader cl = new java.net.URLClassLoader(new java.net.URL[] {androidAll.toUri().toURL()}, null)) {
      for (java.lang.reflect.Field f : cl.loadClass("android.R$attr").getFields()) {
        if (f.getType() != int.class || have.contains(f.getName())) continue;
        // The shift keeps the package and type bytes, so only ids of the form 0x0101xxxx pass.
        if ((f.getInt(null) >>> 16) != 0x0101) continue;  // staged/flagged attrs live in other type ids
        attrs.append("  <attr name=\"").append(f.getName()).append("\"/>\n");
        // %08x zero-pads the id to eight hex digits, matching the format written into public.xml.
        pub.append(String.format("  <public type=\"attr\" name=\"%s\" id=\"0x%08x\"/>%n", f.getName(), f.getInt(null)));
        n++;
      }
    }
    deleteTree(dir);
    Files.createDirectories(dir.resolve("res/values"));
    Files.writeString(dir.resolve("res/values/attrs.xml"), attrs.append("</resources>\n"));
    Files.writeString(dir.resolve("res/values/public.xml"), pub.append("</resources>\n"));
    Files.writeString(dir.resolve("AndroidManifest.xml"),
        "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
    Path apk = dir.resolve("framework-shim.apk");
    // -x is the flag that gives the shim package id 0x01, like the framework itself.
    int rc = new ProcessBuilder("aapt", "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
        "-S", dir.resolve("res").toString(), "-F", apk.toString()).inheritIO().start().waitFor();
    if (rc != 0) throw new IllegalStateException("aapt (framework shim) failed: " + rc);
    System.out.println("[aar] framework shim: " + n + " attrs newer than " + frameworkRes);
    return apk;
  }

  /** AAPT2-only value syntax that aapt v1 rejects. */
  static String aapt1Compatible(String xml) {
    // <id name="x"/>  ->  <item type="id" name="x"/>
    xml = xml.replaceAll("<id(\\s+name=\"[^\"]+\"\\s*)/>", "<item type=\"id\"$1/>");
    // This handles the open form; the replace then turns every </id> in the file into </item>.
    xml = xml.replaceAll("<id(\\s+name=\"[^\"]+\"\\s*)>", "<item type=\"id\"$1>").replace("</id>", "</item>");
    return xml;
  }

  static String packageOf(String manifest) {
    Matcher m = PACKAGE_ATTR.matcher(manifest);
    // Returns null when the manifest has no package attribute.
    return m.find() ? m.group(1) : null;
  }

  static void deleteTree(Path p) throws IOException {
    // A missing path is a no-op.
    if (!Files.exists(p)) return;
    try (var s = Files.walk(p)) {
      // Reverse order deletes children before their parent directories.
      for (Path x : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(x);
    }
  }

  static void copyTree(Path from, Path to) throws IOException {
    try (var s = Files.walk(from)) {
      for (Path x : s.toList()) {
        // Files.walk visits a directory before its contents, so each parent exists before its
        // files are copied.
        Path t = to.resolve(from.relativize(x).toString());
        if (Files.isDirectory(x)) Files.createDirectories(t);
        else Files.copy(x, t, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }
}
