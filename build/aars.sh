#!/usr/bin/env bash
# Unzips each AAR's classes.jar (and libs/*.jar) into target/classes, test-only AARs into
# target/test-classes, and its res/, R.txt and manifest into target/aar/<name> for build/resources.py.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p "$t/classes" "$t/test-classes" "$t/aar"
stamp="$t/aar/.stamp"
list=$(ls "$t"/aars/*/*.aar)
[ -f "$stamp" ] && [ "$(cat "$stamp")" = "$list" ] && exit 0
unpack() { # aar, class output
  local aar=$1 out=$2 name tmp
  name=$(basename "$aar" .aar)
  tmp="$t/aar/$name"
  rm -rf "$tmp"; mkdir -p "$tmp"
  unzip -q -o "$aar" -d "$tmp"
  rm -rf "$tmp/jni" "$tmp/lint.jar"
  [ -f "$tmp/classes.jar" ] && unzip -q -o "$tmp/classes.jar" -d "$out" 'META-INF/*.kotlin_module' '*.class' || true
  for j in "$tmp"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$out" '*.class' || true; done
  rm -f "$tmp/classes.jar"
  return 0
}
# The old support library first, so that androidx wins the classes both hold.
for a in "$t"/aars/main/*.aar; do case $(basename "$a") in com.android.support.*|android.arch.*) unpack "$a" "$t/classes";; esac; done
for a in "$t"/aars/main/*.aar; do case $(basename "$a") in com.android.support.*|android.arch.*) ;; *) unpack "$a" "$t/classes";; esac; done
for a in "$t"/aars/all/*.aar; do [ -f "$t/aars/main/$(basename "$a")" ] || unpack "$a" "$t/test-classes"; done
echo "$list" > "$stamp"
