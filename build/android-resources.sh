#!/usr/bin/env bash
# Puts the AARs' classes on the class paths and makes R and the resource table with Debian's aapt.
# Called by Maven (exec-maven-plugin, generate-sources) with the build directory as its argument.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
exploded=$target/aar/exploded
mkdir -p "$exploded" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

# unzip exits 11 when a pattern matches nothing, which is fine for an AAR without libs/ or res/
extract() { unzip -qo "$@" >/dev/null 2>&1 || [ $? -eq 11 ]; }

res_args=() packages=()
for scope in main test; do
  out=$target/classes; [ "$scope" = test ] && out=$target/test-classes
  for aar in "$target/aar/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$exploded/$(basename "$aar" .aar)
    extract "$aar" classes.jar 'libs/*.jar' 'res/*' AndroidManifest.xml -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] && extract "$jar" -x 'META-INF/*' -d "$out"
    done
    if [ "$scope" = main ]; then
      [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
  done
done

aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S "$base/src/main/res" "${res_args[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
