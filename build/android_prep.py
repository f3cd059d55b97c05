#!/usr/bin/env python3
"""Build step (Maven runs it at generate-sources): unpacks the AAR dependencies, makes their resources readable by
Debian's aapt, and runs aapt to make R.java and the resource apk that Robolectric loads.
usage: android_prep.py <basedir> <aar classpath file> <test aar classpath file>"""
import os, re, shutil, subprocess, sys, zipfile

base, aars_file, test_aars_file = sys.argv[1:4]
target = os.path.join(base, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
API = 29  # the API level of the framework apk above


def read_list(f):
    txt = open(f).read().strip() if os.path.exists(f) else ""
    return [p for p in txt.split(os.pathsep) if p.endswith(".aar")]


def unpack_classes(aars, dest, stamp):
    """Each AAR's classes.jar and libs/*.jar, unzipped into dest (once per set of AARs)."""
    key = "\n".join(sorted(aars))
    if os.path.exists(stamp) and open(stamp).read() == key:
        return
    os.makedirs(dest, exist_ok=True)
    for aar in aars:
        with zipfile.ZipFile(aar) as z:
            for n in z.namelist():
                if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar")):
                    tmp = os.path.join(target, "aar-tmp.jar")
                    with open(tmp, "wb") as f:
                        f.write(z.read(n))
                    with zipfile.ZipFile(tmp) as j:
                        for m in j.namelist():
                            if m.endswith("/") or m.startswith("META-INF/") and not m.startswith("META-INF/services/") and not m.endswith(".kotlin_module") \
                                    or m.endswith("module-info.class"):
                                continue
                            out = os.path.join(dest, m)
                            os.makedirs(os.path.dirname(out), exist_ok=True)
                            with open(out, "wb") as f:
                                f.write(j.read(m))
    open(stamp, "w").write(key)


def pom_deps(aar):
    """artifactIds this AAR's POM (beside it in the local repository) depends on."""
    pom = aar[:-4] + ".pom"
    if not os.path.exists(pom):
        return []
    txt = re.sub(r"<dependencyManagement>.*?</dependencyManagement>", "", open(pom, errors="replace").read(), flags=re.S)
    return re.findall(r"<dependency>.*?<groupId>([^<]+)</groupId>\s*<artifactId>([^<]+)</artifactId>", txt, re.S)


def artifact(aar):
    parts = aar.split(os.sep)
    return parts[-3] if len(parts) >= 3 else aar  # .../<group path>/<artifactId>/<version>/<file>


def order(aars):
    """Dependents first, as aapt's overlay order wants them."""
    by_art = {artifact(a): a for a in aars}
    seen, out = set(), []

    def visit(a):
        if a in seen:
            return
        seen.add(a)
        for _, d in pom_deps(a):
            if d in by_art:
                visit(by_art[d])
        out.append(a)
    for a in aars:
        visit(a)
    return list(reversed(out))


def inline_macros(txt, macros):
    return re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), txt)


def fix_values(txt):
    txt = re.sub(r"<!--.*?-->", "", txt, flags=re.S)
    txt = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", txt)
    txt = re.sub(r"<id name=", '<item type="id" name=', txt)
    txt = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', txt)
    txt = re.sub(r"<(overlayable|staging-public-group|public-group)\b.*?</\1>", "", txt, flags=re.S)
    txt = re.sub(r"<public [^>]*/>", "", txt)

    def styleable(m):
        seen = set()

        def attr(a):
            name = a.group(1)
            if name.startswith("android:"):
                if name in seen:
                    return ""
                seen.add(name)
                if name == "android:lStar":
                    return '<attr name="lStar" format="float"/>'
                return '<attr name="%s"/>' % name
            return a.group(0)
        return re.sub(r'<attr\b[^>]*?\bname="([^"]+)"[^>]*?/>', attr, m.group(0))
    txt = re.sub(r"<declare-styleable.*?</declare-styleable>", styleable, txt, flags=re.S)
    return txt.replace('"android:lStar"', '"lStar"').replace("android:lStar=", "app:lStar=")


def copy_res(aar, dest):
    with zipfile.ZipFile(aar) as z:
        names = [n for n in z.namelist() if n.startswith("res/") and not n.endswith("/")]
        if not names:
            return False
        macros = {}
        for n in names:
            if n.endswith(".xml") and n.split("/")[1].startswith("values"):
                macros.update((k, v.strip()) for k, v in
                              re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', z.read(n).decode("utf-8")))
        for n in names:
            folder = n.split("/")[1]
            v = re.search(r"-v(\d+)(-|$)", folder)
            if v and int(v.group(1)) > API:
                continue
            out = os.path.join(dest, n)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            data = z.read(n)
            if n.endswith(".xml"):
                txt = inline_macros(data.decode("utf-8"), macros)
                if folder.startswith("values"):
                    txt = fix_values(txt)
                else:
                    txt = txt.replace('"@id/', '"@+id/')
                    if "android:lStar" in txt:
                        txt = txt.replace("android:lStar=", "app:lStar=")
                        if 'xmlns:app=' not in txt:
                            txt = txt.replace("xmlns:android=", 'xmlns:app="http://schemas.android.com/apk/res-auto" xmlns:android=', 1)
                data = txt.encode("utf-8")
            with open(out, "wb") as f:
                f.write(data)
    return True


def package_of(aar):
    with zipfile.ZipFile(aar) as z:
        m = re.search(r'package="([^"]+)"', z.read("AndroidManifest.xml").decode("utf-8", "replace"))
        rtxt = z.read("R.txt").decode() if "R.txt" in z.namelist() else ""
    return m.group(1) if m else None, bool(rtxt.strip())


def main():
    aars = read_list(aars_file)
    unpack_classes(aars, os.path.join(target, "classes"), os.path.join(target, "aar-classes.stamp"))
    unpack_classes(read_list(test_aars_file), os.path.join(target, "test-classes"), os.path.join(target, "aar-test-classes.stamp"))
    res_root = os.path.join(target, "aar-res")
    shutil.rmtree(res_root, ignore_errors=True)
    res_dirs, packages = [], []
    for aar in order(aars):
        d = os.path.join(res_root, artifact(aar))
        pkg, has_r = package_of(aar)
        if copy_res(aar, d):
            res_dirs.append(os.path.join(d, "res"))
        if pkg and has_r and pkg not in packages:
            packages.append(pkg)
    gen = os.path.join(target, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-crunch", "--no-version-vectors",
           "-M", os.path.join(base, "src/main/AndroidManifest.xml"), "-I", FRAMEWORK,
           "-S", os.path.join(base, "src/main/res"), "-A", os.path.join(base, "src/main/assets")]
    for d in res_dirs:
        cmd += ["-S", d]
    cmd += ["--extra-packages", ":".join(packages), "--min-sdk-version", "24", "--target-sdk-version", "34",
            "-J", gen, "-F", os.path.join(target, "resources.ap_")]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit(r.returncode)
    # androidx.core reads ColorStateListItem_android_lStar; the framework apk (API 29) lacks android:lStar, so the
    # attribute is declared locally as lStar (above) and the field keeps its name.
    for root, _, files in os.walk(gen):
        for f in files:
            p = os.path.join(root, f)
            txt = open(p).read()
            if "ColorStateListItem_lStar" in txt:
                txt = re.sub(r"(public static (final )?int ColorStateListItem_lStar\s*=\s*(\w+);)",
                             r"\1\n        public static \2int ColorStateListItem_android_lStar = \3;", txt)
                open(p, "w").write(txt)
    cfg = os.path.join(target, "test-classes", "com", "android", "tools")
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_merged_assets=%s\n"
                "android_custom_package=com.melviza.booster\n" % (
                    os.path.join(base, "src/main/AndroidManifest.xml"), os.path.join(target, "resources.ap_"),
                    os.path.join(base, "src/main/assets")))


main()
