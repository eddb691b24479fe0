# Stand-in for the blind receiver the app registers (http://192.168.4.30:25867 on the receiver's own Wi-Fi;
# the setting bruma.receiver.url points the app here). GET answers 204 (the app's device check).
# POST of {"list": [{"modem_ssid", "modem_pw"}]} records the home Wi-Fi and answers "success" in plain
# text, a body without them "failed".
# Test hooks: GET /received gives the recorded list as JSON; POST /fail-next makes the next POST answer
# "failed" (and record nothing).
# Usage: python3 receiver.py [port]   (or the PORT environment variable; default 25867), on 127.0.0.1.
import json, os, sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

received = []
fail_next = False


class Handler(BaseHTTPRequestHandler):

    def reply(self, text, content_type="text/plain"):
        body = text.encode()
        self.send_response(200)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        if self.path == "/received":
            self.reply(json.dumps(received), "application/json")
        else:
            self.send_response(204)
            self.end_headers()

    def do_POST(self):
        global fail_next
        body = self.rfile.read(int(self.headers.get("Content-Length", 0)))
        if self.path == "/fail-next":
            fail_next = True
            self.reply("ok")
            return
        try:
            modem = [{"modem_ssid": m["modem_ssid"], "modem_pw": m["modem_pw"]} for m in json.loads(body)["list"]]
        except (ValueError, KeyError, TypeError):
            modem = []
        if fail_next or not modem:
            fail_next = False
            self.reply("failed")
        else:
            received.extend(modem)
            self.reply("success")


if __name__ == "__main__":
    port = int(sys.argv[1] if len(sys.argv) > 1 else os.environ.get("PORT", 25867))
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
