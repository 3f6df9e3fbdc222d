#!/bin/sh
# Unpacks each AAR in target/$1 (aars: the program's, test-aars: the tests'): its classes into
# target/$2, its res/ and manifest package listed for aapt.
set -e
cd "target/$1"
mkdir -p "../$2"
pk=""
: > ../aapt-res-$1.txt
for a in *.aar; do
  n=${a%.aar}; rm -rf "$n"; mkdir "$n"; (cd "$n" && unzip -q -o "../$a" classes.jar 'res/*' AndroidManifest.xml 2>/dev/null || true)
  [ -f "$n/classes.jar" ] && (cd "../$2" && unzip -q -o "../$1/$n/classes.jar" -x 'META-INF/*' 2>/dev/null || true)
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$n/AndroidManifest.xml" | head -1)
  # this aapt reads ids only as <item type="id">
  [ -d "$n/res" ] && find "$n/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name=\("[^"]*"\)\/>/<item type="id" name=\1\/>/g' {} +
  [ -d "$n/res" ] && echo "-S target/$1/$n/res" >> ../aapt-res-$1.txt
  pk="$pk:$p"
done
echo "${pk#:}" > ../aapt-packages-$1.txt
