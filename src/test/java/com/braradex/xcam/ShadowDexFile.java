/*
 * Replaces DexFile under Robolectric so that ARouter's route scan finds its generated classes.
 * Instead of reading a dex, entries() looks up every class-path root that holds the route package,
 * whether a directory or a jar, and passes each name through add(). That keeps only classes
 * sitting directly in the package and returns their dotted names sorted. The constructor and
 * close() do nothing, so no file is ever opened.
 */
package com.braradex.xcam;

import dalvik.system.DexFile;
import java.io.File;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.TreeSet;
import java.util.jar.JarFile;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host set-up: under Robolectric there is no dex, so ARouter's init would find no route table.
 * The "dex" here lists the classes of the route package from the test class path instead.
 */
@Implements(DexFile.class)
public class ShadowDexFile {
  /**
   * The route package as a resource path; the trailing slash also anchors the prefix test in
   * add().
   */
  private static final String ROUTES = "com/alibaba/android/arouter/routes/";

  @Implementation
  protected void __constructor__(String fileName) {}

  @Implementation
  protected Enumeration<String> entries() {
    TreeSet<String> names = new TreeSet<>();
    try {
      // getResources returns every root that has this directory, so route classes spread across
      // several modules or jars are all found.
      Enumeration<URL> roots = ShadowDexFile.class.getClassLoader().getResources(ROUTES);
      while (roots.hasMoreElements()) {
        URL url = roots.nextElement();
        if ("file".equals(url.getProtocol())) {
          File[] files = new File(url.toURI()).listFiles();
          if (files != null) {
            // Directory names get the package prefix so add() can treat them like jar entry names.
            for (File f : files) add(names, ROUTES + f.getName());
          }
        } else if ("jar".equals(url.getProtocol())) {
          String path = url.getPath();
          // A jar URL path looks like "file:/x.jar!/com/...", so cutting at "!/" leaves the URL of
          // the jar file itself.
          try (JarFile jar = new JarFile(new File(new URL(path.substring(0, path.indexOf("!/"))).toURI()))) {
            // Every entry of the jar is passed on; add() keeps only the route classes.
            jar.stream().forEach(e -> add(names, e.getName()));
          }
        }
      }
    } catch (Exception e) {
      // Any I/O or URI error stops the scan, rather than letting ARouter start with a partial
      // route list.
      throw new IllegalStateException(e);
    }
    // The TreeSet sorts the names and drops a class found in more than one root.
    return Collections.enumeration(names);
  }

  @Implementation
  protected void close() {}

  private static void add(TreeSet<String> names, String entry) {
    // Only direct children pass: "routes/A.class" becomes "com.alibaba.android.arouter.routes.A",
    // while "routes/sub/B.class" and non-class entries are skipped.
    if (entry.startsWith(ROUTES) && entry.endsWith(".class") && entry.indexOf('/', ROUTES.length()) < 0) {
      names.add(entry.substring(0, entry.length() - 6).replace('/', '.'));
    }
  }
}
