#!/usr/bin/env bash
# Android resource step of the Maven build (phase generate-sources):
# unzips the AARs that copy-dependencies put in target/aar, puts their classes into target/classes,
# compiles their resources and the app's with aapt2, links them into target/resources.ap_ with R.java
# in target/gen, and writes the test_config.properties that Robolectric reads.
set -euo pipefail
base="$1"
target="$base/target"
framework=/usr/share/android-framework-res/framework-res.apk
manifest="$base/src/main/AndroidManifest.xml"
rm -rf "$target/aar-x" "$target/flat" "$target/gen"
mkdir -p "$target/aar-x" "$target/flat" "$target/gen" "$target/classes/com/android/tools"

links=() packages=() libassets=()
for aar in "$target"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar-x/$name"
  unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes"
  # a library's assets (fonts, ...) go into the app as Android's build merges them
  if [ -d "$dir/assets" ]; then libassets+=(-A "$dir/assets"); fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    aapt2 compile --dir "$dir/res" -o "$target/flat/$name.zip"
    links+=(-R "$target/flat/$name.zip")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

aapt2 compile --dir "$base/src/main/res" -o "$target/flat/app.zip"
extra=$(IFS=:; echo "${packages[*]}")
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
assets+=("${libassets[@]}")
aapt2 link -I "$framework" --manifest "$manifest" --auto-add-overlay "${links[@]}" \
  -R "$target/flat/app.zip" "${assets[@]}" --java "$target/gen" \
  ${extra:+--extra-packages "$extra"} --stable-ids "$base/build/stable-ids.txt" \
  -o "$target/resources.ap_"

cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$manifest
android_custom_package=com.privibex.app.around
PROPS
