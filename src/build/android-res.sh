#!/usr/bin/env bash
# generate-sources step (exec-maven-plugin), after maven-dependency-plugin copied the AARs:
# explode AARs, put their classes.jar on the classpath (unzipped into target/classes or
# target/test-classes), run Debian's aapt1: R.java for the app + library packages, resources.ap_.
# Usage: android-res.sh <project.basedir> <project.build.directory> <app package>
set -euo pipefail
BASE=$1 OUT=$2 APP_PKG=$3
FW=/usr/share/android-framework-res/framework-res.apk
for t in aapt unzip perl; do command -v $t >/dev/null || { echo "missing $t: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }; done
[ -f "$FW" ] || { echo "missing $FW: apt-get install -y android-framework-res" >&2; exit 1; }

explode() { # <dir of .aar files> <exploded root> <where classes go>
  mkdir -p "$2" "$3"
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    local d="$2/$(basename "$f" .aar)"
    if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
      rm -rf "$d"; mkdir -p "$d"; unzip -qq -o "$f" -d "$d"
      if [ -d "$d/res" ]; then   # make AAPT2-era resources acceptable to aapt1
        find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
          -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
          -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
          -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
        find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
      fi
    fi
    # whole jar incl. META-INF (*.kotlin_module lets kotlinc see library top-level functions)
    for j in "$d/classes.jar" "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -qq -o "$j" -d "$3"; fi; done
  done
}
explode "$OUT/aar-files" "$OUT/aars" "$OUT/classes"
explode "$OUT/aar-files-test" "$OUT/aars-test" "$OUT/test-classes"
rm -f "$OUT"/test-classes/META-INF/*.kotlin_module   # newer Kotlin metadata than kotlinc 1.7 reads; tests call none

RES=(-S "$BASE/src/main/res")   # first -S wins: app resources override library ones
for d in "$OUT"/aars/*/res; do [ -d "$d" ] && RES+=(-S "$d"); done
# R for every AAR manifest package referenced as <pkg>.R by library bytecode or app sources
for m in "$OUT"/aars/*/AndroidManifest.xml; do sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1; done > "$OUT/aar-packages.txt"
PKGS=$( { sed 's#\.#/#g; s#$#/R$#' "$OUT/aar-packages.txt" | grep -rhoaF -f - "$OUT/classes" | sed 's#/R\$$##; s#/#.#g'
          sed 's#$#.R#' "$OUT/aar-packages.txt" | grep -rhowF -f - "$BASE/src/main" --include='*.java' --include='*.kt' | sed 's#\.R$##' || true
        } | grep -v -x -F "$APP_PKG" | sort -u | paste -sd: -)
EXTRA=(); [ -n "$PKGS" ] && EXTRA=(--extra-packages "$PKGS")

rm -rf "$OUT/generated-sources/r"; mkdir -p "$OUT/generated-sources/r"
echo "aapt: R.java for $APP_PKG ${PKGS//:/ }"
aapt package -f -m --auto-add-overlay -M "$BASE/src/main/AndroidManifest.xml" -I "$FW" \
  "${RES[@]}" -J "$OUT/generated-sources/r" "${EXTRA[@]}" -F "$OUT/resources.ap_"
# aapt1 refuses asset folders with non-ASCII names (静态/): the assets go into the apk with jar
if [ -d "$BASE/src/main/assets" ]; then jar -u -M -f "$OUT/resources.ap_" -C "$BASE/src/main" assets; fi
# aapt1 writes ~3 MB of Javadoc into each R.java; stripping it halves javac time
find "$OUT/generated-sources/r" -name R.java -exec perl -0pi -e 's#/\*.*?\*/##gs' {} +
