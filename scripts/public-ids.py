#!/usr/bin/env python3
"""Writes values/public.xml into the folder given, pinning each resource that src/main/res defines
to the id that the first commit's R$*.java / R.java files give it."""
import glob, os, re, sys

out = sys.argv[1]
ids = {}
for f in glob.glob('src/main/java/**/R$*.java', recursive=True) + glob.glob('src/main/java/**/R.java', recursive=True):
    text = open(f, encoding='utf-8').read()
    m = re.search(r'R\$(\w+)\.java$', f)
    if m:
        for name, val in re.findall(r'static int (\w+) = (\d+);', text):
            ids.setdefault((m.group(1), name), int(val))
    else:
        for kind, body in re.findall(r'static final class (\w+) \{(.*?)\n    \}', text, re.S):
            for name, val in re.findall(r'static int (\w+) = (\d+);', body):
                ids.setdefault((kind, name), int(val))

defined = set()
for path in glob.glob('src/main/res/*/*'):
    folder = os.path.basename(os.path.dirname(path)).split('-')[0]
    text = open(path, encoding='utf-8', errors='ignore').read() if path.endswith('.xml') else ''
    if folder == 'values':
        for tag, name in re.findall(r'<(string|color|dimen|style|bool|attr|integer|string-array|array|integer-array)\s+name="([^"]+)"', text):
            defined.add(({'string-array': 'array', 'integer-array': 'array'}.get(tag, tag), name))
        defined.update(('id', n) for n in re.findall(r'<item\s+type="id"\s+name="([^"]+)"', text))
    else:
        defined.add((folder, os.path.basename(path).split('.')[0]))
    defined.update(('id', n) for n in re.findall(r'@\+id/(\w+)', text))

os.makedirs(os.path.join(out, 'values'), exist_ok=True)
with open(os.path.join(out, 'values', 'public.xml'), 'w') as fh:
    fh.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for (kind, name) in sorted(defined):
        if (kind, name) in ids:
            if kind == 'id':
                fh.write(f'    <item type="id" name="{name}"/>\n')
            fh.write(f'    <public type="{kind}" name="{name}" id="0x{ids[(kind, name)]:08x}"/>\n')
    fh.write('</resources>\n')
