#!/usr/bin/env bash
# Starts the stand-in Parse backend for the app's tests (not the product's server): parse-server (server.js)
# on PostgreSQL, in the background on http://127.0.0.1:1337/parse, and waits until /parse/health answers.
# Installs node modules if missing (npm ci), starts the Debian PostgreSQL cluster if down (as root) and
# creates the user/database. A server already answering is left as it is; otherwise each start begins
# empty: a new database, no files, an empty mail log.
# Run-time files (override with PARSE_STUB_DIR): /tmp/parse-server/{mail.log,server.log,server.pid,files/,logs/}
set -euo pipefail
here="$(cd "$(dirname "$0")" && pwd)"
data="${PARSE_STUB_DIR:-/tmp/parse-server}"
health=http://127.0.0.1:1337/parse/health

if curl -fsS "$health" >/dev/null 2>&1; then
  echo "parse-server already answers at $health"
  exit 0
fi

[ -d "$here/node_modules/parse-server" ] || (cd "$here" && npm ci --no-audit --no-fund --loglevel=error)

# PostgreSQL: the newest installed Debian cluster "main", created if missing, started if down.
ver="$(ls /usr/lib/postgresql | sort -V | tail -1)"
pg_lsclusters -h | awk -v v="$ver" '$1==v && $2=="main"' | grep -q . || pg_createcluster "$ver" main
pg_lsclusters -h | awk -v v="$ver" '$1==v && $2=="main"' | grep -q online || pg_ctlcluster "$ver" main start
port="$(pg_lsclusters -h | awk -v v="$ver" '$1==v && $2=="main" {print $3}')"
psql_pg() { (cd / && PGOPTIONS="-c client_min_messages=warning" runuser -u postgres -- psql -p "$port" -v ON_ERROR_STOP=1 -qtA "$@"); }
psql_pg -c "SELECT 1 FROM pg_roles WHERE rolname = 'pregnancy'" | grep -q 1 \
  || psql_pg -c "CREATE ROLE pregnancy LOGIN PASSWORD 'pregnancy'"
psql_pg -c "DROP DATABASE IF EXISTS pregnancy WITH (FORCE)"
psql_pg -c "CREATE DATABASE pregnancy OWNER pregnancy"

rm -rf "$data/files"
mkdir -p "$data"
: > "$data/mail.log"
DATA_DIR="$data" DATABASE_URI="postgres://pregnancy:pregnancy@127.0.0.1:$port/pregnancy" \
  nohup node "$here/server.js" > "$data/server.log" 2>&1 < /dev/null &
echo $! > "$data/server.pid"

for _ in $(seq 60); do
  if curl -fsS "$health" >/dev/null 2>&1; then
    echo "parse-server answers at $health (log: $data/server.log, mails: $data/mail.log)"
    exit 0
  fi
  kill -0 "$(cat "$data/server.pid")" 2>/dev/null || break
  sleep 1
done
echo "parse-server did not start; its log:" >&2
tail -n 40 "$data/server.log" >&2
exit 1
