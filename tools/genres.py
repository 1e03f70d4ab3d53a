#!/usr/bin/env python3
# Dev helper: writes res/values/ids.xml and public.xml from R.java and res/.
import os, re, sys, glob
root = sys.argv[1] if len(sys.argv) > 1 else '.'
res = os.path.join(root, 'src/main/res')
rjava = open(os.path.join(root, 'src/main/java/com/solvara/bangdaibao/R.java')).read()
R = {}
for m in re.finditer(r'class (\w+) \{(.*?)\n    \}', rjava, re.S):
    t = m.group(1)
    for n, v in re.findall(r'int (\w+) = (0x[0-9a-f]+);', m.group(2)):
        R[(t, n)] = v
have = set()
ids = set()
for d in os.listdir(res):
    t = d.split('-')[0]
    for f in glob.glob(os.path.join(res, d, '*')):
        name = os.path.basename(f).split('.')[0]
        if t == 'values':
            if os.path.basename(f) in ('public.xml', 'ids.xml'):
                continue
            x = open(f, encoding='utf-8').read()
            for tag, n in re.findall(r'<(string|color|dimen|style|attr|string-array|integer-array|array|bool|integer)\s+name="([^"]+)"', x):
                tt = {'string-array': 'array', 'integer-array': 'array'}.get(tag, tag)
                have.add((tt, n))
            for n in re.findall(r'<item\s+type="id"\s+name="([^"]+)"', x):
                ids.add(n)
        else:
            have.add((t, name))
        if t in ('layout', 'menu') or (t == 'drawable' and f.endswith('.xml')):
            ids |= set(re.findall(r'@\+?id/(\w+)', open(f, encoding='utf-8').read()))
missing_ids = [n for n in ids if ('id', n) not in R]
if missing_ids:
    print('ids not in R.java:', missing_ids)
for n in sorted(ids):
    have.add(('id', n))
with open(os.path.join(res, 'values/ids.xml'), 'w') as o:
    o.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for n in sorted(ids):
        if ('id', n) in R:
            o.write('    <item type="id" name="%s"/>\n' % n)
    o.write('</resources>\n')
out = []
for (t, n) in sorted(have):
    key = (t, n.replace('.', '_'))
    if key in R:
        out.append('    <public type="%s" name="%s" id="%s"/>\n' % (t, n, R[key]))
    else:
        print('not in R.java:', t, n)
with open(os.path.join(res, 'values/public.xml'), 'w') as o:
    o.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- Pins each resource to its id in R.java. -->\n<resources>\n')
    o.writelines(out)
    o.write('</resources>\n')
print(len(out), 'public entries')
