#!/usr/bin/env python3
"""Android build steps that Maven has no plugin for here.

  aar.py unpack TARGET
      Unpacks every TARGET/aars/*.aar: its classes.jar and libs/*.jar into TARGET/classes, its res/ into
      TARGET/aar-res/NAME/res, and its manifest package into TARGET/aar-res/NAME/package.
  aar.py aapt TARGET MANIFEST APP_RES AAR_RES_DIR... 
      Runs Debian's aapt on the app's res/ and the libraries' res/ (linked against Debian's framework-res.apk):
      writes R.java for the app and every library package into TARGET/generated-sources/r, and the
      resources into TARGET/resources.ap_, which Robolectric loads.
"""
import os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def unpack(target):
    classes, res_root = os.path.join(target, "classes"), os.path.join(target, "aar-res")
    shutil.rmtree(res_root, ignore_errors=True)
    aars = os.path.join(target, "aars")
    for name in sorted(os.listdir(aars)) if os.path.isdir(aars) else []:
        if not name.endswith(".aar"):
            continue
        with zipfile.ZipFile(os.path.join(aars, name)) as aar:
            for entry in aar.namelist():
                if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                    with zipfile.ZipFile(aar.open(entry)) as jar:
                        for member in jar.namelist():
                            if member != "META-INF/MANIFEST.MF":
                                jar.extract(member, classes)
            res = [e for e in aar.namelist() if e.startswith("res/") and not e.endswith("/")]
            if res:
                dest = os.path.join(res_root, name[:-4])
                for entry in res:
                    aar.extract(entry, dest)
                manifest = aar.read("AndroidManifest.xml").decode()
                package = re.search(r'package="([^"]+)"', manifest).group(1)
                with open(os.path.join(dest, "package"), "w") as f:
                    f.write(package)
                fix_for_old_aapt(os.path.join(dest, "res"))


def fix_for_old_aapt(res):
    """Debian's aapt links against API 29 and rejects newer forms: drop android:lStar (API 31), and write
    <id name=".."/> in values as <item type="id" name=".."/>."""
    for folder, _, files in os.walk(res):
        for file in files:
            path = os.path.join(folder, file)
            if not path.endswith(".xml"):
                continue
            with open(path, encoding="utf-8") as f:
                text = f.read()
            fixed = re.sub(r'\s+android:lStar="[^"]*"', "", text)
            fixed = re.sub(r'<item name="android:lStar">[^<]*</item>|<attr name="android:lStar"\s*/>', "", fixed)
            fixed = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', fixed)
            if fixed != text:
                with open(path, "w", encoding="utf-8") as f:
                    f.write(fixed)


def aapt(target, manifest, app_res, *aar_res_roots):
    libraries = []
    for root in aar_res_roots:
        for name in sorted(os.listdir(root)) if os.path.isdir(root) else []:
            with open(os.path.join(root, name, "package")) as f:
                libraries.append((f.read().strip(), os.path.join(root, name, "res")))
    out = os.path.join(target, "generated-sources", "r")
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(out)
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
               "-M", manifest, "-I", FRAMEWORK, "-J", out, "-F", os.path.join(target, "resources.ap_"),
               ]
    if os.path.isdir(app_res):
        command += ["-S", app_res]
    for _, res in libraries:
        command += ["-S", res]
    packages = sorted({package for package, _ in libraries})
    if packages:
        command += ["--extra-packages", ":".join(packages)]
    subprocess.run(command, check=True)


if __name__ == "__main__":
    {"unpack": unpack, "aapt": aapt}[sys.argv[1]](*sys.argv[2:])
