#!/bin/sh
# Builds the native library stand-ins of stubs/native for this machine.
# Usage: build.sh <java home> <output dir>   (the build runs it with ${java.home} and target/native)
set -e
java_home="$1"
out="$2"
here="$(dirname "$0")"
mkdir -p "$out"
for source in "$here"/*.c; do
    name="$(basename "$source" .c)"
    if grep -q '^int main(' "$source"; then
        # an executable the app runs from its native library folder, under the library's file name
        gcc -O2 -o "$out/lib$name.so" "$source"
    else
        gcc -shared -fPIC -O2 -I"$java_home/include" -I"$java_home/include/linux" -o "$out/lib$name.so" "$source"
    fi
done
