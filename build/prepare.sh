#!/usr/bin/env bash
# Unzips the AARs that Maven copied to target/aars into target/classes and links the app's and
# the libraries' resources with Debian's aapt into R sources and target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target; A=$T/aar; GEN=$T/generated-sources/r
mkdir -p $T/classes $A $GEN
stamp=$T/aar/.stamp
if [ ! -f $stamp ] || [ -n "$(find $T/aars -newer $stamp -name '*.aar' | head -1)" ]; then
  for f in $T/aars/*.aar; do
    d=$A/$(basename "$f" .aar); rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qqo "$j" -d $T/classes -x "META-INF/*.SF" "META-INF/*.RSA" "META-INF/*.DSA" "META-INF/MANIFEST.MF" "module-info.class" 2>/dev/null || true
    done
    if [ -d "$d/res" ]; then
      # aapt v1 rejects three forms that these AARs use; rewrite the unzipped copy.
      find "$d/res" -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
        s/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g;
        s/(<attr)\s+format="[^"]*"(\s+name="android:[^"]*")/$1$2/g;
        s/(<attr\s+name="android:[^"]*")\s+format="[^"]*"/$1/g;'
      for l in "$d"/res/layout*/*.xml; do
        [ -f "$l" ] || continue
        perl -0pi -e 'my %seen; s{(android:id="\@\+id/([\w.]+)")|("\@id/([\w.]+)")}{ if (defined $1) { $seen{$2}=1; $1 } elsif ($seen{$4}) { $3 } else { $seen{$4}=1; "\"\@+id/$4\"" } }ge' "$l"
      done
    fi
  done
  touch $stamp
fi
res=(-S src/main/res); pk=()
for d in $A/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && pk+=("$p")
  fi
done
extra=$(printf '%s\n' "${pk[@]}" | sort -u | grep -vx com.velnevio.customframing | paste -sd: -)
# The app's assets plus the local database, built from its schema.
rm -rf $T/assets; mkdir -p $T/assets/databases
[ -d src/main/assets ] && cp -r src/main/assets/. $T/assets/
sqlite3 $T/assets/databases/ArtToFrame_DB_new.db < src/main/schema/ArtToFrame_DB_new.sql
assets=(-A $T/assets)
rm -rf $GEN; mkdir -p $GEN
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" "${assets[@]}" \
  -J $GEN -F $T/resources.ap_ --extra-packages "$extra"
