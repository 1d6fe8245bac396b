/*
 * Stand-in for the app's real back-end: the "ice_cream/..." endpoints and the in-memory data they
 * work on (users, SMS codes, companies, departments, customers, call logs, clues, labels, targets,
 * reports computed from stored calls, ...). Payments never come back paid; VIP activation refuses.
 */
package com.alnenia.callout.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Keeps every record the routes touch in in-memory maps and lists on this object, and registers
 * each handler on the given Server under an "ice_cream/" prefix. All new records take their ids
 * from one shared counter that starts above 100000.
 */
final class Backend {

    static final long DAY = 24L * 3600 * 1000;
    static final int DAILY_IMPORT_LIMIT = 1200;
    static final String NOT_OPENED = "抱歉，该手机号尚未开户，无法激活!";
    static final String[] CARD = {"flowStatus", "customerLevel", "customerSource", "remark", "qq", "email",
            "companyName", "companyAddress", "companyArea", "firstIndusty", "secondIndusty", "followPerson"};
    static final String[] ACCOUNT_KEYS = {"account", "source", "leader", "staff", "creatUser", "allotTo"};
    /** Number-segment table: province, city, the segment block inside each carrier prefix. */
    static final String[][] AREAS = {{"北京", "北京", "0100"}, {"上海", "上海", "2100"}, {"广东", "广州", "2000"},
            {"广东", "深圳", "2755"}, {"浙江", "杭州", "5710"}, {"江苏", "南京", "2500"}, {"四川", "成都", "2800"}, {"湖北", "武汉", "2700"}, {"贵州", "贵阳", "8510"}};
    static final String[][] CORPS = {{"移动", "134,135,136,137,138,139,147,150,151,152,157,158,159,182,183,184,187,188"},
            {"联通", "130,131,132,145,155,156,166,175,176,185,186"}, {"电信", "133,149,153,173,177,180,181,189,199"}};

    private final Server server;
    private final SecureRandom random = new SecureRandom();
    private int seq = 100000;

    final Map<String, JSONObject> users = new LinkedHashMap<>();
    final Map<Integer, JSONObject> companies = new LinkedHashMap<>(), depts = new LinkedHashMap<>(),
            customers = new LinkedHashMap<>(), logs = new LinkedHashMap<>(), groups = new LinkedHashMap<>(),
            labels = new LinkedHashMap<>(), targets = new LinkedHashMap<>(), apps = new HashMap<>();
    final List<JSONObject> members = new ArrayList<>(), binds = new ArrayList<>(), applies = new ArrayList<>(),
            msgs = new ArrayList<>(), allots = new ArrayList<>(), recoveries = new ArrayList<>(),
            numberRecords = new ArrayList<>(), feedbacks = new ArrayList<>(), cardUsers = new ArrayList<>(),
            usages = new ArrayList<>(), orders = new ArrayList<>(), activities = new ArrayList<>(), segments = new ArrayList<>();
    final Map<String, JSONObject> codes = new HashMap<>();
    final Map<String, String> lastCodes = new HashMap<>();
    final Map<String, Integer> imported = new HashMap<>();

    Backend(Server server) {
        this.server = server;
        for (String[] a : AREAS)
            for (String[] c : CORPS)
                for (String p : c[1].split(","))
                    for (int k = 0; k < 2; k++)
                        segments.add(o("number", String.valueOf(Integer.parseInt(p) * 10000 + Integer.parseInt(a[2]) + k),
                                "province", a[0], "city", a[1], "corp", c[0]));
        setApp(0, 69, "", "");
    }

    void setApp(int type, int version, String record, String url) {
        apps.put(type, o("type", type, "version", version, "record", record, "url", url));
    }

    // ---------------------------------------------------------------- helpers

    static JSONObject o(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    static JSONObject ok(String msg) {
        return o("successful", true, "msg", msg);
    }

    static JSONObject ok(String msg, Object data) {
        JSONObject o = ok(msg);
        o.put("data", data);
        return o;
    }

    static JSONObject fail(String msg) {
        return o("successful", false, "msg", msg);
    }

    int nextId() {
        return ++seq;
    }

    static int iv(JSONObject o, String k) {
        return o.getIntValue(k);
    }

    static long lv(JSONObject o, String k) {
        return o.getLongValue(k);
    }

    static String sv(JSONObject o, String k) {
        return o.getString(k);
    }

    static JSONObject data(Object data) {
        return ok("获取成功", data);
    }

    static JSONArray arr(Collection<JSONObject> list) {
        return new JSONArray(new ArrayList<Object>(list));
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static long dayStart(long t) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    static long dayEnd(long t) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(dayStart(t));
        c.add(Calendar.DATE, 1);
        return c.getTimeInMillis() - 1;
    }

    static boolean in(long t, long s, long e) {
        return t >= s && t <= e;
    }

    static boolean phoneOk(String p) {
        return p != null && p.matches("1\\d{10}");
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static String str(JSONObject b, String k) {
        String s = sv(b, k);
        return s == null ? "" : s.trim();
    }

    static long date(Object v) {
        if (v instanceof Number) return ((Number) v).longValue();
        String s = v == null ? "" : v.toString().trim();
        if (s.matches("\\d{9,}")) return Long.parseLong(s);
        for (String f : new String[]{"yyyy-MM-dd", "yyyy年MM月dd日", "yyyy/MM/dd", "yyyy.MM.dd"}) {
            try {
                SimpleDateFormat d = new SimpleDateFormat(f);
                d.setLenient(false);
                return d.parse(s).getTime();
            } catch (ParseException ignored) {
            }
        }
        return 0;
    }

    static List<JSONObject> filter(Collection<JSONObject> all, Predicate<JSONObject> p) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject x : all) if (p.test(x)) out.add(x);
        return out;
    }

    static Comparator<JSONObject> by(String key) {
        return (a, b) -> Long.compare(lv(a, key), lv(b, key));
    }

    static Set<String> csv(String s) {
        Set<String> out = new LinkedHashSet<>();
        if (s != null) for (String x : s.split(",")) if (!x.trim().isEmpty()) out.add(x.trim());
        return out;
    }

    JSONObject user(String acc) {
        return acc == null ? null : users.get(acc);
    }

    JSONObject userById(int id) {
        for (JSONObject u : users.values()) if (iv(u, "id") == id) return u;
        return null;
    }

    String nick(String acc) {
        JSONObject u = user(acc);
        return u == null ? acc : sv(u, "nickname");
    }

    static boolean inCompany(JSONObject u, int cid) {
        return cid > 0 && iv(u, "companyId") == cid && iv(u, "isPass") == 1 && iv(u, "type") != 2;
    }

    List<JSONObject> companyUsers(int cid) {
        return filter(users.values(), u -> inCompany(u, cid));
    }

    /** The user as the app reads it: no password, departments and company name filled in. */
    JSONObject pub(JSONObject u) {
        JSONObject o = u.clone();
        o.remove("password");
        o.remove("androidID");
        JSONArray dept = new JSONArray();
        for (JSONObject m : members) {
            JSONObject d = depts.get(iv(m, "deptId"));
            if (d != null && sv(m, "account").equals(sv(u, "account")))
                dept.add(o("id", iv(d, "id"), "deptName", sv(d, "deptName")));
        }
        o.put("dept", dept);
        JSONObject co = companies.get(iv(u, "companyId"));
        if (co != null && iv(u, "isPass") == 1) o.put("companyName", sv(co, "companyName"));
        return o;
    }

    /**
     * Everyone below this account, with the time the relation began: bound subordinates, all
     * members of the company it administers, and the members of departments it manages.
     */
    Map<String, Long> team(String acc) {
        Map<String, Long> t = new LinkedHashMap<>();
        JSONObject u = user(acc);
        if (u == null) return t;
        for (JSONObject b : binds)
            if (acc.equals(sv(b, "leader"))) t.put(sv(b, "staff"), lv(b, "gmtCreate"));
        if (iv(u, "type") == 0)
            for (JSONObject m : companyUsers(iv(u, "companyId")))
                t.putIfAbsent(sv(m, "account"), lv(m, "gmtJoin"));
        for (JSONObject m : members)
            if (acc.equals(sv(m, "account")) && iv(m, "is_manager") == 1)
                for (JSONObject m2 : members)
                    if (iv(m2, "deptId") == iv(m, "deptId"))
                        t.putIfAbsent(sv(m2, "account"), lv(m2, "gmtCreate"));
        t.remove(acc);
        return t;
    }

    JSONArray userRows(Map<String, Long> accs) {
        JSONArray out = new JSONArray();
        for (Map.Entry<String, Long> e : accs.entrySet()) {
            JSONObject u = user(e.getKey());
            if (u == null) continue;
            JSONObject p = pub(u);
            p.put("gmtCreate", e.getValue());
            out.add(p);
        }
        return out;
    }

    void message(String acc, String text) {
        msgs.add(o("account", acc, "msg", text, "gmtCreate", now(), "read", false));
    }

    JSONObject findSegment(String phone) {
        if (phone == null || phone.length() < 7) return null;
        for (JSONObject s : segments) if (phone.startsWith(sv(s, "number"))) return s;
        return null;
    }

    static String corpOf(String phone) {
        if (phone == null || phone.length() < 3) return "";
        for (String[] c : CORPS) if (Arrays.asList(c[1].split(",")).contains(phone.substring(0, 3))) return c[0];
        return "";
    }

    // ---------------------------------------------------------------- customers and call logs

    JSONObject newCustomer(JSONObject b, String owner, String source, int status) {
        long now = now();
        int id = nextId();
        JSONObject c = o("id", id, "account", owner, "source", source, "phone", str(b, "phone"),
                "name", empty(sv(b, "name")) ? "未知" : sv(b, "name").trim(), "status", status,
                "task", status == 0, "groupId", iv(b, "groupId"), "callStatus", 0,
                "flagStatus", iv(b, "flagStatus"), "gmtFlag", 0L, "gmtCreate", now, "gmtModified", now,
                "labelId", 0, "callCount", 0, "sex", iv(b, "sex"), "birthday", date(b.get("birthday")), "assigneStatus", 0);
        for (String k : CARD) c.put(k, str(b, k));
        locate(c);
        customers.put(id, c);
        return c;
    }

    void locate(JSONObject c) {
        JSONObject seg = findSegment(sv(c, "phone"));
        c.put("province", seg == null ? "" : sv(seg, "province"));
        c.put("city", seg == null ? "" : sv(seg, "city"));
        c.put("operator", corpOf(sv(c, "phone")));
    }

    JSONArray logsOf(int customerId) {
        List<JSONObject> l = filter(logs.values(), x -> iv(x, "customerId") == customerId);
        l.sort(by("gmtBegin"));
        return arr(l);
    }

    /** A customer as the app reads it: status as a boolean, its call logs embedded. */
    JSONObject out(JSONObject c) {
        JSONObject o = c.clone();
        o.put("status", iv(c, "status") == 1);
        o.put("logs", logsOf(iv(c, "id")));
        o.put("followName", nick(sv(c, "account")));
        return o;
    }

    JSONArray outAll(Collection<JSONObject> cs) {
        JSONArray a = new JSONArray();
        for (JSONObject c : cs) a.add(out(c));
        return a;
    }

    void deleteCustomer(int id) {
        customers.remove(id);
        logs.values().removeIf(l -> iv(l, "customerId") == id);
    }

    /** Call-list entries of an account shown for the days [s, e]. */
    List<JSONObject> callList(String acc, long s, long e) {
        long from = dayStart(s), to = dayEnd(e);
        return filter(customers.values(), c -> c.getBooleanValue("task") && acc.equals(sv(c, "account"))
                && (in(lv(c, "gmtCreate"), from, to) || (iv(c, "callStatus") == 0 && lv(c, "gmtCreate") <= to)
                || in(lv(c, "gmtCall"), from, to)));
    }

    List<JSONObject> customersOf(Set<String> accs, long s, long e) {
        return filter(customers.values(), c -> iv(c, "status") == 1 && accs.contains(sv(c, "account"))
                && in(lv(c, "gmtCreate"), s, e));
    }

    int importedToday(String acc) {
        Integer n = imported.get(acc + "#" + dayStart(now()));
        return n == null ? 0 : n;
    }

    void countImport(String acc, int n) {
        imported.put(acc + "#" + dayStart(now()), importedToday(acc) + n);
    }

    // ---------------------------------------------------------------- statistics

    /** Daily-report counters of one account over the days [s, e], computed from stored data. */
    JSONObject stats(String acc, long s, long e) {
        long from = dayStart(s), to = dayEnd(e);
        List<JSONObject> list = callList(acc, s, e);
        int mine = 0, cs0 = 0, cs1 = 0, cs2 = 0, f1 = 0, f2 = 0, f3 = 0, calls = 0, time = 0, pass = 0, change = 0;
        int[] label = new int[5];
        for (JSONObject c : list) {
            if (acc.equals(sv(c, "source"))) mine++;
            int cs = iv(c, "callStatus"), fs = iv(c, "flagStatus");
            if (cs == 0) cs0++;
            else if (cs == 1) cs1++;
            else cs2++;
            if (fs == 1) f1++;
            if (fs == 2) f2++;
            if (fs == 3) f3++;
        }
        for (JSONObject c : customers.values()) {
            if (!acc.equals(sv(c, "account"))) continue;
            if (iv(c, "status") == 1 && in(lv(c, "gmtChange"), from, to)) change++;
            int l = iv(c, "labelId");
            if (l >= 1 && l <= 4 && in(lv(c, "gmtLabel"), from, to)) label[l]++;
        }
        for (JSONObject l : logs.values()) {
            if (!acc.equals(sv(l, "account")) || !in(lv(l, "gmtBegin"), from, to)) continue;
            calls++;
            time += iv(l, "duration");
            if (iv(l, "callStatus") == 1) pass++;
        }
        return o("surplusCall", cs0, "totalCustomers", list.size(), "myCustomers", mine,
                "leaderCustomers", list.size() - mine, "totalCall", calls, "totalCallTime", time, "callPass", pass,
                "changeCustomer", change, "label1", label[1], "label2", label[2], "label3", label[3], "label4", label[4],
                "callStatus1", cs0, "callStatus2", cs1, "callStatus3", cs2, "flagStatus1", f1, "flagStatus2", f2,
                "flagStatus3", f3);
    }

    /** Team totals keyed as the report beans read them. */
    JSONObject totals(List<JSONObject> rows, int staffs) {
        int[] t = new int[14];
        String[] keys = {"totalCustomers", "callStatus1", "callStatus2", "callStatus3", "flagStatus1", "flagStatus2",
                "flagStatus3", "totalCallTime", "changeCustomer", "label1", "label2", "label3", "label4", "totalCall"};
        for (JSONObject r : rows) for (int i = 0; i < keys.length; i++) t[i] += iv(r, keys[i]);
        return o("totalStaffs", staffs, "totalCustomers", t[0], "totalCallStatus1", t[1], "totalCallStatus2", t[2],
                "totalCallStatus3", t[3], "totalFlagStatus1", t[4], "totalFlagStatus2", t[5], "totalFlagStatus3", t[6],
                "totalTime", t[7], "totalExchangeCustomers", t[8], "totalLabel1", t[9], "totalLabel2", t[10],
                "totalLabel3", t[11], "totalLabel4", t[12], "totalCallCount", t[13]);
    }

    JSONObject staffData(String acc, long s, long e) {
        List<JSONObject> rows = new ArrayList<>();
        JSONArray usersArr = new JSONArray();
        for (String m : team(acc).keySet()) {
            JSONObject st = stats(m, s, e);
            st.put("customerNum", iv(st, "totalCustomers"));
            st.put("totalLowerTime", iv(st, "totalCallTime"));
            rows.add(st);
            usersArr.add(o("customer", st, "user", pub(user(m))));
        }
        JSONObject r = ok("获取成功");
        r.putAll(totals(rows, rows.size()));
        r.put("users", usersArr);
        return r;
    }

    String labelName(String acc, int labelId) {
        JSONObject u = user(acc);
        int cid = u == null ? 0 : iv(u, "companyId");
        for (JSONObject l : labels.values())
            if (iv(l, "companyId") == cid && iv(l, "labelId") == labelId) return sv(l, "labelName");
        return "";
    }

    JSONObject labelRows(Set<String> accs, long day, int labelId) {
        JSONArray a = new JSONArray();
        for (JSONObject c : customers.values()) {
            if (!accs.contains(sv(c, "account")) || iv(c, "labelId") != labelId
                    || !in(lv(c, "gmtLabel"), dayStart(day), dayEnd(day))) continue;
            JSONObject x = out(c);
            x.put("createTime", lv(c, "gmtLabel"));
            x.put("nickname", nick(sv(c, "account")));
            x.put("labelName", labelName(sv(c, "account"), labelId));
            a.add(x);
        }
        return data(a);
    }

    // ---------------------------------------------------------------- targets

    static long periodEnd(long start, int type, int n) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(start);
        c.add(type == 3 ? Calendar.MONTH : type == 2 ? Calendar.WEEK_OF_YEAR : Calendar.DATE, Math.max(n, 1));
        return c.getTimeInMillis() - 1;
    }

    JSONObject targetRow(String acc, JSONObject t, int duration, long from, long to) {
        int through = 0, effective = 0, time = 0;
        Set<Integer> intended = new HashSet<>();
        for (JSONObject l : logs.values()) {
            if (!acc.equals(sv(l, "account")) || !in(lv(l, "gmtBegin"), from, to)) continue;
            time += iv(l, "duration");
            if (iv(l, "callStatus") == 1) {
                through++;
                if (iv(l, "duration") >= duration) effective++;
            }
            if (iv(l, "flagStatus") >= 2) intended.add(iv(l, "customerId"));
        }
        return o("userName", nick(acc), "account", acc, "callThroughNum", through, "effectiveCallNum", effective,
                "callTime", time, "intendedCustomerNum", intended.size(), "targetId", iv(t, "id"));
    }

    JSONObject targetOut(JSONObject t) {
        JSONObject o = t.clone();
        long now = now(), end = lv(t, "targetEndTime");
        int state = 1;
        if (now > end) {
            state = 2;
            for (String acc : csv(sv(t, "targetUserPhone"))) {
                JSONObject r = targetRow(acc, t, iv(t, "effectiveCall"), lv(t, "targetStartTime"), end);
                if (iv(r, "callThroughNum") < iv(t, "callThroughNum") || iv(r, "effectiveCallNum") < iv(t, "effectiveCallNum")
                        || iv(r, "intendedCustomerNum") < iv(t, "intendedCustomerNum")) state = 0;
            }
        }
        o.put("targetState", state);
        o.put("userName", nick(sv(t, "creatUser")));
        return o;
    }

    JSONObject targetDetail(JSONObject t, int duration, long endDate, String onlyAcc) {
        long from = lv(t, "targetStartTime");
        long to = Math.min(Math.min(dayEnd(endDate), lv(t, "targetEndTime")), now());
        JSONArray rows = new JSONArray();
        int[] sum = new int[4];
        for (String acc : csv(sv(t, "targetUserPhone"))) {
            if (onlyAcc != null && !onlyAcc.equals(acc)) continue;
            JSONObject r = targetRow(acc, t, duration, from, to);
            sum[0] += iv(r, "callThroughNum");
            sum[1] += iv(r, "effectiveCallNum");
            sum[2] += iv(r, "callTime");
            sum[3] += iv(r, "intendedCustomerNum");
            rows.add(r);
        }
        int days = to < from ? 0 : (int) ((dayStart(to) - dayStart(from)) / DAY) + 1;
        JSONObject data = o("targetId", iv(t, "id"), "executeTime", days, "callThroughNum", sum[0],
                "effectiveCallNum", sum[1], "callTime", sum[2], "intendedCustomerNum", sum[3], "accountTargetList", rows);
        return ok(to < from ? "暂无数据" : "获取成功", data);
    }

    JSONObject fillTarget(JSONObject t, JSONObject b) {
        for (String k : new String[]{"targetName", "targetTime", "targetUserPhone", "typeNum", "callTime"})
            if (b.containsKey(k)) t.put(k, str(b, k));
        for (String k : new String[]{"targetType", "type", "effectiveCall", "intendedCustomerNum", "effectiveCallNum", "callThroughNum"})
            if (b.containsKey(k)) t.put(k, iv(b, k));
        return t;
    }

    // ---------------------------------------------------------------- company

    void leave(JSONObject u) {
        String acc = sv(u, "account");
        u.put("type", 2);
        u.put("companyId", 0);
        u.put("companyName", "");
        u.put("isPass", 0);
        members.removeIf(m -> acc.equals(sv(m, "account")));
    }

    JSONObject setSwitch(int cid, String key, int value) {
        JSONObject co = companies.get(cid);
        if (co == null) return fail("企业不存在");
        if (value != 1 && value != 2) return fail("参数错误");
        co.put(key, value);
        return ok(value == 1 ? "开启成功" : "关闭成功");
    }

    JSONObject staffRow(JSONObject u, int manager) {
        return o("id", iv(u, "id"), "account", sv(u, "account"), "name", sv(u, "name"),
                "nickname", sv(u, "nickname"), "position", sv(u, "position"), "is_manager", manager);
    }

    JSONObject membership(int deptId, String acc) {
        for (JSONObject m : members)
            if (iv(m, "deptId") == deptId && acc.equals(sv(m, "account"))) return m;
        return null;
    }

    JSONObject join(int deptId, String acc) {
        JSONObject m = membership(deptId, acc);
        if (m == null) members.add(m = o("deptId", deptId, "account", acc, "is_manager", 0, "gmtCreate", now()));
        return m;
    }

    void rename(String old, String nw) {
        JSONObject u = users.remove(old);
        u.put("account", nw);
        users.put(nw, u);
        List<Collection<JSONObject>> all = Arrays.asList(companies.values(), customers.values(), logs.values(),
                members, binds, applies, msgs, allots, recoveries, feedbacks, orders, usages);
        for (Collection<JSONObject> col : all)
            for (JSONObject e : col)
                for (String k : ACCOUNT_KEYS) if (old.equals(sv(e, k))) e.put(k, nw);
        for (JSONObject t : targets.values()) {
            Set<String> ex = csv(sv(t, "targetUserPhone"));
            if (ex.remove(old)) {
                ex.add(nw);
                t.put("targetUserPhone", String.join(",", ex));
            }
            if (old.equals(sv(t, "creatUser"))) t.put("creatUser", nw);
        }
    }

    // ---------------------------------------------------------------- periodic work

    /** Runs before every request: the daily call-task clean-up and automatic clue recovery. */
    void sweep() {
        long now = now(), today = dayStart(now);
        for (JSONObject co : companies.values()) {
            if (iv(co, "iscleantask") != 1) continue;
            long at = today + iv(co, "cleantime") * 1000L;
            if (at > now) at -= DAY;
            if (lv(co, "lastClean") >= at) continue;
            co.put("lastClean", at);
            Set<String> accs = new HashSet<>();
            for (JSONObject u : companyUsers(iv(co, "companyId"))) accs.add(sv(u, "account"));
            final long limit = at;
            for (JSONObject c : filter(customers.values(), c -> iv(c, "status") == 0 && iv(c, "callStatus") == 0
                    && accs.contains(sv(c, "account")) && lv(c, "gmtCreate") < limit))
                deleteCustomer(iv(c, "id"));
        }
        Map<String, JSONObject> tally = new LinkedHashMap<>();
        for (JSONObject c : filter(customers.values(), c -> iv(c, "clueId") > 0 && iv(c, "status") == 0
                && iv(c, "callStatus") == 0 && lv(c, "gmtCreate") < today)) {
            JSONObject clue = customers.get(iv(c, "clueId"));
            JSONObject owner = clue == null ? null : user(sv(clue, "account"));
            if (owner == null || iv(owner, "isRecovery") != 1) continue;
            deleteCustomer(iv(c, "id"));
            clue.put("assigneStatus", 0);
            clue.remove("allotTo");
            String key = sv(clue, "account") + "#" + sv(c, "account") + "#" + iv(clue, "groupId");
            JSONObject g = groups.get(iv(clue, "groupId"));
            JSONObject r = tally.get(key);
            if (r == null) tally.put(key, r = o("id", nextId(), "account", sv(clue, "account"),
                    "staff", sv(c, "account"), "staffName", nick(sv(c, "account")),
                    "groupId", iv(clue, "groupId"), "groupName", g == null ? "" : sv(g, "group_name"),
                    "number", 0, "gmtCreate", now));
            r.put("number", iv(r, "number") + 1);
        }
        recoveries.addAll(tally.values());
    }

    // ---------------------------------------------------------------- codes and accounts

    JSONObject sendCode(JSONObject b) {
        String phone = sv(b, "phone");
        int type = iv(b, "type");
        if (!phoneOk(phone)) return fail("请输入正确的手机号码");
        boolean exists = users.containsKey(phone);
        if (type == 1 && exists) return fail("该手机号已注册");
        if ((type == 0 || type == 2) && !exists) return fail("用户不存在,请先注册");
        if (type == 3) return fail(NOT_OPENED);
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone + "#" + type, o("code", code, "expires", now() + 5 * 60 * 1000L));
        lastCodes.put(phone, code);
        // The code is only printed to standard output and stored in codes and lastCodes; nothing
        // in this method sends an SMS.
        System.out.println("[server] SMS code for " + phone + " (type " + type + "): " + code);
        return ok("验证码已发送");
    }

    boolean useCode(String phone, int type, String code) {
        JSONObject c = codes.get(phone + "#" + type);
        if (c == null || code == null || lv(c, "expires") < now() || !sv(c, "code").equals(code.trim()))
            return false;
        codes.remove(phone + "#" + type);
        return true;
    }

    JSONObject register(JSONObject b) {
        String phone = sv(b, "phone"), pwd = sv(b, "password");
        if (!phoneOk(phone)) return fail("请输入正确的手机号码");
        if (users.containsKey(phone)) return fail("该手机号已注册");
        if (pwd == null || pwd.length() < 8 || pwd.length() > 32) return fail("密码长度为8-32位");
        if (!useCode(phone, 1, sv(b, "code"))) return fail("验证码错误或已过期");
        long now = now();
        users.put(phone, o("id", nextId(), "account", phone, "password", pwd, "nickname", "用户" + phone.substring(7),
                "name", "", "type", 2, "isPass", 0, "companyId", 0, "companyName", "", "iceCode", "", "isChange", 0,
                "isRecovery", 2, "vip_time_out", 0L, "isVip", 0, "isSign", 2, "isActive", 1, "enableState", true,
                "gmtCreate", now, "gmtModified", now, "area", "", "industry", str(b, "industy"), "position", "",
                "sex", 0, "birthday", 0L, "deviceIdentifier", ""));
        return ok("注册成功");
    }

    JSONObject loggedIn(JSONObject u, String androidID) {
        u.put("androidID", androidID);
        JSONObject r = ok("登录成功");
        r.put("user", pub(u));
        return r;
    }

    static JSONObject loginFail(String msg) {
        JSONObject r = fail(msg);
        r.put("user", new JSONObject());
        return r;
    }

    JSONObject order(JSONObject b, int payType) {
        JSONObject u = user(sv(b, "account"));
        int month = iv(b, "month");
        if (u == null) return fail("用户不存在");
        if (month < 1) return fail("请选择购买月数");
        String no = "VIP" + now() + nextId();
        orders.add(o("orderNo", no, "account", sv(u, "account"), "month", month, "amount", month * 50,
                "payType", payType, "ip", sv(b, "ip"), "paid", false, "gmtCreate", now()));
        JSONObject r = ok("下单成功");
        // The order stays unpaid, so the expiry handed back is the user's current one.
        r.put("time", lv(u, "vip_time_out"));
        if (payType == 0) {
            // This order string has no app id, method or sign fields, so it only looks like an
            // Alipay app-payment order string. The Alipay SDK would not accept it.
            r.put("info", "out_trade_no=" + no + "&total_amount=" + (month * 50) + ".00&subject=VIP" + month + "个月");
        } else {
            // partnerid is fixed text, while noncestr and sign are random hex. These fields match
            // a WeChat Pay app-payment request by name only, and the sign cannot pass WeChat Pay's
            // signature check.
            r.put("partnerid", "stand-in");
            r.put("prepayid", no);
            r.put("noncestr", Long.toHexString(random.nextLong()));
            r.put("timestamp", String.valueOf(now() / 1000));
            r.put("sign", Long.toHexString(random.nextLong()));
        }
        return r;
    }

    // ---------------------------------------------------------------- routes

    void get(String path, Server.Handler h) {
        server.on("GET", "ice_cream/" + path, h);
    }

    void post(String path, Server.Handler h) {
        server.on("POST", "ice_cream/" + path, h);
    }

    void routes() {
        // --- account
        post("user/sendLoginCode", r -> sendCode(r.json()));
        post("commonUser/regist", r -> register(r.json()));
        post("user/regist", r -> register(r.json()));
        post("user/loginTwo", r -> {
            JSONObject b = r.json(), u = user(sv(b, "phone"));
            if (u == null) return loginFail("用户不存在,请先注册");
            if (!sv(u, "password").equals(sv(b, "password"))) return loginFail("密码错误");
            return loggedIn(u, sv(b, "androidID"));
        });
        post("user/login", r -> {
            JSONObject b = r.json(), u = user(sv(b, "phone"));
            if (u == null) return loginFail("用户不存在,请先注册");
            if (!useCode(sv(b, "phone"), 0, sv(b, "code"))) return loginFail("验证码错误或已过期");
            return loggedIn(u, sv(b, "androidID"));
        });
        post("user/resetPwd", r -> {
            JSONObject b = r.json(), u = user(sv(b, "phone"));
            String pwd = sv(b, "newpassword");
            if (u == null) return fail("用户不存在");
            if (pwd == null || pwd.length() < 8 || pwd.length() > 32) return fail("密码长度为8-32位");
            if (!useCode(sv(b, "phone"), 2, sv(b, "code"))) return fail("验证码错误或已过期");
            u.put("password", pwd);
            return ok("修改成功");
        });
        post("user/chagePwd", r -> {
            JSONObject b = r.json(), u = user(sv(b, "phone"));
            String pwd = sv(b, "newpwd");
            if (u == null) return fail("用户不存在");
            if (!sv(u, "password").equals(sv(b, "oldpwd"))) return fail("原密码错误");
            if (pwd == null || !pwd.equals(sv(b, "repeatpwd"))) return fail("两次输入的密码不一致");
            if (pwd.length() < 8 || pwd.length() > 32) return fail("密码长度为8-32位");
            u.put("password", pwd);
            return ok("修改成功");
        });
        post("user/resetAccount", r -> {
            JSONObject b = r.json();
            String nw = sv(b, "phone"), old = sv(b, "loginphone");
            if (user(old) == null) return fail("用户不存在");
            if (!phoneOk(nw)) return fail("请输入正确的手机号码");
            if (users.containsKey(nw)) return fail("该手机号已注册");
            if (!useCode(old, 2, sv(b, "code"))) return fail("验证码错误或已过期");
            rename(old, nw);
            return ok("修改成功,请重新登录");
        });
        post("user/resetIceCode", r -> {
            JSONObject b = r.json(), u = user(sv(b, "phone"));
            String code = str(b, "icecode");
            if (u == null) return fail("用户不存在");
            if (iv(u, "isChange") == 1) return fail("冰淇淋号只能修改一次");
            if (code.length() < 6 || code.length() > 11) return fail("冰淇淋号需要填写6-11位！");
            for (JSONObject x : users.values()) if (code.equals(sv(x, "iceCode"))) return fail("该冰淇淋号已被使用");
            u.put("iceCode", code);
            u.put("isChange", 1);
            return ok("设置成功");
        });
        post("user/getUserInfor", r -> {
            JSONObject u = user(r.json().getString("account"));
            return u == null ? fail("用户不存在") : data(pub(u));
        });
        post("user/updateUser", r -> {
            JSONObject b = r.json(), u = user(sv(b, "account"));
            if (u == null) return fail("用户不存在");
            for (String k : new String[]{"name", "nickname", "area", "industry", "position"})
                if (b.containsKey(k)) u.put(k, str(b, k));
            // The profile screens send the name the user goes by (the nickname) as "name".
            if (!empty(sv(b, "name"))) u.put("nickname", str(b, "name"));
            for (String k : new String[]{"sex", "isRecovery"}) if (b.containsKey(k)) u.put(k, iv(b, k));
            if (b.containsKey("birthday")) u.put("birthday", date(b.get("birthday")));
            if (!empty(sv(b, "iceCode")) && iv(u, "isChange") == 0) {
                u.put("iceCode", str(b, "iceCode"));
                u.put("isChange", 1);
            }
            u.put("gmtModified", now());
            return ok("修改成功");
        });
        post("user/modifyNickName", r -> {
            JSONObject b = r.json(), u = user(sv(b, "account"));
            if (u == null) return fail("用户不存在");
            if (empty(sv(b, "nickname"))) return fail("昵称不能为空");
            u.put("nickname", str(b, "nickname"));
            return ok("修改成功");
        });
        // Bound to an activated card: activation always refuses here, so no account ever is.
        post("user/isBingUser", r -> user(r.json().getString("phone")) == null ? fail("用户不存在") : ok("false"));
        post("user/activeUser", r -> {
            JSONObject res = fail(NOT_OPENED);
            res.put("data", 0L);
            return res;
        });
        post("alipay/goAlipay", r -> order(r.json(), 0));
        post("appPay/weixin/request", r -> order(r.json(), 1));
        get("app/getAppByType/{type}", r -> {
            JSONObject a = apps.get(r.pi("type"));
            return a == null ? fail("暂无版本信息") : data(a.clone());
        });

        // --- superior / subordinate binding
        get("user/getLeadersByPhone/{phone}", r -> {
            Map<String, Long> leaders = new LinkedHashMap<>();
            for (String acc : users.keySet()) {
                Long since = team(acc).get(r.p("phone"));
                if (since != null) leaders.put(acc, since);
            }
            return data(userRows(leaders));
        });
        get("user/getStaffsByPhone/{phone}/{type}/{companyId}", r -> data(userRows(team(r.p("phone")))));
        get("user/getStaffsByPhone/{phone}/{pageNo}/{pageSize}/{type}/{companyId}", r -> {
            JSONArray all = userRows(team(r.p("phone")));
            int size = Math.max(1, r.pi("pageSize")), from = (Math.max(1, r.pi("pageNo")) - 1) * size;
            JSONArray page = new JSONArray();
            for (int i = from; i < Math.min(all.size(), from + size); i++) page.add(all.get(i));
            JSONObject res = data(page);
            res.put("total", all.size());
            res.put("totalPage", Math.max(1, (all.size() + size - 1) / size));
            return res;
        });
        post("user/leaderBind", r -> {
            JSONObject b = r.json();
            String me = sv(b, "account"), leader = sv(b, "phone");
            if (user(me) == null || user(leader) == null) return fail("用户不存在");
            if (me.equals(leader)) return fail("不能绑定自己");
            for (JSONObject x : binds)
                if (leader.equals(sv(x, "leader")) && me.equals(sv(x, "staff"))) return fail("已绑定该上级");
            if (team(me).containsKey(leader)) return fail("对方是您的下级,无法绑定");
            binds.add(o("leader", leader, "staff", me, "gmtCreate", now()));
            message(leader, nick(me) + "(" + me + ")已绑定您为上级");
            return ok("绑定成功");
        });
        post("user/cancelLeaderBind", r -> {
            JSONObject b = r.json();
            return binds.removeIf(x -> sv(b, "phone").equals(sv(x, "leader"))
                    && sv(b, "account").equals(sv(x, "staff"))) ? ok("解绑成功") : fail("未绑定该上级");
        });
        post("user/cancelStaffBind", r -> {
            JSONObject b = r.json();
            return binds.removeIf(x -> sv(b, "account").equals(sv(x, "leader"))
                    && sv(b, "phone").equals(sv(x, "staff"))) ? ok("解绑成功") : fail("只能解除绑定的下级");
        });

        // --- company
        get("company/save", r -> {
            JSONObject u = user(r.q("creatUser"));
            if (u == null) return fail("用户不存在");
            if (iv(u, "type") != 2 || iv(u, "isPass") == 2) return fail("您已加入或申请加入企业,无法创建");
            if (empty(r.q("companyName"))) return fail("请填写公司名称");
            int cid = nextId();
            companies.put(cid, o("companyId", cid, "companyName", r.q("companyName").trim(),
                    "companyAddress", r.q("companyAddress"), "detailAddress", r.q("detailAddress"), "lower", r.q("lower"),
                    "companyIndustry", r.q("companyIndustry"), "common", r.q("common"), "creatUser", r.q("creatUser"),
                    "isencrypt", 2, "isquit", 2, "iscleantask", 2, "cleantime", 0, "isjournalinglock", 2,
                    "badgeSwitch", 2, "gmtCreate", now()));
            u.put("type", 0);
            u.put("companyId", cid);
            u.put("companyName", r.q("companyName").trim());
            u.put("isPass", 1);
            u.put("gmtJoin", now());
            return ok("创建完成", o("companyId", cid));
        });
        get("commonUser/findCompanyDetail", r -> {
            JSONObject co = companies.get(r.qi("companyId"));
            return co == null ? fail("企业不存在") : data(co.clone());
        });
        post("user/modifyCompanyName", r -> {
            JSONObject b = r.json(), u = user(sv(b, "account"));
            if (u == null) return fail("用户不存在");
            if (empty(sv(b, "companyName"))) return fail("请填写公司名称");
            JSONObject co = companies.get(b.containsKey("id") ? iv(b, "id") : iv(u, "companyId"));
            if (co == null) {
                u.put("companyName", str(b, "companyName"));
                return ok("修改成功");
            }
            if (!sv(u, "account").equals(sv(co, "creatUser"))) return fail("只有企业创建者可以修改企业信息");
            for (String k : new String[]{"companyName", "companyAddress", "detailAddress", "companyIndustry", "common", "lower"})
                if (b.containsKey(k)) co.put(k, str(b, k));
            return ok("修改成功");
        });
        get("commonUser/adminDeleteCompany", r -> {
            JSONObject co = companies.get(r.qi("companyId"));
            if (co == null) return fail("企业不存在");
            if (!sv(co, "creatUser").equals(r.q("creatUser"))) return fail("只有企业创建者可以注销企业");
            int cid = iv(co, "companyId");
            for (JSONObject u : users.values()) {
                if (iv(u, "companyId") != cid) continue;
                if (!sv(u, "account").equals(r.q("creatUser"))) message(sv(u, "account"), "企业" + sv(co, "companyName") + "已注销");
                leave(u);
            }
            Set<Integer> ds = new HashSet<>();
            for (JSONObject d : depts.values()) if (iv(d, "companyId") == cid) ds.add(iv(d, "id"));
            depts.keySet().removeAll(ds);
            members.removeIf(m -> ds.contains(iv(m, "deptId")));
            labels.values().removeIf(l -> iv(l, "companyId") == cid);
            applies.removeIf(a -> iv(a, "companyId") == cid);
            companies.remove(cid);
            return ok("注销成功");
        });
        get("commonUser/commonUserCancelCompany", r -> {
            JSONObject u = user(r.q("account"));
            if (u == null) return fail("用户不存在");
            JSONObject co = companies.get(iv(u, "companyId"));
            if (co == null || iv(u, "type") != 1) return fail("您不是企业成员");
            // a member leaving names the creator; the admin's removal sends "" and needs no switch
            if (!"".equals(r.q("createUser")) && iv(co, "isquit") != 1) return fail("企业未开启成员退出权限");
            leave(u);
            message(sv(co, "creatUser"), nick(r.q("account")) + "(" + r.q("account") + ")已退出企业");
            return ok("已解除企业绑定");
        });
        get("commonUser/joinCompany", r -> {
            JSONObject u = userById(r.qi("id"));
            JSONObject co = companies.get(Server.toInt(r.q("companyName")));
            if (u == null) return fail("用户不存在");
            if (co == null) return fail("企业不存在,请检查企业ID");
            if (iv(u, "type") != 2) return fail("您已加入企业");
            if (iv(u, "isPass") == 2) return fail("您已提交过申请,请等待审核");
            String acc = sv(u, "account");
            u.put("companyId", iv(co, "companyId"));
            u.put("isPass", 2);
            applies.add(o("id", nextId(), "companyId", iv(co, "companyId"), "account", acc, "isPass", 2, "gmtCreate", now()));
            message(sv(co, "creatUser"), nick(acc) + "(" + acc + ")申请加入企业");
            return ok("申请已提交,请等待管理员审核");
        });
        get("commonUser/revocationOfApplication", r -> {
            JSONObject u = user(r.q("account"));
            if (u == null || !applies.removeIf(a -> iv(a, "isPass") == 2 && r.q("account").equals(sv(a, "account"))
                    && iv(a, "companyId") == r.qi("companyId"))) return fail("没有待审核的申请");
            u.put("companyId", 0);
            u.put("isPass", 0);
            return ok("撤销成功");
        });
        get("commonUser/checkStaff", r -> {
            JSONObject admin = user(r.q("msgFromAccount")), u = user(r.q("account"));
            if (admin == null || iv(admin, "type") != 0) return fail("只有管理员可以审核");
            JSONObject co = companies.get(iv(admin, "companyId"));
            JSONObject app = null;
            for (JSONObject a : applies)
                if (iv(a, "isPass") == 2 && r.q("account").equals(sv(a, "account"))
                        && iv(a, "companyId") == iv(co, "companyId")) app = a;
            if (app == null || u == null) return fail("该申请不存在或已处理");
            if (r.qi("isPass") == 1) {
                app.put("isPass", 1);
                u.put("type", 1);
                u.put("isPass", 1);
                u.put("companyName", sv(co, "companyName"));
                u.put("gmtJoin", now());
                message(sv(u, "account"), "您加入" + sv(co, "companyName") + "的申请已通过");
            } else {
                applies.remove(app);
                u.put("companyId", 0);
                u.put("isPass", 0);
                message(sv(u, "account"), "您加入" + sv(co, "companyName") + "的申请被拒绝");
            }
            return ok("操作成功");
        });
        get("commonUser/updateMsgByAccount", r -> {
            for (JSONObject m : msgs) if (sv(m, "account").equals(r.q("account"))) m.put("read", true);
            return ok("操作成功");
        });
        get("commonUser/linkIndexData", r -> {
            int cid = r.qi("companyId");
            String acc = r.q("account");
            JSONObject co = companies.get(cid);
            if (co == null) return fail("企业不存在");
            JSONArray newStaff = new JSONArray(), notes = new JSONArray(), deptStat = new JSONArray(), staff = new JSONArray();
            if (sv(co, "creatUser").equals(acc))
                for (int i = applies.size() - 1; i >= 0; i--) {
                    JSONObject a = applies.get(i), u = user(sv(a, "account"));
                    if (iv(a, "companyId") == cid && u != null)
                        newStaff.add(o("account", sv(u, "account"), "name", sv(u, "nickname"),
                                "position", sv(u, "position"), "isPass", iv(a, "isPass")));
                }
            int unread = 0;
            for (int i = msgs.size() - 1; i >= 0; i--) {
                JSONObject m = msgs.get(i);
                if (!sv(m, "account").equals(acc)) continue;
                notes.add(o("gmtCreate", lv(m, "gmtCreate"), "msg", sv(m, "msg")));
                if (!m.getBooleanValue("read")) unread++;
            }
            for (JSONObject d : depts.values()) {
                if (iv(d, "companyId") != cid) continue;
                int n = 0;
                for (JSONObject m : members) if (iv(m, "deptId") == iv(d, "id")) n++;
                deptStat.add(o("dept_id", iv(d, "id"), "dept_name", sv(d, "deptName"), "count", n));
            }
            for (JSONObject u : companyUsers(cid)) {
                int mgr = 0;
                for (JSONObject m : members)
                    if (sv(m, "account").equals(sv(u, "account")) && iv(m, "is_manager") == 1) mgr = 1;
                staff.add(staffRow(u, mgr));
            }
            return data(o("newStaffCount", newStaff, "newMsg", unread, "newMsgCount", notes,
                    "deptStatistics", deptStat, "staffByCompanyId", staff));
        });
        get("commonUser/getDeptStaffDetail", r -> {
            JSONArray a = new JSONArray();
            for (JSONObject m : members) {
                JSONObject u = user(sv(m, "account"));
                if (iv(m, "deptId") == r.qi("id") && u != null) a.add(staffRow(u, iv(m, "is_manager")));
            }
            return data(a);
        });
        get("commonUser/findDeptByCompanyId", r -> {
            JSONArray a = new JSONArray();
            for (JSONObject d : depts.values())
                if (iv(d, "companyId") == r.qi("companyId")) a.add(o("id", iv(d, "id"), "deptName", sv(d, "deptName")));
            return data(a);
        });
        post("dept/saveOrDeleteOrUpdate", r -> {
            JSONObject b = r.json();
            JSONArray ids = b.getJSONArray("ids"), list = b.getJSONArray("updateOrSaveDeptList");
            if (ids != null) for (int i = 0; i < ids.size(); i++) {
                int id = ids.getJSONObject(i).getIntValue("id");
                depts.remove(id);
                members.removeIf(m -> iv(m, "deptId") == id);
            }
            if (list != null) for (int i = 0; i < list.size(); i++) {
                JSONObject d = list.getJSONObject(i);
                String name = empty(sv(d, "dept_name")) ? "未命名部門" : sv(d, "dept_name").trim();
                JSONObject old = d.containsKey("id") ? depts.get(iv(d, "id")) : null;
                if (old != null) old.put("deptName", name);
                else if (companies.containsKey(iv(d, "company_id"))) {
                    int id = nextId();
                    depts.put(id, o("id", id, "companyId", iv(d, "company_id"), "deptName", name));
                } else return fail("企业不存在");
            }
            return ok("保存成功");
        });
        post("commonUser/getStaffByCompanyId", r -> {
            JSONArray a = new JSONArray();
            for (JSONObject u : companyUsers(r.qi("companyId")))
                a.add(o("id", iv(u, "id"), "account", sv(u, "account"), "nickname", sv(u, "nickname")));
            return data(a);
        });
        get("commonUser/adminPushOrOutUser", r -> {
            JSONObject admin = user(r.q("adminUser"));
            int cid = r.qi("companyId"), type = r.qi("type");
            if (admin == null || iv(admin, "type") != 0 || iv(admin, "companyId") != cid)
                return fail("只有管理员可以操作");
            Set<Integer> deptIds = new LinkedHashSet<>();
            for (String d : csv(r.q("deptId"))) {
                JSONObject dept = depts.get(Server.toInt(d));
                if (dept == null || iv(dept, "companyId") != cid) return fail("部门不存在");
                deptIds.add(Server.toInt(d));
            }
            Set<String> accs = csv(r.q("account"));
            for (String id : r.qa("userIdList")) {
                JSONObject u = userById(Server.toInt(id));
                if (u != null) accs.add(sv(u, "account"));
            }
            if (deptIds.isEmpty() || accs.isEmpty()) return fail("请选择部门和员工");
            for (String acc : accs) {
                JSONObject u = user(acc);
                if (u == null || !inCompany(u, cid)) return fail("员工不在本企业: " + acc);
                if (type == 1) members.removeIf(m -> acc.equals(sv(m, "account")) && !deptIds.contains(iv(m, "deptId")));
                for (int d : deptIds) {
                    JSONObject m = join(d, acc);
                    if (type == 2) m.put("is_manager", 1);
                }
            }
            return ok("设置成功");
        });

        // --- company switches, clean-up and labels
        get("company/openEncrypt", r -> setSwitch(r.qi("id"), "isencrypt", r.qi("isencrypt")));
        get("commonUser/openIsQuit", r -> setSwitch(r.qi("companyId"), "isquit", r.qi("isquit")));
        get("company/openJournalingLock", r -> setSwitch(r.qi("id"), "isjournalinglock", r.qi("isjournalinglock")));
        get("company/updateBadgeSwitch", r -> setSwitch(r.qi("id"), "badgeSwitch", r.qi("type")));
        get("company/openClean", r -> {
            int t = r.qi("time");
            if (t < 0 || t >= 24 * 3600) return fail("时间设置错误");
            JSONObject res = setSwitch(r.qi("id"), "iscleantask", r.qi("iscleantask"));
            if (res.getBooleanValue("successful")) {
                companies.get(r.qi("id")).put("cleantime", t);
                companies.get(r.qi("id")).put("lastClean", now());
            }
            return res;
        });
        get("company/cleanData", r -> {
            JSONObject co = companies.get(r.qi("id"));
            int type = r.qi("cleanType");
            if (co == null) return fail("企业不存在");
            if (type != 1 && type != 2) return fail("参数错误");
            int cid = iv(co, "companyId");
            Set<String> accs = new HashSet<>();
            Set<Integer> ids = new HashSet<>();
            for (JSONObject u : companyUsers(cid)) {
                accs.add(sv(u, "account"));
                ids.add(iv(u, "id"));
            }
            for (JSONObject c : filter(customers.values(), c -> accs.contains(sv(c, "account"))
                    && (type == 2 || iv(c, "status") != 1)))
                deleteCustomer(iv(c, "id"));
            allots.removeIf(a -> accs.contains(sv(a, "account")));
            recoveries.removeIf(a -> accs.contains(sv(a, "account")));
            if (type == 1) return ok("半清除成功");
            groups.values().removeIf(g -> ids.contains(iv(g, "userId")));
            targets.values().removeIf(t -> iv(t, "companyId") == cid);
            labels.values().removeIf(l -> iv(l, "companyId") == cid);
            depts.values().removeIf(d -> iv(d, "companyId") == cid);
            members.removeIf(m -> accs.contains(sv(m, "account")));
            applies.removeIf(a -> iv(a, "companyId") == cid);
            msgs.removeIf(m -> accs.contains(sv(m, "account")));
            binds.removeIf(b -> accs.contains(sv(b, "leader")) || accs.contains(sv(b, "staff")));
            users.keySet().removeAll(accs);
            for (JSONObject u : users.values()) if (iv(u, "companyId") == cid) leave(u);
            companies.remove(cid);
            return ok("清除成功");
        });
        get("company/getGainWitch", r -> {
            JSONObject co = companies.get(r.qi("id"));
            List<JSONObject> ls = filter(labels.values(), l -> iv(l, "companyId") == r.qi("id"));
            ls.sort(by("labelId"));
            JSONArray la = new JSONArray();
            for (JSONObject l : ls) la.add(o("id", iv(l, "id"), "labelId", iv(l, "labelId"), "labelName", sv(l, "labelName")));
            JSONObject data = o("labels", la);
            for (String k : new String[]{"isencrypt", "isquit", "iscleantask", "isjournalinglock", "badgeSwitch"})
                data.put(k, co == null ? 2 : iv(co, k));
            return data(data);
        });
        post("label/saveLabel", r -> {
            int cid = r.qi("companyId");
            String name = r.q("labelName");
            if (!companies.containsKey(cid)) return fail("请先加入企业");
            if (empty(name)) return fail("标签名字不能为空!");
            Set<Integer> used = new HashSet<>();
            for (JSONObject l : labels.values())
                if (iv(l, "companyId") == cid) {
                    if (sv(l, "labelName").equals(name.trim())) return fail("已有该标签");
                    used.add(iv(l, "labelId"));
                }
            for (int k = 1; k <= 4; k++)
                if (!used.contains(k)) {
                    int id = nextId();
                    labels.put(id, o("id", id, "companyId", cid, "labelId", k, "labelName", name.trim(), "userId", r.qi("userId")));
                    return ok("添加成功");
                }
            return fail("标签最多只能添加4个");
        });
        get("label/updateLabel", r -> {
            JSONObject l = labels.get(r.qi("id"));
            if (l == null) return fail("标签不存在");
            if (empty(r.q("labelName"))) return fail("标签名字不能为空!");
            l.put("labelName", r.q("labelName").trim());
            l.put("userId", r.qi("userId"));
            return ok("修改成功");
        });
        get("label/deleteLabel", r -> {
            JSONObject l = labels.get(r.qi("id"));
            if (l == null) return fail("标签不存在");
            int cid = iv(l, "companyId"), labelId = iv(l, "labelId");
            for (JSONObject c : customers.values()) {
                JSONObject u = user(sv(c, "account"));
                if (iv(c, "labelId") == labelId && u != null && iv(u, "companyId") == cid) return fail("该标签已使用");
            }
            labels.remove(r.qi("id"));
            return ok("删除成功");
        });

        // --- customers and call tasks
        post("customer/addCustomer", r -> {
            JSONObject b = r.json();
            String acc = sv(b, "account");
            int status = iv(b, "status");
            if (user(acc) == null) return fail("用户不存在");
            if (empty(sv(b, "phone"))) return fail("请填写手机号");
            if (status == 2 && !groups.containsKey(iv(b, "groupId"))) return fail("线索分组不存在");
            if (status == 1) for (JSONObject c : customers.values())
                if (iv(c, "status") == 1 && acc.equals(sv(c, "account")) && str(b, "phone").equals(sv(c, "phone")))
                    return fail("该客户已存在");
            if (importedToday(acc) + 1 > DAILY_IMPORT_LIMIT) return fail("今日导入任务已超出上限" + DAILY_IMPORT_LIMIT + "条");
            countImport(acc, 1);
            JSONObject c = newCustomer(b, acc, acc, status);
            if (status == 1) c.put("gmtChange", lv(c, "gmtCreate"));
            return ok("添加成功", out(c));
        });
        post("customer/addCustomerBatch", r -> {
            JSONArray a = r.array();
            List<JSONObject> rows = new ArrayList<>();
            for (int i = 0; i < a.size(); i++) if (!empty(a.getJSONObject(i).getString("phone"))) rows.add(a.getJSONObject(i));
            if (rows.isEmpty()) return fail("导入列表为空");
            String acc = rows.get(0).getString("account");
            if (user(acc) == null) return fail("用户不存在");
            for (JSONObject b : rows) {
                if (!acc.equals(sv(b, "account"))) return fail("导入账号不一致");
                if (iv(b, "status") == 2 && !groups.containsKey(iv(b, "groupId"))) return fail("线索分组不存在");
            }
            if (importedToday(acc) + rows.size() > DAILY_IMPORT_LIMIT)
                return fail("今日导入任务已超出上限" + DAILY_IMPORT_LIMIT + "条");
            countImport(acc, rows.size());
            for (JSONObject b : rows) {
                JSONObject c = newCustomer(b, acc, acc, iv(b, "status"));
                if (iv(c, "status") == 1) c.put("gmtChange", lv(c, "gmtCreate"));
            }
            return ok("导入成功,共" + rows.size() + "条");
        });
        post("customer/updateCustomerInfoById", r -> {
            JSONObject b = r.json(), c = customers.get(iv(b, "id"));
            if (c == null) return fail("客户不存在");
            if (!sv(c, "account").equals(sv(b, "account"))) return fail("只能修改自己的客户");
            if (b.containsKey("phone") && empty(sv(b, "phone"))) return fail("请填写手机号");
            for (String k : CARD) if (b.containsKey(k)) c.put(k, str(b, k));
            if (b.containsKey("name")) c.put("name", empty(sv(b, "name")) ? "未知" : str(b, "name"));
            if (b.containsKey("phone")) c.put("phone", str(b, "phone"));
            if (b.containsKey("sex")) c.put("sex", iv(b, "sex"));
            // The customer card (status 1) always sends flagStatus 0; only the call-entry edit sends the real one.
            if (b.containsKey("flagStatus") && iv(b, "status") == 0) c.put("flagStatus", iv(b, "flagStatus"));
            if (b.containsKey("birthday")) c.put("birthday", date(b.get("birthday")));
            locate(c);
            c.put("gmtModified", now());
            return ok("修改成功");
        });
        post("customer/updateCustomerStatusById", r -> {
            JSONObject b = r.json(), c = customers.get(iv(b, "id"));
            if (c == null) return fail("客户不存在");
            long now = now();
            for (String k : new String[]{"callStatus", "flagStatus"}) if (b.containsKey(k)) c.put(k, iv(b, k));
            for (String k : new String[]{"flowStatus", "customerLevel"}) if (b.containsKey(k)) c.put(k, str(b, k));
            if (b.containsKey("gmtFlag")) c.put("gmtFlag", lv(b, "gmtFlag"));
            if (b.containsKey("labelId")) {
                c.put("labelId", iv(b, "labelId"));
                if (iv(b, "labelId") > 0) c.put("gmtLabel", now);
            }
            if (iv(b, "status") == 1 && iv(c, "status") == 0) {
                c.put("status", 1);
                c.put("gmtChange", now);
            }
            JSONObject log = b.getJSONObject("log");
            int logId = 0;
            if (log != null && !logs.containsKey(iv(log, "id"))) {  // a log the server already holds is not added twice
                logId = nextId();
                long begin = lv(log, "gmtBegin") > 0 ? lv(log, "gmtBegin") : now;
                logs.put(logId, o("id", logId, "customerId", iv(c, "id"), "account",
                        empty(sv(b, "phone")) ? sv(c, "account") : sv(b, "phone"),
                        "phone", sv(c, "phone"), "duration", iv(log, "duration"), "gmtBegin", begin,
                        "gmtEnd", lv(log, "gmtEnd"), "remark", str(log, "remark"), "record", "",
                        "callStatus", log.containsKey("callStatus") ? iv(log, "callStatus") : iv(c, "callStatus"),
                        "flagStatus", log.containsKey("flagStatus") ? iv(log, "flagStatus") : iv(c, "flagStatus")));
                c.put("callCount", iv(c, "callCount") + 1);
                c.put("gmtCall", begin);
            }
            c.put("gmtModified", now);
            JSONObject res = ok("保存成功");
            res.put("customer", out(c));
            res.put("id", logId);
            return res;
        });
        post("customer/addCustomerByCallCustomerId", r -> {
            JSONObject b = r.json(), c = customers.get(iv(b, "id"));
            if (c == null) return fail("号码不存在");
            if (!sv(c, "account").equals(sv(b, "account"))) return fail("只能转换自己的号码");
            if (iv(c, "status") == 1) return fail("该号码已是客户");
            c.put("status", 1);
            c.put("gmtChange", now());
            c.put("gmtModified", now());
            return ok("添加成功");
        });
        post("customer/delCustomerById", r -> {
            JSONObject b = r.json(), c = customers.get(iv(b, "id"));
            if (c == null) return fail("客户不存在");
            if (!sv(c, "account").equals(sv(b, "account"))) return fail("只能删除自己的客户");
            deleteCustomer(iv(c, "id"));
            return ok("删除成功");
        });
        post("customer/delMultiCustomerByIds", r -> {
            JSONObject b = r.json();
            JSONArray ids = b.getJSONArray("ids");
            int n = 0;
            if (ids != null) for (int i = 0; i < ids.size(); i++) {
                JSONObject c = customers.get(ids.getIntValue(i));
                if (c != null && sv(c, "account").equals(sv(b, "account"))) {
                    deleteCustomer(iv(c, "id"));
                    n++;
                }
            }
            return n == 0 && ids != null && !ids.isEmpty() ? fail("没有可删除的名单") : ok("删除成功,共" + n + "条");
        });
        Server.Handler listHandler = r -> {
            List<JSONObject> list = r.path.containsKey("date") ? callList(r.p("phone"), r.pl("date"), r.pl("date"))
                    : callList(r.p("phone"), r.pl("startDate"), r.pl("endDate"));
            List<String> cs = r.qa("callStatus"), fs = r.qa("flagStatus");
            list.removeIf(c -> (!cs.isEmpty() && !cs.contains(sv(c, "callStatus")))
                    || (!fs.isEmpty() && !fs.contains(sv(c, "flagStatus"))));
            return data(outAll(list));
        };
        get("customer/getCallCustomersToDayByPhone/{phone}/{startDate}/{endDate}", listHandler);
        get("customer/getCallCustomersToDayByPhone/{phone}/{date}", listHandler);
        // Customers (status 1) of the account, or of it and its team ("All"), optionally created in a range.
        for (boolean all : new boolean[]{false, true}) {
            Server.Handler h = r -> {
                Set<String> accs = new HashSet<>(Arrays.asList(r.p("phone")));
                if (all) accs.addAll(team(r.p("phone")).keySet());
                boolean ranged = r.path.containsKey("startDate");
                return data(outAll(customersOf(accs, ranged ? dayStart(r.pl("startDate")) : 0, ranged ? dayEnd(r.pl("endDate")) : Long.MAX_VALUE)));
            };
            String name = all ? "customer/getAllCustomersByPhone" : "customer/getCustomersByPhone";
            get(name + "/{phone}", h);
            get(name + "AndTime/{phone}/{startDate}/{endDate}", h);
        }
        get("customer/getFlowCustomersByPhoneAndTime/{phone}/{startDate}/{endDate}", r -> {
            long from = dayStart(r.pl("startDate"));
            return data(outAll(filter(customers.values(), c -> iv(c, "status") == 1
                    && r.p("phone").equals(sv(c, "account")) && lv(c, "gmtFlag") >= from && iv(c, "flagStatus") != 3)));
        });
        get("customer/getEstimateCustom", r -> {
            JSONObject me = user(r.q("account"));
            int cid = me == null ? 0 : iv(me, "companyId");
            return data(outAll(filter(customers.values(), c -> {
                JSONObject owner = user(sv(c, "account"));
                return iv(c, "status") == 1 && sv(c, "phone").equals(r.q("phone")) && owner != null
                        && (sv(owner, "account").equals(r.q("account")) || (cid > 0 && inCompany(owner, cid)));
            })));
        });
        get("company/getIntentionBook/{id}", r -> {
            JSONObject c = customers.get(r.pi("id"));
            return c == null ? fail("客户不存在") : data(sv(c, "customerLevel"));
        });

        // --- call logs and recordings
        get("calllog/getCallLogsByCustomerId/{customerId}", r -> data(logsOf(r.pi("customerId"))));
        get("calllog/getCallLogById/{id}", r -> {
            JSONObject l = logs.get(r.pi("id"));
            return l == null ? fail("通话记录不存在") : data(l);
        });
        post("customer/uploadCallCustomerRecord", r -> {
            Server.Part id = r.part("id"), file = r.part("file");
            JSONObject l = id == null ? null : logs.get(Server.toInt(id.text()));
            if (l == null) return fail("通话记录不存在");
            if (file == null || file.data.length == 0) return fail("录音文件为空");
            l.put("record", server.store(file));
            return ok("上传成功");
        });
        post("upload/upImage", r -> {
            Server.Part file = r.part("file");
            if (file == null || file.data.length == 0) return fail("图片为空");
            return ok(server.baseUrl() + "files/" + server.store(file));
        });

        // --- clues and clue groups
        post("cuegroup/statistics", r -> {
            JSONArray a = new JSONArray();
            for (JSONObject g : groups.values()) {
                if (iv(g, "userId") != r.qi("id")) continue;
                int total = 0, assigned = 0;
                for (JSONObject c : customers.values())
                    if (iv(c, "status") == 2 && iv(c, "groupId") == iv(g, "id")) {
                        total++;
                        assigned += iv(c, "assigneStatus");
                    }
                a.add(o("group_id", iv(g, "id"), "group_name", sv(g, "group_name"), "total", total,
                        "assigned", assigned, "unassigned", total - assigned, "gmtCreate", lv(g, "gmtCreate")));
            }
            return data(a);
        });
        get("cuegroup/findGroupByUserId", r -> {
            JSONArray a = new JSONArray();
            for (JSONObject g : groups.values())
                if (iv(g, "userId") == r.qi("id")) a.add(o("id", iv(g, "id"), "group_name", sv(g, "group_name")));
            return data(a);
        });
        post("cuegroup/saveOrDeleteOrUpdate", r -> {
            JSONObject b = r.json();
            JSONArray ids = b.getJSONArray("ids"), list = b.getJSONArray("updateOrSaveCueGroupList");
            if (ids != null) for (int i = 0; i < ids.size(); i++) {
                int id = ids.getJSONObject(i).getIntValue("id");
                groups.remove(id);
                for (JSONObject c : filter(customers.values(), c -> iv(c, "status") == 2 && iv(c, "groupId") == id))
                    deleteCustomer(iv(c, "id"));
            }
            if (list != null) for (int i = 0; i < list.size(); i++) {
                JSONObject g = list.getJSONObject(i);
                String name = empty(sv(g, "groupName")) ? "未命名分组" : sv(g, "groupName").trim();
                JSONObject old = g.containsKey("id") ? groups.get(iv(g, "id")) : null;
                if (old != null) old.put("group_name", name);
                else if (userById(iv(g, "userId")) != null) {
                    int id = nextId();
                    groups.put(id, o("id", id, "userId", iv(g, "userId"), "group_name", name, "gmtCreate", now()));
                } else return fail("用户不存在");
            }
            return ok("保存成功");
        });
        // Clues of the account by allotment state: paged within one group, or all groups at once.
        Server.Handler clueList = r -> {
            long from = dayStart(r.pl("startDate")), to = dayEnd(r.pl("endDate"));
            boolean paged = r.path.containsKey("groupId");
            List<JSONObject> all = filter(customers.values(), c -> iv(c, "status") == 2 && r.p("phone").equals(sv(c, "account"))
                    && (!paged || iv(c, "groupId") == r.pi("groupId")) && iv(c, "assigneStatus") == r.pi("assigneStatus")
                    && in(lv(c, "gmtCreate"), from, to));
            int size = paged ? Math.max(1, r.pi("pageSize")) : Math.max(1, all.size());
            int start = paged ? (Math.max(1, r.pi("pageNo")) - 1) * size : 0;
            JSONObject res = data(outAll(all.subList(Math.min(start, all.size()), Math.min(all.size(), start + size))));
            res.put("total", all.size());
            res.put("totalPage", Math.max(1, (all.size() + size - 1) / size));
            return res;
        };
        get("customer/getAllSaleCustomersByPhoneAndTime/{phone}/{startDate}/{endDate}/{assigneStatus}/{pageSize}/{pageNo}/{groupId}", clueList);
        get("customer/getSaleCustomersByPhoneAndTime/{phone}/{startDate}/{endDate}/{assigneStatus}", clueList);
        post("customer/updateCustomRepeat", r -> {
            Set<String> seen = new HashSet<>();
            int error = 0, repeat = 0;
            List<JSONObject> clues = filter(customers.values(), c -> iv(c, "status") == 2
                    && iv(c, "groupId") == r.qi("groupId") && r.q("account").equals(sv(c, "account")));
            clues.sort((a, b) -> iv(b, "assigneStatus") - iv(a, "assigneStatus"));
            for (JSONObject c : clues) {
                String p = sv(c, "phone");
                boolean assigned = iv(c, "assigneStatus") == 1;
                if (!assigned && !p.matches("1[3-9]\\d{9}|0\\d{9,11}")) {
                    deleteCustomer(iv(c, "id"));
                    error++;
                } else if (!seen.add(p) && !assigned) {
                    deleteCustomer(iv(c, "id"));
                    repeat++;
                }
            }
            return ok("去重完成", o("errorPhone", error, "repeatPhone", repeat));
        });
        get("customer/lib/allocation", r -> {
            String acc = r.q("account");
            int number = r.qi("number"), gid = r.qi("groupId");
            List<String> staffs = r.qa("phone");
            if (user(acc) == null) return fail("用户不存在");
            if (staffs.isEmpty()) return fail("请选择要分配的人(自己或下级)!");
            if (number <= 0) return fail("请选择分配条数!");
            Map<String, Long> team = team(acc);
            for (String st : staffs) if (!st.equals(acc) && !team.containsKey(st)) return fail("只能分配给自己或下级: " + st);
            List<JSONObject> pool = filter(customers.values(), c -> iv(c, "status") == 2 && acc.equals(sv(c, "account"))
                    && iv(c, "groupId") == gid && iv(c, "assigneStatus") == 0);
            if (pool.isEmpty()) return fail("该分组没有未分配的线索");
            JSONObject g = groups.get(gid);
            int i = 0;
            for (String st : staffs) {
                int n = 0;
                for (; n < number && i < pool.size(); n++) {
                    JSONObject clue = pool.get(i++);
                    clue.put("assigneStatus", 1);
                    clue.put("allotTo", st);
                    JSONObject t = newCustomer(clue, st, acc, 0);
                    t.put("clueId", iv(clue, "id"));
                }
                if (n > 0) allots.add(o("id", nextId(), "account", acc, "staff", st, "staffName", nick(st), "groupId", gid,
                        "groupName", g == null ? "" : sv(g, "group_name"), "number", n, "timeThree", now()));
            }
            return ok("分配成功,共分配" + i + "条");
        });
        get("customer/getRecord", r -> data(arr(filter(allots,
                a -> sv(a, "account").equals(r.q("account")) && (r.qi("groupId") == 0 || iv(a, "groupId") == r.qi("groupId"))))));
        get("customer/getcustomerrecord", r -> data(arr(filter(recoveries,
                a -> sv(a, "account").equals(r.q("account"))))));

        // --- reports
        Server.Handler today = r -> {
            JSONObject res = ok("获取成功");
            long s0 = r.path.containsKey("date") ? r.pl("date") : r.pl("startDate");
            long e0 = r.path.containsKey("date") ? r.pl("date") : r.pl("endDate");
            res.putAll(stats(r.p("phone"), s0, e0));
            return res;
        };
        get("customer/getCustomersToDayByPhone/{phone}/{startDate}/{endDate}/{id}", today);
        get("customer/getCustomersToDayByPhone/{phone}/{date}", today);
        Server.Handler line = r -> {
            long from = dayStart(r.path.containsKey("date") ? r.pl("date") : r.pl("startDate"));
            long to = dayEnd(r.path.containsKey("date") ? r.pl("date") : r.pl("endDate"));
            int[] count = new int[24], time = new int[24];
            Calendar c = Calendar.getInstance();
            for (JSONObject l : logs.values())
                if (r.p("phone").equals(sv(l, "account")) && in(lv(l, "gmtBegin"), from, to)) {
                    c.setTimeInMillis(lv(l, "gmtBegin"));
                    count[c.get(Calendar.HOUR_OF_DAY)]++;
                    time[c.get(Calendar.HOUR_OF_DAY)] += iv(l, "duration");
                }
            JSONArray a = new JSONArray();
            for (int h = 0; h < 24; h++) a.add(o("hour", h, "totalCall", count[h], "totalCallTime", time[h]));
            return data(a);
        };
        get("customer/getCustomersLineToDayByPhone/{phone}/{date}", line);
        get("customer/getCustomersLineToDayByPhone/{phone}/{startDate}/{endDate}", line);
        get("index/getStaffsStatisticsByPhone/{phone}/{date}/{companyId}/{userId}/{type}", r -> {
            List<JSONObject> rows = new ArrayList<>();
            JSONArray honer = new JSONArray();
            for (String m : team(r.p("phone")).keySet()) {
                JSONObject st = stats(m, r.pl("date"), r.pl("date"));
                rows.add(st);
                honer.add(o("data", st, "user", pub(user(m))));
            }
            return data(o("lowerData", totals(rows, rows.size()), "honerData", honer));
        });
        get("user/getStaffsStatisticsByPhone/{phone}/{startDate}/{endDate}/{type}/{companyId}", r ->
                staffData(r.p("phone"), r.pl("startDate"), r.pl("endDate")));
        get("user/getStaffsStatisticsByPhone/{phone}", r -> staffData(r.p("phone"), now(), now()));
        get("customerexpand/getFlagDataByAccount", r ->
                labelRows(new HashSet<>(Arrays.asList(r.q("account"))), r.ql("data"), r.qi("labelId")));
        get("customerexpand/getLowerFlagDataByAccount", r ->
                labelRows(team(r.q("account")).keySet(), r.ql("data"), r.qi("labelId")));

        // --- targets
        post("target/saveTarget", r -> {
            JSONObject b = r.json(), creator = userById(iv(b, "createUserId"));
            if (creator == null) return fail("用户不存在");
            if (iv(creator, "type") != 0) return fail("只有管理员可以发布目标");
            if (empty(sv(b, "targetName"))) return fail("请输入目标名称");
            if (csv(sv(b, "targetUserPhone")).isEmpty()) return fail("请选择执行员工");
            int id = nextId();
            long start = dayStart(now());
            JSONObject t = fillTarget(o("id", id, "createTime", now(), "companyId", iv(creator, "companyId"),
                    "createUserId", iv(creator, "id"), "creatUser", sv(creator, "account")), b);
            t.put("targetStartTime", start);
            t.put("targetEndTime", periodEnd(start, iv(t, "type"), Server.toInt(sv(t, "typeNum"))));
            targets.put(id, t);
            for (String acc : csv(sv(t, "targetUserPhone"))) message(acc, "您有新的目标任务: " + sv(t, "targetName"));
            return ok("发布任务成功");
        });
        post("target/updateTarget", r -> {
            JSONObject b = r.json(), t = targets.get(iv(b, "id"));
            if (t == null) return fail("目标不存在");
            JSONObject probe = fillTarget(t.clone(), b);
            long end = periodEnd(lv(t, "targetStartTime"), iv(probe, "type"), Server.toInt(sv(probe, "typeNum")));
            if (end < now()) return fail("修改时间不能小于当前目标最后执行时间");
            if (empty(sv(probe, "targetName"))) return fail("请输入目标名称");
            fillTarget(t, b);
            t.put("targetEndTime", end);
            return ok("修改成功");
        });
        // Current (running, type 0) or finished (type 1) targets: the admin's own, or those a member executes.
        Server.Handler targetList = r -> {
            boolean mine = r.q("phone") == null;
            JSONArray a = new JSONArray();
            for (JSONObject t : targets.values()) {
                if (mine ? iv(t, "createUserId") != r.qi("id") : (r.qi("id") != 0 && iv(t, "companyId") != r.qi("id"))
                        || !csv(sv(t, "targetUserPhone")).contains(r.q("phone"))) continue;
                JSONObject x = targetOut(t);
                if ((iv(x, "targetState") == 1) == (r.qi("type") == 0)) a.add(x);
            }
            return data(a);
        };
        get("target/getTargetList", targetList);
        get("target/getIndividualTargetList", targetList);
        get("target/getTargetDetailTotal", r -> {
            JSONObject t = targets.get(r.qi("id"));
            return t == null ? fail("目标不存在") : targetDetail(t, r.qi("duration"), r.ql("endDate"), null);
        });
        get("target/getTargetDetail", r -> {
            JSONObject t = targets.get(r.qi("id"));
            if (t == null) return fail("目标不存在");
            JSONObject res = targetDetail(t, r.qi("duration"), r.ql("endDate"), r.q("phone"));
            JSONArray rows = res.getJSONObject("data").getJSONArray("accountTargetList");
            if (rows.isEmpty()) return fail("您不是该目标的执行人");
            return res;
        });

        // --- number segments and generation records
        get("phoneNumberData/getPhoneNumberDatas", r -> data(arr(segments)));
        get("phoneNumberData/getPhoneNumberDatasByCorp/{corp}", r ->
                data(arr(filter(segments, x -> sv(x, "corp").equals(r.p("corp"))))));
        get("phoneNumberData/getPhoneNumberDatasByProvinceAndCity", r -> {
            String p = place(r.q("province")), c = place(r.q("city")), corp = r.q("corp");
            return data(arr(filter(segments, x -> (p.isEmpty() || p.equals(sv(x, "province")))
                    && (c.isEmpty() || c.equals(sv(x, "city"))) && (empty(corp) || corp.equals(sv(x, "corp"))))));
        });
        get("phoneNumberData/savePhoneNumberRecord", r -> {
            if (userById(r.qi("userid")) == null) return fail("用户不存在");
            if (r.qi("recordnum") <= 0) return fail("生成条数错误");
            JSONObject seg = findSegment(String.valueOf(r.qi("number")));
            numberRecords.add(o("id", nextId(), "number", r.qi("number"), "recordnum", r.qi("recordnum"), "userid", r.qi("userid"),
                    "province", seg == null ? "" : sv(seg, "province"), "city", seg == null ? "" : sv(seg, "city"),
                    "corp", seg == null ? corpOf(r.q("number")) : sv(seg, "corp"), "gmtCreate", now()));
            return ok("保存成功");
        });
        get("phoneNumberData/getPhoneNumberRecord", r ->
                data(arr(filter(numberRecords, x -> iv(x, "userid") == r.qi("userid")))));

        // --- feedback, card applications, activities, usage
        post("suggesion/save", r -> {
            JSONObject b = r.json();
            if (empty(sv(b, "content"))) return fail("请输入反馈内容");
            feedbacks.add(o("id", nextId(), "account", sv(b, "account"), "phone", sv(b, "phone"),
                    "content", sv(b, "content"), "imgUrl", str(b, "imgUrl"), "model", sv(b, "model"), "gmtCreate", now()));
            return ok("反馈成功");
        });
        post("cardUser/save", r -> {
            if (empty(r.q("name"))) return fail("请输入姓名");
            if (!phoneOk(r.q("account"))) return fail("请输入正确的手机号码");
            if (empty(r.q("area")) || empty(r.q("detailAddress"))) return fail("请填写地址");
            cardUsers.add(o("id", nextId(), "name", r.q("name"), "account", r.q("account"), "bespeakTime", r.q("bespeakTime"),
                    "area", r.q("area"), "detailAddress", r.q("detailAddress"), "productDetail", r.q("productDetail"), "gmtCreate", now()));
            return ok("提交成功");
        });
        get("activity/getActivityByClient", r -> data(arr(filter(activities,
                        a -> r.q("clientManager") != null && r.q("clientManager").equals(sv(a, "clientManager"))))));
        for (String kind : new String[]{"addStartUtilityTime", "addEndUtilityTime"})
            get("usageStatisticsController/" + kind, r -> {
                if (user(r.q("account")) == null) return fail("用户不存在");
                usages.add(o("kind", kind, "account", r.q("account"), "companyId", r.qi("companyId"),
                        "utilityTime", r.qi("utilityTime"), "appIdentifying", r.qi("appIdentifying"), "gmtCreate", now()));
                return ok("记录成功");
            });
    }

    static String place(String s) {
        if (s == null) return "";
        s = s.trim();
        for (String suffix : new String[]{"省", "市", "自治区"}) if (s.endsWith(suffix)) s = s.substring(0, s.length() - suffix.length());
        return s;
    }
}
