#!/bin/sh
# Run by Maven at generate-sources: unpacks the AARs and the apklib that copy-dependencies put in
# target/aars, puts their classes in target/classes (where javac and surefire see them), takes the
# two page-indicator sources, and makes R for the app and every library with one aapt call.
set -e
cd target
rm -rf unpacked generated-sources/r
mkdir -p unpacked classes generated-sources/r/com/viewpagerindicator
res=""
packages=""
for archive in aars/*; do
    dir=unpacked/$(basename "$archive")
    unzip -q -o "$archive" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -q -o "$dir/classes.jar" -d classes
    fi
    if [ -d "$dir/res" ]; then
        res="$res -S $dir/res"
    fi
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
done
cp unpacked/com.viewpagerindicator.library-*.apklib/src/com/viewpagerindicator/CirclePageIndicator.java \
   unpacked/com.viewpagerindicator.library-*.apklib/src/com/viewpagerindicator/PageIndicator.java \
   generated-sources/r/com/viewpagerindicator/
aapt package -f -m --auto-add-overlay --extra-packages "${packages#:}" \
    -J generated-sources/r -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk -F resources.ap_
