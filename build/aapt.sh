#!/usr/bin/env bash
# Android part of the Maven build, in the build directory $2: unpacks each AAR that Maven resolved
# (classes into classes/, resources for aapt; those built on android.support are first rewritten by
# build/Jetify.java, run with the class path in $1), merges the manifest as Gradle does (package = the
# application id of BuildConfig, components named in full, ${applicationId} filled in), runs Debian's aapt
# on the app's and the AARs' resources into R.java (in the code's package) and a resource apk, writes each
# library's R class with the app's ids, and points Robolectric at the result.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t=$2
gen=$t/generated-sources/r
aars=$t/aars
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$aars" "$t/classes" "$t/test-classes/com/android/tools" "$t/symbols"
rm -rf "$gen"; mkdir -p "$gen"

res_args=(-S "$base/src/main/res")
libs=()
for aar in $(tr ':' '\n' < "$t/aar-classpath.txt" | grep '\.aar$'); do
    d=$aars/$(basename "$aar" .aar)
    if [ ! -f "$d/.done" ]; then
        rm -rf "$d"; mkdir -p "$d"
        case $(basename "$aar") in
            # Built on the old android.support library: rewritten to AndroidX first.
            refresh-*|bga-banner-*|vlayout-*|SCardView-*)
                java -cp "$1" "$base/build/Jetify.java" "$aar" "$d.aar" >"$d.log" 2>&1 || { cat "$d.log"; exit 1; }
                unzip -q -o "$d.aar" -d "$d" ;;
            *) unzip -q -o "$aar" -d "$d" ;;
        esac
        if [ -d "$d/res" ]; then
            # aapt 10 reads neither <id name=".."/>, format= on a re-declared android: attr, nor @id/x before @+id/x.
            find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
                -e 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' \
                -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
                -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
            ids=$(grep -rhoE '@\+id/[A-Za-z0-9_]+' "$d/res" 2>/dev/null | sed 's#@+id/##' | sort -u || true)
            if [ -n "$ids" ]; then
                mkdir -p "$d/res/values"
                { echo '<resources>'; for i in $ids; do echo "<item type=\"id\" name=\"$i\"/>"; done; echo '</resources>'; } > "$d/res/values/aar_ids.xml"
            fi
        fi
        if [ -f "$d/classes.jar" ]; then (cd "$t/classes" && unzip -q -o "$d/classes.jar" -x 'META-INF/*' 2>/dev/null || true); fi
        for j in "$d"/libs/*.jar; do [ -f "$j" ] && (cd "$t/classes" && unzip -q -o "$j" -x 'META-INF/*' 2>/dev/null || true); done
        touch "$d/.done"
    fi
    [ -d "$d/res" ] && res_args+=(-S "$d/res")
    [ -f "$d/R.txt" ] && [ -s "$d/R.txt" ] && libs+=("$d")
done

# The code's package (R, BuildConfig, the classes) and the application id the app is installed under.
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$base/src/main/AndroidManifest.xml" | head -1)
app_id=$(sed -n 's/.*APPLICATION_ID = "\([^"]*\)".*/\1/p' "$base/src/main/java/${app_pkg//.//}/BuildConfig.java")
sed -e "s#package=\"$app_pkg\"#package=\"$app_id\"#" -e "s#android:name=\"\.#android:name=\"$app_pkg.#g" \
    -e "s#\${applicationId}#$app_id#g" "$base/src/main/AndroidManifest.xml" > "$t/AndroidManifest.xml"

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors --min-sdk-version 21 --target-sdk-version 29 \
    -M "$t/AndroidManifest.xml" --custom-package "$app_pkg" -I "$fw" "${res_args[@]}" "${assets[@]}" \
    -J "$gen" --output-text-symbols "$t/symbols" -F "$t/resources.ap_"

# Each library's R class, with the ids that aapt gave the merged resources (as Gradle does).
for d in "${libs[@]}"; do
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -z "$pkg" ] || [ "$pkg" = "$app_pkg" ] && continue
    out=$gen/${pkg//.//}; mkdir -p "$out"
    awk -v pkg="$pkg" 'NR==FNR { k=$2" "$3; v=$0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k]=v; next }
        ($2" "$3) in val { t=$2; line="public static final " $1 " " $3 " = " val[$2" "$3] ";"; body[t]=body[t] "    " line "\n" }
        END { print "package " pkg ";\npublic final class R {"; for (t in body) print "  public static final class " t " {\n" body[t] "  }"; print "}" }' \
        "$t/symbols/R.txt" "$d/R.txt" > "$out/R.java"
done

printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$t/AndroidManifest.xml" "$t/resources.ap_" > "$t/test-classes/com/android/tools/test_config.properties"
