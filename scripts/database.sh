#!/usr/bin/env bash
# Installs MariaDB from Debian's packages when it is missing, starts it and loads the schema.
set -e
cd "$(dirname "$0")/.."
if ! command -v mariadbd >/dev/null; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server
fi
if ! mariadb-admin ping >/dev/null 2>&1; then
  service mariadb start >/dev/null
fi
mariadb < src/main/resources/trabajoobjetos.sql
