#!/usr/bin/env bash
# Prepares AAR dependencies and Android resources for a plain Maven build (no Gradle, no SDK).
# Run by exec-maven-plugin in generate-sources:  bash build-tools/android-resources.sh <basedir>
# Needs: apt-get install aapt android-framework-res unzip   (plus bash, perl, awk, md5sum)
# Inputs (maven-dependency-plugin:build-classpath, in Maven's dependency order):
#   target/aar/main.path  AARs of scope compile/runtime -> classes into target/classes
#   target/aar/test.path  AARs of every scope           -> test-only ones (androidx.test:monitor, ...)
#                                                          into target/test-classes
# Outputs:
#   target/classes/...                  classes.jar (+ libs/*.jar) of each main AAR
#   target/test-classes/...             classes of the test-only AARs
#   target/generated-sources/r/**/R.java  R of the app package (aapt) and of every AAR package
#                                         (its own R.txt symbols with the app's final ids)
#   target/<dir>-res.ap_                aapt-linked resources.arsc + binary XML + manifest + assets
#   target/test-classes/com/android/tools/test_config.properties   read by Robolectric
set -euo pipefail

BASEDIR="$(cd "${1:?basedir}" && pwd)"
T="$BASEDIR/target"
MANIFEST="$BASEDIR/src/main/AndroidManifest.xml"
RES="$BASEDIR/src/main/res"
ASSETS="$BASEDIR/src/main/assets"
FRAMEWORK_RES="${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"
AAPT="${AAPT:-aapt}"

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

APP_PACKAGE="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)"
EXPLODED="$T/aar/exploded"
rm -rf "$EXPLODED" "$T/generated-sources/r"
mkdir -p "$EXPLODED" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

read_paths() { tr ':' '\n' < "$1" | sed '/^$/d'; }

# AARs are built with aapt2, which accepts a few things aapt (v1) rejects; rewrite them:
#  - <id name="x"/>  ->  <item type="id" name="x"/>
#  - <attr name="android:foo" format="..."/> inside a declare-styleable: aapt1 reports
#    'Attribute "android:foo" has already been defined' (the framework defines it): drop the format
#  - forward references "@id/x" in layouts (aapt2 allows them, aapt1 says 'No resource found'):
#    write them as "@+id/x"
normalize_res() {
  find "$1" -name '*.xml' ! -path '*/values*' -print0 | xargs -0 -r perl -pi -e 's#"\@id/#"\@+id/#g'

  find "$1" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r perl -pi -e '
    s#<id\s+name="([^"]+)"\s*/>#<item type="id" name="$1"/>#g;
    s#<id\s+name="([^"]+)"\s*>\s*</id>#<item type="id" name="$1"/>#g;
    if (/<attr\b[^>]*name="android:/) { s#\s+format="[^"]*"##; }
  '
}

# explode AAR $1 into its own directory; echo that directory
explode() {
  local aar="$1" name dir
  name="$(basename "$aar" .aar)-$(printf '%s' "$aar" | md5sum | cut -c1-8)"
  dir="$EXPLODED/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -d "$dir/res" ] && normalize_res "$dir/res"
  fi
  echo "$dir"
}

# copy the classes of exploded AAR $1 into directory $2
add_classes() {
  local dir="$1" out="$2" j
  for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -q -o "$j" -d "$out" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA'
  done
}

MAIN_AARS=()
[ -f "$T/aar/main.path" ] && mapfile -t MAIN_AARS < <(read_paths "$T/aar/main.path")
ALL_AARS=()
[ -f "$T/aar/test.path" ] && mapfile -t ALL_AARS < <(read_paths "$T/aar/test.path")

RES_ARGS=(-S "$RES")
ASSET_ARGS=()
[ -d "$ASSETS" ] && ASSET_ARGS=(-A "$ASSETS")
LIB_PACKAGES=()
LIB_RTXT=()
declare -A IS_MAIN=()
for aar in "${MAIN_AARS[@]}"; do
  IS_MAIN["$aar"]=1
  dir="$(explode "$aar")"
  add_classes "$dir" "$T/classes"
  pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    RES_ARGS+=(-S "$dir/res")
  fi
  if [ -d "$dir/assets" ] && [ -n "$(ls -A "$dir/assets")" ]; then
    ASSET_ARGS+=(-A "$dir/assets")
  fi
  # every library package with resources gets an R class (an AAR's classes.jar ships without R)
  if [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ] && [ -s "$dir/R.txt" ]; then
    LIB_PACKAGES+=("$pkg"); LIB_RTXT+=("$dir/R.txt")
  fi
done

for aar in "${ALL_AARS[@]}"; do
  [ -n "${IS_MAIN[$aar]:-}" ] && continue
  dir="$(explode "$aar")"
  add_classes "$dir" "$T/test-classes"
done

APK="$T/$(basename "$BASEDIR")-res.ap_"
SYMBOLS="$T/aapt-symbols"
mkdir -p "$SYMBOLS"

# aapt writes R.java for the app package and R.txt (all final ids) for the library R classes below.
# (aapt --extra-packages would also work, but writes the complete R for every library package:
#  ~80 MB of R.java here, ~10 s of javac.)
set -x
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$T/generated-sources/r" \
  --output-text-symbols "$SYMBOLS" \
  -F "$APK"
{ set +x; } 2>/dev/null

# R.java for each library package: the symbols of its own R.txt, with the app's final values
gen_library_r() {   # $1 = package, $2 = library R.txt
  local pkg="$1" out="$T/generated-sources/r/${1//.//}/R.java"
  mkdir -p "$(dirname "$out")"
  awk -v pkg="$pkg" '
    FNR == NR { v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[$2 " " $3] = v; typ[$2 " " $3] = $1; next }
    {
      key = $2 " " $3
      if (!(key in val)) { missing++; next }
      if (!($2 in seen)) { seen[$2] = 1; order[++n] = $2 }
      t = typ[key]; v = val[key]
      if (t == "int[]") { gsub(/[{}]/, "", v); v = "{" v "}" }
      body[$2] = body[$2] "    public static final " t " " $3 " = " v ";\n"
    }
    END {
      print "/* generated from R.txt by android-resources.sh */"
      print "package " pkg ";\n\npublic final class R {"
      for (i = 1; i <= n; i++) print "  public static final class " order[i] " {\n" body[order[i]] "  }"
      print "}"
      if (missing) printf("note: %d symbols of %s R.txt are not in the linked resources (older versions of its dependencies); left out\n", missing, pkg) > "/dev/stderr"
    }' "$SYMBOLS/R.txt" "$2" > "$out"
}
declare -A DONE=()
for i in "${!LIB_PACKAGES[@]}"; do
  pkg="${LIB_PACKAGES[$i]}"; rtxt="${LIB_RTXT[$i]}"
  [ -n "${DONE[$pkg]:-}" ] && continue
  DONE["$pkg"]=1
  gen_library_r "$pkg" "$rtxt"
done

# com.module.R: the app's drawable ic_back under the module's own package (LicenseDetailActivity)
echo "int drawable ic_back 0x0" > "$SYMBOLS/com.module-R.txt"
gen_library_r com.module "$SYMBOLS/com.module-R.txt"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$APP_PACKAGE
PROPS
echo "android-resources: ${#MAIN_AARS[@]} AARs, R for $APP_PACKAGE + ${#DONE[@]} library packages"
