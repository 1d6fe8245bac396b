#!/bin/bash
# The AARs that Maven copied to target/aars are unpacked there: their classes go into the output folder (androidx.test's
# into the test output), and their resources are linked with the app's by aapt, which writes R.java for the
# app and for every library package that has resources, and the resource apk that Robolectric reads.
set -e
cd "$(dirname "$0")/.."
out=target/generated-sources/r
mkdir -p $out target/classes target/test-classes
res=()
pkgs=()
for a in target/aars/*.aar; do
    d=${a%.aar}/
    [ ${d}AndroidManifest.xml -nt $a ] || unzip -qo $a -d $d
    case $d in *androidx.test*) dest=target/test-classes ;; *) dest=target/classes ;; esac
    for j in ${d}classes.jar ${d}libs/*.jar; do
        [ -f $j ] && unzip -qo $j -d $dest
    done
    [ -d ${d}res ] && res+=(-S ${d}res)
    [ -s ${d}R.txt ] && pkgs+=($(grep -o 'package="[^"]*"' ${d}AndroidManifest.xml | head -1 | cut -d'"' -f2))
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -J $out -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk --extra-packages $extra \
    -F target/resources.ap_
