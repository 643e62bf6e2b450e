"""Replacement for the app's wallpaper API (https://wallpaper-api.example/), which can't be had here.

python3 stubs/wallpaper_api.py [port] serves, on 127.0.0.1 (port 8000 by default), the wallpapers and
settings of data.json and the images of img/ as /img/NAME.
"""
import json
import os
import sys
from collections import Counter
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        if url.path.startswith("/img/"):
            path = os.path.join(HERE, "img", os.path.basename(url.path))
            if not os.path.isfile(path):
                return self.send(404, {"message": "no such image"})
            with open(path, "rb") as f:
                return self.send(200, f.read(), "image/png")
        with open(os.path.join(HERE, "data.json")) as f:
            data = json.load(f)
        fungsi = parse_qs(url.query).get("fungsi", [""])[0]
        wallpapers = sorted(data["wallpapers"], key=lambda w: w["date"], reverse=True)
        if fungsi == "latest":
            base = "http://%s:%d/img/" % self.server.server_address
            self.send(200, {"data": [dict(w, image=base + w["image"]) for w in wallpapers]})
        elif fungsi == "category":
            counts = Counter(w["category"] for w in wallpapers)
            self.send(200, {"data": [{"category": c, "count": n} for c, n in sorted(counts.items())]})
        elif fungsi == "setting":
            self.send(200, data["settings"])
        else:
            self.send(400, {"message": "unknown fungsi: " + fungsi})

    def send(self, status, body, content_type="application/json"):
        if not isinstance(body, bytes):
            body = json.dumps(body).encode()
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1]) if len(sys.argv) > 1 else 8000), Handler)
    print("wallpaper API on http://%s:%d/" % server.server_address, flush=True)
    server.serve_forever()
