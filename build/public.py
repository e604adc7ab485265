"""Prints a public.xml that pins every resource res/ defines to the id that the first commit's
R classes (R.java, R.2.java, R.3.java, R.4.java) give it, and the attrs of
business/main/widget/styleable.java to the ids that class reads. Usage: public.py JAVA_DIR RES_DIR"""
import os
import re
import sys
import xml.etree.ElementTree as ET

java, res = sys.argv[1], sys.argv[2]
pinned = {}
for f in ("R.java", "R.2.java", "R.3.java", "R.4.java"):
    kind = None
    for line in open(os.path.join(java, f), encoding="utf-8"):
        m = re.search(r"class (\w+)\s*\{", line)
        if m:
            kind = m.group(1)
            continue
        m = re.search(r"int (\w+)\s*=\s*(\d+|0x[0-9a-fA-F]+);", line)
        if m and kind not in (None, "styleable"):
            pinned[(kind, m.group(1))] = int(m.group(2), 0)
src = open(os.path.join(java, "business/main/widget/styleable.java"), encoding="utf-8").read()
for array, ids in re.findall(r"int\[\] (\w+) = \{([^}]*)\}", src):
    ids = [int(x, 0) for x in re.findall(r"0x[0-9a-fA-F]+|\d+", ids)]
    for attr, index in re.findall(array + r"_(\w+) = (\d+);", src):
        pinned[("attr", attr)] = ids[int(index)]

defined = {}  # (type, R name) -> resource name
for d in os.listdir(res):
    folder = d.split("-")[0]
    for f in os.listdir(os.path.join(res, d)):
        if folder != "values":
            name = f.split(".")[0]
            defined[(folder, name)] = name
            continue
        for el in ET.parse(os.path.join(res, d, f)).getroot().iter():
            name = el.get("name")
            if not name or el.tag in ("public", "enum", "flag", "declare-styleable"):
                continue
            if el.tag == "item":
                if not el.get("type"):
                    continue
                kind = el.get("type")
            elif el.tag.endswith("array"):
                kind = "array"
            else:
                kind = el.tag
            defined[(kind, name.replace(".", "_"))] = name

print('<?xml version="1.0" encoding="utf-8"?>')
print("<resources>")
for key, value in sorted(pinned.items(), key=lambda kv: kv[1]):
    if key in defined:
        print('  <public type="%s" name="%s" id="0x%08x" />' % (key[0], defined[key], value))
print("</resources>")
