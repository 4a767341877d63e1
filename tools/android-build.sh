#!/usr/bin/env bash
# Android build steps Maven lacks: unpacks the AARs that the pom copied to target/aars, puts
# their classes on the class path (target/classes), runs aapt over the app's and every AAR's
# resources (R sources and the resource apk) and tells Robolectric where that apk is.
set -euo pipefail
cd "$(dirname "$0")/.."
t=$PWD/target
rm -rf "$t/aar" && mkdir -p "$t/aar" "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res=(-S src/main/res) pkgs=()
for f in "$t"/aars/*.aar; do
    d=$t/aar/$(basename "$f" .aar)
    unzip -q -o "$f" -d "$d"
    unzip -q -o "$d/classes.jar" -d "$t/classes" -x 'META-INF/*' module-info.class
    [ -d "$d/res" ] && res+=(-S "$d/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=lastapp.guideforyoutubego
PROPS
