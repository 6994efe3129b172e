#!/usr/bin/env bash
# Compiles all of src/main/java with stubs/ and R in one javac run, apart from Maven,
# and prints the number of errors per package and in all. It never fails the build.
# Needs one `mvn compile` (or generate-sources) first, for R, the AAR classes and the class path.
# Usage: [FULL_COMPILE_LOG=file] scripts/full-compile.sh [file-or-dir ...]   (default: src/main/java; log: target/full-compile.log)
cd "$(dirname "$0")/.." || exit 0
[ -f target/classpath.txt ] || mvn -q -B dependency:build-classpath -Dmdep.outputFile=target/classpath.txt >/dev/null
cp="target/aar-classes:$(tr ':' '\n' < target/classpath.txt | grep '\.jar$' | paste -sd:)"
out=$(mktemp -d)
list=$out/sources.txt
find "${@:-src/main/java}" stubs target/generated-sources/r -name '*.java' > "$list"
log=${FULL_COMPILE_LOG:-target/full-compile.log}

javac -J-Xmx3g -XDshould-stop.ifError=FLOW -nowarn -proc:none -implicit:none -encoding UTF-8 --release 17 -Xmaxerrs 100000 \
  -cp "$cp" -d "$out/classes" @"$list" > "$log" 2>&1
grep -E '^[^ ].*\.java:[0-9]+: error:' "$log" | sed -E 's|^(src/main/java/\|stubs/)?||; s|/[^/]*\.java:.*||; s|/|.|g' \
  | sort | uniq -c | sort -rn
echo "full compile: $(grep -cE '\.java:[0-9]+: error:' "$log") errors in $(grep -E '\.java:[0-9]+: error:' "$log" | cut -d: -f1 | sort -u | wc -l) files (log: $log)"

rm -rf "$out"
exit 0
