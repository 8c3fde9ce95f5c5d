#!/bin/sh
# Starts the game in MicroEmulator with a 240x320 screen; extra arguments go to the emulator
# (e.g. --rms memory, --device path/device.xml). Builds the suite first if it is missing.
# GAME_TYPE=128|3|32 ./run.sh starts the framework example (unnamed.BundledExample) with that type
# (MicroEmulator's list starts only the suite's first MIDlet, so it is named here).
# While it runs, the vendor's server stand-in (stubs/vendor) answers at the JAD's Hotdog-Server;
# the phone's SMS centre number (wireless.messaging.sms.smsc) is a China one (+86).
set -e
cd "$(dirname "$0")"
S=target/bardizhun7370scnk
[ -f $S.jad ] && [ -f $S-stubs.jar ] || mvn -q -B -DskipTests package
[ -f target/run.classpath ] || mvn -q -B org.apache.maven.plugins:maven-dependency-plugin:3.6.1:build-classpath \
  -DincludeScope=provided -Dmdep.outputFile=target/run.classpath
JAD=$S.jad
APP=$JAD
if [ -n "$GAME_TYPE" ]; then
  JAD=target/example.jad
  sed "s/^Hotdog-Game-Type:.*/Hotdog-Game-Type: $GAME_TYPE/" $S.jad > $JAD
  APP="--appclasspath $S.jar --propertiesjad $JAD unnamed.BundledExample"
fi
java -cp $S-stubs.jar vendor.VendorServer "$(sed -n 's/^Hotdog-Server: .*:\([0-9]*\).*/\1/p' $JAD)" stubs/vendor/pricelist.txt &
trap "kill $! 2>/dev/null" EXIT INT TERM
java -Dbluecove.stack=emulator -Dbluecove.emu.rmiRegistry=true -Dsms.outbox=target/sms-outbox.txt -Dwireless.messaging.sms.smsc=+8613800100500 \
  -cp "$(cat target/run.classpath):$S-stubs.jar" org.microemu.app.Main --device org/microemu/device/phone240x320/device.xml "$@" $APP
