#!/usr/bin/env bash
# Starts the program: the broker and the stand-ins, then the launcher activity under Robolectric.
set -euo pipefail
cd "$(dirname "$0")"
bash stubs/services.sh
mvn -B -q test -Pstart
