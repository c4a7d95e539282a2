#!/usr/bin/env bash
# Build step run by Maven at generate-sources: unpacks the AARs that the pom copied to
# target/aars, puts their classes in target/classes, makes R.java and target/resources.ap_ with
# aapt, and writes test_config.properties, which points Robolectric at the manifest and resources.
set -euo pipefail
cd "$(dirname "$0")"
t=$PWD/target
mkdir -p "$t/classes" "$t/generated-sources/aapt" "$t/test-classes/com/android/tools"
res=()
for aar in "$t"/aars/*.aar; do
    d="$t/aar/$(basename "$aar" .aar)"
    rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$t/classes"; fi
    done
    if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then res+=(-S "$d/res"); fi
done
packages=androidx.appcompat:androidx.appcompat.resources:androidx.browser:androidx.cardview
packages+=:androidx.coordinatorlayout:androidx.core:androidx.fragment:com.google.android.material
packages+=:com.google.android.gms.ads.impl:com.google.android.gms.ads:com.google.android.gms.base
packages+=:com.google.android.gms.common:androidx.recyclerview:androidx.transition:androidx.viewpager2
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$packages" \
    -J "$t/generated-sources/aapt" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.miberio.myweight
END
