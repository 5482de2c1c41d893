#!/usr/bin/env bash
# Puts the AARs that Maven copied into target/aar on the class path (their classes.jar and libs/ unpacked
# into target/classes), then runs aapt once over the app's and the AARs' resources: it writes R for the
# app and each AAR package into target/generated-sources/r, and the resources apk that Robolectric reads.
set -euo pipefail
aar=target/aar
mkdir -p target/classes target/generated-sources/r
res=() packages=()
for f in "$aar"/*.aar; do
  d=${f%.aar}
  rm -rf "$d" && mkdir -p "$d" && (cd "$d" && jar xf "../$(basename "$f")")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && (cd target/classes && jar xf "../../$j")
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt 1 takes ids only as <item type="id">.
    [ -f "$d/res/values/values.xml" ] && sed -i 's/<id name=/<item type="id" name=/g' "$d/res/values/values.xml"
    res+=(-S "$d/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done
rm -f target/classes/META-INF/*.SF
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
  -F target/resources.ap_ --extra-packages "$(IFS=:; echo "${packages[*]}")"
