#!/usr/bin/env bash
# Compiles the app's resources (src/main/res, src/main/assets) together with the unpacked AARs' resources and assets with
# Debian's aapt: the app's R class, an R class for every AAR package from the same ids (tools/lib_r.py), and the
# resource APK that Robolectric loads, named in com/android/tools/test_config.properties. The AARs' resources are
# first put into forms this aapt reads (tools/aar_res_fix.py). The payment SDK's R class
# (com.squareup.sdk.mobilepayments.builder.R) is written from the same resources.
# Usage: tools/aapt.sh BUILD_DIR   (run from the project's root; the AARs are unpacked under BUILD_DIR/aars)
set -euo pipefail
build=$1
framework=/usr/share/android-framework-res/framework-res.apk
python3 tools/aar_res_fix.py "$build"
res=(-S src/main/res)
for aar in "$build"/aars/*/; do
  if [ -d "$aar/res" ]; then res+=(-S "$aar/res"); fi
done
mkdir -p "$build/generated-sources/r" "$build/classes/com/android/tools"
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
for aar in "$build"/aars/*/; do
  if [ -d "$aar/assets" ]; then assets+=(-A "$aar/assets"); fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors --extra-packages com.squareup.sdk.mobilepayments.builder -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I "$framework" -J "$build/generated-sources/r" -F "$build/resources.ap_"
python3 tools/lib_r.py "$build" "$build/generated-sources/r/ralleren/bsd/backseat/R.java" "$build/generated-sources/r"
cat > "$build/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$(realpath "$build/resources.ap_")
android_merged_manifest=$(realpath src/main/AndroidManifest.xml)
android_custom_package=ralleren.bsd.backseat
PROPS
