#!/usr/bin/python3
"""Local stand-in for the cruise-management service and the OA service (the two outside
services that the crew and cruise packages call through cruiseManage.cruiseManageBootUrl and cruiseManage.oaBootUrl).

Python 3 standard library only. It keeps cruises and annual cruise plans in memory, starting from
a JSON file (default: cruise_manage.json beside this file; empty when missing) plus the records it
is given by POST (kept until it stops; the file is never written), and answers:

  POST /cruises/pagecondition/load          JSON body {pageNum|pageIndex (0-based), pageSize,
                                            sortField, sortOrder, year?, cruiseName?, cruiseCode?, ...}
                                            -> {"content": [cruise...], "total": "<n>"}
  GET  /cruise?id=<id>                      -> the cruise object (404 {} when unknown)
  POST /cruisemanage/cruiseannualplan/load  form fields year, pageNum|pageIndex (0-based), pageSize,
                                            sortField, sortOrder -> {"data": [plan...], "total": "<n>"}
  GET  /cruise/executedays/sum/<yyyy-MM-dd> -> plain-text sum of executeDays of the stored cruises
                                            whose startTime is on or after that day
  POST /cruise                              JSON cruise to add or replace (by id; id made when absent)
  POST /cruisemanage/cruiseannualplan       JSON annual plan to add or replace (same rules)
  DELETE /cruise?id=<id>, DELETE /cruisemanage/cruiseannualplan?id=<id>

Dates are text "yyyy-MM-dd HH:mm:ss" (the format the caller parses). Records marked isdel "1" are
left out of lists and sums. Start: /usr/bin/python3 stubs/cruise_manage.py [--port 8090] [--data FILE]
"""
import argparse
import json
import os
import threading
import uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

LOCK = threading.Lock()
DATA = {"cruises": [], "annualPlans": []}


def load_file(path):
    if os.path.exists(path):
        with open(path, encoding="utf-8") as f:
            DATA.update(json.load(f))


def to_int(value, default):
    try:
        return int(str(value).strip())
    except (TypeError, ValueError):
        return default


def page(rows, query, year_field):
    """Filters by every given query field that the rows carry (year on year_field's first 4
    characters, others by substring), sorts, and cuts the 0-based page."""
    skip = {"pageNum", "pageIndex", "pageSize", "sortField", "sortOrder"}
    rows = [r for r in rows if str(r.get("isdel") or "0") != "1"]
    for key, value in query.items():
        if key in skip or value in (None, ""):
            continue
        if key == "year":
            rows = [r for r in rows if str(r.get(year_field) or "")[:4] == str(value)]
        else:
            rows = [r for r in rows if str(value) in str(r.get(key) or "")]
    field = query.get("sortField") or "startTime"
    rows.sort(key=lambda r: str(r.get(field) or ""), reverse=str(query.get("sortOrder") or "").lower() == "desc")
    size = to_int(query.get("pageSize"), 10)
    index = to_int(query.get("pageIndex"), to_int(query.get("pageNum"), 0))
    if size <= 0:
        return rows, len(rows)
    return rows[index * size:(index + 1) * size], len(rows)


def executed_days_since(cruises, day):
    total = 0
    for c in cruises:
        if str(c.get("isdel") or "0") == "1":
            continue
        if str(c.get("startTime") or "")[:10] >= day:
            total += to_int(c.get("executeDays"), 0)
    return total


class Handler(BaseHTTPRequestHandler):
    def reply(self, status, body, text=False):
        raw = (body if text else json.dumps(body, ensure_ascii=False)).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", "text/plain; charset=utf-8" if text else "application/json;charset=UTF-8")
        self.send_header("Content-Length", str(len(raw)))
        self.end_headers()
        self.wfile.write(raw)

    def body(self):
        length = int(self.headers.get("Content-Length") or 0)
        raw = self.rfile.read(length).decode("utf-8") if length else ""
        ctype = self.headers.get("Content-Type") or ""
        if "application/x-www-form-urlencoded" in ctype:
            return {k: v[0] for k, v in parse_qs(raw, keep_blank_values=True).items()}
        return json.loads(raw) if raw.strip() else {}

    def do_GET(self):
        url = urlparse(self.path)
        query = {k: v[0] for k, v in parse_qs(url.query).items()}
        with LOCK:
            data = {k: list(v) for k, v in DATA.items()}
        if url.path == "/cruise":
            found = [c for c in data["cruises"] if str(c.get("id")) == query.get("id")]
            return self.reply(200, found[0]) if found else self.reply(404, {})
        prefix = "/cruise/executedays/sum/"
        if url.path.startswith(prefix):
            day = url.path[len(prefix):]
            return self.reply(200, str(executed_days_since(data["cruises"], day)), text=True)
        self.reply(404, {"error": "unknown path " + url.path})

    def do_POST(self):
        url = urlparse(self.path)
        try:
            query = self.body()
        except ValueError as e:
            return self.reply(400, {"error": str(e)})
        if url.path == "/cruises/pagecondition/load":
            with LOCK:
                rows, total = page(list(DATA["cruises"]), query, "startTime")
            return self.reply(200, {"content": rows, "total": str(total)})
        if url.path == "/cruisemanage/cruiseannualplan/load":
            with LOCK:
                rows, total = page(list(DATA["annualPlans"]), query, "startTime")
            return self.reply(200, {"data": rows, "total": str(total)})
        kinds = {"/cruise": "cruises", "/cruisemanage/cruiseannualplan": "annualPlans"}
        if url.path in kinds:
            record = dict(query)
            record["id"] = str(record.get("id") or uuid.uuid4().hex)
            with LOCK:
                rows = [r for r in DATA[kinds[url.path]] if str(r.get("id")) != record["id"]]
                rows.append(record)
                DATA[kinds[url.path]] = rows
            return self.reply(200, record)
        self.reply(404, {"error": "unknown path " + url.path})

    def do_DELETE(self):
        url = urlparse(self.path)
        kinds = {"/cruise": "cruises", "/cruisemanage/cruiseannualplan": "annualPlans"}
        if url.path not in kinds:
            return self.reply(404, {"error": "unknown path " + url.path})
        rid = parse_qs(url.query).get("id", [""])[0]
        with LOCK:
            before = len(DATA[kinds[url.path]])
            DATA[kinds[url.path]] = [r for r in DATA[kinds[url.path]] if str(r.get("id")) != rid]
            after = len(DATA[kinds[url.path]])
        self.reply(200, {"deleted": before - after})

    def log_message(self, fmt, *args):
        pass


def main():
    parser = argparse.ArgumentParser(description="cruise-management / OA stand-in")
    parser.add_argument("--port", type=int, default=8090)
    parser.add_argument("--data", default=os.path.join(os.path.dirname(os.path.abspath(__file__)), "cruise_manage.json"))
    args = parser.parse_args()
    load_file(args.data)
    ThreadingHTTPServer(("127.0.0.1", args.port), Handler).serve_forever()


if __name__ == "__main__":
    main()
