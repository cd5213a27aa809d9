#!/usr/bin/env bash
# aar-prep.sh — the one step Maven can't do alone: unpack AARs and run Debian's aapt.
#   $1 file written by dependency:build-classpath (the .aar paths, ':'-separated)
#   $2 build dir (target)   $3 src/main dir (AndroidManifest.xml, res/, assets/)
#   $4 app packages that get an R with constant ids (':'-separated; first = manifest package)
#   $5 packages that must get no generated R (':'-separated, e.g. androidx.core: hand-kept R in sources)
# Out: every AAR's classes.jar (and libs/*.jar) unpacked into $2/classes; R.java under
# $2/generated-sources/r; $2/resources.ap_ (binary resources + assets) and
# $2/merged/AndroidManifest.xml for Robolectric.
set -euo pipefail
aar_list=$1 target=$2 main=$3 app_pkgs=$4 no_r=":$5:"
fw=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aar-prep: aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$fw" ] || { echo "aar-prep: $fw missing: apt-get install -y android-framework-res" >&2; exit 1; }
work=$target/aar gen=$target/generated-sources/r cls=$target/classes
rm -rf "$work" "$gen" "$target/r-lib"; mkdir -p "$work" "$gen" "$cls" "$target/merged" "$target/r-lib"

lib_pkgs=() res_dirs=()
IFS=: read -r -a aars <<<"$(tr -d '\n' <"$aar_list")"
for a in "${aars[@]}"; do
  [ -n "$a" ] || continue
  d=$work/$(basename "$a" .aar)
  unzip -q -o "$a" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$cls"; fi
  done
  rm -f "$cls/META-INF/MANIFEST.MF"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  # a library whose R.txt is non-empty expects a class <package>.R at run time
  if [ -s "$d/R.txt" ] && [[ $no_r != *":$pkg:"* ]] && [[ ":$app_pkgs:" != *":$pkg:"* ]]; then lib_pkgs+=("$pkg"); fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt (v1) rejects three things that aapt2-built AARs contain: <id name=.../>, a format on
    # android: attrs inside declare-styleable, and forward references @id/x in layouts.
    find "$d/res" -path '*/values*/*.xml' -exec perl -pi -e \
      's/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
       s/<attr format="[^"]*" name="(android:[^"]+)"/<attr name="$1"/g;
       s/<attr name="(android:[^"]+)" format="[^"]*"/<attr name="$1"/g' {} +
    find "$d/res" -path '*/layout*/*.xml' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
    # priority: an AAR's R.txt holds its dependencies' symbols too, so a bigger R.txt means higher up
    res_dirs+=("$(wc -l <"$d/R.txt" 2>/dev/null || echo 0) $d/res")
  fi
done
S=(-S "$main/res")
while read -r _ dir; do S+=(-S "$dir"); done < <(printf '%s\n' "${res_dirs[@]}" | sort -k1,1nr -k2)
A=(); [ -d "$main/assets" ] && A=(-A "$main/assets")

# merged manifest: aapt (v1) merges none; the app's manifest stands for it (library providers such as
# FirebaseInitProvider are thus NOT started by Robolectric; declare in the app manifest what tests need)
cp "$main/AndroidManifest.xml" "$target/merged/AndroidManifest.xml"
common=(package -f --auto-add-overlay -M "$target/merged/AndroidManifest.xml" -I "$fw" "${S[@]}")
extra=(); IFS=: read -r -a ap <<<"$app_pkgs"; [ ${#ap[@]} -gt 1 ] && extra=(--extra-packages "$(IFS=:; echo "${ap[*]:1}")")
# 1) resource apk + app R classes with constant ids (switch/case on R.id needs them)
aapt "${common[@]}" "${A[@]}" -F "$target/resources.ap_" -m -J "$gen" "${extra[@]}"
# 2) library R classes with non-final ids, as libraries are compiled against
if [ ${#lib_pkgs[@]} -gt 0 ]; then
  aapt "${common[@]}" --non-constant-id -m -J "$target/r-lib" --extra-packages "$(IFS=:; echo "${lib_pkgs[*]}")"
  for p in "${lib_pkgs[@]}"; do
    rel=${p//.//}; mkdir -p "$gen/$rel"; cp "$target/r-lib/$rel/R.java" "$gen/$rel/R.java"
  done
fi
echo "aar-prep: ${#aars[@]} AARs, ${#res_dirs[@]} with res; R for ${ap[*]} (final) and ${#lib_pkgs[@]} library packages (non-final)"
