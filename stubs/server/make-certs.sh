#!/bin/sh
# Makes what points the app's hosts at the API server stand-in on this machine, in <output dir>:
#   api-server.p12   the server's key and self-signed certificate (SAN: every host it answers for)
#   truststore.p12   a trust store holding that certificate   (-Djavax.net.ssl.trustStore)
#   hosts            the hosts mapped to 127.0.0.1             (-Djdk.net.hosts.file)
# Usage: make-certs.sh <output dir>   (the build runs it with target/)
set -e
out="$1"
hosts="mobile.api.example nosni-mobile.service.example log.api.example event.sc.example feedback.api.example"
mkdir -p "$out"
rm -f "$out/api-server.p12" "$out/truststore.p12" "$out/api-server.crt"
san=""
for host in $hosts; do
    san="${san:+$san,}dns:$host"
done
# the http-dns servers are addressed by IP: the setting app.httpdns.servers points them at this machine
san="$san,ip:127.0.0.1"
keytool -genkeypair -noprompt -alias api-server -keyalg RSA -keysize 2048 -validity 3650 \
    -dname "CN=mobile.api.example" -ext "SAN=$san" \
    -storetype PKCS12 -keystore "$out/api-server.p12" -storepass changeit -keypass changeit
keytool -exportcert -alias api-server -keystore "$out/api-server.p12" -storepass changeit -rfc -file "$out/api-server.crt"
keytool -importcert -noprompt -alias api-server -file "$out/api-server.crt" \
    -storetype PKCS12 -keystore "$out/truststore.p12" -storepass changeit
: > "$out/hosts"
for host in $hosts; do
    echo "127.0.0.1 $host" >> "$out/hosts"
done
