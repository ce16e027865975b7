#!/usr/bin/env bash
# Starts the app: the launcher activity under Robolectric, against the stand-in server (started
# in-process by StartApp), then prints the screen's visible texts; the screen is target/start.png.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
cat target/start.txt
echo "(screen saved as target/start.png)"
