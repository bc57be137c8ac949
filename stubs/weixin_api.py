"""Stand-in for WeChat's API server: token and datacube calls over weixin_api.json."""
import json, os, sys, uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlparse, parse_qs

DATA = json.load(open(os.path.join(os.path.dirname(__file__), 'weixin_api.json'), encoding='utf-8'))
TOKENS = {}


class Handler(BaseHTTPRequestHandler):
    def answer(self, result):
        self.send_response(200)
        self.end_headers()
        self.wfile.write(json.dumps(result).encode())

    def do_GET(self):
        query = parse_qs(urlparse(self.path).query)
        appid = query.get('appid', [''])[0]
        if query.get('secret') != [DATA['accounts'].get(appid)]:
            return self.answer({'errcode': 40001, 'errmsg': 'invalid credential'})
        token = uuid.uuid4().hex
        TOKENS[token] = appid
        self.answer({'access_token': token})

    def do_POST(self):
        url = urlparse(self.path)
        appid = TOKENS.get(parse_qs(url.query).get('access_token', [''])[0])
        if appid is None:
            return self.answer({'errcode': 40014, 'errmsg': 'invalid access_token'})
        span = json.loads(self.rfile.read(int(self.headers['Content-Length'])))
        rows = DATA[url.path.rsplit('/', 1)[-1]].get(appid, [])
        self.answer({'list': [r for r in rows if span['begin_date'] <= r['ref_date'] <= span['end_date']]})


ThreadingHTTPServer(('127.0.0.1', int(sys.argv[1])), Handler).serve_forever()
