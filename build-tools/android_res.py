#!/usr/bin/env python3
"""Android steps of the Maven build (run by exec-maven-plugin in generate-sources).

1. Unpacks the classes of every AAR that copy-dependencies put in target/aars
   (and target/test-aars) into target/classes (target/test-classes), keeping
   META-INF/*.kotlin_module so that Kotlin finds top-level functions.
2. Copies each AAR's res/ into target/aar-res/, mended for Debian's aapt v1.
3. Runs aapt over the app's res and the libraries' res: R.java and a resources apk.
4. Makes the R classes non-final, adds R.navigation (aliases of R.xml) and
   writes each library's R as empty subclasses of the app's R.
5. Writes com/android/tools/test_config.properties for Robolectric.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

base = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else ".")
target = os.path.join(base, "target")
app_pkg = "com.nortevik.delivery"
manifest = os.path.join(base, "src/main/AndroidManifest.xml")
framework = "/usr/share/android-framework-res/framework-res.apk"
ANDROID = "{http://schemas.android.com/apk/res/android}"


def unpack_classes(aar_dir, out):
    os.makedirs(out, exist_ok=True)
    for aar in sorted(glob.glob(os.path.join(aar_dir, "*.aar"))):
        with zipfile.ZipFile(aar) as z:
            for name in z.namelist():
                if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
                    jar_path = os.path.join(target, "tmp.jar")
                    with open(jar_path, "wb") as f:
                        f.write(z.read(name))
                    with zipfile.ZipFile(jar_path) as j:
                        for entry in j.namelist():
                            if entry.endswith(".class") or entry.endswith(".kotlin_module"):
                                j.extract(entry, out)
                    os.remove(jar_path)


def aar_packages_and_res():
    out, res_root = [], os.path.join(target, "aar-res")
    shutil.rmtree(res_root, ignore_errors=True)
    for aar in sorted(glob.glob(os.path.join(target, "aars", "*.aar"))):
        name = os.path.basename(aar)[:-4]
        with zipfile.ZipFile(aar) as z:
            pkg = re.search(r'package="([^"]+)"', z.read("AndroidManifest.xml").decode()).group(1)
            res = [n for n in z.namelist() if n.startswith("res/") and not n.endswith("/")]
            dest = os.path.join(res_root, name)
            for n in res:
                folder = n.split("/")[1]
                api = re.search(r"-v(\d+)$", folder)
                if api and int(api.group(1)) > 29:
                    continue
                z.extract(n, dest)
            out.append((pkg, os.path.join(dest, "res") if res else None))
    return out


def mend_res(res_dirs):
    """aapt v1 can't read some newer syntax: rewrite it in the copied library res."""
    macros, ids = {}, set()
    for d in res_dirs:
        for f in glob.glob(os.path.join(d, "values*", "*.xml")):
            for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding="utf-8").read()):
                macros[m.group(1)] = m.group(2).strip()
    for d in res_dirs:
        for f in glob.glob(os.path.join(d, "*", "*.xml")):
            text = open(f, encoding="utf-8").read()
            new = re.sub(r'<macro name="[^"]+">[^<]*</macro>', "", text)
            new = re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], new)
            new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
            new = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", new)
            new = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r"<attr \1", new)
            new = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', new)
            new = new.replace('<attr name="android:lStar"/>', '<attr name="lStar"/>')
            new = re.sub(r"<declare-styleable[^>]*>.*?</declare-styleable>", dedupe_styleable, new, flags=re.S)
            ids.update(re.findall(r"@id/([\w.]+)", new))
            if new != text:
                open(f, "w", encoding="utf-8").write(new)
    return ids


def dedupe_styleable(match):
    seen, lines = set(), []
    for line in match.group(0).split("\n"):
        m = re.search(r'<attr name="([^"]+)"\s*/>', line)
        if m and m.group(1) in seen:
            continue
        if m:
            seen.add(m.group(1))
        lines.append(line)
    return "\n".join(lines)


def run_aapt(lib_res, ids):
    extra = os.path.join(target, "extra-res")
    os.makedirs(os.path.join(extra, "values"), exist_ok=True)
    with open(os.path.join(extra, "values", "ids.xml"), "w") as f:
        f.write('<resources><attr name="lStar" format="float"/>\n')
        f.write("".join('<item type="id" name="%s"/>\n' % i for i in sorted(ids)))
        f.write("</resources>\n")
    gen = os.path.join(target, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", manifest, "-S", os.path.join(base, "src/main/res"), "-S", extra]
    for d in lib_res:
        cmd += ["-S", d]
    cmd += ["-I", framework, "-J", gen, "-F", os.path.join(target, "resources.ap_")]
    subprocess.run(cmd, check=True)
    return gen


def write_r(gen, lib_pkgs):
    r_file = os.path.join(gen, *app_pkg.split("."), "R.java")
    text = open(r_file, encoding="utf-8").read()
    text = text.replace("public static final class", "public static class")
    xml_ids = re.search(r"public static class xml \{(.*?)\n    \}", text, re.S)
    nav = re.findall(r"public static final int (\w+)=", xml_ids.group(1)) if xml_ids else []
    lstar = "        public static final int ColorStateListItem_android_lStar = R.styleable.ColorStateListItem_lStar;\n"
    text = text.replace("public static class styleable {\n", "public static class styleable {\n" + lstar, 1)
    text = text.rstrip()[:-1] + "    public static class navigation {\n" + "".join(
        "        public static final int %s = xml.%s;\n" % (n, n) for n in nav) + "    }\n}\n"
    open(r_file, "w", encoding="utf-8").write(text)
    kinds = re.findall(r"public static class (\w+) \{", text)
    for pkg in sorted(set(lib_pkgs) - {app_pkg}):
        d = os.path.join(gen, *pkg.split("."))
        os.makedirs(d, exist_ok=True)
        body = "".join("    public static final class %s extends %s.R.%s {}\n" % (k, app_pkg, k) for k in kinds)
        with open(os.path.join(d, "R.java"), "w") as f:
            f.write("package %s;\n\npublic final class R {\n%s}\n" % (pkg, body))


def main():
    unpack_classes(os.path.join(target, "aars"), os.path.join(target, "classes"))
    unpack_classes(os.path.join(target, "test-aars"), os.path.join(target, "test-classes"))
    libs = aar_packages_and_res()
    lib_res = [r for _, r in libs if r]
    ids = mend_res(lib_res)
    for f in glob.glob(os.path.join(base, "src/main/res", "*", "*.xml")):
        ids.update(re.findall(r"@id/([\w.]+)", open(f, encoding="utf-8").read()))
    gen = run_aapt(lib_res, ids)
    write_r(gen, [p for p, _ in libs])
    tools = os.path.join(target, "test-classes", "com", "android", "tools")
    os.makedirs(tools, exist_ok=True)
    with open(os.path.join(tools, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n"
                % (os.path.join(target, "resources.ap_"), manifest, app_pkg))


main()
