#!/usr/bin/env bash
# The Android part of the Maven build (run by exec-maven-plugin at generate-sources):
# puts each AAR's classes on the class path, compiles the resources with Debian's aapt into
# R sources for the app and every library, and writes Robolectric's test_config.properties.
set -euo pipefail
base="$(cd "$(dirname "$0")/.." && pwd)"
target="$base/target"
framework=/usr/share/android-framework-res/framework-res.apk
work="$target/aars"
mkdir -p "$work" "$target/classes" "$target/test-classes" "$target/generated-sources/r" \
         "$target/generated-test-resources/com/android/tools"

unpack() { # $1 = aar, $2 = classes folder
  local dir="$work/$(basename "$1" .aar)"
  if [ ! -d "$dir" ]; then mkdir -p "$dir" && unzip -q -o "$1" -d "$dir"; fi
  if [ -f "$dir/classes.jar" ]; then (cd "$2" && unzip -q -o "$dir/classes.jar" && rm -rf META-INF); fi
}

res_args=(); packages=()
for aar in "$target"/deps/*.aar; do
  [ -e "$aar" ] || continue
  unpack "$aar" "$target/classes"
  dir="$work/$(basename "$aar" .aar)"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
for aar in "$target"/test-deps/*.aar; do
  [ -e "$aar" ] || continue
  unpack "$aar" "$target/test-classes"
done

# R of the libraries whose copied sources the app holds (velravan views, the door vendor's SDK)
packages+=(com.velravan.views com.brirolor.smartentry com.brirolor.global)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -J "$target/generated-sources/r" \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" \
  $( [ -d "$base/src/main/assets" ] && echo -A "$base/src/main/assets" ) \
  -I "$framework" -F "$target/resources.ap_" \
  ${extra:+--extra-packages "$extra"}

cat > "$target/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.prisadex.elife.apk
PROPS
