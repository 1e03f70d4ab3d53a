#!/usr/bin/env python3
# Dev helper: tools/png.py OUT W H RRGGBB[AA] [shape]  -> solid placeholder (shape: rect|circle|tri)
import sys, zlib, struct
out, w, h, col = sys.argv[1], int(sys.argv[2]), int(sys.argv[3]), sys.argv[4]
shape = sys.argv[5] if len(sys.argv) > 5 else 'rect'
c = bytes.fromhex(col if len(col) == 8 else col + 'ff')
rows = b''
for y in range(h):
    rows += b'\0'
    for x in range(w):
        inside = True
        if shape == 'circle':
            inside = (x - w / 2 + .5) ** 2 + (y - h / 2 + .5) ** 2 <= (min(w, h) / 2) ** 2
        elif shape == 'tri':  # left-pointing arrow
            inside = abs(y - h / 2 + .5) <= (x + 1) / w * h / 2
        rows += c if inside else b'\0\0\0\0'
def chunk(t, d):
    return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
png = b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 6, 0, 0, 0)) + chunk(b'IDAT', zlib.compress(rows)) + chunk(b'IEND', b'')
open(out, 'wb').write(png)
