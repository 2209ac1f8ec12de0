#!/bin/bash
# Developer aid: compiles src/main/java and stubs/ into a private folder without touching target/,
# so that several people can check their files at once. Needs one `mvn -q generate-sources` run first
# (and `mvn -q dependency:build-classpath -Dmdep.outputFile=target/cp.txt`).
# Usage: [DEV_EXCLUDE=regex] build/dev-compile.sh OUTDIR [extra javac args]
# DEV_EXCLUDE leaves out the source files whose path matches (grep -E), e.g. areas that do not compile yet.
set -e
cd "$(dirname "$0")/.."
OUT=$(realpath -m "${1:?outdir}"); shift
rm -rf $OUT/r $OUT/classes; mkdir -p $OUT/r $OUT/classes
res=(); pkgs=(cn.peldarel.account cn.peldarel.balance cn.peldarel.chat cn.peldarel.common cn.peldarel.devlib
  cn.peldarel.game cn.peldarel.pay cn.peldarel.profile cn.peldarel.push cn.peldarel.redpacket cn.peldarel.search
  cn.peldarel.setting cn.peldarel.sync cn.peldarel.webview)
for d in target/aar/*/; do
  if [ -n "$(ls $d/res 2>/dev/null)" ]; then res+=(-S $d/res); pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)); fi
done
aapt package -f -m --auto-add-overlay -J $OUT/r -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --extra-packages $(IFS=:; echo "${pkgs[*]}") -I /usr/share/android-framework-res/framework-res.apk
rm -f $OUT/r/cn/peldarel/werewolf/Manifest.java
cp=$(cat target/cp.txt):$(ls target/aar/*/classes.jar | tr '\n' ':')
find src/main/java stubs $OUT/r -name '*.java' | grep -Ev "${DEV_EXCLUDE:-^$}" > $OUT/sources.txt
javac -nowarn -Xmaxerrs 100000 -encoding UTF-8 --release 17 -proc:none -d $OUT/classes -cp "$cp" "$@" @$OUT/sources.txt
