#!/bin/sh
# Starts the game in MicroEmulator with a 240x320 screen; extra arguments go to the emulator
# (e.g. --rms memory, --device path/device.xml). Builds the suite first if it is missing.
set -e
cd "$(dirname "$0")"
S=target/bardizhun7370scnk
[ -f $S.jad ] && [ -f $S-stubs.jar ] || mvn -q -B -DskipTests package
[ -f target/run.classpath ] || mvn -q -B org.apache.maven.plugins:maven-dependency-plugin:3.6.1:build-classpath \
  -DincludeScope=provided -Dmdep.outputFile=target/run.classpath
exec java -Dbluecove.stack=emulator -Dbluecove.emu.rmiRegistry=true -Dsms.outbox=target/sms-outbox.txt \
  -cp "$(cat target/run.classpath):$S-stubs.jar" org.microemu.app.Main --device org/microemu/device/phone240x320/device.xml "$@" $S.jad
