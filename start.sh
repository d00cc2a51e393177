#!/bin/bash
# The start command: builds the app if needed, then runs it in Robolectric from the manifest's
# launcher activity with the stand-in school server up. Commands come one a line on standard input
# (tap, hold, type, date, pick, scan, network, back, show, screenshot, quit); see
# start/java/school/start/StartSession.java.
set -e
cd "$(dirname "$0")"
mvn -q -B -DskipTests test-compile >&2
exec java -Drobolectric.usePreinstrumentedJars=false --add-opens=java.base/java.io=ALL-UNNAMED \
  -Djava.io.tmpdir=target/tmp -Djdk.net.hosts.file=target/stubs/hosts \
  -Djavax.net.ssl.trustStore=target/stubs/truststore.p12 -Djavax.net.ssl.trustStorePassword=changeit \
  -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=8080 \
  -cp "$(cat target/test-classpath.txt)" school.start.Start
