#!/bin/sh
# Run by Maven (exec-maven-plugin, generate-sources) from the project dir, after
# dependency:copy-dependencies put every AAR under target/aar/<scope>/<artifact>-<version>.aar.
# Unpacks each AAR's classes onto the class path, runs aapt over all res/ folders,
# writes R.java (app + library packages) and target/resources.ap_ for Robolectric.
set -eu
FW=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f "$FW" ]; then
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res unzip
fi
S=""; P=""
for aar in target/aar/*/*.aar; do
  d=target/aar-x/$(basename "$aar" .aar)
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
  case "$aar" in target/aar/test/*) out=target/test-classes ;; *) out=target/classes ;; esac
  mkdir -p "$out"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$out"; fi
  done
  if [ -d "$d"/res ]; then
    # aapt v1 does not know the aapt2 shorthand <id name=".."/>
    find "$d"/res -path '*/values*' -name '*.xml' -exec sed -i 's#<id #<item type="id" #g; s#</id>#</item>#g' {} +
    S="$S -S $d/res"
  fi
  if [ -s "$d"/R.txt ]; then
    P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"/AndroidManifest.xml | head -n1)"
  fi
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res $S -A src/main/assets \
  -I "$FW" -J target/generated-sources/r --extra-packages "${P#:}" \
  -F target/resources.ap_
rm -rf target/aar   # copy-dependencies refills it next build: no stale versions after a version bump
