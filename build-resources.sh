#!/bin/bash
# Run by Maven in generate-sources: unpacks the library aars (their classes.jar into target/classes,
# Robolectric's into target/test-classes), makes R for the app and every library package with
# Debian's aapt, and writes the resource settings Robolectric reads from the test classpath.
set -euo pipefail
cd "$(dirname "$0")"
target=$PWD/target
rm -rf "$target/aars-unpacked" "$target/generated-sources/r"
mkdir -p "$target/aars-unpacked" "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"

libraryResources=()
libraryPackages=()
for aar in "$target"/aars/*.aar; do
    dir=$target/aars-unpacked/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -qo "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*'
    fi
    if [ -d "$dir/res" ]; then
        libraryResources+=(-S "$dir/res")
    fi
    libraryPackages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done

# Robolectric's own aars (androidx.test) only need their classes, on the test classpath.
for aar in "$target"/test-aars/*.aar; do
    [ -e "$target/aars/$(basename "$aar")" ] && continue
    unzip -p "$aar" classes.jar > "$target/aars-unpacked/test.jar"
    unzip -qo "$target/aars-unpacked/test.jar" -d "$target/test-classes" -x 'META-INF/*'
done

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${libraryResources[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${libraryPackages[*]}")"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$target/resources.ap_
EOF
