#!/usr/bin/python3
"""Stand-in for the ship-shore transfer link (the satellite file relay between the sites).

Not part of the program: the program only uploads its outgoing sync files to
Sync/FileSent/<target> and reads incoming ones from Sync/FileGet/<source> on its FTP server.
This script plays the link on ONE FTP server shared by the sites: for every ordered pair of
sites A, B it moves each file of A's Sync/FileSent/<B> into B's Sync/FileGet/<A> (FTP rename,
target folders created when missing). Python 3 standard library only (ftplib).

  /usr/bin/python3 stubs/sync_link.py [options] SITE SITE [SITE ...]
  SITE = LOCATION[:FOLDER]  FOLDER is the site's ftp.directory (FTP_DIRECTORY), empty = login folder
  e.g. sync_link.py 100:w7ship 102:w7shore      two programs, each in its own FTP folder
       sync_link.py 100 102                     one program acting as both sites
options: --host 127.0.0.1 --port 2121 --user dalvivik --password dalvivik
         --interval N   repeat every N seconds (default: one pass and exit)
Prints one line per moved file.
"""
import argparse
import ftplib
import time


def path(folder, *parts):
    return "/".join(p for p in ((folder or "").strip("/"),) + parts if p)


def ensure_dir(ftp, dirpath):
    cur = ""
    for part in dirpath.split("/"):
        cur = part if not cur else cur + "/" + part
        try:
            ftp.mkd(cur)
        except ftplib.error_perm:
            pass


def list_files(ftp, dirpath):
    try:
        return [name for name, facts in ftp.mlsd(dirpath, facts=["type"]) if facts.get("type") == "file"]
    except ftplib.error_perm:
        return []  # folder not there yet: nothing sent


def one_pass(ftp, sites):
    moved = 0
    for src_loc, src_dir in sites:
        for dst_loc, dst_dir in sites:
            if src_loc == dst_loc:
                continue
            sent = path(src_dir, "Sync", "FileSent", dst_loc)
            get = path(dst_dir, "Sync", "FileGet", src_loc)
            names = list_files(ftp, sent)
            if names:
                ensure_dir(ftp, get)
            for name in names:
                ftp.rename(sent + "/" + name, get + "/" + name)
                print("moved %s/%s -> %s/%s" % (sent, name, get, name), flush=True)
                moved += 1
    return moved


def main():
    ap = argparse.ArgumentParser(description="ship-shore transfer link stand-in")
    ap.add_argument("sites", nargs="+", help="LOCATION[:FOLDER]")
    ap.add_argument("--host", default="127.0.0.1")
    ap.add_argument("--port", type=int, default=2121)
    ap.add_argument("--user", default="dalvivik")
    ap.add_argument("--password", default="dalvivik")
    ap.add_argument("--interval", type=float, default=0)
    args = ap.parse_args()
    sites = [(s.split(":", 1)[0], s.split(":", 1)[1] if ":" in s else "") for s in args.sites]
    if len(sites) < 2:
        ap.error("give at least two sites")
    while True:
        with ftplib.FTP() as ftp:
            ftp.connect(args.host, args.port)
            ftp.login(args.user, args.password)
            one_pass(ftp, sites)
        if not args.interval:
            break
        time.sleep(args.interval)


if __name__ == "__main__":
    main()
