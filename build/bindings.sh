#!/usr/bin/env bash
# Drops each ButterKnife binding that the processor wrote and the sources already hold.
set -eu
base=$(cd "$(dirname "$0")/.." && pwd)
gen=$1/generated-sources/butterknife
[ -d "$gen" ] || exit 0
cd "$gen"
find . -name '*_ViewBinding.java' | while read -r f; do
    if [ -f "$base/src/main/java/$f" ]; then rm "$f"; fi
done
# and each one whose class the compiler's exclude list leaves out of the build
grep -oE '<exclude>[^<]+</exclude>' "$base/pom.xml" | sed -E 's#</?exclude>##g; s#\.java$#_ViewBinding.java#' | while read -r f; do
    rm -f "$f"
done
