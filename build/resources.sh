#!/usr/bin/env bash
# Unpacks the AARs that Maven copied under target/aars (their classes onto the class paths) and runs Debian's aapt
# over the app's res and the AARs' res, making the R classes and target/resources.ap_ (Robolectric reads it).
set -euo pipefail
target=$1; framework=$2
# res folders left out: their attrs clash in aapt 1 with androidx.core's and support coordinatorlayout's
skip_res='com/android/support/support-compat/|androidx/coordinatorlayout/'
# packages that keep their committed R.java
own_r='com.android.log com.lemon.faceu.analytics com.lm.components.thread com.android.maya_faceu_android'

unpack() { # $1 aar folder, $2 class output
  mkdir -p "$2"
  find "$1" -name '*.aar' | sort | while read -r aar; do
    dir=${aar%.aar}
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"; fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
    done
  done
  rm -f "$2/META-INF/MANIFEST.MF"
}
unpack "$target/aars/main" "$target/classes"
if [ -d "$target/aars/test" ]; then unpack "$target/aars/test" "$target/test-classes"; fi

res=(-S src/main/res); pkgs=(com.lemon.faceu.facade com.lm.components.share)
while read -r manifest; do
  dir=$(dirname "$manifest")
  pkg=$(grep -o 'package="[^"]*"' "$manifest" | head -1 | cut -d'"' -f2)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    [[ "$dir" =~ $skip_res ]] || res+=(-S "$dir/res")
    case " $own_r " in *" $pkg "*) ;; *) pkgs+=("$pkg");; esac
  fi
done < <(find "$target/aars/main" -name AndroidManifest.xml | sort)

mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" "${res[@]}" \
  -J "$target/generated-sources/r" --custom-package com.lemon.faceu \
  --extra-packages "$(printf "%s\n" "${pkgs[@]}" | sort -u | paste -sd:)" -F "$target/resources.ap_"
