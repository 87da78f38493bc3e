# Unpacks the AARs that maven-dependency-plugin copied to target/aar (classes to target/classes),
# runs aapt (v1) once over the app's and their resources for R.java and target/res.ap_ (Robolectric),
# and builds the native stand-in for this machine.
set -e
cd target
mkdir -p classes r ids/values test-classes/com/android/tools
S= P=com.dictionary.codebhak
for a in aar/*.aar; do
  d=${a%.aar}
  unzip -qo $a -d $d
  (cd classes && unzip -qo ../$d/classes.jar)
  [ -d $d/res ] || continue
  case $d in aar/support-*) continue;; esac  # android.support: classes only, androidx holds the same resources
  S="$S -S $d/res"
  P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
# input that only aapt2 takes: API 30+ folders, <macro>, % dimens, android:lStar, <id>, formats on android: attrs
rm -rf aar/*/res/*-v3[0-9]
sed -n 's#.*<macro name="\([^"]*\)">\([^<]*\)</macro>.*#s|@macro/\1\\b|\2|g#p' aar/*/res/values/values.xml > macro.sed
grep -rl '@macro/' aar/*/res | xargs -r sed -i -f macro.sed
sed -i -e '/<macro /d' -e 's#<dimen \(name="[^"]*"\)>\([0-9.]*%\)</dimen>#<item type="dimen" format="fraction" \1>\2</item>#g' \
  -e 's|"android:lStar"/>|"android_lStar" format="float"/>|' -e 's/<id /<item type="id" /g' \
  -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' aar/*/res/values/values.xml
# ids used before their @+id
{ echo '<resources>'; grep -rhoE '@\+?id/\w+' aar/*/res ../src/main/res | sed 's/.*\//<item type="id" name="/; s/$/"\/>/' | sort -u; echo '</resources>'; } > ids/values/ids.xml
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -A ../src/main/assets -S ../src/main/res $S -S ids \
  -I /usr/share/android-framework-res/framework-res.apk -J r --extra-packages $P -F res.ap_
echo "android_resource_apk=$PWD/res.ap_" > test-classes/com/android/tools/test_config.properties
mkdir -p native && J=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
gcc -shared -fPIC -I"$J/include" -I"$J/include/linux" -o native/libimageViewLibrary.so ../stubs/imageViewLibrary.c
