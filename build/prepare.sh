#!/usr/bin/env bash
# Build step run by the pom (maven-antrun-plugin): what the Android Gradle plugin would do.
#   unpack    : unzip every AAR that maven-dependency-plugin copied to target/aars, and put its classes
#               (classes.jar + libs/*.jar) in target/aar-classes (kotlinc's -classpath) and target/classes.
#   resources : the AAR resources rewritten so that aapt v1 reads them, then aapt over src/main/res and
#               every AAR's res: R.java for the app and each library package, the resource APK, and the
#               test_config.properties that Robolectric reads.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=$base/target
aars=$target/aar
classes=$target/aar-classes
framework=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

unjar() { # unjar JAR DIR...
  local jar=$1; shift
  for dir in "$@"; do mkdir -p "$dir"; (cd "$dir" && jar xf "$jar"); done
}

unpack() {
  rm -rf "$aars" "$classes"
  mkdir -p "$aars" "$classes" "$target/classes"
  for aar in "$target"/aars/*.aar; do
    local name dir
    name=$(basename "$aar" .aar)
    dir=$aars/$name
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    case $name in refresh-*) continue ;; esac # moved to androidx first (pom), unpacked below
    [ -f "$dir/classes.jar" ] && unjar "$dir/classes.jar" "$classes" "$target/classes"
    for lib in "$dir"/libs/*.jar; do [ -f "$lib" ] && unjar "$lib" "$classes" "$target/classes"; done
  done
  rm -rf "$classes/META-INF" "$target/classes/META-INF"
}

# aapt v1 rejects some of what AAPT2 accepts in AAR resources.
fix_res() {
  local res=$1
  rm -rf "$res"/*-v3[0-9] "$res"/*-v3[0-9]-* "$res"/*-v[4-9][0-9]
  find "$res" -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
    s{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
    s{<attr\b([^>]*name="android:[^>]*)>}{ my $a = $1; $a =~ s/\s+format="[^"]*"//; "<attr$a>" }ge;
    s{<attr name="android:lStar"\s*/>}{<attr name="android_lStar" format="float"/>}g;
    s{<dimen name="([^"]+)">(-?[0-9.]+)%</dimen>}{<item name="$1" type="dimen" format="fraction">$2%</item>}g;
'
  find "$res" -path '*/layout*/*.xml' -print0 | xargs -0 -r perl -pi -e 's{"\@id/}{"\@+id/}g'
  # <macro> values are expanded where they are used
  local macros
  macros=$(find "$res" -name '*.xml' -print0 | xargs -0 -r cat | perl -0ne 'print "$1\t$2\n" while /<macro name="([^"]+)">([^<]*)<\/macro>/g')
  if [ -n "$macros" ]; then
    export MACROS=$macros; find "$res" -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
      BEGIN { %m = map { split /\t/ } split /\n/, $ENV{MACROS} }
      s{<macro name="[^"]*">[^<]*</macro>}{}g;
      s{\@macro/([A-Za-z0-9_.]+)}{exists $m{$1} ? $m{$1} : "\@macro/$1"}ge;'
  fi
}

resources() {
  unjar "$aars/smartrefresh.jar" "$classes" "$target/classes"
  rm -rf "$classes/META-INF" "$target/classes/META-INF"
  local args=() packages="com.jallelin.common"
  for dir in "$aars"/*/; do
    [ -d "$dir/res" ] || continue
    fix_res "$dir/res"
    args+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
      local pkg
      pkg=$(perl -ne 'print $1 if /package="([^"]+)"/' "$dir/AndroidManifest.xml")
      [ -n "$pkg" ] && packages="$packages:$pkg"
    fi
  done
  rm -rf "$target/generated-sources/r"
  mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
  local assets=()
  [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${args[@]}" "${assets[@]}" \
    -I "$framework" -J "$target/generated-sources/r" --extra-packages "$packages" \
    -F "$target/resources.ap_"
  cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.fs.android.lianhe
EOF
}

"$@"
