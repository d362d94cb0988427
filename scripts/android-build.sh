#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied into target/aars, puts their classes on the
# compile (main AARs) or test (test-only AARs) classpath, and runs aapt over the app's and the AARs'
# resources: R.java into target/generated-sources/r, the resource APK that Robolectric reads.
set -euo pipefail
framework_res=$1
cd "$(dirname "$0")/.."
t=$PWD/target
rm -rf "$t/aar-x" "$t/generated-sources/r" "$t/test-aar-classes"
mkdir -p "$t/aar-x" "$t/classes" "$t/test-aar-classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools" "$t/tmp"

res_args=(-S src/main/res)
packages=()
for aar in "$t"/aars/all/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$t/aar-x/$name
  unzip -qo "$aar" -d "$dir"
  if [ -f "$t/aars/main/$name.aar" ]; then dest=$t/classes; else dest=$t/test-aar-classes; fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$dest" -x 'META-INF/*' 2>/dev/null
  done
  [ -f "$t/aars/main/$name.aar" ] || continue
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  # Every library whose classes reference their own R gets an R class in its package.
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -n "$pkg" ] && [ "$(unzip -p "$dir/classes.jar" 2>/dev/null | grep -ac "${pkg//./\/}/R\\$")" != 0 ]; then
    packages+=("$pkg")
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m -M src/main/AndroidManifest.xml -I "$framework_res" "${res_args[@]}" \
  --auto-add-overlay ${extra:+--extra-packages "$extra"} \
  -J "$t/generated-sources/r" -F "$t/app-resources.ap_"
echo "android_resource_apk=$t/app-resources.ap_" > "$t/test-classes/com/android/tools/test_config.properties"
