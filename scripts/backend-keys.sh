#!/usr/bin/env bash
# Makes the key material of the stand-in server in stubs/com/garvira/backend: a self-signed
# certificate for the app's server host names in target/backend/keystore.p12 and a trust store
# holding only that certificate in target/backend/truststore.p12 (password "changeit" for both).
# Leaves existing files alone unless the host names below change, so it can run on every build.
set -e
cd "$(dirname "$0")/.."
dir=target/backend
pass=changeit
san="SAN=dns:www.service.example,dns:www.verify-service.example,dns:www.messenger.example,dns:www.appserver.example,dns:localhost,ip:127.0.0.1"
mkdir -p "$dir"
if [ ! -f "$dir/keystore.p12" ] || [ "$(cat "$dir/san.txt" 2>/dev/null)" != "$san" ]; then
  rm -f "$dir/keystore.p12" "$dir/truststore.p12"
  keytool -genkeypair -noprompt -alias backend -keyalg RSA -keysize 2048 -validity 3650 \
    -dname "CN=www.service.example" -ext "$san" \
    -storetype PKCS12 -keystore "$dir/keystore.p12" -storepass "$pass" -keypass "$pass"
  echo "$san" > "$dir/san.txt"
fi
if [ ! -f "$dir/truststore.p12" ]; then
  keytool -exportcert -alias backend -keystore "$dir/keystore.p12" -storepass "$pass" -rfc -file "$dir/backend.pem"
  keytool -importcert -noprompt -alias backend -file "$dir/backend.pem" \
    -storetype PKCS12 -keystore "$dir/truststore.p12" -storepass "$pass"
fi
