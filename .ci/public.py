#!/usr/bin/env python3
"""Regenerates src/main/res/values/public.xml and ids.xml so that aapt gives every resource that
res/ defines the number the committed R.java holds. Run from the repository root after adding or
removing a resource."""
import glob, os, re

RES = 'src/main/res'
R = 'src/main/java/com/zalmevex/merchantmanage/R.java'

numbers, cur = {}, None
for line in open(R, encoding='utf-8'):
    m = re.match(r'\s*public static final class (\w+)', line)
    if m:
        cur = m.group(1)
    m = re.match(r'\s*public static final int (\w+)\s*=\s*(\d+);', line)
    if m:
        numbers[(cur, m.group(1))] = int(m.group(2))

defined = set()
for path in glob.glob(RES + '/*/*'):
    folder = os.path.basename(os.path.dirname(path)).split('-')[0]
    name = os.path.basename(path).split('.')[0]
    if folder != 'values':
        defined.add((folder, name))
        continue
    if os.path.basename(path) in ('public.xml', 'ids.xml'):
        continue
    text = open(path, encoding='utf-8').read()
    for tag, n in re.findall(r'<(string|color|dimen|style|string-array|integer-array|array)\s+name="([^"]+)"', text):
        kind = 'array' if tag.endswith('array') else tag
        defined.add((kind, n))

used_ids = set()
for path in glob.glob('src/main/java/**/*.java', recursive=True) + glob.glob(RES + '/*/*.xml'):
    if path.endswith(('R.java', 'public.xml', 'ids.xml')):
        continue
    text = open(path, encoding='utf-8', errors='replace').read()
    used_ids |= set(re.findall(r'R\.id\.(\w+)', text)) | set(re.findall(r'@\+?id/(\w+)', text))
ids = sorted(n for n in used_ids if ('id', n) in numbers)

with open(RES + '/values/ids.xml', 'w', encoding='utf-8') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    f.writelines('    <item type="id" name="%s"/>\n' % n for n in ids)
    f.write('</resources>\n')

entries = sorted([(t, n) for (t, n) in defined if (t, n) in numbers] + [('id', n) for n in ids],
                 key=lambda e: numbers[e])
with open(RES + '/values/public.xml', 'w', encoding='utf-8') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    f.writelines('    <public type="%s" name="%s" id="0x%08x"/>\n' % (t, n, numbers[(t, n)]) for t, n in entries)
    f.write('</resources>\n')
