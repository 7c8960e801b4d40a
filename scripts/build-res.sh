#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar, puts their classes on the class path
# (target/classes), links their resources with the app's through aapt into R.java and
# target/app.ap_, and writes Robolectric's test_config.properties.
set -euo pipefail
root=$(pwd)
target=${1:-$root/target}
aars=$target/aar
unpacked=$target/aar-unpacked
gen=$target/generated-sources/r
mkdir -p "$unpacked" "$gen" "$target/classes" "$target/test-classes/com/android/tools"

resdirs=()
packages=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$unpacked/$name
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    (cd "$dir" && unzip -qo "$aar" 'classes.jar' 'res/*' 'AndroidManifest.xml' 2>/dev/null || true)
    if [ -d "$dir/res" ]; then
      # aapt 1 knows neither <id name=.../> in values nor android:lStar.
      grep -rl '<id name=' "$dir/res" 2>/dev/null | xargs -r sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' || true
      grep -rl 'lStar' "$dir/res" 2>/dev/null | xargs -r sed -i '/lStar/d' || true
    fi
    [ -f "$dir/classes.jar" ] && (cd "$target/classes" && unzip -qo "$dir/classes.jar" -x 'META-INF/*')
    touch "$dir/.done"
  fi
  if [ -d "$dir/res" ]; then resdirs+=(-S "$dir/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
# Robolectric's androidx.test monitor comes as an AAR: surefire takes its classes.jar.
for aar in "$target"/test-aar/*.aar; do
  [ -f "$aar" ] && (cd "$target/test-aar" && unzip -qo "$aar" classes.jar)
done
# Packages of the project's own code that use R from the app's resource table.
packages+=(androidx.appcompat androidx.preference com.torviria.widget.components com.torviria.widget.recyclerview com.vivo.springkit com.torviria.widget.responsive com.torviria.widget.vclickdrawable com.torviria.widget.dialog)
extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -vx 'com.vivo.motionrecognition' | paste -sd: -)

python3 scripts/public-ids.py "$target/res-public"
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res -S "$target/res-public" "${resdirs[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" -F "$target/app.ap_" --extra-packages "$extra"

# The first commit's recyclerview R.java is kept out of javac by its path, which would also hide
# the generated one: move that one under another path (javac takes it all the same).
mkdir -p "$gen/com/torviria/widget/recyclerview/generated"
mv -f "$gen/com/torviria/widget/recyclerview/R.java" "$gen/com/torviria/widget/recyclerview/generated/R.java"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/app.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.vivo.motionrecognition
PROPS
