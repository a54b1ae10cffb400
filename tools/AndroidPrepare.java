/*
 * Prepares an Android build for Maven without the SDK, driven step by step from main. Static state
 * is shared: main sets base and target before any helper resolves paths, and copyRes adds to
 * droppedFiles, which main prints. All macros are collected before any resource is copied, because
 * inlineMacros throws on a name it does not know. aapt must run before libraryRClasses, which
 * reads the target/R.txt that aapt writes. unzip serves two jobs: unpacking AARs and, with a
 * non-null module set, merging jars into target/classes.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step for an Android app built by Maven without the Android SDK (run with `java tools/AndroidPrepare.java`).
 * Usage: AndroidPrepare <basedir> <appPackage> <frameworkResApk> <android-all.jar>
 *  1. unpacks every AAR in target/aar-files (put there by dependency:copy-dependencies -DincludeTypes=aar) to target/aar/NAME
 *  2. extracts each AAR's classes.jar and libs/*.jar into target/classes (kotlin_module name clashes renamed, services merged)
 *  3. rewrites the AARs' res/ so Debian's aapt 1 (API 29 framework) accepts it: see fixValues()
 *  4. runs aapt package: R.java for the app and every library package, and target/resources.ap_ for Robolectric
 *  5. copies src/main/java (and src/main/kotlin) minus the files named in build-excludes.txt to target/filtered-src
 */
public class AndroidPrepare {
  /**
   * Both are set at the start of main; every helper resolves its paths against them.
   */
  static Path base, target;
  static final Set<String> unknownAndroidAttrs = new TreeSet<>();

  public static void main(String[] args) throws Exception {
    base = Paths.get(args[0]).toAbsolutePath().normalize();
    String appPackage = args[1];
    Path framework = Paths.get(args[2]);
    Path androidAll = Paths.get(args[3]);
    target = base.resolve("target");
    long t0 = System.currentTimeMillis();

    // Runs first because it depends only on base and target, not on any AAR.
    filterSources();

    Path aarFiles = target.resolve("aar-files"), aarDir = target.resolve("aar"), classes = target.resolve("classes");
    // Stale unpacked AARs and rewritten res are removed, but target/classes is not cleared, so
    // extracted entries land on whatever is already there.
    deleteTree(aarDir);
    deleteTree(target.resolve("aar-res"));
    Files.createDirectories(classes);
    List<Path> aars;
    // Sorting fixes the extraction order, so the same jar always keeps a clashing class or the
    // plain kotlin_module name. A missing aar-files folder makes Files.list throw.
    try (Stream<Path> s = Files.list(aarFiles)) { aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
    // Insertion order follows the sorted AARs, and that order also sets the order of the library
    // -S arguments.
    Map<String, String> libPackages = new LinkedHashMap<>(); // name -> package
    Map<String, List<Path>> rTxtByPackage = new TreeMap<>();
    // Shared across every jar, so the first jar to bring a given .kotlin_module name keeps it and
    // later jars get a renamed copy.
    Set<String> seenModules = new HashSet<>();
    for (Path aar : aars) {
      String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
      Path out = aarDir.resolve(name);
      unzip(aar, out, null);
      List<Path> jars = new ArrayList<>();
      if (Files.exists(out.resolve("classes.jar"))) jars.add(out.resolve("classes.jar"));
      if (Files.isDirectory(out.resolve("libs")))
        try (Stream<Path> s = Files.list(out.resolve("libs"))) { s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add); }
      for (Path jar : jars) unzip(jar, classes, seenModules);
      // Only AARs with a res folder get a package and R.txt entry; the others contribute classes
      // only. Such an AAR must carry AndroidManifest.xml, or readString throws.
      if (Files.isDirectory(out.resolve("res"))) {
        String manifest = Files.readString(out.resolve("AndroidManifest.xml"));
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
        if (!m.find()) throw new IllegalStateException("no package in " + name);
        libPackages.put(name, m.group(1));
        // A list, because several AARs can declare the same package; their symbols end up merged
        // into one R class.
        if (Files.exists(out.resolve("R.txt"))) rTxtByPackage.computeIfAbsent(m.group(1), k -> new ArrayList<>()).add(out.resolve("R.txt"));
      }
    }
    // 3. res rewriting
    Map<String, String> macros = new HashMap<>();
    Pattern macroP = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
    List<Path> macroRes = new ArrayList<>();
    for (String name : libPackages.keySet()) macroRes.add(aarDir.resolve(name).resolve("res"));
    // The app's res is scanned last, so for a duplicated macro name its definition overwrites a
    // library's in the HashMap.
    macroRes.add(base.resolve("src/main/res"));
    for (Path res : macroRes)
      for (Path f : valuesFiles(res)) {
        Matcher m = macroP.matcher(Files.readString(f));
        while (m.find()) macros.put(m.group(1), m.group(2).trim());
      }
    List<String> resArgs = new ArrayList<>();
    for (String name : libPackages.keySet()) {
      Path src = aarDir.resolve(name).resolve("res"), dst = target.resolve("aar-res").resolve(name).resolve("res");
      copyRes(src, dst, macros);
      resArgs.add("-S"); resArgs.add(dst.toString());
    }
    // 4. aapt
    Path gen = target.resolve("generated-sources/r");
    deleteTree(gen);
    Files.createDirectories(gen);
    // Built before the command because its apk is passed as the second -I after the API 29
    // framework.
    Path stub = frameworkStub(androidAll);
    // With -m, aapt writes R.java under package folders in gen. --output-text-symbols puts R.txt
    // in target, where libraryRClasses reads it.
    List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
        "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
        "-I", framework.toString(), "-I", stub.toString(),
        "-J", gen.toString(),
        "--output-text-symbols", target.toString(),
        "-F", target.resolve("resources.ap_").toString()));
    // assets: the app's and every AAR's, merged into one folder (as the Android build merges them; aapt takes one -A)
    Path assets = target.resolve("assets");
    deleteTree(assets);
    // App assets come first and existing files are never overwritten. As a result, the app wins
    // over any AAR on a shared relative path, and among AARs the one that sorts earlier wins.
    List<Path> assetDirs = new ArrayList<>(List.of(base.resolve("src/main/assets")));
    for (Path aar : aars) assetDirs.add(aarDir.resolve(aar.getFileName().toString().replaceAll("\\.aar$", "")).resolve("assets"));
    for (Path dir : assetDirs) {
      if (!Files.isDirectory(dir)) continue;
      try (Stream<Path> s = Files.walk(dir)) {
        for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
          Path to = assets.resolve(dir.relativize(f).toString());
          Files.createDirectories(to.getParent());
          if (!Files.exists(to)) Files.copy(f, to);
        }
      }
    }
    // The assets folder exists only if at least one file was copied, so -A is passed only then.
    if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
    Path appRes = target.resolve("app-res");
    deleteTree(appRes);
    if (Files.isDirectory(base.resolve("src/main/res"))) copyRes(base.resolve("src/main/res"), appRes, macros);
    // The app's -S is added before every library -S.
    cmd.add("-S"); cmd.add(appRes.toString());
    cmd.addAll(resArgs);
    Process p = new ProcessBuilder(cmd).inheritIO().start();
    int rc = p.waitFor();
    if (rc != 0) { System.err.println("aapt failed: " + String.join(" ", cmd)); System.exit(rc); }
    // aapt has already generated the app's full R.java at gen/<appPackage>/R.java. A library R
    // class for that package would be written to the same path with only a subset of symbols.
    rTxtByPackage.remove(appPackage);
    // R classes of own library packages in src/main/java: src/main/r-packages/<package>.txt lists their symbols (R.txt form)
    Path rPackages = base.resolve("src/main/r-packages");
    // The file name minus .txt is taken as the package, so these lists join, and merge with, any
    // AAR R.txt of the same package.
    if (Files.isDirectory(rPackages)) try (Stream<Path> s = Files.list(rPackages)) { s.forEach(f -> rTxtByPackage.computeIfAbsent(f.getFileName().toString().replaceAll("\\.txt$", ""), k -> new ArrayList<>()).add(f)); }
    int missing = libraryRClasses(target.resolve("R.txt"), rTxtByPackage, gen);
    System.out.printf("AndroidPrepare: %d AARs, %d library R classes (%d symbols only in dropped resources, set to 0), %d macros inlined, %d res files for API > %d dropped, %d ms%n",
        aars.size(), rTxtByPackage.size(), missing, macros.size(), droppedFiles, MAX_API, System.currentTimeMillis() - t0);
  }

  /**
   * aapt links against API 29's framework-res.apk; newer android:attr (android:lStar, API 31, used by androidx.core) are
   * unknown there. This builds a tiny extra "android" package holding every attr of the android-all jar's android.R.attr
   * beyond API 29 with its real id, passed as a second -I: R ids then match the SDK 35 framework Robolectric runs.
   */
  static Path frameworkStub(Path androidAll) throws Exception {
    // (id >>> 16) == 0x0101 below keeps only attr ids of the android package. For example,
    // 0x0101060c passes, 0x01010606 is under this bound, and 0x7f010000 has the wrong prefix.
    final int firstNewAttr = 0x01010607; // API 29 framework-res has attr entries 0x01010000..0x01010606
    StringBuilder xml = new StringBuilder("<resources>\n");
    int n = 0;
    // A null parent keeps this JVM's class path out, so android.R comes only from the given jar;
    // initialize=false runs no static initializers.
    try (java.net.URLClassLoader cl = new java.net.URLClassLoader(new java.net.URL[] {androidAll.toUri().toURL()}, null)) {
      for (java.lang.reflect.Field f : Class.forName("android.R$attr", false, cl).getFields()) {
        int id = f.getInt(null);
        if (id < firstNewAttr || (id >>> 16) != 0x0101) continue;
        // <attr> declares the attribute and <public> pins it to the jar's id, so aapt assigns
        // exactly that number.
        xml.append(String.format("  <attr name=\"%s\"/>\n  <public type=\"attr\" name=\"%s\" id=\"0x%08x\"/>%n", f.getName(), f.getName(), id));
        n++;
      }
    }
    xml.append("</resources>\n");
    Path dir = target.resolve("framework-stub");
    deleteTree(dir);
    Files.createDirectories(dir.resolve("res/values"));
    // Declaring package "android" lets android:-prefixed references in app and AAR resources
    // resolve against this apk.
    Files.writeString(dir.resolve("AndroidManifest.xml"), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
    Files.writeString(dir.resolve("res/values/attrs.xml"), xml);
    Path apk = target.resolve("framework-stub.apk");
    // aapt 1's -x makes non-application ids in the 0x01 package rather than 0x7f, so the pinned
    // ids fit.
    Process p = new ProcessBuilder("aapt", "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
        "-S", dir.resolve("res").toString(), "-F", apk.toString()).inheritIO().start();
    if (p.waitFor() != 0) throw new IllegalStateException("aapt failed on framework stub");
    System.out.printf("AndroidPrepare: framework stub with %d attrs newer than API 29%n", n);
    return apk;
  }

  /** One R class per library package holding only that library's symbols (its R.txt) with the ids aapt gave the app. */
  static int libraryRClasses(Path appRTxt, Map<String, List<Path>> rTxtByPackage, Path gen) throws IOException {
    Map<String, String> values = new HashMap<>(); // "type name" -> "int[]|int value"
    for (String l : Files.readAllLines(appRTxt)) {
      // R.txt lines look like "int attr foo 0x7f010003" or "int[] styleable Bar { 0x7f010003,
      // 0x7f010004 }". A limit of 4 keeps the whole brace list, spaces included, in t[3], and the
      // map key becomes "attr foo".
      String[] t = l.split(" ", 4);
      if (t.length == 4) values.put(t[1] + " " + t[2], t[0] + "|" + t[3]);
    }
    int missing = 0;
    for (Map.Entry<String, List<Path>> e : rTxtByPackage.entrySet()) {
      Map<String, Map<String, String>> byType = new TreeMap<>();
      for (Path rTxt : e.getValue())
        for (String l : Files.readAllLines(rTxt)) {
          String[] t = l.split(" ", 4);
          if (t.length != 4) continue;
          String v = values.get(t[1] + " " + t[2]);
          // A symbol the app's R.txt lacks, for example from a dropped -v31 folder, still gets a
          // field: 0, or an empty array. This keeps library code compiling; each such symbol adds
          // one to the returned count.
          if (v == null) { missing++; v = t[0].equals("int[]") ? "int[]|{ }" : "int|0"; }
          String[] tv = v.split("\\|", 2);
          // The TreeMap orders fields by name and collapses a symbol listed in several R.txt files
          // of one package into a single field.
          byType.computeIfAbsent(t[1], k -> new TreeMap<>()).put(t[2],
              "    public static final " + tv[0] + " " + t[2] + " = " + tv[1] + ";\n");
        }
      StringBuilder sb = new StringBuilder("// generated by tools/AndroidPrepare.java\npackage " + e.getKey() + ";\n\npublic final class R {\n");
      for (Map.Entry<String, Map<String, String>> t : byType.entrySet()) {
        sb.append("  public static final class ").append(t.getKey()).append(" {\n");
        t.getValue().values().forEach(sb::append);
        sb.append("  }\n");
      }
      sb.append("}\n");
      // This is the same folder layout aapt's -m produces, which is why the app package was
      // removed from the map first.
      Path f = gen.resolve(e.getKey().replace('.', '/')).resolve("R.java");
      Files.createDirectories(f.getParent());
      Files.writeString(f, sb);
    }
    return missing;
  }

  /** src/main/java (+ src/main/kotlin) minus build-excludes.txt -> target/filtered-src (hard links when possible). */
  static void filterSources() throws IOException {
    Path list = base.resolve("build-excludes.txt");
    Set<String> excluded = new HashSet<>();
    if (Files.exists(list))
      for (String l : Files.readAllLines(list)) { l = l.split("#", 2)[0].strip(); if (!l.isEmpty()) excluded.add(l); }
    Path out = target.resolve("filtered-src");
    deleteTree(out);
    int n = 0, skipped = 0;
    for (String root : List.of("src/main/java", "src/main/kotlin")) {
      Path r = base.resolve(root);
      if (!Files.isDirectory(r)) continue;
      List<Path> files;
      try (Stream<Path> s = Files.walk(r)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
      for (Path f : files) {
        // Backslashes become slashes so that entries written with / also match Windows paths.
        String rel = r.relativize(f).toString().replace('\\', '/');
        if (excluded.contains(rel) || excluded.contains(root + "/" + rel)) { skipped++; continue; }
        Path d = out.resolve(rel);
        Files.createDirectories(d.getParent());
        // A hard link shares the file instead of copying it; if the file system refuses, a plain
        // copy is made.
        try { Files.createLink(d, f); } catch (IOException | UnsupportedOperationException e) { Files.copy(f, d); }
        n++;
      }
    }
    System.out.printf("AndroidPrepare: %d source files in target/filtered-src, %d excluded by build-excludes.txt%n", n, skipped);
  }

  static List<Path> valuesFiles(Path res) throws IOException {
    List<Path> out = new ArrayList<>();
    if (!Files.isDirectory(res)) return out;
    try (Stream<Path> s = Files.walk(res)) {
      // Keeps XML files whose direct parent folder name starts with values, such as
      // values-night/attrs.xml.
      s.filter(p -> p.getParent().getFileName().toString().startsWith("values") && p.toString().endsWith(".xml")).forEach(out::add);
    }
    return out;
  }

  /**
   * Matches both the self-closing <id name="x"/> and an empty <id name="x"></id>.
   */
  static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)");
  static final Pattern MACRO_DEF = Pattern.compile("\\s*<macro\\s+name=\"[^\"]+\"\\s*>.*?</macro>", Pattern.DOTALL);
  /**
   * A dimen holding only a number or a %p fraction, such as 50%p or 0.5, is matched and later
   * rewritten as an item of type dimen.
   */
  static final Pattern FRACTION_DIMEN = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*([-0-9.]+%p?)\\s*</dimen>");
  static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
  static final Pattern STYLEABLE = Pattern.compile("(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)", Pattern.DOTALL);
  /**
   * The leading \s* also captures the whitespace before an attr, so removing a duplicate leaves no
   * blank line.
   */
  static final Pattern ATTR = Pattern.compile("\\s*<attr\\s[^>]*?name=\"([^\"]+)\"[^>]*?(/>|>.*?</attr>)", Pattern.DOTALL);
  static final Pattern FORMAT = Pattern.compile("\\s+format=\"[^\"]*\"");

  static final int MAX_API = 29; // /usr/share/android-framework-res/framework-res.apk is Android 10
  /**
   * Finds the first -vN qualifier: in drawable-night-v31 it yields 31, and values-sw600dp-v13
   * yields 13.
   */
  static final Pattern API_QUALIFIER = Pattern.compile("-v(\\d+)(-|$)");
  /**
   * Accumulates across every copyRes call, for libraries and the app alike.
   */
  static int droppedFiles;

  static void copyRes(Path src, Path dst, Map<String, String> macros) throws IOException {
    List<Path> files;
    try (Stream<Path> s = Files.walk(src)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
    for (Path f : files) {
      String dir = f.getParent().getFileName().toString();
      Matcher v = API_QUALIFIER.matcher(dir);
      // For example, drawable-v31 is skipped and counted, while values-v29 and unqualified folders
      // are kept.
      if (v.find() && Integer.parseInt(v.group(1)) > MAX_API) { droppedFiles++; continue; } // aapt links against API 29 only
      Path d = dst.resolve(src.relativize(f).toString());
      Files.createDirectories(d.getParent());
      // Non-XML files, such as images, are copied byte for byte with no rewriting.
      if (!f.toString().endsWith(".xml")) { Files.copy(f, d, StandardCopyOption.REPLACE_EXISTING); continue; }
      String s = Files.readString(f, StandardCharsets.UTF_8), o = s;
      if (dir.startsWith("values")) s = fixValues(s);
      else s = s.replace("\"@id/", "\"@+id/"); // aapt 2 accepts forward references to ids, aapt 1 does not
      // Runs on every XML file, values or not, so a macro reference in a layout is inlined as
      // well.
      s = inlineMacros(s, macros);
      Files.writeString(d, s, StandardCharsets.UTF_8);
    }
  }

  /** aapt 1 does not know aapt 2's <id>/<macro> tags nor tolerate an attr listed twice in one declare-styleable. */
  static String fixValues(String s) {
    // Order matters only in that <macro> definitions are removed here, and inlineMacros then
    // replaces the references.
    s = ID_TAG.matcher(s).replaceAll("<item type=\"id\" name=\"$1\"/>");
    s = MACRO_DEF.matcher(s).replaceAll("");
    s = FRACTION_DIMEN.matcher(s).replaceAll("<item type=\"dimen\" name=\"$1\">$2</item>");
    Matcher m = STYLEABLE.matcher(s);
    StringBuilder sb = new StringBuilder();
    // Each declare-styleable gets its own seen set, so the same attr may still appear in different
    // styleables.
    while (m.find()) {
      Set<String> seen = new HashSet<>();
      Matcher a = ATTR.matcher(m.group(2));
      StringBuilder body = new StringBuilder();
      while (a.find()) {
        // an android: attr may only be referenced here; a format makes aapt 1 think it is being redefined
        String attr = a.group(1).startsWith("android:") ? FORMAT.matcher(a.group()).replaceAll("") : a.group();
        // The first occurrence of a name is kept; later ones become empty. quoteReplacement keeps
        // any $ or \ in the XML literal.
        a.appendReplacement(body, Matcher.quoteReplacement(seen.add(a.group(1)) ? attr : ""));
      }
      a.appendTail(body);
      m.appendReplacement(sb, Matcher.quoteReplacement(m.group(1) + body + m.group(3)));
    }
    m.appendTail(sb);
    return sb.toString();
  }

  static String inlineMacros(String s, Map<String, String> macros) {
    // Each pass expands one level, so @macro/a whose value is @macro/b, which in turn holds 4dp,
    // needs two passes. References nested more than ten deep are left in place.
    for (int i = 0; i < 10 && s.contains("@macro/"); i++) {
      Matcher m = MACRO_REF.matcher(s);
      StringBuilder sb = new StringBuilder();
      while (m.find()) {
        String v = macros.get(m.group(1));
        // Any name not collected in main stops the build rather than leaving a dangling reference.
        if (v == null) throw new IllegalStateException("unknown macro " + m.group(1));
        m.appendReplacement(sb, Matcher.quoteReplacement(v));
      }
      m.appendTail(sb);
      s = sb.toString();
    }
    return s;
  }

  /** Unzip; when seenModules != null we are merging a jar into target/classes. */
  static void unzip(Path zip, Path out, Set<String> seenModules) throws IOException {
    try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        String n = e.getName();
        if (e.isDirectory()) continue;
        if (seenModules != null) {
          // When merging, each jar's own manifest, *.version markers and signature files are
          // skipped.
          if (n.equals("META-INF/MANIFEST.MF") || n.endsWith(".version") || n.matches("META-INF/.*\\.(SF|RSA|DSA)")) continue;
          // For example, a second META-INF/x.kotlin_module from target/aar/foo/classes.jar becomes
          // META-INF/x_foo.kotlin_module, and one from target/aar/foo/libs/bar.jar becomes
          // META-INF/x_foo_bar.kotlin_module.
          if (n.endsWith(".kotlin_module") && !seenModules.add(n))
            n = n.replace(".kotlin_module", "_" + (zip.getParent().getFileName().toString().equals("libs")
                ? zip.getParent().getParent().getFileName() + "_" + zip.getFileName().toString().replaceAll("\\.jar$", "")
                : zip.getParent().getFileName().toString()) + ".kotlin_module");
        }
        Path d = out.resolve(n).normalize();
        // Normalizing before the check rejects entries such as ../x that would resolve outside
        // out.
        if (!d.startsWith(out)) throw new IOException("bad zip entry " + n);
        Files.createDirectories(d.getParent());
        // Service files of the same name from several jars are concatenated on new lines rather
        // than overwritten.
        if (seenModules != null && n.startsWith("META-INF/services/") && Files.exists(d)) {
          Files.write(d, ("\n" + new String(in.readAllBytes(), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
        } else {
          // Any other clashing entry, such as the same class in two jars, is overwritten by the
          // later jar.
          Files.copy(in, d, StandardCopyOption.REPLACE_EXISTING);
        }
      }
    }
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      // Reverse order puts every child path before its parent, so files are deleted before the
      // folders holding them.
      for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
    }
  }
}
