# Stand-in for the app's HTTP API server (the code names it https://api-server.example, https://api.example,
# https://schedule-server.example and https://server.example; the setting bruma.server.url points the app here).
# Keeps users, tokens, tags, devices and schedules in memory while it runs and answers /user, /tag,
# /schedule and /device as the app's callers parse them: JSON {"message": ...}; a bad token is refused
# with "invalid token". GET / answers 204 (NetworkCheck.isOnline).
# Usage: python3 api_server.py [port]   (or the PORT environment variable; default 8700), on 127.0.0.1.
import json, os, secrets, sys, urllib.parse
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

users = {}      # userid -> {"userpw", "zone"}
tokens = {}     # token -> userid
tags = {}       # userid -> tag
devices = {}    # deviceid -> {"owner", "tag", "deviceid", "devicepw", "devicename", "block", "setting"}
schedules = {}  # deviceid -> [{"channel", "time", "block", "function", "enable"}]


class Handler(BaseHTTPRequestHandler):

    def answer(self, message, **extra):
        body = json.dumps(dict(message=message, **extra)).encode()
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def query(self):
        path, _, query = self.path.partition("?")
        return path, dict(urllib.parse.parse_qsl(query, keep_blank_values=True))

    def body(self):
        return json.loads(self.rfile.read(int(self.headers.get("Content-Length", 0))) or b"{}")

    def do_GET(self):
        path, q = self.query()
        if path == "/":
            self.send_response(204)
            self.end_headers()
        elif path == "/user" and "userpw" not in q:
            self.answer("valid data" if q.get("userid") in users else "no data")
        elif path == "/user":
            user = users.get(q.get("userid"))
            if user is None or user["userpw"] != q["userpw"]:
                self.answer("no data" if user is None else "wrong password")
            else:
                token = secrets.token_hex(16)
                tokens[token] = q["userid"]
                self.answer("success", token=token, zone=user["zone"])
        elif path == "/tag" and (q.get("token") not in tokens or tokens[q["token"]] != q.get("owner")):
            self.answer("invalid token")
        elif path == "/tag" and q.get("kind") == "all":
            self.answer({"deviceinfo": [{k: d[k] for k in ("deviceid", "devicename", "block", "setting")}
                                        for d in devices.values() if d["owner"] == q["owner"]]})
        elif path == "/tag":
            self.answer([{"tag": tags[q["owner"]]}] if q["owner"] in tags else "no data")
        elif path == "/schedule" and q.get("token") not in tokens:
            self.answer("invalid token")
        elif path == "/schedule":
            rows = schedules.get(q.get("deviceid"))
            self.answer({"scheduleinfo": {"deviceid": q["deviceid"], "schedule": rows}} if rows else "no data")
        else:
            self.answer("not found")

    def do_POST(self):
        path, body = self.query()[0], self.body()
        if path == "/user":
            # The sign-up screen asks for 6 characters or more.
            if body["userid"] in users or len(body["userpw"]) < 6:
                self.answer("already exists" if body["userid"] in users else "password too short")
            else:
                users[body["userid"]] = {"userpw": body["userpw"], "zone": int(body["zone"])}
                self.answer("success")
        elif body.get("token") not in tokens or (path == "/tag" and tokens[body["token"]] != body.get("owner")):
            self.answer("invalid token")
        elif path == "/tag":
            self.answer({"tag": tags.setdefault(body["owner"], secrets.token_hex(8))})
        elif path == "/schedule":
            # The body is the user's complete alarm set: each of the user's devices keeps only what it
            # holds for it. Each entry holds one device's rows, and a device may come in several entries.
            owner = tokens[body["token"]]
            for deviceid in [d["deviceid"] for d in devices.values() if d["owner"] == owner] + \
                    [entry["deviceid"] for entry in body["scheduleinfo"]]:
                schedules[deviceid] = []
            for entry in body["scheduleinfo"]:
                schedules[entry["deviceid"]] += [{"channel": str(s["channel"]), "time": s["time"],
                                                  "block": s.get("block"), "function": s["function"],
                                                  "enable": int(s["enable"])} for s in entry["schedule"]]
            self.answer("success")
        elif path == "/device":
            for d in body["deviceinfo"]:
                devices[d["deviceid"]] = dict(d, owner=tokens[body["token"]], setting=int(d["setting"]))
            self.answer("success")
        else:
            self.answer("not found")

    do_PUT = do_POST

    def do_DELETE(self):
        path, q = self.query()
        if q.get("token") not in tokens:
            self.answer("invalid token")
        elif path == "/device" and devices.pop(q.get("deviceid"), None):
            self.answer("success")
        else:
            self.answer("no data")


if __name__ == "__main__":
    port = int(sys.argv[1] if len(sys.argv) > 1 else os.environ.get("PORT", 8700))
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
