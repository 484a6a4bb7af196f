#!/usr/bin/env bash
# Puts the Android libraries (aar) on the classpath and builds R and the resource table with aapt.
# Run by Maven at `initialize`, from the project's root.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf "$t/aars/x" "$t/generated-sources/r"
mkdir -p "$t/classes" "$t/test-classes" "$t/generated-sources/r"
res=() pkgs=()
for dir in main test; do
  out=$t/classes; [ "$dir" = test ] && out=$t/test-classes
  for aar in "$t/aars/$dir"/*.aar; do
    name=$(basename "$aar" .aar)
    [ "$dir" = test ] && [ -e "$t/aars/main/$name.aar" ] && continue
    x=$t/aars/x/$name
    mkdir -p "$x" && unzip -qo "$aar" -d "$x"
    for jar in "$x"/classes.jar "$x"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
    done
    if [ "$dir" = main ] && [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
      res+=(-S "$x/res")
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -n 1)")
    fi
  done
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" -F "$t/resources.ap_" --extra-packages "$extra"
