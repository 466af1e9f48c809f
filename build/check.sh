#!/usr/bin/env bash
# Compiles the given files (Java with javac, Kotlin with kotlinc) against all of src/main/java
# and stubs/java, found through the source path, and prints the errors. For working on a few
# files at a time; run `mvn -q generate-sources` once first (it leaves the class paths and R).
#   build/check.sh src/main/java/a/B.java src/main/java/a/C.kt ...
set -uo pipefail
cd "$(dirname "$0")/.."
cp="$(cat target/compile.cp):target/classes"
out=$(mktemp -d)
java_files=(); kt_files=()
for f in "$@"; do case "$f" in *.kt) kt_files+=("$f") ;; *) java_files+=("$f") ;; esac; done
if [ ${#kt_files[@]} -gt 0 ]; then
  java -Xmx3g -cp "$(cat target/kotlinc.cp)" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler @build/kotlinc.args \
    -Xjava-source-roots=src/main/java,stubs/java,target/generated-sources/r -cp "$cp" -d "$out/kotlin" "${kt_files[@]}"
fi
if [ ${#java_files[@]} -gt 0 ]; then
  javac -J-Xmx3g -proc:none -nowarn -Xlint:none -Xmaxerrs 100000 -encoding UTF-8 --release 17 -implicit:none \
    -sourcepath src/main/java:stubs/java:target/generated-sources/r -cp "$out/kotlin:$cp" -d "$out/java" "${java_files[@]}"
fi
rm -rf "$out"
