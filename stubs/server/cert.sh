#!/bin/bash
# Stand-in https certificate for the stand-in server (stubs/server): makes <outdir>/keystore.p12 (the
# server's key, its SAN = every host name in stubs/hosts) and <outdir>/truststore.p12 (that certificate
# alone, trusted), both with password "changeit". Does nothing if both files already exist.
# Usage: bash stubs/server/cert.sh <outdir>
set -e
out="$1"
hosts="$(dirname "$0")/../hosts"
[ -f "$out/keystore.p12" ] && [ -f "$out/truststore.p12" ] && exit 0
mkdir -p "$out"
rm -f "$out/keystore.p12" "$out/truststore.p12" "$out/stub.cer"
san=$(grep -v '^#' "$hosts" | awk 'NF > 1 { for (i = 2; i <= NF; i++) printf "%sdns:%s", (n++ ? "," : ""), $i }')
keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=stub server" \
  -ext "SAN=$san" -storetype PKCS12 -keystore "$out/keystore.p12" -storepass changeit -keypass changeit
keytool -exportcert -alias stub -keystore "$out/keystore.p12" -storepass changeit -file "$out/stub.cer"
keytool -importcert -noprompt -alias stub -file "$out/stub.cer" -storetype PKCS12 \
  -keystore "$out/truststore.p12" -storepass changeit
rm -f "$out/stub.cer"
