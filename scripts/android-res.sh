#!/usr/bin/env bash
# Generate-sources step of the Maven build (pom.xml): unzips the AARs that maven-dependency-plugin copied
# into target/aar (main) and target/test-aar (test) so that javac and surefire see their classes, then runs
# Debian's aapt once over the app's and the libraries' resources. aapt writes the R classes of the app
# (com.ylzt.app), of the base library (com.a.a.a) and of every AAR into target/generated-sources/r, and
# the resource table that Robolectric reads into target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

unpack() { # $1 dir of AARs, $2 where their classes go
  local aar name
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    if [ ! -e "$T/aar-x/$name/.done" ]; then
      rm -rf "$T/aar-x/$name" && mkdir -p "$T/aar-x/$name"
      unzip -qo "$aar" -d "$T/aar-x/$name"
      touch "$T/aar-x/$name/.done"
    fi
    [ "$2" = "$T/classes" ] || [ ! -e "$T/aar/$name.aar" ] || continue
    for jar in "$T/aar-x/$name/classes.jar" "$T/aar-x/$name"/libs/*.jar; do
      [ -e "$jar" ] || continue
      unzip -qqo "$jar" -d "$2" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ] # 11: only META-INF inside
    done
  done
}
unpack "$T/aar" "$T/classes"
unpack "$T/test-aar" "$T/test-classes"

args=() packages=()
for dir in "$T"/aar-x/*/; do
  [ -f "$dir/AndroidManifest.xml" ] || continue
  [ -e "$T/aar/$(basename "$dir").aar" ] || continue
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] || continue
  args+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${packages[*]}${packages[*]:+:}com.a.a.a")
[ -d src/main/assets ] && args+=(-A src/main/assets)
mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  -I "$FRAMEWORK" --extra-packages "$extra" -J "$T/generated-sources/r" -F "$T/resources.ap_"
