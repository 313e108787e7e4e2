#!/usr/bin/env bash
# The start: runs the stand-in server (stubs/standin), then each variant's MultiUserActivity
# under Robolectric (src/test/java/example/StartExample.java), which prints the tiles and
# writes target/start/<variant>.png.
set -euo pipefail
cd "$(dirname "$0")"
port="${STANDIN_PORT:-8923}"
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
java -Dstandin.port="$port" -cp "target/classes:$(cat target/classpath.txt)" standin.StandInServer &
server=$!
trap 'kill $server' EXIT
until (exec 3<>"/dev/tcp/localhost/$port") 2>/dev/null; do sleep 0.2; done
mvn -B -q surefire:test -Dtest=StartExample -Dstandin.port="$port" -DtrimStackTrace=false
