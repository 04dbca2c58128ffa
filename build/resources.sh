#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AAR libraries that copy-dependencies put in
# target/aars, puts their classes.jar on the class path (target/classes, or target/test-classes for
# the test-only ones), and runs Debian's aapt once over the app's and the libraries' res/ to write
# the R classes and the resources apk that Robolectric loads.
set -euo pipefail
target=$1
cd "$(dirname "$0")/.."
aars=$target/aars
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r"
res=(-S src/main/res)
pkgs=androidx.media:com.bytedance.sdk.openadsdk:com.telnevan.bravevel
for aar in "$aars"/*.aar; do
  d=${aar%.aar}
  if [ ! -f "$d/.unpacked" ]; then
    rm -rf "$d" && mkdir -p "$d"
    (cd "$d" && jar xf "$aar")
    if [ -d "$d/res" ]; then
      # aapt v1 reads neither of these AAPT2 forms.
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e '/<declare-styleable/,/<\/declare-styleable>/ {
          s#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g
          s#<attr format="[^"]*"\s+(name="android:[^"]*")#<attr \1#g
        }' {} +
    fi
    case $(basename "$d") in
      monitor-*|espresso-*) out=$target/test-classes ;;
      *) out=$target/classes ;;
    esac
    if [ -f "$d/classes.jar" ]; then (cd "$out" && jar xf "$d/classes.jar"); fi
    touch "$d/.unpacked"
  fi
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  case $pkg in ''|androidx.cardview) ;; *) pkgs=$pkgs:$pkg ;; esac
done
rm -rf "$target/classes/META-INF/"*.version
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "$pkgs"
