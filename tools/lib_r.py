#!/usr/bin/env python3
"""Writes an R class for every unpacked AAR (BUILD_DIR/aars/*), with the symbols its R.txt lists and the values
that aapt gave them in the app's R (one id space for the app and its libraries, as an app build gives).
Usage: lib_r.py BUILD_DIR APP_R_JAVA OUT_DIR"""
import pathlib, re, sys, zipfile

build, app_r, out = pathlib.Path(sys.argv[1]), pathlib.Path(sys.argv[2]), pathlib.Path(sys.argv[3])
values = {}  # (type, name) -> Java initializer
kind = None
for m in re.finditer(r'public static final class (\w+)|public static final (int(?:\[\])?) (\w+)\s*=\s*([^;]+);',
                     app_r.read_text(encoding='utf-8')):
    if m.group(1):
        kind = m.group(1)
    else:
        values[(kind, m.group(3))] = (m.group(2), ' '.join(m.group(4).split()))
written = 0
for aar in sorted(build.glob('aars/*/*.aar')):
    with zipfile.ZipFile(aar) as z:
        names = z.namelist()
        if 'R.txt' not in names or 'AndroidManifest.xml' not in names:
            continue
        package = re.search(r'package="([^"]+)"', z.read('AndroidManifest.xml').decode()).group(1)
        types = {}
        for line in z.read('R.txt').decode().splitlines():
            parts = line.split(None, 3)
            if len(parts) == 4 and (parts[1], parts[2]) in values:
                java_type, value = values[(parts[1], parts[2])]
                types.setdefault(parts[1], []).append(f'    public static {java_type} {parts[2]} = {value};')
    if not types or package == 'ralleren.bsd.backseat':
        continue
    target = out / package.replace('.', '/') / 'R.java'
    target.parent.mkdir(parents=True, exist_ok=True)
    body = ''.join(f'  public static final class {t} {{\n' + '\n'.join(sorted(set(f))) + '\n  }\n' for t, f in sorted(types.items()))
    target.write_text(f'package {package};\n\npublic final class R {{\n{body}}}\n', encoding='utf-8')
    written += 1
print(f'lib_r: {written} library R classes')
