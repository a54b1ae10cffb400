#!/usr/bin/env python3
"""Dev-time helper (not run by the build): writes src/main/res/layout/<name>.xml for every R.layout.<name> the sources
use and that has no layout file yet, holding just the views that its binding class or the code that inflates it looks
up, with the ids and the view types they are cast to, and res/values/ids.xml with every R.id the sources name.
Usage: python3 tools/genlayouts.py   (from the project root; existing layout files are never overwritten)"""
import os, re, sys, collections

SRC = 'src/main/java'
RES = 'src/main/res'
WIDGETS = {'View': 'View', 'ViewGroup': 'FrameLayout', 'AdapterView': 'ListView', 'AbsListView': 'ListView',
           'CompoundButton': 'CheckBox', 'ViewStub': 'ViewStub', 'SurfaceView': 'SurfaceView', 'TextureView': 'TextureView',
           'WebView': 'WebView'}
GROUPS = ('Layout', 'ScrollView', 'Group', 'Pager', 'CardView', 'RecyclerView', 'ListView', 'GridView', 'Toolbar',
          'Spinner', 'Flipper', 'Switcher', 'NavigationView', 'BarLayout', 'RadioGroup', 'TabLayout', 'Container')
ONE_CHILD = ('ScrollView', 'NestedScrollView', 'HorizontalScrollView', 'CardView', 'SwipeRefreshLayout')
NO_CHILD = ('RecyclerView', 'ListView', 'GridView', 'Spinner', 'ViewPager', 'ViewPager2', 'TabLayout', 'WebView',
            'BottomNavigationView', 'ExpandableListView')


def read_sources():
    out = {}
    for d, _, fs in os.walk(SRC):
        for f in fs:
            if f.endswith(('.java', '.kt')):
                p = os.path.join(d, f)
                out[p] = open(p, encoding='utf-8', errors='replace').read()
    return out


def imports(text):
    m = {}
    for imp in re.findall(r'^import\s+([\w.]+)', text, re.M):
        m[imp.rsplit('.', 1)[-1]] = imp
    return m


def package(text):
    m = re.search(r'^package\s+([\w.]+)', text, re.M)
    return m.group(1) if m else ''


def tag_for(t, text, known_classes):
    t = t.split('<')[0].strip().rstrip('?')
    if t in WIDGETS:
        return WIDGETS[t]
    imp = imports(text).get(t)
    if imp:
        if imp.startswith(('android.widget.', 'android.view.')):
            return t
        if imp.startswith('android.webkit.'):
            return t
        return imp
    if t in known_classes:
        return known_classes[t]
    return t  # android.widget.* without import (Kotlin sometimes), or a framework view


def element(tag, vid, children=(), include=None):
    if include:
        return '<include android:id="@+id/%s" layout="@layout/%s" />' % (vid, include) if vid else '<include layout="@layout/%s" />' % include
    short = tag.rsplit('.', 1)[-1]
    attrs = ['android:layout_width="match_parent"', 'android:layout_height="wrap_content"']
    if vid:
        attrs.insert(0, 'android:id="@+id/%s"' % vid)
    if short == 'LinearLayout':
        attrs.append('android:orientation="vertical"')
    return tag, attrs, list(children)


def render(root_tag, children):
    """children: list of (tag, id) or ('include', id, layout)"""
    short = root_tag.rsplit('.', 1)[-1]
    lines = ['<?xml version="1.0" encoding="utf-8"?>']
    ns = 'xmlns:android="http://schemas.android.com/apk/res/android"'
    body = []
    for c in children:
        if c[0] == 'include':
            body.append(element(None, c[1], include=c[2]))
        else:
            tag, vid = c
            body.append('<%s android:id="@+id/%s" android:layout_width="match_parent" android:layout_height="wrap_content"%s />'
                        % (tag, vid, ' android:orientation="vertical"' if tag.endswith('LinearLayout') else ''))
    if short in NO_CHILD or not (short.endswith(GROUPS) or short in ('FrameLayout', 'LinearLayout', 'RelativeLayout')):
        body = []
    wrap = short in ONE_CHILD and body
    lines.append('<%s %s' % (root_tag, ns))
    lines.append('    android:layout_width="match_parent"')
    lines.append('    android:layout_height="match_parent"%s>' % (' android:orientation="vertical"' if short == 'LinearLayout' else ''))
    ind = '    '
    if wrap:
        lines.append(ind + '<LinearLayout android:layout_width="match_parent" android:layout_height="wrap_content" android:orientation="vertical">')
        ind += '    '
    for b in body:
        lines.append(ind + b)
    if wrap:
        lines.append('    </LinearLayout>')
    lines.append('</%s>' % root_tag)
    return '\n'.join(lines) + '\n'


def main():
    srcs = read_sources()
    known = {}
    for p, t in srcs.items():
        for c in re.findall(r'^(?:public\s+|open\s+)?(?:final\s+|abstract\s+)?class\s+(\w+)', t, re.M):
            known.setdefault(c, package(t) + '.' + c)
    all_ids, all_layouts = set(), collections.OrderedDict()
    for t in srcs.values():
        all_ids.update(re.findall(r'\bR\.id\.(\w+)', t))
        for l in re.findall(r'\bR\.layout\.(\w+)', t):
            all_layouts.setdefault(l, True)
    binding_layout = {}
    layouts = {}  # name -> (root_tag, [children])
    # 1. view bindings
    for p, t in srcs.items():
        if '/databinding/' not in p:
            continue
        cls = os.path.basename(p).rsplit('.', 1)[0]
        ls = re.findall(r'\bR\.layout\.(\w+)', t)
        if ls:
            binding_layout[cls] = ls[0]
    for p, t in srcs.items():
        if '/databinding/' not in p:
            continue
        cls = os.path.basename(p).rsplit('.', 1)[0]
        if cls not in binding_layout:
            continue
        fields = dict((n, ty) for ty, n in re.findall(r'public\s+final\s+([\w.<>]+)\s+(\w+)\s*;', t))
        fields.update(dict((n, ty) for ty, n in re.findall(r'(?:public|protected)\s+final\s+([\w.<>]+)\s+(\w+)\s*;', t)))
        m = re.search(r'private\s+final\s+([\w.]+)\s+rootView\s*;', t)
        root = tag_for(m.group(1), t, known) if m else 'LinearLayout'
        children, seen = [], set()
        for vid, rest in re.findall(r'id = R\.id\.(\w+);(?=(.{0,400}))', t, re.S):
            if vid in seen:
                continue
            seen.add(vid)
            mm = re.search(r'(?:([\w.]+) )?(\w+) = (?:\(([\w.]+)\) ?)?ViewBindings\.findChildViewById', rest)
            name = mm.group(2) if mm else None
            ty = (mm.group(3) or mm.group(1)) if mm else None
            if name and name in fields:
                ty = fields[name] if not ty or ty == 'View' else ty
            mb = re.search(r'(\w+Binding)\s+\w+\s*=\s*\1\.bind\(', rest)
            if mb and mb.group(1) in binding_layout and (not ty or ty == 'View'):
                children.append(('include', vid, binding_layout[mb.group(1)]))
                continue
            children.append((tag_for(ty or 'View', t, known), vid))
        # data binding impls: sViewsWithIds.put(R.id.x, n) and (Type) bindings[n]
        for vid, n in re.findall(r'sViewsWithIds\.put\(R\.id\.(\w+),\s*(\d+)\)', t):
            if vid in seen:
                continue
            seen.add(vid)
            mm = re.search(r'\((\w+)\)\s*bindings\[%s\]' % n, t)
            children.append((tag_for(mm.group(1) if mm else 'View', t, known), vid))
        layouts.setdefault(binding_layout[cls], (root, children))
    # 2. code that inflates a layout and looks views up by id
    for p, t in srcs.items():
        if '/databinding/' in p:
            continue
        ls = list(dict.fromkeys(re.findall(r'\bR\.layout\.(\w+)', t)))
        if not ls:
            continue
        found = []
        pats = [r'\((\w+)\)\s*[\w.]{0,80}findViewById\(\s*R\.id\.(\w+)\s*\)',
                r'findViewById<(\w+)>\(\s*R\.id\.(\w+)\s*\)',
                r'(\w+) \w+ = [\w.]{0,80}findViewById\(\s*R\.id\.(\w+)\s*\)',
                r': (\w+)\?? = [\w.?!]{0,80}findViewById\(\s*R\.id\.(\w+)\s*\)',
                r'findViewById\(\s*R\.id\.(\w+)\s*\)\s+as\??\s+(\w+)']
        for i, pat in enumerate(pats):
            for a, b in re.findall(pat, t):
                ty, vid = (b, a) if i == 4 else (a, b)
                if ty[0].isupper():
                    found.append((ty, vid))
        for vid in re.findall(r'findViewById(?:<\w+>)?\(\s*R\.id\.(\w+)\s*\)', t):
            found.append(('View', vid))
        for l in ls:
            if l in layouts:
                continue
            children, seen = [], set()
            for ty, vid in found:
                if vid in seen:
                    continue
                seen.add(vid)
                children.append((tag_for(ty, t, known), vid))
            # a later, better-typed sighting replaces the plain View
            best = collections.OrderedDict()
            for ty, vid in found:
                tg = tag_for(ty, t, known)
                if vid not in best or best[vid] == 'View':
                    best[vid] = tg
            layouts[l] = ('LinearLayout', [(tg, vid) for vid, tg in best.items()])
    os.makedirs(RES + '/layout', exist_ok=True)
    n = 0
    for l in all_layouts:
        f = '%s/layout/%s.xml' % (RES, l)
        if os.path.exists(f):
            continue
        root, children = layouts.get(l, ('LinearLayout', []))
        open(f, 'w').write(render(root, children))
        n += 1
    os.makedirs(RES + '/values', exist_ok=True)
    ids = sorted(all_ids)
    with open(RES + '/values/ids.xml', 'w') as fh:
        fh.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for i in ids:
            fh.write('    <item type="id" name="%s" />\n' % i)
        fh.write('</resources>\n')
    print('layouts written: %d of %d used; ids: %d' % (n, len(all_layouts), len(ids)))


if __name__ == '__main__':
    main()
