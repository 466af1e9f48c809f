#!/usr/bin/env python3
"""Copies an AAR's res/ into a folder that Debian's aapt (v1, framework API 29) can link.

Called by build/prepare.sh, once per AAR: aar_res.py SRC_RES DEST_RES.
aapt2-only forms are rewritten to what aapt v1 reads: <id name=x/> becomes <item type="id">,
@macro/ references are replaced by the macro's value; folders qualified -v30 and up and
attributes the API 29 framework lacks are left out; a styleable that names an attribute
twice keeps it once, and gives no format to a framework attribute; layouts may name an id
before the view that defines it, and a dimension may be a fraction.

aar_res.py --r-aliases R_DIR (after aapt): the AARs' compiled classes still read a styleable's
android:<newer attribute> index (ColorStateListItem_android_lStar); as those attributes were left
out, each such index is given the value of the styleable's own attribute of that name (lStar),
which is what the AAR reads when the framework's is absent.
"""
import os, re, shutil, sys

NEWER_ATTRS = ("lStar",)
if sys.argv[1] == "--r-aliases":
    for d, _, names in os.walk(sys.argv[2]):
        for name in names:
            if name != "R.java":
                continue
            path = os.path.join(d, name)
            text = open(path, encoding="utf-8").read()
            new = re.sub(r"( +)public static final int (\w+)_(%s) = (\d+);" % "|".join(NEWER_ATTRS),
                         lambda m: m.group(0) if "int %s_android_%s " % (m.group(2), m.group(3)) in text else
                         m.group(0) + "\n%spublic static final int %s_android_%s = %s;" % (m.group(1), m.group(2), m.group(3), m.group(4)),
                         text)
            if new != text:
                with open(path, "w", encoding="utf-8") as f:
                    f.write(new)
    sys.exit(0)
src, dest = sys.argv[1], sys.argv[2]
macros = {}
values_files = []
for sub in sorted(os.listdir(src)):
    if re.search(r"-v(3\d|[4-9]\d)\b", sub):
        continue
    shutil.copytree(os.path.join(src, sub), os.path.join(dest, sub), dirs_exist_ok=True)
    for name in os.listdir(os.path.join(dest, sub)):
        if name.endswith(".xml"):
            values_files.append(os.path.join(dest, sub, name))

texts = {}
for path in values_files:
    with open(path, encoding="utf-8") as f:
        text = f.read()
    for m in re.finditer(r'<macro name="([^"]+)">(.*?)</macro>', text, re.S):
        macros[m.group(1)] = m.group(2).strip()
    texts[path] = text

newer = "|".join(NEWER_ATTRS)
for path, text in texts.items():
    new = re.sub(r'\s*<macro name="[^"]+">.*?</macro>', "", text, flags=re.S)
    new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
    new = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), new)
    new = re.sub(r'\s*<(attr|item) name="android:(%s)"(\s*/>|>.*?</\1>)' % newer, "", new, flags=re.S)
    new = re.sub(r'\s+android:(%s)="[^"]*"' % newer, "", new)
    new = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', new)
    new = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', new)
    if "/layout" in path:
        new = new.replace('"@id/', '"@+id/')

    def dedupe(m):
        seen, out = set(), []
        for line in m.group(0).split("\n"):
            a = re.match(r'\s*<attr name="([^"]+)"\s*/>\s*$', line)
            if a and a.group(1) in seen:
                continue
            if a:
                seen.add(a.group(1))
            out.append(line)
        return "\n".join(out)
    new = re.sub(r"<declare-styleable.*?</declare-styleable>", dedupe, new, flags=re.S)
    if new != text:
        with open(path, "w", encoding="utf-8") as f:
            f.write(new)
