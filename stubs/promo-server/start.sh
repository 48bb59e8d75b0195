#!/usr/bin/env bash
# Starts the stand-in promo server (PromoServer.java) in the background on 127.0.0.1:80 and :443
# (needs root for those ports). Makes its certificate for both server names and the trust store the
# tests use (pom.xml's argLine) in target/promo-server. Stop it with: kill $(cat target/promo-server/pid)
set -euo pipefail
cd "$(dirname "$0")/../.."
dir=target/promo-server
mkdir -p $dir
if [ ! -f $dir/truststore.p12 ]; then
	keytool -genkeypair -alias promo -keyalg RSA -validity 3650 -storetype PKCS12 -keystore $dir/server.p12 \
		-storepass changeit -dname CN=www.promo-server.example \
		-ext SAN=dns:www.promo-server.example,dns:www.adserver.example
	keytool -exportcert -alias promo -keystore $dir/server.p12 -storepass changeit -file $dir/server.cer
	keytool -importcert -noprompt -alias promo -file $dir/server.cer -storetype PKCS12 \
		-keystore $dir/truststore.p12 -storepass changeit
fi
java -Djava.awt.headless=true stubs/promo-server/PromoServer.java $dir/server.p12 changeit >$dir/server.log 2>&1 &
echo $! >$dir/pid
for i in $(seq 1 60); do
	(exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null && exit 0
	sleep 0.5
done
echo "promo server did not start, see $dir/server.log" >&2
exit 1
