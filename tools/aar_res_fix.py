#!/usr/bin/env python3
"""Rewrites the unpacked AARs' resources (BUILD_DIR/aars/*/res) into forms Debian's aapt (v1) reads:
<id name=x/> becomes <item type="id" name=x/>, macros (<macro name=m>v</macro>, aapt2 only) are expanded where
@macro/m is used, a fraction dimen is written as an item, an android: attribute inside a declare-styleable loses the format it may not redefine or, if newer than
framework-res.apk, becomes a local one, a layout's
@id/x that no file declares first becomes @+id/x, and folders for API levels above framework-res.apk's (29) go."""
import pathlib, re, shutil, sys

NEWER = 'lStar'  # framework attributes newer than framework-res.apk: a local attribute keeps the R field's name
aars = pathlib.Path(sys.argv[1]) / 'aars'
for res in aars.glob('*/res'):
    for d in list(res.iterdir()):
        level = re.search(r'-v(\d+)$', d.name)
        if level and int(level.group(1)) > 29:
            shutil.rmtree(d)
    macros = {}
    for f in res.glob('values*/*.xml'):
        text = f.read_text(encoding='utf-8')
        for name, value in re.findall(r'<macro name="([^"]+)">\s*([^<]*?)\s*</macro>', text):
            macros[name] = value
    for f in res.rglob('*.xml'):
        text = original = f.read_text(encoding='utf-8')
        text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        text = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', text)
        text = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], text)
        text = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
        text = re.sub(r'<attr format="[^"]+" name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', text)
        text = re.sub(r'<attr name="android:(%s)"\s*/>' % NEWER, r'<attr name="android_\1" format="float"/>', text)
        if f.parent.name.startswith('layout'):
            text = re.sub(r'"@id/', '"@+id/', text)
        if text != original:
            f.write_text(text, encoding='utf-8')
