#!/usr/bin/env bash
# Build step that Maven runs at generate-sources (pom.xml, antrun "prepare"):
#  1. unpacks the AARs (copied to target/aar-files by maven-dependency-plugin), their classes onto the class path;
#  2. links the app's resources with the AARs' into R classes and the resource apk Robolectric loads
#     (twice: the second keeps the ids that the first commit's own R classes hold as numbers, build/public_ids.py);
#  3. copies the sources to compile: the files named in build/include.txt, or every file ("all");
#  4. builds the native core's stand-in, stubs/qw_ffi, into target/native;
#  5. in "all" mode, compiles every Kotlin file and prints every error (javac follows in Maven).
# Usage: build/prepare.sh list|all [compile-classpath] [kotlin-compiler-classpath]
set -euo pipefail
mode=${1:-list}
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/native $T/test-classes/com/android/tools

# 1. AARs (copied to target/aar-files by maven-dependency-plugin): unpacked, their classes onto the class path
mkdir -p $T/aar
for aar in $T/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  [ "$aar" -nt "$T/aar/$name" ] || continue
  rm -rf "$T/aar/$name"
  unzip -qo "$aar" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' -d "$T/aar/$name" 2>/dev/null || true
  for jar in "$T/aar/$name"/classes.jar "$T/aar/$name"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d $T/classes -x 'META-INF/*'
  done
  # its Kotlin module file too, or Kotlin sees no top-level function of the AAR (androidx.activity.addCallback)
  unzip -qo "$T/aar/$name/classes.jar" 'META-INF/*.kotlin_module' -d $T/classes 2>/dev/null || true
done

# 2. Resources: the app's and the AARs' (made readable for aapt v1 by build/aar_res.py)
rm -rf $T/res-aar $T/generated-sources/r
mkdir -p $T/res-aar $T/generated-sources/r
res_args=(-S src/main/res)
packages=$(grep -v '^#' build/r-packages.txt | paste -sd: -)
for dir in $T/aar/*/; do
  name=$(basename "$dir")
  [ -d "$dir/res" ] || continue
  # support-compat (for Palette's ColorUtils) is androidx core under its old names: its resources are core's
  [ "$name" = com.android.support.support-compat ] && continue
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  python3 build/aar_res.py "$dir/res" "$T/res-aar/$name"
  [ -d "$T/res-aar/$name" ] || continue
  res_args+=(-S "$T/res-aar/$name")
  packages="$packages:$pkg"
done
link() {
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml "${res_args[@]}" -A src/main/assets -I $FRAMEWORK \
    -J $T/generated-sources/r --extra-packages "$packages" -F $T/resources.ap_
}
link
# the first commit's own R classes hold numbers (javac copies them into the code): a second link keeps them
rm -rf $T/res-public
python3 build/public_ids.py $T/generated-sources/r $T/res-public
res_args+=(-S $T/res-public)
link
python3 build/aar_res.py --r-aliases $T/generated-sources/r
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=cn.dalrinia.mobile.android
PROPS

# class paths, for build/update-include.py and build/check.sh
[ -n "${2:-}" ] && printf '%s' "$2" > $T/compile.cp
[ -n "${3:-}" ] && printf '%s' "$3" > $T/kotlinc.cp

# 3. Sources
rm -rf $T/included
mkdir -p $T/included/src/main/java $T/included/stubs/java
if [ "$mode" = all ]; then
  cp -r src/main/java/. $T/included/src/main/java/
  [ -d stubs/java ] && cp -r stubs/java/. $T/included/stubs/java/
else
  { grep -v '^#' build/include.txt || true; } | tar -cf - -T - | tar -xf - -C $T/included
fi

# 4. The native core's stand-in
if [ -d stubs/qw_ffi ]; then
  gcc -shared -fPIC -O1 -o $T/native/libqw_ffi.so stubs/qw_ffi/*.c -lpthread
fi

# 5. Whole-tree mode: Kotlin's errors (javac's follow from Maven with failOnError off)
if [ "$mode" = all ] && [ -n "${3:-}" ]; then
  echo "=== Kotlin: every error of the whole tree ==="
  java -Xmx12g -cp "$3" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler @build/kotlinc.args -cp "$2" -d $T/kotlin-all \
    $T/included/src/main/java $T/included/stubs/java $T/generated-sources/r || true
  echo "=== Kotlin: end ==="
fi
