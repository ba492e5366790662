#!/usr/bin/env python3
"""The Android half of the Maven build, run at generate-sources (see pom.xml).

- unpacks the AARs that Maven copied into target/aars (target/test-aars) and puts their classes into
  target/classes (target/test-classes);
- compiles the libraries' and the app's resources with Debian's aapt2 and links them into
  target/resources.ap_, writing the app's R class and each library's R class;
- writes the view-binding classes that the sources import, from their layouts;
- lays out target/app-src: every file of src/main/java but those in build/excluded-sources.txt.
"""
import os, re, shutil, subprocess, sys, zipfile, xml.etree.ElementTree as ET

BASE = os.path.abspath(sys.argv[1])
ANDROID_ALL = sys.argv[2]
T = os.path.join(BASE, "target")
AAPT2 = "aapt2"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
ANDROID_NS = "{http://schemas.android.com/apk/res/android}"


def run(*cmd, **kw):
    r = subprocess.run(cmd, capture_output=True, text=True, **kw)
    if r.returncode:
        sys.exit(f"failed: {' '.join(cmd)}\n{r.stdout}\n{r.stderr}")
    return r.stdout


def unpack_aars(src, classes):
    libs = []
    if not os.path.isdir(src):
        return libs
    os.makedirs(classes, exist_ok=True)
    for name in sorted(os.listdir(src)):
        if not name.endswith(".aar"):
            continue
        out = os.path.join(T, "aar", name[:-4])
        if not os.path.isdir(out):
            with zipfile.ZipFile(os.path.join(src, name)) as z:
                z.extractall(out)
            jars = [os.path.join(out, "classes.jar")]
            if os.path.isdir(os.path.join(out, "libs")):
                jars += [os.path.join(out, "libs", j) for j in os.listdir(os.path.join(out, "libs"))]
            for jar in jars:
                if os.path.isfile(jar):
                    with zipfile.ZipFile(jar) as z:
                        for member in z.namelist():
                            if not member.upper().startswith(("META-INF/MANIFEST", "META-INF/VERSIONS/")) \
                                    and not re.match(r"META-INF/.*\.(SF|RSA|DSA)$", member):
                                z.extract(member, classes)
        libs.append(out)
    return libs


def expand_macros(res_dir, out_dir):
    """Debian's aapt2 predates <macro>: replace each @macro/name by its text."""
    shutil.copytree(res_dir, out_dir)
    macros = {}
    values = []
    for d in os.listdir(out_dir):
        if d.startswith("values"):
            for f in os.listdir(os.path.join(out_dir, d)):
                p = os.path.join(out_dir, d, f)
                text = open(p, encoding="utf-8").read()
                if "<macro" in text:
                    for m in re.finditer(r'<macro name="([^"]+)">(.*?)</macro>', text, re.S):
                        macros[m.group(1)] = m.group(2)
                    text = re.sub(r'\s*<macro name="[^"]+">.*?</macro>', "", text, flags=re.S)
                    open(p, "w", encoding="utf-8").write(text)
                values.append(p)
    if not macros:
        return
    pattern = re.compile(r"@macro/([A-Za-z0-9_.]+)")
    for d in os.listdir(out_dir):
        for f in os.listdir(os.path.join(out_dir, d)):
            p = os.path.join(out_dir, d, f)
            if not p.endswith(".xml"):
                continue
            text = open(p, encoding="utf-8").read()
            if "@macro/" in text:
                while pattern.search(text):
                    text = pattern.sub(lambda m: macros[m.group(1)], text)
                open(p, "w", encoding="utf-8").write(text)


def framework_extra():
    """A package "android" holding the public framework resources that API 35 has and framework-res.apk
    (API 29) lacks, at their real ids, so that library resources that name them link."""
    apk = os.path.join(T, "android-extra.apk")
    if os.path.exists(apk):
        return apk
    have = set(re.findall(r"android:(\w+/[\w.]+):", run("aapt", "dump", "resources", FRAMEWORK)))
    values = []
    for kind in ("attr", "color", "dimen", "drawable", "string", "id", "integer", "bool", "style"):
        out = run("javap", "-constants", "-classpath", ANDROID_ALL, f"android.R${kind}")
        for name, rid in re.findall(r"public static final int (\w+) = (-?\d+);", out):
            xml_name = name.replace("_", ".") if kind == "style" else name
            if f"{kind}/{xml_name}" in have:
                continue
            body = {"attr": f'<attr name="{xml_name}"/>', "color": f'<color name="{xml_name}">#ff000000</color>',
                    "dimen": f'<dimen name="{xml_name}">0dp</dimen>', "drawable": f'<drawable name="{xml_name}">#00000000</drawable>',
                    "string": f'<string name="{xml_name}"></string>', "id": f'<item type="id" name="{xml_name}"/>',
                    "integer": f'<integer name="{xml_name}">0</integer>', "bool": f'<bool name="{xml_name}">false</bool>',
                    "style": f'<style name="{xml_name}"/>'}[kind]
            values.append(body)
            values.append(f'<public type="{kind}" name="{xml_name}" id="0x{int(rid) & 0xffffffff:08x}"/>')
    work = os.path.join(T, "android-extra")
    os.makedirs(os.path.join(work, "res", "values"), exist_ok=True)
    with open(os.path.join(work, "res", "values", "public.xml"), "w") as f:
        f.write("<resources>\n" + "\n".join(values) + "\n</resources>\n")
    with open(os.path.join(work, "AndroidManifest.xml"), "w") as f:
        f.write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    run(AAPT2, "compile", "--dir", os.path.join(work, "res"), "-o", os.path.join(work, "res.zip"))
    run(AAPT2, "link", "-x", "-o", apk, "--manifest", os.path.join(work, "AndroidManifest.xml"),
        os.path.join(work, "res.zip"))
    return apk


def manifest_package(path):
    return ET.parse(path).getroot().get("package")


def compile_res(libs):
    zips = []
    for lib in libs:
        res = os.path.join(lib, "res")
        if not os.path.isdir(res) or not os.listdir(res):
            continue
        out = os.path.join(lib, "res.zip")
        if not os.path.exists(out):
            expanded = os.path.join(lib, "res-expanded")
            shutil.rmtree(expanded, ignore_errors=True)
            expand_macros(res, expanded)
            run(AAPT2, "compile", "--dir", expanded, "-o", out)
        zips.append(out)
    app_res = os.path.join(BASE, "src/main/res")
    app_zip = os.path.join(T, "app-res.zip")
    if os.path.isdir(app_res):
        if os.path.exists(app_zip):
            os.remove(app_zip)
        run(AAPT2, "compile", "--dir", app_res, "-o", app_zip)
        zips.append(app_zip)
    return zips


def read_symbols(path):
    symbols = {}
    for line in open(path):
        parts = line.split(" ", 3)
        if len(parts) == 4:
            symbols[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return symbols


def library_r(libs, app_package, app_symbols):
    """Each library's R, from its own R.txt, with the ids that the link gave."""
    out_root = os.path.join(T, "generated-sources", "r")
    done = {app_package}
    for lib in libs:
        rtxt, manifest = os.path.join(lib, "R.txt"), os.path.join(lib, "AndroidManifest.xml")
        if not os.path.exists(rtxt) or not os.path.exists(manifest):
            continue
        package = manifest_package(manifest)
        if package in done:
            continue
        done.add(package)
        classes = {}
        for key in read_symbols(rtxt):
            if key in app_symbols:
                kind, value = app_symbols[key]
                classes.setdefault(key[0], []).append(f"    public static final {kind} {key[1]} = {value};")
        if not classes:
            continue
        d = os.path.join(out_root, *package.split("."))
        os.makedirs(d, exist_ok=True)
        with open(os.path.join(d, "R.java"), "w") as f:
            f.write(f"package {package};\n\npublic final class R {{\n")
            for kind, fields in sorted(classes.items()):
                f.write(f"  public static final class {kind} {{\n" + "\n".join(fields) + "\n  }\n")
            f.write("}\n")


def link(zips, extra):
    r_dir = os.path.join(T, "generated-sources", "r")
    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(r_dir)
    cmd = [AAPT2, "link", "-o", os.path.join(T, "resources.ap_"), "-I", FRAMEWORK, "-I", extra,
           "--manifest", os.path.join(BASE, "src/main/AndroidManifest.xml"), "--java", r_dir,
           "--output-text-symbols", os.path.join(T, "R.txt"), "--auto-add-overlay"]
    for z in zips:
        cmd += ["-R", z]
    assets = os.path.join(BASE, "src/main/assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    run(*cmd)


def source_tree():
    excluded = set()
    listing = os.path.join(BASE, "build", "excluded-sources.txt")
    for line in open(listing):
        line = line.split("#")[0].strip()
        if line:
            excluded.add(line)
    src = os.path.join(BASE, "src/main/java")
    out = os.path.join(T, "app-src")
    shutil.rmtree(out, ignore_errors=True)
    for root, _, files in os.walk(src):
        for f in files:
            rel = os.path.relpath(os.path.join(root, f), src)
            if rel in excluded or any(rel.startswith(e.rstrip("/") + "/") for e in excluded if e.endswith("/")):
                continue
            os.makedirs(os.path.join(out, os.path.dirname(rel)), exist_ok=True)
            os.symlink(os.path.join(root, f), os.path.join(out, rel))
    return out


def view_class(tag, element):
    if tag == "view":
        tag = element.get("class", "View")
    if tag in ("fragment", "requestFocus"):
        return "android.view.View"
    if "." in tag:
        return tag
    if tag in ("View", "ViewStub", "SurfaceView", "TextureView"):
        return "android.view." + tag
    if tag == "WebView":
        return "android.webkit.WebView"
    return "android.widget." + tag


def camel(name):
    parts = name.split("_")
    return parts[0] + "".join(p[:1].upper() + p[1:] for p in parts[1:])


def pascal(name):
    return "".join(p[:1].upper() + p[1:] for p in name.split("_"))


def view_bindings(tree, app_package):
    """Android's view binding: a class per layout that the sources import (and the layouts those include)."""
    layouts = {}
    res = os.path.join(BASE, "src/main/res")
    if os.path.isdir(os.path.join(res, "layout")):
        for f in os.listdir(os.path.join(res, "layout")):
            if f.endswith(".xml"):
                layouts[pascal(f[:-4]) + "Binding"] = f[:-4]
    wanted = set()
    for root, _, files in os.walk(tree):
        for f in files:
            text = open(os.path.join(root, f), encoding="utf-8").read()
            for package, cls in re.findall(r"import\s+([\w.]*databinding|app\.ui\.binding)\.(\w+Binding)\b", text):
                if cls in layouts:
                    wanted.add((package, cls))
    out_root = os.path.join(T, "generated-sources", "viewbinding")
    shutil.rmtree(out_root, ignore_errors=True)
    todo = list(wanted)
    while todo:
        package, cls = todo.pop()
        layout = layouts[cls]
        root = ET.parse(os.path.join(res, "layout", layout + ".xml")).getroot()
        merge = root.tag == "merge"
        root_type = "android.view.View" if merge else view_class(root.tag, root)
        fields = []
        for el in root.iter():
            rid = el.get(ANDROID_NS + "id")
            if not rid or not rid.startswith("@+id/") or (el is root and merge):
                continue
            name = rid[5:]
            if el.tag == "include":
                inc = pascal(el.get("layout").split("/")[-1]) + "Binding"
                if (package, inc) not in wanted:
                    wanted.add((package, inc))
                    todo.append((package, inc))
                fields.append((inc, camel(name), f"{inc}.bind(rootView.findViewById(R.id.{name}))"))
            else:
                t = view_class(el.tag, el)
                fields.append((t, camel(name), f"({t}) rootView.findViewById(R.id.{name})"))
        d = os.path.join(out_root, *package.split("."))
        os.makedirs(d, exist_ok=True)
        decl = "".join(f"  public final {t} {n};\n" for t, n, _ in fields)
        args = "".join(f",\n        {e}" for _, _, e in fields)
        sets = "".join(f"    this.{n} = {n};\n" for _, n, _ in fields)
        params = "".join(f", {t} {n}" for t, n, _ in fields)
        if merge:
            inflate = (f"  public static {cls} inflate(LayoutInflater inflater, ViewGroup parent) {{\n"
                       f"    inflater.inflate(R.layout.{layout}, parent);\n    return bind(parent);\n  }}\n")
        else:
            inflate = (f"  public static {cls} inflate(LayoutInflater inflater) {{\n"
                       f"    return inflate(inflater, null, false);\n  }}\n\n"
                       f"  public static {cls} inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {{\n"
                       f"    View root = inflater.inflate(R.layout.{layout}, parent, false);\n"
                       f"    if (attachToParent) parent.addView(root);\n    return bind(root);\n  }}\n")
        with open(os.path.join(d, cls + ".java"), "w") as f:
            f.write(f"""// Made by build/android.py from res/layout/{layout}.xml, as Android's view binding would.
package {package};

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import {app_package}.R;

public final class {cls} implements ViewBinding {{
  private final {root_type} rootView;
{decl}
  private {cls}({root_type} rootView{params}) {{
    this.rootView = rootView;
{sets}  }}

  @Override
  public {root_type} getRoot() {{
    return rootView;
  }}

{inflate}
  public static {cls} bind(View rootView) {{
    return new {cls}(({root_type}) rootView{args});
  }}
}}
""")


def main():
    libs = unpack_aars(os.path.join(T, "aars"), os.path.join(T, "classes"))
    unpack_aars(os.path.join(T, "test-aars"), os.path.join(T, "test-classes"))
    app_package = manifest_package(os.path.join(BASE, "src/main/AndroidManifest.xml"))
    link(compile_res(libs), framework_extra())
    library_r(libs, app_package, read_symbols(os.path.join(T, "R.txt")))
    view_bindings(source_tree(), app_package)


main()
