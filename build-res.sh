#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars, puts their classes beside the project's own,
# and runs Debian's aapt over the project's and the AARs' resources: it writes the R classes to
# target/generated-sources/r and the resource APK that Robolectric reads (test_config.properties).
set -euo pipefail
t=target
fw=/usr/share/android-framework-res/framework-res.apk
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res=(-S src/main/res)
extra=()
for scope in main test; do
    dest=$t/classes
    [ "$scope" = test ] && dest=$t/test-classes
    for a in "$t/aars/$scope"/*.aar; do
        d=$t/aar/$(basename "$a" .aar)
        unzip -qo "$a" -d "$d"
        [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$dest"
        [ "$scope" = main ] || continue
        if [ -d "$d/res" ]; then
            # aapt v1 does not know aapt2's <id name="x"/> shorthand
            { grep -rl '<id name=' "$d/res" || true; } | xargs -r sed -i 's/<id name=\("[^"]*"\)\s*\/>/<item type="id" name=\1\/>/g'
            res+=(-S "$d/res")
        fi
        if [ -s "$d/R.txt" ]; then
            extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
        fi
    done
done
manifest=src/main/AndroidManifest.xml
apk=$t/app.apk
args=(package -f -m --auto-add-overlay -M "$manifest" -I "$fw" "${res[@]}" -J "$t/generated-sources/r" -F "$apk")
if [ ${#extra[@]} -gt 0 ]; then
    args+=(--extra-packages "$(IFS=:; echo "${extra[*]}")")
fi
aapt "${args[@]}"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/$manifest
android_resource_apk=$PWD/$apk
android_custom_package=com.bramevia.multiplephotoblender.multiple.photo.blender.photoblender.mixer.maker.editor
PROPS
