#!/usr/bin/env python3
"""Keeps the resource ids that the first commit's own R classes hold as numbers (javac copies them into
the code that reads them): writes a values/public.xml that pins each such resource, among those the app's
resource set defines, to its number, so that aapt gives it that id.
   build/public_ids.py GENERATED-R-DIR OUT-RES-DIR   (GENERATED-R-DIR: aapt's R of a first link)"""
import os, re, sys, collections
gen, out = sys.argv[1], sys.argv[2]
KIND = re.compile(r'public static final class (\w+) \{')
ENTRY = re.compile(r'public static final int (\w+) ?= ?(0x[0-9a-fA-F]+|\d+);')

def entries(path):
    kind = None
    for line in open(path, encoding="utf-8", errors="replace"):
        m = KIND.search(line)
        if m: kind = m.group(1); continue
        m = ENTRY.search(line)
        if m and kind and kind != "styleable": yield kind, m.group(1), int(m.group(2), 0)

defined = set((k, n) for k, n, _ in entries(os.path.join(gen, "cn/dalrinia/mobile/android/R.java")))
wanted = collections.defaultdict(dict)   # kind -> name -> the numbers R files give it
for root, _, files in os.walk("src/main/java"):
    if "R.java" in files:
        for k, n, v in entries(os.path.join(root, "R.java")):
            if (v >> 24) == 0x7f: wanted[k].setdefault(n, set()).add(v)
# a style's R field turns the dots of its name into '_': public.xml needs the name itself
style_names = {}
for top in ["src/main/res"]:
    for root, _, files in os.walk(top):
        for fn in files:
            if fn.endswith(".xml") and "values" in root:
                for m in re.finditer(r'<style\s+name="([^"]+)"', open(os.path.join(root, fn), encoding="utf-8", errors="replace").read()):
                    style_names.setdefault(m.group(1).replace(".", "_"), m.group(1))
lines = []
for kind, names in sorted(wanted.items()):
    # the type's number is the one most of its entries carry (a library's own R may number it apart)
    tid = collections.Counter(v >> 16 for vs in names.values() for v in vs).most_common(1)[0][0]
    # aapt v1 numbers attr as the first type: attr, and a type that another tool numbered first, can't keep theirs
    if kind == "attr" or tid & 0xff == 1: continue
    for name, vs in sorted(names.items()):
        v = [x for x in vs if x >> 16 == tid]
        if len(v) == 1 and (kind, name) in defined:
            lines.append('  <public type="%s" name="%s" id="0x%08x" />' % (kind, style_names.get(name, name) if kind == "style" else name, v[0]))
            if kind == "id":   # an id that only a layout's @+id makes is not yet defined when public.xml is read
                lines.append('  <item type="id" name="%s" />' % name)
os.makedirs(os.path.join(out, "values"), exist_ok=True)
with open(os.path.join(out, "values", "public.xml"), "w") as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + "\n".join(lines) + "\n</resources>\n")
print("public ids kept:", sum(1 for l in lines if "<public" in l))
