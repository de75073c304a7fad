#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to $OUT/aars, puts their classes on the class path
# ($OUT/classes) and links the app's resources with theirs into R.java and a resource package
# that Robolectric loads through com/android/tools/test_config.properties.
set -euo pipefail
aars="$OUT/aar"; classes="$OUT/classes"; rdir="$OUT/generated-sources/r"
rm -rf "$aars" "$rdir"; mkdir -p "$aars" "$classes" "$rdir" "$OUT/test-classes/com/android/tools"
res_args=(-S "$BASE/src/main/res"); pkgs=()
for aar in "$OUT"/aars/*.aar; do
  dir="$aars/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes" -x 'META-INF/*'
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$classes" -x 'META-INF/*'; done
  if [ -d "$dir/res" ]; then
    # This aapt knows no <id name=".."/> tag.
    find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"[^/]*/>#<item type="id" name="\1"/>#g' {} +
    res_args+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    pkgs+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" "${res_args[@]}" ${extra:+--extra-packages "$extra"} \
  -J "$rdir" -F "$OUT/resources.ap_"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' \
  "$BASE/src/main/AndroidManifest.xml" "$OUT/resources.ap_" \
  > "$OUT/test-classes/com/android/tools/test_config.properties"
