#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs fetched into target/aar (their
# classes into target/classes), compiles the app's and the libraries' resources with Debian's aapt
# into the R classes and target/resources.ap_, compiles src/main/proto with protoc, and writes
# Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes/com/android/tools $T/aar-unpacked $T/generated-sources/r $T/generated-sources/proto

res_args=()
packages=(cn.net.jtu.client com.android.inputmethod.pinyin)
for aar in $T/aar/*.aar; do
  dir=$T/aar-unpacked/$(basename "$aar" .aar)
  if [ ! -d "$dir" ]; then
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d $T/classes
    done
    if [ -d "$dir/res" ]; then
      # aapt v1 knows neither <id name=".."/> nor a forward @id/ in a layout, nor a format on an
      # android: attr.
      find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        {} +
      find "$dir/res" -name '*.xml' -path '*layout*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
  fi
  if [ -d "$dir/res" ] && [ -s "$dir/R.txt" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done

# framework-res.apk (API 29) lacks API 31's android:lStar, which androidx.core names: a small
# package adds it under android.R's id.
extra=$T/framework-extra
mkdir -p $extra/res/values
echo '<manifest package="android"/>' > $extra/AndroidManifest.xml
echo '<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>' \
  > $extra/res/values/attrs.xml
aapt package -f -x -M $extra/AndroidManifest.xml -S $extra/res -F $extra.apk

# aapt warns at length about that package's ids; its log is shown only when it fails.
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
  -I $FRAMEWORK -I $extra.apk -J $T/generated-sources/r -F $T/resources.ap_ \
  --custom-package com.dravoria.client --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  2> $T/aapt.log || { cat $T/aapt.log >&2; exit 1; }

chmod +x $T/protoc/protoc
$T/protoc/protoc --java_out=lite:$T/generated-sources/proto -I src/main/proto src/main/proto/*.proto

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.dravoria.client
PROPS
