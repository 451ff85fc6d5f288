#!/usr/bin/env bash
# Explodes the aars Maven resolved, puts their classes on the class path (by unzipping
# classes.jar + libs/*.jar into target/classes, test-only aars into target/test-classes),
# and runs Debian's aapt (aapt1) to produce R.java for the app + every library package
# and target/resources.ap_ (the binary resource apk Robolectric loads).
# usage: android-res.sh <basedir> <builddir> <localRepository>
set -euo pipefail
BASE=$1; BUILD=$2; REPO=$3
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
MANIFEST=$BASE/src/main/AndroidManifest.xml
EXP=$BUILD/aar-exploded; GEN=$BUILD/generated-sources/r
mkdir -p "$EXP" "$GEN" "$BUILD/classes" "$BUILD/test-classes"

# aar paths in Maven class-path order (written by dependency:build-classpath)
IFS=: read -r -a MAIN <<< "$(cat "$BUILD/aar-main.txt")"
IFS=: read -r -a ALL  <<< "$(cat "$BUILD/aar-all.txt")"

explode() {            # $1 = aar path -> prints exploded dir
  local rel=${1#"$REPO"/}; rel=${rel%/*}; local dir=$EXP/${rel//\//_}   # e.g. androidx_core_core_1.1.0
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$1" -d "$dir"; touch "$dir/.done"
  fi
  echo "$dir"
}
jars_into() {          # $1 = exploded aar dir, $2 = class output dir
  local j
  for j in "$1"/classes.jar "$1"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$2"
  done
  return 0
}

RES_ARGS=(-S "$BASE/src/main/res")
ASSET_ARGS=()
[ -d "$BASE/src/main/assets" ] && ASSET_ARGS+=(-A "$BASE/src/main/assets")
DIRS=()
declare -A IS_MAIN=()
for aar in "${MAIN[@]}"; do
  [ -n "$aar" ] || continue
  IS_MAIN[$aar]=1
  d=$(explode "$aar"); DIRS+=("$d")
  jars_into "$d" "$BUILD/classes"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); fi
  if [ -d "$d/assets" ] && [ -n "$(ls -A "$d/assets")" ]; then ASSET_ARGS+=(-A "$d/assets"); fi
done
# --extra-packages: every aar package whose R class is referenced by some library bytecode
DUMP=$BUILD/aar-bytecode.bin
for d in "${DIRS[@]}"; do for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -p "$j"; done; done > "$DUMP"
PKGS=()
for d in "${DIRS[@]}"; do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if grep -qaF "${pkg//.//}/R\$" "$DUMP"; then PKGS+=("$pkg"); fi
done
rm -f "$DUMP"
for aar in "${ALL[@]}"; do                       # test-only aars (androidx.test:monitor, ...)
  [ -n "$aar" ] && [ -z "${IS_MAIN[$aar]:-}" ] || continue
  jars_into "$(explode "$aar")" "$BUILD/test-classes"
done

EXTRA=$(IFS=:; echo "${PKGS[*]}")
CMD=(aapt package -f -m --auto-add-overlay --no-version-vectors
     -M "$MANIFEST" -I "$FRAMEWORK" "${RES_ARGS[@]}"
     "${ASSET_ARGS[@]}" --extra-packages "$EXTRA" --custom-package com.dorvaria.footapp -J "$GEN" -F "$BUILD/resources.ap_")
echo "${CMD[*]}" > "$BUILD/aapt-command.txt"
"${CMD[@]}"
