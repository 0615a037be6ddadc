#!/usr/bin/env bash
# Run by Maven at generate-sources: unpacks the AARs that it copied to target/aar (their classes go
# to target/classes or target/test-classes) and links the app's resources with theirs through
# Debian's aapt into target/resources.ap_, with an R class for each library. The app's own R is the
# committed src/main/java/com/xml/coolnote/R.java; res/values/public.xml keeps its ids.
set -euo pipefail
cd "$(dirname "$0")/target" && mkdir -p aar/unpacked classes test-classes
res=() packages=()
for aar in aar/main/*.aar aar/test/*.aar; do
  name=$(basename "$aar" .aar) classes=classes
  if [[ $aar == aar/test/* ]]; then
    [ -e "aar/main/$name.aar" ] && continue
    classes=test-classes
  fi
  dir=aar/unpacked/$name
  rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -e "$jar" ] && unzip -qo "$jar" -d "$classes"
  done
  if [[ $classes == classes && -s $dir/R.txt ]]; then
    if [ -d "$dir/res" ]; then
      # aapt1 reads no <id name=".."/>, nor the API 31 attribute android:lStar.
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i \
        -e 's/<id name=/<item type="id" name=/g' -e '/<attr name="android:lStar"\/>/d' {} +
      res+=(-S "$dir/res")
    fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
rm -rf generated-sources/aapt && mkdir -p generated-sources/aapt
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F resources.ap_ -J generated-sources/aapt \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
rm generated-sources/aapt/com/xml/coolnote/R.java
