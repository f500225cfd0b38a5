#!/bin/bash
# Host set-up for the backend stand-in (stubs/standin/backend), run by the build before the tests: a hosts
# file mapping the app's backend hosts (*.example, and the bird-feeder CDN UrlCommon names) to a loopback address (read
# through -Djdk.net.hosts.file) and a self-signed
# certificate for them, the server's key in server.p12 and the JVM's trust in trust.p12 (surefire argLine).
set -e
out=target/standin
hosts="ipcconfig.camvendor.example cloud.camvendor.example en.cloud.camvendor.example api.camvendor.example
  yt.camvendor.example ytlog.camvendor.example ep.service.example api.service.example ap.helpdocs.example docs.example
  static01-cdn.brirolin365.com"
mkdir -p $out
# A loopback address of this work tree's own, so test runs of two work trees at once do not share a server.
h=$(pwd | cksum | cut -d' ' -f1)
addr=127.$((h % 200 + 30)).$((h / 200 % 250 + 1)).$((h / 50000 % 250 + 1))
{ echo "127.0.0.1 localhost $HOSTNAME"; for h in $hosts; do echo "$addr $h"; done; } > $out/hosts
san=$(for h in $hosts; do printf 'dns:%s,' $h; done)
# The certificate is made again only when the host list changed.
[ -f $out/trust.p12 ] && [ "$(cat $out/san 2>/dev/null)" = "$san" ] && exit 0
rm -f $out/server.p12 $out/trust.p12
keytool -genkeypair -keystore $out/server.p12 -storetype PKCS12 -storepass standin -alias backend -keyalg RSA -keysize 2048 \
  -validity 3650 -dname "CN=backend stand-in" -ext "SAN=${san%,}" >/dev/null 2>&1
keytool -exportcert -keystore $out/server.p12 -storepass standin -alias backend -file $out/backend.crt >/dev/null 2>&1
keytool -importcert -noprompt -keystore $out/trust.p12 -storetype PKCS12 -storepass standin -alias backend -file $out/backend.crt >/dev/null 2>&1
echo "$san" > $out/san
