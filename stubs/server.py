# Stand-in for the Foodbook app's own recipe server, which can't be had here.
# It keeps its data (recipes, reviews, uploaded images, ingredient names) in a
# JSON file and answers the app's commoncodes/*.php requests from it; changes
# (posted reviews, deleted images) are written back to that file.
# The app reaches it through Java's proxy settings, so request lines may carry
# the full URL (http://host/~appuser/<app>/commoncodes/<endpoint>?...).
#
# Start:  python3 stubs/server.py DATAFILE [PORT]
# PORT defaults to 0 (a free port); the chosen port is printed as "PORT <n>".

import json
import sys
import threading
import urllib.parse
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

DATAFILE = None
DATA = {}
LOCK = threading.Lock()


def save():
    with open(DATAFILE, "w", encoding="utf-8") as f:
        json.dump(DATA, f, indent=1, ensure_ascii=False)


def as_int(value):
    try:
        return int(value)
    except (TypeError, ValueError):
        return 0


def answer(items):
    # Protocol: every list ends with one extra {} that the app skips.
    return {"data": list(items) + [{}]}


def newarrivals(q):
    cat = q.get("catname", "").strip().lower()
    found = [r for r in DATA.get("recipes", [])
             if cat == "all" or r.get("category", "").lower() == cat]
    found.sort(key=lambda r: as_int(r.get("id")), reverse=True)
    return answer({"id": r["id"], "qsource": r["name"], "source": r["photo"],
                   "duration": r["duration"], "calories": r["calories"],
                   "favcount": r["favcount"]} for r in found)


def community(q):
    rid = q.get("recipeid", "")
    found = [v for v in DATA.get("reviews", []) if v.get("recipeid") == rid]
    return answer({"msg": v["msg"], "qsource": v["name"], "source": v["photourl"]}
                  for v in reversed(found))


def communitypost(q):
    DATA.setdefault("reviews", []).append({
        "recipeid": q.get("recipeid", ""), "msg": q.get("msg", ""),
        "name": q.get("name", ""), "photourl": q.get("photourl", ""),
        "email": q.get("email", "")})
    save()
    return community(q)


def recipedetails(q):
    for r in DATA.get("recipes", []):
        if r.get("id") == q.get("id", ""):
            photos = [{"source": p["url"], "qsource": p["name"]}
                      for p in r.get("photos", [])] + [{}]
            return answer([{
                "id": r["id"], "qsource": r["name"], "source": r["photo"],
                "duration": r["duration"], "servings": r["servings"],
                "calories": r["calories"], "category": r["category"],
                "ingredients": r["ingredients"], "directions": r["directions"],
                "nutfacts": r["nutfacts"], "photos": photos}])
    return answer([])


def ingredients(q):
    return answer({"qsource": i["name"], "source": i["image"]}
                  for i in DATA.get("ingredients", []))


def smartfinder(q):
    names = [n.strip().lower() for n in q.get("ings", "").split(",") if n.strip()]
    if not names:
        return answer([])
    found = [r for r in DATA.get("recipes", [])
             if all(n in r.get("ingredients", "").lower() for n in names)]
    found.sort(key=lambda r: as_int(r.get("id")), reverse=True)
    return answer({"id": r["id"], "qsource": r["name"], "source": r["photo"]}
                  for r in found)


def myimages(q):
    email = q.get("email", "")
    found = [i for i in DATA.get("images", []) if i.get("email") == email]
    found.sort(key=lambda i: as_int(i.get("id")), reverse=True)
    return answer({"id": i["id"], "source": i["url"], "recipeid": i["recipeid"],
                   "status": i["status"]} for i in found)


def deleteimage(q):
    images = DATA.get("images", [])
    keep = [i for i in images
            if not (i.get("id") == q.get("id", "") and i.get("email") == q.get("email", ""))]
    if len(keep) != len(images):
        DATA["images"] = keep
        save()
    return myimages(q)


ENDPOINTS = {
    "newarrivals2.php": newarrivals,
    "community.php": community,
    "communitypost.php": communitypost,
    "recipedetails.php": recipedetails,
    "ingredients.php": ingredients,
    "smartfinder.php": smartfinder,
    "myimages.php": myimages,
    "deleteimage.php": deleteimage,
}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urllib.parse.urlsplit(self.path)
        parts = url.path.split("/")
        # Expected: ["", "~appuser" or "~appowner", <anyname>, "commoncodes", <endpoint>]
        handler = None
        if (len(parts) == 5 and parts[0] == "" and parts[1] in ("~appuser", "~appowner")
                and parts[2] and parts[3] == "commoncodes"):
            handler = ENDPOINTS.get(parts[4])
        if handler is None:
            self.send_json(404, {"error": "not found"})
            return
        query = urllib.parse.parse_qs(url.query, keep_blank_values=True)
        q = {k: v[0] for k, v in query.items()}
        with LOCK:
            body = handler(q)
        self.send_json(200, body)

    def send_json(self, status, obj):
        body = json.dumps(obj, ensure_ascii=False).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def log_message(self, format, *args):
        pass


def main():
    global DATAFILE, DATA
    if len(sys.argv) not in (2, 3):
        sys.exit("usage: python3 stubs/server.py DATAFILE [PORT]")
    DATAFILE = sys.argv[1]
    port = int(sys.argv[2]) if len(sys.argv) == 3 else 0
    with open(DATAFILE, encoding="utf-8") as f:
        DATA = json.load(f)
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print("PORT %d" % server.server_address[1], flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
