# Unpacks the AAR dependencies and compiles res/, the manifest and assets/ with Debian's aapt into
# target/resources.ap_ and R.java; writes the config through which Robolectric finds them.
set -e
T=target; mkdir -p $T/aar $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
S=""; EX=""
for f in $T/deps/*.aar; do n=$(basename $f .aar); rm -rf $T/aar/$n; unzip -q -o $f -d $T/aar/$n
  [ -f $T/aar/$n/classes.jar ] && unzip -q -o $T/aar/$n/classes.jar -d $T/classes -x 'META-INF/*' || [ $? = 11 ]
  [ -d $T/aar/$n/res ] && S="$S -S $T/aar/$n/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $T/aar/$n/AndroidManifest.xml | head -1); EX="$EX:$p"; done
for f in $T/test-deps/*.aar; do unzip -q -o -d $T/tmp $f classes.jar; unzip -q -o $T/tmp/classes.jar -d $T/test-classes -x "META-INF/*" || [ $? = 11 ]; done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages ${EX#:}
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=peltefen.crazysnapphotoeffect
P
