#!/bin/sh
set -e
cap=node_modules/@capacitor/android/capacitor/src/main
npm i
mvn -q dependency:copy-dependencies -DoutputDirectory=target/lib
for aar in target/lib/*.aar; do
    dir=${aar%.aar}
    unzip -qo $aar -d $dir && cp $dir/classes.jar $dir.jar && mkdir -p $dir/res
    aapt2 compile --dir $dir/res -o $dir.zip
    pkgs=$pkgs$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $dir/AndroidManifest.xml):
done
aapt2 compile --dir $cap/res -o target/lib/capacitor.zip
aapt2 compile --dir src/main/res -o target/lib/app.zip
aapt2 link -I target/lib/android-all-*.jar --manifest src/main/AndroidManifest.xml target/lib/*.zip -A src/main/assets \
    -A $cap/assets -o target/app.apk --java target/gen --custom-package com.getcapacitor.android --extra-packages ${pkgs%:}
javac -d target -cp "target/lib/*" $(find src target/gen $cap/java -name '*.java')
java -cp "target:target/lib/*:src/test/resources" org.junit.runner.JUnitCore com.brivilix.app.MainActivityTest
