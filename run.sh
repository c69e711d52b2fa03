#!/usr/bin/env bash
# Starts the client in MicroEmulator's window. Each launch property can be set from the
# environment; the defaults point at the stand-ins (stubs/) on this machine.
set -e
cd "$(dirname "$0")"
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
exec java -Dacc="${ACC:-user1}" -Dpass="${PASS:-pass1}" -Did="${ID:-7}" \
	-Dsvselect="${SVSELECT:-Local:127.0.0.1:${PORT:-7777}:0}" -Dchar="${CHAR:-1}" \
	-Dmap="${MAP:-2}" -Dpos="${POS:-10:10}" -Dzone="${ZONE:-1}" -Ddir="${DIR:-0}" \
	-cp "target/classes:$(cat target/classpath.txt)" org.microemu.app.Main --quit \
	--resizableDevice 240 320 unnamed.MyMIDlet
