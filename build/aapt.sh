#!/bin/sh
# Unpacks the AARs that maven-dependency-plugin copied into target/aar, puts their classes on the
# class path (target/classes), and has aapt make R and target/resources.ap_ from src/main/res and
# the AARs' res. The public ids come from build/public.py (the first commit's R values).
set -e
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aar-x $T/res $T/generated-sources/r
mkdir -p $T/aar-x $T/generated-sources/r $T/classes
cp -r src/main/res $T/res
python3 build/public.py src/main/java/com/qualatra/gw $T/res > $T/public.xml
mv $T/public.xml $T/res/values/public.xml
RES="-S $T/res"
PKGS=""
for a in $T/aar/*.aar; do
  n=$(basename "$a" .aar)
  d=$T/aar-x/$n
  mkdir -p "$d"
  unzip -q -o "$a" -d "$d"
  if [ -f "$d/classes.jar" ]; then
    unzip -q -o "$d/classes.jar" -d $T/classes
  fi
  if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
    RES="$RES -S $d/res"
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && PKGS="$PKGS:$p"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $RES -A src/main/assets \
  --extra-packages "${PKGS#:}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_
