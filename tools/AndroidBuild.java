// The project's build helper, run by Maven in generate-sources (java tools/AndroidBuild.java BASEDIR BUILDDIR MODE):
// puts the classes of the AAR dependencies on the class path, makes R with Debian's aapt from the app's and the
// AARs' resources, writes Robolectric's test_config.properties and gathers the app's sources.
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * The build step has two halves: main always refreshes the source links, then rebuilds R, the
 * resource package and the Robolectric config only when the stamp of the inputs has changed.
 */
public class AndroidBuild {
    /**
     * Passed to aapt with -I so that references to android: resources and attributes resolve
     * against the framework.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Written to Robolectric's config as the custom package and dropped from --extra-packages, so
     * no AAR that declares the same package name is listed there.
     */
    static final String APP_PACKAGE = "com.cyreza.android";

    public static void main(String[] args) throws Exception {
        // Arguments are BASEDIR, BUILDDIR and an optional mode that defaults to "default".
        Path base = Paths.get(args[0]).toAbsolutePath(), out = Paths.get(args[1]).toAbsolutePath();
        sources(base, out, args.length > 2 ? args[2] : "default");
        List<Path> mainAars = files(out.resolve("aars/main"), ".aar");
        Set<String> mainNames = mainAars.stream().map(p -> p.getFileName().toString()).collect(Collectors.toSet());
        // A test AAR whose file name matches a main AAR is skipped, so its classes land only in
        // classes and not also in test-classes.
        List<Path> testAars = files(out.resolve("aars/test"), ".aar").stream()
                .filter(p -> !mainNames.contains(p.getFileName().toString())).collect(Collectors.toList());
        Path res = base.resolve("src/main/res"), manifest = base.resolve("src/main/AndroidManifest.xml");
        Path stampFile = out.resolve("android/stamp");
        String stamp = stamp(mainAars, testAars, res, manifest);
        // Stops early only when the stamp matches and the resource package exists, so a deleted
        // resources.ap_ forces a rebuild even with an unchanged stamp.
        if (Files.exists(stampFile) && Files.readString(stampFile).equals(stamp)
                && Files.exists(out.resolve("android/resources.ap_"))) {
            return;
        }
        Set<String> packages = new LinkedHashSet<>();
        List<Path> resDirs = new ArrayList<>();
        for (Path aar : mainAars) {
            unpack(aar, out.resolve("classes"), out.resolve("aar-res"), packages, resDirs);
        }
        for (Path aar : testAars) {
            // Test AARs pass no resource root, so unpack extracts only their classes and manifest
            // package and never touches the null resDirs list.
            unpack(aar, out.resolve("test-classes"), null, packages, null);
        }
        packages.remove(APP_PACKAGE);
        Path gen = out.resolve("generated-sources/r"), apk = out.resolve("android/resources.ap_");
        Files.createDirectories(gen);
        Files.createDirectories(apk.getParent());
        // The app's -S directory comes before those of the AARs, so aapt takes the app's resource
        // when a name is defined in both; --auto-add-overlay lets the later directories add
        // resources the app lacks.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", FRAMEWORK));
        if (Files.isDirectory(res)) {
            cmd.addAll(Arrays.asList("-S", res.toString()));
        }
        for (Path dir : resDirs) {
            cmd.addAll(Arrays.asList("-S", dir.toString()));
        }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) {
            cmd.addAll(Arrays.asList("-A", assets.toString()));
        }
        cmd.addAll(Arrays.asList("--extra-packages", String.join(":", packages), "-J", gen.toString(),
                "-F", apk.toString()));
        // aapt's output goes straight to the Maven log; a nonzero exit fails the build before the
        // config and stamp are written.
        Process aapt = new ProcessBuilder(cmd).inheritIO().start();
        if (aapt.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }
        Path config = out.resolve("test-config/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + manifest + "\nandroid_resource_apk=" + apk
                + "\nandroid_custom_package=" + APP_PACKAGE + "\n");
        // The stamp is written last, so any failure above leaves the old stamp and the next run
        // repeats the work.
        Files.writeString(stampFile, stamp);
    }

    /**
     * Links the app's sources (src/main/java) into BUILDDIR/src-in, the project's source folder for javac and
     * the Kotlin compiler: all of them in mode "allkt", all Java files and the Kotlin files the pom does not leave
     * out in mode "all", else the files the pom does not leave out.
     */
    static void sources(Path base, Path out, String mode) throws IOException {
        Path src = base.resolve("src/main/java"), dest = out.resolve("src-in");
        Set<String> leftOut = new LinkedHashSet<>();
        // The pom is scanned with a regex rather than parsed, and each excluded path is compared
        // as written with paths relative to src/main/java.
        Matcher m = Pattern.compile("<exclude>(\\S+)</exclude>").matcher(Files.readString(base.resolve("pom.xml")));
        while (m.find()) {
            // Mode "default" leaves out every excluded path, "all" only the excluded .kt files,
            // and "allkt" or any other mode none.
            if (mode.equals("default") || (mode.equals("all") && m.group(1).endsWith(".kt"))) {
                leftOut.add(m.group(1));
            }
        }
        Set<Path> wanted = new LinkedHashSet<>();
        for (Path file : files(src, "")) {
            String rel = src.relativize(file).toString();
            if (leftOut.contains(rel) || !(rel.endsWith(".kt") || rel.endsWith(".java"))) {
                continue;
            }
            Path target = dest.resolve(rel);
            wanted.add(target);
            // Files.mismatch returns -1 for equal contents, so a link is remade only when the
            // target is missing or its bytes differ from the source.
            if (!Files.exists(target) || Files.mismatch(file, target) != -1) {
                Files.createDirectories(target.getParent());
                Files.deleteIfExists(target);
                // A hard link, so src-in must be on the same file system as the sources.
                Files.createLink(target, file);
            }
        }
        // Deletes files under src-in that no longer match a wanted source, such as one newly
        // excluded in the pom.
        for (Path old : files(dest, "")) {
            if (!wanted.contains(old)) {
                Files.delete(old);
            }
        }
        // Makes sure src-in exists even when no source qualifies, since the compilers expect the
        // folder.
        Files.createDirectories(dest);
    }

    static void unpack(Path aar, Path classes, Path resRoot, Set<String> packages, List<Path> resDirs)
            throws IOException {
        // Each AAR's resources go to aar-res/NAME/res, so the resources of different AARs never
        // share a directory.
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path resDir = resRoot == null ? null : resRoot.resolve(name).resolve("res");
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : zip.stream().collect(Collectors.toList())) {
                String n = e.getName();
                if (e.isDirectory()) {
                    continue;
                }
                // classes.jar and any jar under libs/ are extracted into the same classes folder,
                // and a later AAR overwrites classes of the same name.
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (InputStream in = zip.getInputStream(e)) {
                        unzip(in, classes);
                    }
                } else if (n.equals("AndroidManifest.xml")) {
                    // Only the first package attribute in the manifest is taken.
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"")
                            .matcher(new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8));
                    if (m.find()) {
                        packages.add(m.group(1));
                    }
                } else if (resDir != null && n.startsWith("res/")) {
                    // Drops the four characters of "res/", so res/values/values.xml is written to
                    // aar-res/NAME/res/values/values.xml.
                    Path target = resDir.resolve(n.substring(4));
                    Files.createDirectories(target.getParent());
                    byte[] data = zip.getInputStream(e).readAllBytes();
                    if (n.endsWith(".xml")) {
                        data = forAapt1(n, new String(data, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                    }
                    Files.write(target, data);
                }
            }
        }
        // Listed for aapt only when the AAR held at least one resource file.
        if (resDir != null && Files.isDirectory(resDir)) {
            resDirs.add(resDir);
        }
    }

    /** Rewrites the aapt2-only forms that aapt 1 rejects. */
    static String forAapt1(String name, String xml) {
        if (name.startsWith("res/values")) {
            // For example, <id name="title"/> becomes <item type="id" name="title"/>.
            xml = xml.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            // Drops the format from an attr that redeclares an android: attribute, with format
            // first here and name first on the next line.
            xml = xml.replaceAll("<attr\\s+format=\"[^\"]*\"\\s+name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
            xml = xml.replaceAll("<attr\\s+name=\"(android:[^\"]+)\"\\s+format=\"[^\"]*\"", "<attr name=\"$1\"");
            return xml;
        }
        // Outside values, "@id/title" becomes "@+id/title", so an id first used as a reference is
        // created instead of reported missing.
        return xml.replace("\"@id/", "\"@+id/");
    }

    static void unzip(InputStream in, Path dest) throws IOException {
        ZipInputStream zin = new ZipInputStream(in);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            // module-info.class is skipped, since a merged class folder holding one module's
            // descriptor would not suit the other classes.
            if (e.isDirectory() || e.getName().endsWith("module-info.class")) {
                continue;
            }
            Path target = dest.resolve(e.getName());
            Files.createDirectories(target.getParent());
            // Copies the bytes of the current entry only, up to its end.
            Files.copy(zin, target, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static String stamp(List<Path> mainAars, List<Path> testAars, Path res, Path manifest) throws IOException {
        StringBuilder sb = new StringBuilder();
        List<Path> all = new ArrayList<>(mainAars);
        all.addAll(testAars);
        all.add(manifest);
        all.addAll(files(res, ""));
        all.addAll(files(res.resolveSibling("assets"), ""));
        for (Path p : all) {
            // One line per file with path, size and modification time, so an added, removed,
            // resized or touched input changes the stamp.
            sb.append(p).append(' ').append(Files.size(p)).append(' ').append(Files.getLastModifiedTime(p)).append('\n');
        }
        return sb.toString();
    }

    static List<Path> files(Path dir, String suffix) throws IOException {
        if (!Files.isDirectory(dir)) {
            return new ArrayList<>();
        }
        try (Stream<Path> s = Files.walk(dir)) {
            // Sorted so the stamp lists files in the same order on every run; an empty suffix
            // matches every file.
            return s.filter(Files::isRegularFile).filter(p -> p.toString().endsWith(suffix)).sorted()
                    .collect(Collectors.toList());
        }
    }
}
