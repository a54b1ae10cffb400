#!/usr/bin/env python3
"""Resolve the closure of Android (AAR) dependencies the way Gradle would (highest version wins,
POM <dependencyManagement> entries of androidx POMs act as constraints), reading POMs from ~/.m2
(missing ones are fetched through mvn). Prints <dependency> entries with the true type and
exclusions *:*, ready to paste into a pom.  Usage: flatten.py g:a:v [g:a:v ...]"""
import os, re, subprocess, sys, xml.etree.ElementTree as ET
from functools import cmp_to_key
REPO = os.path.expanduser('~/.m2/repository')
NS = '{http://maven.apache.org/POM/4.0.0}'
FLATTEN_GROUPS = ('androidx.', 'com.google.android.', 'com.google.firebase', 'com.google.mlkit', 'io.insert-koin', 'com.airbnb.android', 'com.wdullaer', 'com.github.mhiew', 'me.leolin', 'com.android.volley', 'com.squareup.picasso')
def vkey(v): return [int(x) if x.isdigit() else x for x in re.split(r'[.\-]', v)]
def cmpv(a, b):
    for x, y in zip(vkey(a), vkey(b)):
        if x == y: continue
        if isinstance(x, int) and isinstance(y, int): return x - y
        if isinstance(x, int): return 1
        if isinstance(y, int): return -1
        return -1 if str(x) < str(y) else 1
    return len(vkey(a)) - len(vkey(b))
def vmax(vs): return sorted(vs, key=cmp_to_key(cmpv))[-1]
def pompath(g, a, v): return f'{REPO}/{g.replace(".", "/")}/{a}/{v}/{a}-{v}.pom'
def fetch(gavs):
    deps = ''.join(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>pom</type>'
                   f'<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>' for g, a, v in gavs)
    os.makedirs('/tmp/flatten-fetch', exist_ok=True)
    open('/tmp/flatten-fetch/pom.xml', 'w').write(f'<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
        f'<groupId>x</groupId><artifactId>x</artifactId><version>1</version><dependencies>{deps}</dependencies></project>')
    subprocess.run(['mvn', '-q', '-B', '-f', '/tmp/flatten-fetch/pom.xml', 'org.apache.maven.plugins:maven-dependency-plugin:3.8.1:resolve'], capture_output=True)
def clean(v):
    return v.strip('[]()').split(',')[0] if v else v
def readpom(g, a, v):
    p = pompath(g, a, v)
    if not os.path.exists(p): return None
    root = ET.parse(p).getroot()
    pk = root.find(NS + 'packaging')
    deps, cons = [], []
    d = root.find(NS + 'dependencies')
    for dep in (d if d is not None else []):
        sc = (dep.findtext(NS + 'scope') or 'compile')
        if sc not in ('compile', 'runtime') or (dep.findtext(NS + 'optional') or '') == 'true': continue
        deps.append((dep.findtext(NS + 'groupId'), dep.findtext(NS + 'artifactId'), clean(dep.findtext(NS + 'version'))))
    dm = root.find(NS + 'dependencyManagement')
    if dm is not None and dm.find(NS + 'dependencies') is not None:
        for dep in dm.find(NS + 'dependencies'):
            cons.append((dep.findtext(NS + 'groupId'), dep.findtext(NS + 'artifactId'), clean(dep.findtext(NS + 'version'))))
    return (pk.text if pk is not None else 'jar'), deps, cons
roots = [tuple(x.split(':')) for x in sys.argv[1:]]
forced = {(g, a): v for g, a, v in roots}
for it in range(50):
    ver, cons, ptype, missing = {}, {}, {}, set()
    for g, a, v in roots: ver[(g, a)] = v
    changed = True
    while changed:
        changed = False
        seen = set(); queue = list(ver.items())
        while queue:
            (g, a), _ = queue.pop()
            if (g, a) in seen: continue
            seen.add((g, a)); v = ver[(g, a)]
            if not g.startswith(FLATTEN_GROUPS): continue
            r = readpom(g, a, v)
            if r is None: missing.add((g, a, v)); continue
            ptype[(g, a)], deps, cs = r
            for cg, ca, cv in cs:
                if cv: cons[(cg, ca)] = vmax([cons.get((cg, ca), cv), cv])
            for dg, da, dv in deps:
                if not dv: continue
                old = ver.get((dg, da))
                nv = dv if old is None else vmax([old, dv])
                if (dg, da) in forced: nv = forced[(dg, da)]
                if nv != old: ver[(dg, da)] = nv; changed = True
                queue.append(((dg, da), nv))
        for k, cv in cons.items():
            if k in ver and k not in forced and cmpv(cv, ver[k]) > 0: ver[k] = cv; changed = True
    if not missing: break
    print(f'<!-- fetching {len(missing)} poms -->', file=sys.stderr)
    fetch(sorted(missing))
for (g, a), v in sorted(ver.items()):
    if g.startswith(FLATTEN_GROUPS):
        t = ptype.get((g, a), 'jar')
        if t == 'pom': continue
        print(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>{t}</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>')
    else:
        print(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version></dependency>')
