#!/usr/bin/env bash
# Called by Maven (generate-sources): turns the AARs copied into target/aar/{main,test} into classes
# on the class paths, R classes, a resources apk (app.ap_) made by Debian's aapt, and Robolectric's
# test_config. Usage: prepare-android.sh <basedir> <build-dir> <app-package>
set -euo pipefail
BASE=$1 OUT=$2 PKG=$3
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$FRAMEWORK" ] || {
  echo "aapt/framework-res missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
EXP=$OUT/aar-exploded
rm -rf "$EXP" "$OUT/generated-sources/r"
mkdir -p "$OUT/classes" "$OUT/test-classes/com/android/tools" "$OUT/generated-sources/r"
RES_ARGS=() PKGS=()
for scope in main test; do
  dest=$OUT/classes; [ $scope = test ] && dest=$OUT/test-classes
  for aar in "$OUT"/aar/$scope/*.aar; do
    [ -e "$aar" ] || continue
    d=$EXP/$(basename "$aar" .aar)
    mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$dest"; done
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      # aapt (v1) reads neither <id name="x"/> nor the API-31 attr android:lStar
      find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#g' {} +
      RES_ARGS+=(-S "$d/res")
    fi
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && [ "$p" != "$PKG" ] && PKGS+=("$p")
  done
done
rm -rf "$OUT/classes/META-INF/MANIFEST.MF"
aapt package -f -m --auto-add-overlay -M "$BASE/src/main/AndroidManifest.xml" -S "$BASE/src/main/res" \
  "${RES_ARGS[@]}" -A "$BASE/src/main/assets" -I "$FRAMEWORK" -J "$OUT/generated-sources/r" \
  --extra-packages "$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)" -F "$OUT/app.ap_"
find "$OUT/generated-sources/r" -name R.java > "$OUT/r-sources.txt"
javac -nowarn -encoding UTF-8 --release 8 -d "$OUT/classes" @"$OUT/r-sources.txt"
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<END
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$OUT/app.ap_
android_custom_package=$PKG
END
