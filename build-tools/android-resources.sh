#!/usr/bin/env bash
# Android build steps that Maven has no plugin for, run at generate-sources:
#  1. each AAR's classes.jar (and libs/*.jar) into target/classes (runtime AARs) or target/test-classes (test AARs);
#  2. Debian's AAPT1 over src/main/res and every AAR's res/: R classes and the resources apk;
#  3. R classes for each library package, with the ids of the merged table;
#  4. com/android/tools/test_config.properties, which tells Robolectric where the manifest and resources are.
# Usage: android-resources.sh <extra R packages, colon separated>
set -euo pipefail
cd "$(dirname "$0")/.."
extra_packages=$1
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$FRAMEWORK" ] || {
  echo "aapt and $FRAMEWORK are needed: apt-get install -y aapt android-framework-res" >&2; exit 1; }

# 1. AAR classes -----------------------------------------------------------------------------------
unpack() { # list-file dir classes-dir
  local list=$1 dir=$2 out=$3 done=$3/.unpacked-aars
  [ -f "$list" ] || : > "$list"
  if [ -f "$done" ] && cmp -s "$list" "$done"; then return; fi
  rm -rf "$dir"; mkdir -p "$dir" "$out"
  tr ':' '\n' < "$list" | while IFS= read -r aar || [ -n "$aar" ]; do
    [ -n "$aar" ] || continue
    local name; name=$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir/$name"
    for jar in "$dir/$name/classes.jar" "$dir/$name"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out"; fi
    done
  done
  rm -f "$out"/META-INF/*.SF "$out"/META-INF/*.RSA "$out"/META-INF/*.DSA
  cp "$list" "$done"
}
unpack $T/aars/main.list $T/aars/main $T/classes
unpack $T/aars/test.list $T/aars/test $T/test-classes

# 2. AAPT1 -----------------------------------------------------------------------------------------
A=$T/android
rm -rf $A $T/generated-sources/r
mkdir -p $A $T/generated-sources/r
# AAPT1 knows no navigation type: graphs go to xml/, @navigation/ to @xml/
mkdir -p $A/res-app
if [ -d src/main/res ]; then cp -r src/main/res/. $A/res-app/; fi
navs=""
for d in $A/res-app/navigation*; do
  [ -d "$d" ] || continue
  navs="$navs $(ls "$d" | sed 's/\.xml$//')"
  x=$A/res-app/xml${d##*/navigation}; mkdir -p "$x"; mv "$d"/* "$x"/; rmdir "$d"
done
navs=$(echo $navs | tr ' ' '\n' | sort -u)
{ grep -rlZ '@navigation/' $A/res-app || true; } | xargs -0 -r sed -i 's#@navigation/#@xml/#g'

# AAR resources, rewritten where AAPT1 reads AAPT2-era resources differently
res_args=(-S $A/res-app)
libs=()
while IFS= read -r aar || [ -n "$aar" ]; do
  [ -n "$aar" ] || continue
  name=$(basename "$aar" .aar); src=$T/aars/main/$name
  [ -f "$src/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$src/AndroidManifest.xml" | head -1)
  [ -f "$src/R.txt" ] && [ -s "$src/R.txt" ] && libs+=("$pkg|$src/R.txt")
  [ -d "$src/res" ] && [ -n "$(ls -A "$src/res")" ] || continue
  dst=$A/res-lib/$name; mkdir -p "$dst"; cp -r "$src/res/." "$dst/"
  find "$dst" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
  find "$dst" -name '*.xml' ! -path '*/values*' -print0 | xargs -0 -r sed -i 's#"@id/#"@+id/#g'
  res_args+=(-S "$dst")
done < <(tr ':' '\n' < $T/aars/main.list)

aapt package -f -m --auto-add-overlay --no-crunch \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK" "${res_args[@]}" \
  -J $T/generated-sources/r --extra-packages "$extra_packages" \
  --output-text-symbols $A -F $A/resources.ap_

# R.navigation: the graphs under their navigation names
if [ -n "$navs" ]; then
  for r in $(find $T/generated-sources/r -name R.java); do
    pkg=$(sed -n 's/^package \(.*\);/\1/p' "$r")
    body=$(for n in $navs; do echo "        public static final int $n = $pkg.R.xml.$n;"; done)
    sed -i '$ d' "$r"
    printf '    public static final class navigation {\n%s\n    }\n}\n' "$body" >> "$r"
  done
fi

# 3. Library R classes: the names of each AAR's R.txt, the ids of the merged table --------------
gen_lib_r() { # package R.txt
  local pkg=$1 txt=$2 dir=$T/generated-sources/r/${1//.//}
  [ -f "$dir/R.java" ] && return
  mkdir -p "$dir"
  awk -v pkg="$pkg" '
    NR == FNR { key = $1 " " $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[key] = v; next }
    {
      key = $1 " " $2 " " $3
      if (seen[key]++) next
      v = (key in val) ? val[key] : ($1 == "int[]" ? "{ }" : "0")
      type[$2] = 1; line[$2] = line[$2] "        public static " $1 " " $3 " = " v ";\n"
    }
    END {
      print "package " pkg ";\n\npublic final class R {"
      for (t in type) printf "    public static final class %s {\n%s    }\n", t, line[t]
      print "}"
    }' $A/R.txt "$txt" > "$dir/R.java"
}
for l in "${libs[@]}"; do gen_lib_r "${l%%|*}" "${l#*|}"; done

# 4. Robolectric's config ---------------------------------------------------------------------------
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$A/resources.ap_
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
PROPS
