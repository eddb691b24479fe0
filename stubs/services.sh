#!/usr/bin/env bash
# Starts what the app talks to, each only when its port is not answering yet: the MQTT broker
# (Debian's mosquitto), the API server stand-in and the receiver stand-in.
cd "$(dirname "$0")"
up() { (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null; }
wait_up() { for _ in $(seq 50); do up "$1" && return 0; sleep 0.2; done; echo "port $1 did not open" >&2; return 1; }
up 1883 || mosquitto -d -c "$PWD/mosquitto.conf"
up 8700 || (setsid python3 api_server.py 8700 > /tmp/bruma-api-server.log 2>&1 &)
up 25867 || (setsid python3 receiver.py 25867 > /tmp/bruma-receiver.log 2>&1 &)
wait_up 1883 && wait_up 8700 && wait_up 25867
