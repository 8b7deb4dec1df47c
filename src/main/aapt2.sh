#!/usr/bin/env bash
# Builds target/res.apk and the R classes (target/gen) with Debian's aapt2. The numbers that
# R$layout/R$mipmap/R$raw/R$xml.java give stay as they are: they are aapt2's stable ids.
set -euo pipefail
t=target; src=src/main/java/com/belsario/newzhxy
rm -rf $t/flat $t/gen; mkdir -p $t/flat $t/gen
for type in layout mipmap raw xml; do
  sed -n "s/.*int \([A-Za-z0-9_]*\) = \(0x[0-9a-f]*\);.*/com.belsario.newzhxy:$type\/\1 = \2/p" "$src/R\$$type.java"
done > $t/stable-ids.txt
pk=""; libs=()
for d in $t/aar/*/; do
  if [ -d "$d/res" ]; then
    n=$(basename "$d"); aapt2 compile --dir "$d/res" -o $t/flat/$n.zip; libs+=(-R $t/flat/$n.zip)
    pk="${pk:+$pk:}$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
aapt2 compile --dir src/main/res -o $t/flat/app.zip
aapt2 link -o $t/res.apk -I /usr/share/android-framework-res/framework-res.apk --manifest src/main/AndroidManifest.xml \
  -A src/main/assets --java $t/gen --stable-ids $t/stable-ids.txt --extra-packages "$pk" --auto-add-overlay "${libs[@]}" -R $t/flat/app.zip
