#!/usr/bin/env bash
# Build step (run by maven-antrun in generate-sources): unpacks the support library AARs,
# puts their classes on the class paths, runs Debian's aapt to make R for the app and for each
# library package, and points Robolectric at the compiled resources.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$(pwd)
t=$root/target
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/aar-unpacked"

res_args=()
packages=()
for aar in "$t"/aar/*.aar; do
    dir=$t/aar-unpacked/$(basename "$aar" .aar)
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$t/classes"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
# test AARs (androidx.test:monitor and the like) that the app does not already carry
for aar in "$t"/aar-test/*.aar; do
    [ -f "$t/aar/$(basename "$aar")" ] && continue
    dir=$t/aar-unpacked/test-$(basename "$aar" .aar)
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$t/test-classes"
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -I "$fw" \
    -S src/main/res "${res_args[@]}" -A src/main/assets \
    -J "$t/generated-sources/r" -F "$t/resources.ap_" \
    --extra-packages "$extra"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_merged_assets=$root/src/main/assets
android_custom_package=com.alrarix.MuslimCommunityRishtey
PROPS
