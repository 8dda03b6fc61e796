#!/usr/bin/env bash
# Installiert MariaDB falls noetig, startet sie mit lower_case_table_names=1 und legt die
# Datenbank prisavo mit Schema und Grunddaten (db/schema.sql) an. Zweimal laufen schadet nicht:
# eine schon gefuellte Datenbank bleibt, wie sie ist.
set -e
cd "$(dirname "$0")"
if ! command -v mariadbd >/dev/null 2>&1; then
	apt-get update -qq
	DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server >/dev/null
fi
printf '[mysqld]\nlower_case_table_names=1\nbind-address=127.0.0.1\nport=3306\n' > /etc/mysql/mariadb.conf.d/99-prisavo.cnf
if ! mariadb-admin ping >/dev/null 2>&1; then
	mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
	(mysqld_safe >/dev/null 2>&1 &)
	for i in $(seq 1 60); do mariadb-admin ping >/dev/null 2>&1 && break; sleep 1; done
fi
mariadb -e "ALTER USER root@localhost IDENTIFIED VIA unix_socket OR mysql_native_password USING PASSWORD('');
CREATE USER IF NOT EXISTS root@'127.0.0.1' IDENTIFIED BY '';
GRANT ALL PRIVILEGES ON *.* TO root@'127.0.0.1' WITH GRANT OPTION;
CREATE DATABASE IF NOT EXISTS prisavo;"
if [ -z "$(mariadb -N prisavo -e "SHOW TABLES LIKE 'tabbeschreib'")" ]; then
	mariadb prisavo < schema.sql
fi
echo "Datenbank prisavo bereit: $(mariadb -N prisavo -e 'SELECT COUNT(*) FROM TabBeschreib') Tabellen beschrieben"
