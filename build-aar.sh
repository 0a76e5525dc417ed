#!/usr/bin/env bash
# Unpacks the AAR dependencies onto the class path and runs aapt once for R and the resource package.
# Usage: build-aar.sh <target dir> <R output dir>
set -euo pipefail
target=$1
gen=$2
base=$(cd "$(dirname "$0")" && pwd)
mkdir -p "$gen" "$target/classes" "$target/test-classes"
res_args=()
packages=()
for kind in main test; do
    dest="$target/classes"
    [ "$kind" = test ] && dest="$target/test-classes"
    for aar in "$target/aar-files/$kind"/*.aar; do
        [ -e "$aar" ] || continue
        name=$(basename "$aar" .aar)
        dir="$target/aar/$name"
        if [ ! -d "$dir" ]; then
            mkdir -p "$dir"
            unzip -q -o "$aar" -d "$dir"
            for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
                # Exit code 11: the jar has no META-INF to leave out.
                [ -e "$jar" ] && { unzip -q -o "$jar" -d "$dest" -x 'META-INF/*' || [ $? -eq 11 ]; }
            done
        fi
        if [ "$kind" = main ]; then
            [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
            pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
            [ -n "$pkg" ] && [ -d "$dir/res" ] && packages+=("$pkg")
        fi
    done
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S "$base/src/main/res" "${res_args[@]}" \
    -J "$gen" -F "$target/resources.ap_" \
    --extra-packages "$extra"
