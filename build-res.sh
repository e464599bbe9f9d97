#!/usr/bin/env bash
# Takes the AARs that Maven copied (target/aars/main, target/aars/test) apart: their classes go to the
# class output folders, their res/ to aapt, which makes R for the app's packages and the resources apk
# that Robolectric reads through com/android/tools/test_config.properties.
set -euo pipefail
T=${1:-target}
APP_PACKAGES=com.garneno.huyaobang:com.garneno.hybbase:com.garneno.hyb.im:com.garneno.scannermodule:com.netease.nim.avchatkit
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/aar"
res_args=(-S src/main/res)
packages=$APP_PACKAGES
unpack() { # aar, classes folder
  local d="$T/aar/$(basename "$1" .aar)"
  rm -rf "$d" && mkdir -p "$d" && unzip -q -o "$1" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    # exit 11: a classes.jar that holds nothing but META-INF
    if [ -f "$jar" ]; then unzip -qq -o "$jar" -d "$2" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; fi
  done
  if [ -d "$d/res" ]; then res_args+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
}
for a in "$T"/aars/main/*.aar; do unpack "$a" "$T/classes"; done
for a in "$T"/aars/test/*.aar; do [ -f "$a" ] && unpack "$a" "$T/test-classes"; done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" \
  -A src/main/assets --extra-packages "$packages" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(cd "$T" && pwd)/resources.ap_
android_custom_package=com.garneno.huyaobang
PROPS
