#!/usr/bin/env bash
# Build step that the Android Gradle plugin would do (run by exec-maven-plugin in generate-sources):
# unpacks the AARs that Maven resolved (target/aars.txt), puts their classes into target/classes
# and runs Debian's aapt over the app's res/ and theirs. aapt writes R for the app and for each
# library into target/generated-sources/r, and the resource package that Robolectric loads into
# target/resources.ap_.
set -euo pipefail
target="$1"
framework="$2"
base="$(cd "$(dirname "$0")" && pwd)"
aars="$target/aar"
gen="$target/generated-sources/r"
rm -rf "$aars" "$gen"
mkdir -p "$aars" "$gen" "$target/classes" "$target/tmp"

res=()
packages=()
for aar in $(grep -o '/[^ ]*\.aar' "$target/aars.txt"); do
    dir="$aars/$(basename "$aar" .aar)"
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -q -o "$dir/classes.jar" -d "$target/classes"
    fi
    if [ -d "$dir/res" ]; then
        # aapt 1 refuses <id name="x"/> and a format on android: attributes inside a styleable.
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
            -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
            -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
        res+=(-S "$dir/res")
        packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -n1 | cut -d'"' -f2)")
    fi
done

aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res[@]}" \
    -A "$base/src/main/assets" \
    -I "$framework" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$gen" \
    -F "$target/resources.ap_"
