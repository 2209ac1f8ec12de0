#!/bin/bash
# Unpacks the AARs that Maven copied, puts their classes where javac and the tests find them,
# and compiles all resources with aapt into R classes and the resource APK that Robolectric reads.
set -e
T=target
mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
res=(); pkgs=(cn.peldarel.account cn.peldarel.balance cn.peldarel.chat cn.peldarel.common cn.peldarel.devlib
  cn.peldarel.game cn.peldarel.pay cn.peldarel.profile cn.peldarel.push cn.peldarel.redpacket cn.peldarel.search
  cn.peldarel.setting cn.peldarel.sync cn.peldarel.webview)
for a in $T/aar/*.aar; do
  d=${a%.aar}; mkdir -p $d; unzip -qo $a -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $T/classes -x 'META-INF/*' 2>/dev/null || [ $? = 11 ]
  if [ -n "$(ls $d/res 2>/dev/null)" ]; then res+=(-S $d/res); pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)); fi
done
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --extra-packages $(IFS=:; echo "${pkgs[*]}") -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$PWD/$T/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > $T/test-classes/com/android/tools/test_config.properties
# The first commit holds its own cn/peldarel/werewolf/Manifest.java.
rm -f $T/generated-sources/r/cn/peldarel/werewolf/Manifest.java
# The server stand-in's TLS key, which the tests' JVM also trusts (-Djavax.net.ssl.trustStore).
[ -f $T/stub.jks ] || keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=media.example \
  -ext SAN=dns:media.example,dns:media.app.example,dns:api.app.example -keystore $T/stub.jks -storepass changeit -keypass changeit >/dev/null 2>&1
