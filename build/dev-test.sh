#!/bin/bash
# Developer aid: compiles into a private folder (build/dev-compile.sh) and runs the named JUnit test
# classes under Robolectric in a network namespace of their own, so that several people can run the
# server stand-in on ports 80/443 at once. Needs `mvn -q test-compile` (or generate-sources plus
# build-classpath) once, and target/test-cp.txt from
# `mvn -q dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/test-cp.txt`.
# Usage: [DEV_EXCLUDE=regex] [DEV_TESTS=regex] build/dev-test.sh OUTDIR cn.peldarel.x.FooTest [more classes]
# DEV_TESTS picks the test files to compile (grep -E on the path; TestSupport always comes).
set -e
cd "$(dirname "$0")/.."
OUT=$(realpath -m "${1:?outdir}"); shift
build/dev-compile.sh $OUT
res=(); for d in target/aar/*/; do [ -n "$(ls $d/res 2>/dev/null)" ] && res+=(-S $d/res); done
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F $OUT/resources.ap_
mkdir -p $OUT/test-classes/com/android/tools
cp=$(cat target/test-cp.txt):$(ls target/aar/*/classes.jar | tr '\n' ':')$OUT/classes
find src/test/java -name '*.java' | grep -E "${DEV_TESTS:-.}|TestSupport" > $OUT/test-sources.txt
javac -nowarn -encoding UTF-8 --release 17 -proc:none -d $OUT/test-classes -cp "$cp" @$OUT/test-sources.txt
cp -r src/test/resources/. $OUT/test-classes/ 2>/dev/null || true
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$OUT/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > $OUT/test-classes/com/android/tools/test_config.properties
[ -f target/stub.jks ] || bash build/aapt.sh >/dev/null
exec unshare -n bash -c 'ip link set lo up; exec java -cp "$0" -Drobolectric.usePreinstrumentedJars=false --add-opens java.base/java.io=ALL-UNNAMED -Djdk.net.hosts.file=build/hosts \
  -Djavax.net.ssl.trustStore=target/stub.jks -Djavax.net.ssl.trustStorePassword=changeit org.junit.runner.JUnitCore "$@"' "$OUT/test-classes:$cp" "$@"
