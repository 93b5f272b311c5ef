#!/bin/bash
# Unpacks the AARs that maven-dependency-plugin copied (target/aars, target/test-aars): their
# classes.jar into target/classes (test ones into target/test-classes), then runs Debian's aapt to
# make R (target/generated-sources/r) and target/resources.ap_ from the app's and libraries' res.
set -e
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r
unpack() { # dir-of-aars classes-out
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    n=$(basename "$f" .aar); d=$T/aar/$n
    if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
      rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
      # Debian's aapt reads no <id> shorthand: write it as an id item.
      [ -d "$d/res" ] && grep -rl '<id ' "$d/res" | xargs -r sed -i -E 's#<id ([^>]*)/>#<item type="id" \1/>#g'
    fi
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$2" -x 'META-INF/MANIFEST.MF' 2>&1 | grep -v 'excluded filename' || true
    if [ -d "$d/libs" ]; then for j in "$d"/libs/*.jar; do [ -e "$j" ] && unzip -q -o "$j" -d "$2" -x 'META-INF/MANIFEST.MF' 2>&1 | grep -v 'excluded filename' || true; done; fi
  done
}
unpack $T/aars $T/classes
unpack $T/test-aars $T/test-classes
RES="-S src/main/res"
[ -d stubs/res ] && RES="$RES -S stubs/res"
PKGS=""
for f in $T/aars/*.aar; do
  d=$T/aar/$(basename "$f" .aar)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES="$RES -S $d/res"
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    PKGS="$PKGS:$p"
  fi
done
[ -d stubs/res ] && PKGS="$PKGS:com.leon.lib.settingview"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $RES \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r --extra-packages "${PKGS#:}" -F $T/resources.ap_ \
  $( [ -d src/main/assets ] && echo "-A src/main/assets" )
