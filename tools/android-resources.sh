#!/usr/bin/env bash
# Called by the build (pom.xml) with the target folder: puts each AAR's classes into target/classes, links the app's
# and the libraries' res/ with Debian's aapt into R classes and a resource APK, and writes Robolectric's test config.
set -euo pipefail
target=$1
base=$(cd "$target/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$target/aar" "$target/res" "$target/generated-sources/r"
mkdir -p "$target/aar" "$target/res" "$target/classes" "$target/generated-sources/r" "$target/assets" \
    "$target/test-classes/com/android/tools"

# aapt v1 reads only the older spelling of these library resources.
fix_res() {
    find "$1" -name '*.xml' -exec sed -i -E \
        -e 's/"@id\//"@+id\//g' \
        -e 's/<id name="([^"]*)"\s*\/>/<item type="id" name="\1"\/>/g' \
        -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' \
        -e 's/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g' {} +
}

packages=()
res_dirs=(-S "$target/res/app")
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$target/aar/$name
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        cp -r "$dir/res" "$target/res/$name"
        fix_res "$target/res/$name"
        res_dirs+=(-S "$target/res/$name")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done

# aapt v1 knows no res/navigation: the graphs go in as res/xml, and R gets a navigation class of the same ids.
cp -r "$base/src/main/res" "$target/res/app"
mkdir -p "$target/res/app/xml"
mv "$target/res/app/navigation/"*.xml "$target/res/app/xml/"
rmdir "$target/res/app/navigation"
find "$target/res/app" -name '*.xml' -exec sed -i 's/@navigation\//@xml\//g' {} +
fix_res "$target/res/app"

aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" "${res_dirs[@]}" \
    -A "$target/assets" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"

r=$target/generated-sources/r/com/rallalio/composition/R.java
navigation=$(sed -n '/public static final class xml {/,/}/p' "$r" | sed 's/class xml/class navigation/')
head -n -1 "$r" > "$r.new"
printf '%s\n}\n' "$navigation" >> "$r.new"
mv "$r.new" "$r"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$target/assets
android_custom_package=com.rallalio.composition
EOF
