#!/usr/bin/env bash
# The start: builds, starts the backend stand-in on this machine and runs the app under Robolectric
# from its launcher to the main screen; prints the screen's texts and writes target/start/main.png.
cd "$(dirname "$0")" && mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
