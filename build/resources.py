#!/usr/bin/env python3
"""Packages src/main/res and the AARs' res with Debian's aapt, pinning every resource to the id the
given R.java files name, and writes the R classes of the AAR packages and of the project's own
packages whose R class the first commit lacks. Run by Maven at generate-sources."""
import glob, os, re, shutil, subprocess, sys

T = "target"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
MANIFEST = "src/main/AndroidManifest.xml"
GIVEN_R = sorted(glob.glob("src/main/java/**/R.java", recursive=True))
# Own packages that code imports an R class from, and that have no R.java of their own.
OWN_R = ["com.braradex.core.common", "com.example.tool_utils"]
OUT_R = T + "/generated-sources/r"
# The old support library's classes are kept for ARouter; its res would clash with androidx's.
SKIP_RES = re.compile(r"^(com\.android\.support|android\.arch)\.")


def given_ids():
    ids = {}
    for f in GIVEN_R:
        cls = None
        for line in open(f, encoding="utf-8"):
            m = re.search(r"class (\w+)", line)
            if m:
                cls = m.group(1)
                continue
            m = re.search(r"int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;", line)
            if m and cls not in (None, "styleable", "attr", "anim"):
                ids[(cls, m.group(1))] = int(m.group(2), 0)
    return ids


def macros_of(src):
    out = {}
    for f in glob.glob(src + "/values*/*.xml"):
        for m in re.finditer(r"<macro name=\"([^\"]+)\">([^<]*)</macro>", open(f, encoding="utf-8").read()):
            out[m.group(1)] = m.group(2).strip()
    return out


def framework_attrs():
    r = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True)
    return set(re.findall(r"android:attr/(\w+):", r.stdout))


def drop_new_attrs(x, known):
    """Attributes the API 29 framework lacks (android:lStar ...) are dropped where they stand."""
    new = lambda m: m.group(1) not in known
    x = re.sub(r"<attr name=\"android:(\w+)\"\s*/>", lambda m: "" if new(m) else m.group(0), x)
    x = re.sub(r"<item name=\"android:(\w+)\">[^<]*</item>", lambda m: "" if new(m) else m.group(0), x)
    return re.sub(r"\sandroid:(\w+)=\"[^\"]*\"", lambda m: "" if new(m) else m.group(0), x)


def fix_aar_res(src, dst, macros, known):
    """aapt v1 reads none of the newer syntax: rewrite or drop it."""
    for d in os.listdir(src):
        m = re.search(r"-v(\d+)", d)
        if m and int(m.group(1)) >= 30:
            continue
        os.makedirs(os.path.join(dst, d), exist_ok=True)
        for f in os.listdir(os.path.join(src, d)):
            s, t = os.path.join(src, d, f), os.path.join(dst, d, f)
            if d.startswith("values") and f.endswith(".xml"):
                x = open(s, encoding="utf-8").read()
                x = re.sub(r"<id name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', x)
                x = re.sub(r"<macro name=\"[^\"]+\">[^<]*</macro>", "", x)
                x = re.sub(r"<attr (format=\"[^\"]+\"\s+)?name=\"(android:[^\"]+)\"(\s+format=\"[^\"]+\")?", r'<attr name="\2"', x)
                x = re.sub(r"<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", r'<item type="dimen" name="\1" format="fraction">\2</item>', x)
                x = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), x)
                open(t, "w", encoding="utf-8").write(drop_new_attrs(x, known))
            elif f.endswith(".xml"):
                x = open(s, encoding="utf-8").read()
                x = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), x)
                x = drop_new_attrs(x.replace('"@id/', '"@+id/'), known)
                open(t, "w", encoding="utf-8").write(x)
            else:
                shutil.copyfile(s, t)


def read_rtxt(path):
    """R.txt lines: (java type, class, name, value)."""
    out = []
    for line in open(path, encoding="utf-8"):
        p = line.split(None, 3)
        if len(p) == 4:
            out.append((p[0], p[1], p[2], p[3].strip()))
    return out


def aapt(res_dirs, rdir, apk):
    os.makedirs(rdir, exist_ok=True)
    cmd = ["aapt", "package", "-f", "--auto-add-overlay", "--no-version-vectors", "-M", MANIFEST,
           "-I", FRAMEWORK, "-J", rdir, "--output-text-symbols", rdir, "-F", apk]
    for d in res_dirs:
        cmd += ["-S", d]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit("aapt failed")
    return read_rtxt(os.path.join(rdir, "R.txt"))


def write_r(package, entries):
    by_class = {}
    for jt, cls, name, val in entries:
        by_class.setdefault(cls, []).append((jt, name, val))
    lines = [f"package {package};", "", "public final class R {"]
    for cls in sorted(by_class):
        lines.append(f"  public static final class {cls} {{")
        for jt, name, val in by_class[cls]:
            if jt == "int[]":
                lines.append(f"    public static final int[] {name} = {{ {val.strip('{} ')} }};")
            else:
                lines.append(f"    public static final int {name} = {val};")
        lines.append("  }")
    lines.append("}")
    d = os.path.join(OUT_R, *package.split("."))
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, "R.java"), "w", encoding="utf-8").write("\n".join(lines) + "\n")


def main():
    os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), ".."))
    ids = given_ids()
    gen = T + "/res/gen"
    shutil.rmtree(T + "/res", ignore_errors=True)
    os.makedirs(gen + "/values")
    # Every id the given R classes name, so that a view looked up by id exists in the table.
    with open(gen + "/values/ids.xml", "w") as f:
        f.write("<resources>\n")
        for (cls, name) in sorted(ids):
            if cls == "id":
                f.write(f'  <item type="id" name="{name}"/>\n')
        f.write("</resources>\n")
    aars = []
    macros = {}
    known = framework_attrs()
    for a in sorted(glob.glob(T + "/aar/*/")):
        if os.path.isdir(a + "res"):
            macros.update(macros_of(a + "res"))
    for a in sorted(glob.glob(T + "/aar/*/")):
        name = os.path.basename(a.rstrip("/"))
        if SKIP_RES.match(name) or not os.path.isdir(a + "res"):
            continue
        if not os.path.exists(os.path.join(T, "aars/main", name + ".aar")):
            continue
        dst = os.path.join(T, "res/aar", name)
        fix_aar_res(a + "res", dst, macros, known)
        aars.append((a, dst))
    dirs = ["src/main/res", gen] + [d for _, d in aars]
    first = aapt(dirs, T + "/res/pass1", T + "/res/pass1.ap_")
    dump = subprocess.run(["aapt", "dump", "resources", T + "/res/pass1.ap_"], capture_output=True, text=True).stdout
    real = {(c, re.sub(r"\W", "_", n)): n for c, n in re.findall(r"spec resource 0x\w+ [\w.]+:(\w+)/([\w.]+):", dump)}
    exists = {(cls, name) for _, cls, name, _ in first}
    with open(gen + "/values/public.xml", "w") as f:
        f.write("<resources>\n")
        for (cls, name), v in sorted(ids.items(), key=lambda x: x[1]):
            if (cls, name) in exists:
                f.write(f'  <public type="{cls}" name="{real.get((cls, name), name)}" id="0x{v:08x}"/>\n')
        f.write("</resources>\n")
    final = aapt(dirs, T + "/res/final", T + "/resources.ap_")
    got = {(cls, name): int(v, 0) for jt, cls, name, v in final if jt == "int" and cls != "styleable"}
    wrong = [k for k, v in ids.items() if k in got and got[k] != v]
    if wrong:
        sys.exit(f"aapt did not keep the given ids: {wrong[:5]}")
    shutil.rmtree(OUT_R, ignore_errors=True)
    for a, _ in aars:
        man = open(a + "AndroidManifest.xml", encoding="utf-8").read()
        pkg = re.search(r'package="([^"]+)"', man).group(1)
        if not os.path.exists(a + "R.txt"):
            continue
        names = {(cls, name) for _, cls, name, _ in read_rtxt(a + "R.txt")}
        write_r(pkg, [e for e in final if (e[1], e[2]) in names])
    for pkg in OWN_R:
        write_r(pkg, final)
    # Robolectric reads these from the test class path.
    conf = T + "/test-classes/com/android/tools"
    os.makedirs(conf, exist_ok=True)
    with open(conf + "/test_config.properties", "w") as f:
        f.write(f"android_merged_manifest={os.path.abspath(MANIFEST)}\n")
        f.write(f"android_resource_apk={os.path.abspath(T + '/resources.ap_')}\n")
        f.write("android_custom_package=com.braradex.xcam\n")


main()
