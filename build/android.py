#!/usr/bin/env python3
"""The Android part of the Maven build (run by exec-maven-plugin in generate-sources).

Maven resolves the AARs but puts none on a class path, and has no resource step, so this script:
1. unpacks each AAR's classes.jar and libs/*.jar into target/classes (test-scope AARs into
   target/test-classes);
2. compiles each AAR's res/ and src/main/res with aapt2 and links them, against Debian's
   framework-res.apk, into target/android/resources.ap_ and the R classes under
   target/generated-sources/r (aapt2 keeps the ids in build/stable-ids.txt);
3. writes com/android/tools/test_config.properties, by which Robolectric finds the app's
   manifest, resources and assets.
"""
import io
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
WORK = os.path.join(TARGET, "android")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
MANIFEST = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
RES = os.path.join(ROOT, "src", "main", "res")
ASSETS = os.path.join(ROOT, "src", "main", "assets")
STABLE_IDS = os.path.join(ROOT, "build", "stable-ids.txt")
# Resource folders for API levels that Debian's framework table (API 29) can't link.
NEWER_API = re.compile(r"-v(3[0-9])$")


def aar_list(name):
    path = os.path.join(WORK, "aars-%s.txt" % name)
    if not os.path.exists(path):
        return []
    text = open(path).read().strip()
    return [p for p in text.split(os.pathsep) if p]


def unpack_classes(aar, dest):
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
                with zipfile.ZipFile(io.BytesIO(z.read(name))) as jar:
                    for entry in jar.infolist():
                        n = entry.filename
                        if entry.is_dir() or n == "META-INF/MANIFEST.MF" or re.search(r"\.(SF|RSA|DSA)$", n):
                            continue
                        jar.extract(entry, dest)


def inline_macros(res_dir):
    """aapt2 here does not know <macro>: put each macro's value where it is used."""
    macros = {}
    macro_re = re.compile(r'<macro name="([^"]+)">([^<]*)</macro>\s*')
    files = []
    for folder, _, names in os.walk(res_dir):
        files += [os.path.join(folder, n) for n in names if n.endswith(".xml")]
    for f in files:
        text = open(f, encoding="utf-8").read()
        found = macro_re.findall(text)
        if found:
            macros.update(found)
            open(f, "w", encoding="utf-8").write(macro_re.sub("", text))
    if not macros:
        return
    use_re = re.compile(r"@macro/([A-Za-z0-9_.]+)")
    for f in files:
        text = open(f, encoding="utf-8").read()
        if "@macro/" in text:
            for _ in range(5):
                text = use_re.sub(lambda m: macros[m.group(1)].strip(), text)
            open(f, "w", encoding="utf-8").write(text)


def compile_library(aar):
    """Compiles the AAR's res/ once; returns (flat zip or None, package if its R.txt has entries)."""
    key = os.path.basename(aar)[:-4]
    flat = os.path.join(WORK, "libs", key + ".zip")
    res_dir = os.path.join(WORK, "libs", key)
    with zipfile.ZipFile(aar) as z:
        names = z.namelist()
        manifest = z.read("AndroidManifest.xml").decode("utf-8")
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        has_r = "R.txt" in names and z.read("R.txt").strip() != b""
        res = [n for n in names if n.startswith("res/") and not n.endswith("/")]
        if not res:
            return None, package if has_r else None
        if not os.path.exists(flat):
            shutil.rmtree(res_dir, ignore_errors=True)
            for n in res:
                if NEWER_API.search(n.split("/")[1]):
                    continue
                z.extract(n, res_dir)
            inline_macros(res_dir)
            run(["aapt2", "compile", "--dir", os.path.join(res_dir, "res"), "-o", flat])
    return flat, package if has_r else None


def run(cmd):
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(" ".join(cmd) + "\n" + result.stdout + result.stderr)
        sys.exit(result.returncode)


def main():
    os.makedirs(os.path.join(WORK, "libs"), exist_ok=True)
    main_aars = aar_list("main")
    test_aars = [a for a in aar_list("test") if a not in main_aars]

    stamp = os.path.join(WORK, "unpacked.txt")
    listing = "\n".join(main_aars + ["--"] + test_aars)
    classes = os.path.join(TARGET, "classes")
    test_classes = os.path.join(TARGET, "test-classes")
    if not (os.path.exists(stamp) and open(stamp).read() == listing and os.path.isdir(classes)):
        for aar in main_aars:
            unpack_classes(aar, classes)
        for aar in test_aars:
            unpack_classes(aar, test_classes)
        open(stamp, "w").write(listing)

    # The ad SDK inside the app reads its resources through its own R class.
    flats, packages = [], ["com.evlerio.imadsdk"]
    for aar in main_aars:
        flat, package = compile_library(aar)
        if flat:
            flats.append(flat)
        if package and package != "com.cyrivan.chinapress" and package not in packages:
            packages.append(package)

    link = ["aapt2", "link", "-I", FRAMEWORK, "--manifest", MANIFEST, "--auto-add-overlay",
            "--java", os.path.join(TARGET, "generated-sources", "r"),
            "-o", os.path.join(WORK, "resources.ap_")]
    if os.path.exists(STABLE_IDS):
        link += ["--stable-ids", STABLE_IDS]
    if packages:
        link += ["--extra-packages", ":".join(packages)]
    if os.path.isdir(ASSETS):
        link += ["-A", ASSETS]
    for flat in reversed(flats):
        link += ["-R", flat]
    if os.path.isdir(RES):
        app_flat = os.path.join(WORK, "app.zip")
        if os.path.exists(app_flat):
            os.remove(app_flat)
        run(["aapt2", "compile", "--dir", RES, "-o", app_flat])
        link += ["-R", app_flat]
    run(link)

    config = os.path.join(test_classes, "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % MANIFEST)
        f.write("android_merged_assets=%s\n" % ASSETS)
        f.write("android_resource_apk=%s\n" % os.path.join(WORK, "resources.ap_"))
        f.write("android_custom_package=com.cyrivan.chinapress\n")


if __name__ == "__main__":
    main()
