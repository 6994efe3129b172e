package com.garvira.backend;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * Part of the stand-in for the app's remote server (see BackendServer): an in-memory store of
 * records by kind, seeded from seed.json, and the actions the endpoints run on it.
 *
 * An endpoint path /<words>/<verb>.json names the action by its verb (its last word, else its
 * first; see VERBS) and the kind by its other words. seed.json holds, besides the "records":
 * "aliases" (kinds spoken of under more than one name), "routes" (paths whose words do not say
 * kind and action, with the lists a page is put under and field=value filters the path stands for, the value a pattern; "field+" to list by that field, the least first; action "count" answers how many records they find), "arrays" (paths answered with a bare list), "relationKinds" (kinds that are
 * lists of liked, followed, favoured... records), "feeds" (kinds whose lists merge the records of
 * several kinds), "fieldNames" (parameters a kind keeps under another field name; under "list.key" also
 * as the one entry of a list), "relations" and "children" (the field names of
 * the caller's relations and of the counts of child records), "lists" (kinds, with field=value
 * filters, whose records a member shows as a list under each field named; "field.key" lists their
 * key alone, "#field" how many there are), "defaults" (fields a kind's records
 * show when they lack them), "indexKeys" and "dataReplies" (reply keys some callers read) and
 * "textReplies" (paths answered with one field of the record, as its text, or of each record listed), "pathFilters"
 * (filters a path adds to its parameters; "$name" the one sent under that name), "embeds" (records a kind's detail carries under a
 * field: the record itself, its parent (or one field of it), its member, or the child of a kind by the member a parameter names,
 * else by the caller; as lists, all its children of a kind or the members holding a relation to it; "field.key" puts it under key of what field carries), "wraps" (paths whose reply sits under a field, beside the fields of the
 * record of the kind named after it that the same filters find, but for the parameters named last) and "typeKinds" (the kind a
 * path serves by its "type" parameter), "groups" (paths whose list entries are the records sharing the values of
 * the fields named, under the list name given) and "codes" (parameter values a kind keeps under a name; under "statusText" the words its records show their status in). "statuses" gives the
 * status a verb puts a kind's record in, by either member it is between ("memberId", "targetId"), where the rule
 * says so by the status it had and by which of them moves it ("0=1,2": from 0, to 1 by its member, to 2 by the other); such
 * records are listed to those two alone, each seeing the other under "member_info".
 *
 * Every record has an id unique over the whole store, so any "id" or "...Id" parameter finds its
 * record whatever the parameter is called. A record added with an id naming a record of the same
 * family (same first word) is its child ("parentId"); lists take such ids as the parent and the
 * other parameters as filters on fields of the same name.
 */
final class Store {
    static final String OK = "0", NOT_LOGGED_IN = "0000001", MISSING_FIELD = "0000005", NOT_FOUND = "0000006",
            NOT_ALLOWED = "0000007", WRONG_CODE = "0000008", UNKNOWN_ACCOUNT = "0001001", WRONG_PASSWORD = "0001002",
            ALREADY_ADDED = "0001013", ACCOUNT_USED = "0001021";

    private static final Map<String, String> VERBS = new HashMap<>();

    static {
        verbs("page", "page cards card getp search elite hot");
        verbs("mine", "mine");
        verbs("candidates", "candidate");
        verbs("invite", "invite");
        verbs("list", "list history");
        verbs("detail", "detail info get base cover profile status state count amount redpoint order");
        verbs("add", "create add insert submit send publish save apply sign post upload report "
                + "bind ban recharge complain go");
        verbs("update", "update modify change set edit refresh mark accept confirm reject pause republish end start ping "
                + "reset disable notify");
        verbs("delete", "delete del remove cancel unsave revoke clear unbind");
        verbs("check", "check is has");
        verbs("verify", "verify validate match");
        verbs("echo", "translate convert");
        for (String r : new String[]{"like", "follow", "favorite", "hide", "block", "vote"}) {
            verbs(r, r + " " + r + "2");
            verbs("un" + r, "un" + r + " un" + r + "2");
        }
        verbs("favorite", "collect bookmark");
        verbs("join", "join");
        verbs("unjoin", "quit");
    }

    private static void verbs(String action, String words) {
        for (String w : words.split(" "))
            VERBS.put(w, action);
    }

    private final Map<String, String> aliases = new HashMap<>();
    private final Map<String, String> routes = new HashMap<>();
    private final Map<String, String> indexKeys = new HashMap<>();
    private final Set<String> dataReplies = new HashSet<>();
    private final Map<String, String> textReplies = new HashMap<>();
    private final Map<String, Map<String, String>> pathFilters = new HashMap<>();
    private final Map<String, Map<String, String>> embeds = new HashMap<>();
    private final Map<String, String> wraps = new HashMap<>();
    private final Pushes pushes;
    private final Map<String, Map<String, String>> typeKinds = new HashMap<>();
    private final Map<String, String> groups = new HashMap<>();
    private final Map<String, Map<String, Map<String, String>>> codes = new HashMap<>();
    private final Set<String> arrays = new HashSet<>();
    private final Map<String, Map<String, Object>> defaults = new HashMap<>();
    private final Map<String, List<Object>> relationFields = new HashMap<>();
    private final Map<String, List<Object>> childCounts = new HashMap<>();
    private final Map<String, String> memberLists = new HashMap<>();
    private final Map<String, String> relationKinds = new HashMap<>();
    private final Map<String, List<String>> feeds = new HashMap<>();
    private final Map<String, Map<String, String>> fieldNames = new HashMap<>();
    private final Map<String, Map<String, String>> statuses = new HashMap<>();
    /** "joins": parameters that find a member (or her records) by her records of another kind: the kind, its field and a type it must have. */
    private final Map<String, String> joins = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> kinds = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> byId = new HashMap<>();
    /** "relation|record id" to the ids of the members holding that relation to the record. */
    private final Map<String, Set<String>> relations = new HashMap<>();
    /** "relation|record id|member id" to when the member took up the relation, and the type it was given. */
    private final Map<String, Long> relationTimes = new HashMap<>();
    private final Map<String, String> relationTypes = new HashMap<>();
    final Map<String, String> sessions = new HashMap<>();
    private final Random random = new Random();
    private long nextId = 1000;

    @SuppressWarnings("unchecked")
    Store(InputStream seed) throws Exception {
        Map<String, Object> root;
        try (InputStream in = seed) {
            root = (Map<String, Object>) Json.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        ((Map<String, String>) root.get("aliases")).forEach(aliases::put);
        ((Map<String, String>) root.get("routes")).forEach(routes::put);
        ((Map<String, String>) root.get("indexKeys")).forEach(indexKeys::put);
        dataReplies.addAll((List<String>) root.get("dataReplies"));
        ((Map<String, String>) root.get("textReplies")).forEach(textReplies::put);
        ((Map<String, Map<String, String>>) root.get("pathFilters")).forEach(pathFilters::put);
        ((Map<String, Map<String, String>>) root.get("embeds")).forEach(embeds::put);
        ((Map<String, String>) root.get("wraps")).forEach(wraps::put);
        pushes = new Pushes((Map<String, String>) root.get("pushes"), byId);
        ((Map<String, Map<String, String>>) root.get("typeKinds")).forEach(typeKinds::put);
        ((Map<String, String>) root.get("groups")).forEach(groups::put);
        ((Map<String, Map<String, Map<String, String>>>) root.get("codes")).forEach(codes::put);
        arrays.addAll((List<String>) root.get("arrays"));
        ((Map<String, Map<String, Object>>) root.get("defaults")).forEach(defaults::put);
        ((Map<String, List<Object>>) root.get("relations")).forEach(relationFields::put);
        ((Map<String, List<Object>>) root.get("children")).forEach(childCounts::put);
        ((Map<String, String>) root.get("relationKinds")).forEach(relationKinds::put);
        ((Map<String, String>) root.get("lists")).forEach(memberLists::put);
        ((Map<String, List<String>>) root.get("feeds")).forEach(feeds::put);
        ((Map<String, Map<String, String>>) root.get("fieldNames")).forEach(fieldNames::put);
        ((Map<String, Map<String, String>>) root.get("statuses")).forEach(statuses::put);
        ((Map<String, String>) root.get("joins")).forEach(joins::put);
        ((Map<String, List<Object>>) root.get("records")).forEach((kind, list) -> {
            kinds.put(kind, new ArrayList<>());
            for (Object o : list)
                put(kind, (Map<String, Object>) o);
        });
        ((Map<String, List<String>>) root.get("relationSeeds")).forEach((key, who) -> relations.put(key, new LinkedHashSet<>(who)));
    }

    private void put(String kind, Map<String, Object> rec) {
        if (rec.get("id") == null) // a new member's or group's id is shaped as the real server's, which the IM lists rely on
            rec.put("id", kind.matches("member|group") ? String.format(kind.charAt(0) + "%016d", nextId++) : nextId++);
        else if (rec.get("id") instanceof Number) // a text id, shaped as the real server's, is left out
            nextId = Math.max(nextId, ((Number) rec.get("id")).longValue() + 1);
        rec.put("kind", kind);
        kinds.computeIfAbsent(kind, k -> new ArrayList<>()).add(rec);
        byId.put(String.valueOf(rec.get("id")), rec);
    }

    static Map<String, Object> reply(boolean success, String code, Object msg) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("success", success);
        r.put("code", code);
        r.put("msg", msg);
        return r;
    }

    static Map<String, Object> fail(String code, String text) {
        return reply(false, code, text);
    }

    /** The member the session token belongs to, or null. */
    synchronized Map<String, Object> member(String token) {
        String id = token == null ? null : sessions.get(token);
        return id == null ? null : byId.get(id);
    }

    /** The session token of a logged-in member with the given id, or null. */
    synchronized String sessionOf(String memberId) {
        for (Map.Entry<String, String> e : sessions.entrySet())
            if (e.getValue().equals(memberId))
                return e.getKey();
        return null;
    }

    /** The record signed for an upload (its "sign") takes the uploaded file's address as its video (and as the lists read it, with its cover where it was sent one). */
    synchronized void uploaded(String sign, String url) {
        for (Map<String, Object> r : byId.values())
            if (sign.equals(r.get("sign"))) {
                r.put("videoUrl", url);
                r.put("videoUri", url);
                if (r.get("videoCover") != null)
                    r.put("videoImage", r.get("videoCover"));
            }
    }

    /** Runs the endpoint at path for the given parameters and session token. */
    synchronized Map<String, Object> call(String path, Map<String, List<String>> params, String token) {
        if (path.startsWith("/chat/"))
            return chat(path, params, member(token));
        if (path.equals("/user/login.json"))
            return member(token) != null && String.valueOf(member(token).get("id")).equals(first(params, "userid"))
                    ? reply(true, OK, view(member(token), member(token), "member")) : fail(NOT_LOGGED_IN, "Please log in first");
        if (path.equals("/tencent_im/group/tip/list.json") && member(token) != null) { // the tip flag of each group the caller is in
            Map<String, Object> tips = new LinkedHashMap<>();
            relations.forEach((key, who) -> {
                if (key.startsWith("join|") && who.contains(String.valueOf(member(token).get("id"))))
                    tips.put(key.substring(5), "1");
            });
            return reply(true, OK, tips);
        }
        if (path.equals("/teacher/lang/info.json")) // the evaluations of the teacher's lessons in the language
            return reply(true, OK, langInfo(first(params, "memberId"), first(params, "langId")));
        if (path.equals("/mmt/info.json") && byId.get(first(params, "id")) != null) { // the lesson named, or the one its caller last made: its language and its teacher's price there, else langId "-1" (no offer)
            Map<String, Object> named = byId.get(first(params, "id"));
            Map<String, Object> lesson = !"member".equals(named.get("kind")) ? named
                    : kinds.getOrDefault("mmt", List.of()).stream().filter(l -> named.get("id").equals(l.get("memberId"))).reduce((a, b) -> b).orElse(null);
            if (lesson == null || byId.get(String.valueOf(lesson.get("langId"))) == null)
                return reply(true, OK, Map.of("id", lesson == null ? "" : String.valueOf(lesson.get("id")), "langId", "-1"));
            Map<String, Object> v = view(lesson, member(token), "mmt");
            kinds.getOrDefault("lang/teach", List.of()).stream().filter(t -> t.get("memberId").equals(lesson.get("targetId")) && String.valueOf(t.get("langId")).equals(String.valueOf(lesson.get("langId"))))
                    .findFirst().ifPresent(t -> v.put("price", t.get("price")));
            return reply(true, OK, v);
        }
        if (path.equals("/tencent_im/group/max_limit.json")) // members a chat room admits
            return reply(true, OK, "500");
        if (path.equals("/contest/joined.json")) // whether the caller has an entry in the contest, as text
            return reply(true, OK, String.valueOf(member(token) != null && kinds.get("contest/practice").stream().anyMatch(p ->
                    String.valueOf(p.get("parentId")).equals(first(params, "id")) && String.valueOf(p.get("memberId")).equals(String.valueOf(member(token).get("id"))))));
        if (path.equals("/lang_show/contest/status.json")) // the state of the contest of a language and period, as its text
            return select("lang_show/contest", params, member(token)).stream().findFirst()
                    .map(c -> reply(true, OK, c.get("status"))).orElse(fail(NOT_FOUND, "Not found"));
        if (path.equals("/common/lang/table.json")) // each language's names, Chinese then English, by its id
            return reply(true, OK, kinds.get("common/lang").stream().collect(java.util.stream.Collectors.toMap(l -> String.valueOf(l.get("id")), l -> l.get("names"))));
        if (path.equals("/radio/lang/list.json") || path.equals("/radio/area/list.json")) // where the stations are, with how many
            return reply(true, OK, path.contains("lang") ? namedBy("radio", "langId", "common/lang") : namedBy("radio", "area", "common/area"));
        if (path.equals("/contest/member/list.json") && byId.get(first(params, "id")) != null) // a contest's ranked entrants by member id, each with her rank and prize
            return reply(true, OK, ranking(byId.get(first(params, "id"))).stream()
                    .collect(java.util.stream.Collectors.toMap(p -> String.valueOf(p.get("memeberId")), p -> p)));
        if (path.equals("/contest/lang/list.json")) // the languages of the language shows, as languages
            return reply(true, OK, namedBy("contest/lang", "langId", "common/lang"));
        if (path.equals("/dynamic/voice/parent/page.json") && byId.get(first(params, "id")) != null) { // a reading's own recording and author, beside the page of those read after it
            Map<String, Object> post = byId.get(first(params, "id"));
            @SuppressWarnings("unchecked")
            Map<String, Object> page = new LinkedHashMap<>((Map<String, Object>) run("/fmread/follow/page.json", params, token).get("msg"));
            page.put("parent", Map.of("id", post.get("id"), "record", Map.of("uri", post.getOrDefault("record", ""), "second", post.getOrDefault("second", 0))));
            page.put("parentMember", view(byId.get(String.valueOf(post.get("memberId"))), member(token), "member"));
            return reply(true, OK, page);
        }
        if (path.equals("/block/relation.json"))
            return blockRelation(anyTarget(params, true), member(token));
        pathFilters.getOrDefault(path, Map.of()).forEach((k, v) -> { // "$name": the value sent under that name, taken from it (sent empty, the caller's id)
            List<String> sent = v.startsWith("$") ? params.remove(v.substring(1)) : List.of(v);
            if (sent != null)
                params.put(k, sent.get(0).isEmpty() && member(token) != null ? List.of(String.valueOf(member(token).get("id"))) : sent);
        });
        Map<String, Object> reply = run(path, params, token);
        pushes.send(path, params, member(token), reply);
        Object msg = reply.get("msg");
        if (wraps.containsKey(path) && Boolean.TRUE.equals(reply.get("success"))) {
            String[] wrap = wraps.get(path).split(" "); // the field, then the kind of the record the reply is about, then parameters that filter the list alone
            Map<String, Object> m = new LinkedHashMap<>();
            Map<String, List<String>> aboutParams = new HashMap<>(params);
            for (int i = 2; i < wrap.length; i++)
                aboutParams.remove(wrap[i]);
            Map<String, Object> about = wrap.length < 2 ? null : select(wrap[1], aboutParams, member(token)).stream().findFirst().orElse(null);
            if (about != null) {
                m.putAll(view(about, member(token), wrap[1]));
                m.put(wrap[1].replaceAll(".*/", ""), view(about, member(token), wrap[1]));
            }
            m.put(wrap[0], msg);
            reply.put("msg", m);
        }
        if (arrays.contains(path) && Boolean.TRUE.equals(reply.get("success")) && !(msg instanceof List))
            reply.put("msg", msg instanceof Map && ((Map<?, ?>) msg).containsKey("totalSize") ? ((Map<?, ?>) msg).get("datas") : List.of(msg));
        if (textReplies.containsKey(path) && reply.get("msg") instanceof List) // a list answered as that field's texts
            reply.put("msg", ((List<?>) reply.get("msg")).stream().map(r -> String.valueOf(((Map<?, ?>) r).get(textReplies.get(path)))).toList());
        else if (textReplies.containsKey(path) && msg instanceof Map)
            reply.put("msg", String.valueOf(((Map<?, ?>) msg).get(textReplies.get(path))));
        if (dataReplies.contains(path)) {
            boolean paged = msg instanceof Map && ((Map<?, ?>) msg).containsKey("totalSize");
            reply.put("Data", paged ? ((Map<?, ?>) msg).get("datas") : msg);
            if (paged) {
                Map<?, ?> page = (Map<?, ?>) msg;
                boolean more = ((Number) page.get("pageNo")).intValue() * ((Number) page.get("pageSize")).intValue() < ((Number) page.get("totalSize")).intValue();
                reply.put("cursor", Map.of("newerPosition", more ? ((Number) page.get("pageNo")).intValue() + 1 : -1));
            }
        }
        return reply;
    }

    /** A contest's ranking: the one it closed with, or while it runs its shown entries by their likes, most first, the first expecting its bonus. */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> ranking(Map<String, Object> contest) {
        if (!"running".equals(contest.get("status")))
            return (List<Map<String, Object>>) contest.getOrDefault("rank", List.of());
        List<Map<String, Object>> rank = new ArrayList<>();
        for (Map<String, Object> entry : kinds.getOrDefault("lang_show/video", List.of()).stream().filter(v -> String.valueOf(contest.get("id")).equals(String.valueOf(v.get("parentId"))) && "STILL_RUNNING".equals(v.get("status")))
                .sorted((a, b) -> relations.getOrDefault("like|" + b.get("id"), Set.of()).size() - relations.getOrDefault("like|" + a.get("id"), Set.of()).size()).toList()) {
            Map<String, Object> author = byId.get(String.valueOf(entry.get("memberId")));
            rank.add(Map.of("rank", String.valueOf(rank.size() + 1), "videoId", String.valueOf(entry.get("id")), "memeberId", entry.get("memberId"), "nickname", author.get("nickname"), "avatar", Objects.requireNonNullElse(author.get("avatar"), ""),
                    "likeCount", String.valueOf(relations.getOrDefault("like|" + entry.get("id"), Set.of()).size()), "money", rank.isEmpty() ? String.valueOf(contest.get("bonus")) : "0"));
        }
        return rank;
    }

    /** The member's wallet takes the lesson's fee, in cents, less its commission rate, and her transactions list it as teaching income. */
    private void earn(String memberId, Map<String, Object> lesson) {
        double rate = Double.parseDouble(String.valueOf(lesson.getOrDefault("commissionRate", defaultsOf("appointment").get("commissionRate"))));
        long fee = cents(lesson.get("fee")), net = Math.round(fee * (1 - rate));
        Map<String, Object> wallet = pay(memberId, net, 0);
        put("wallet/detail", new LinkedHashMap<>(Map.of("memberId", memberId, "type", "mmt_in", "amount", String.valueOf(net), "freeze", "0", "afterAmount", wallet.get("amount"),
                "afterFreeze", wallet.get("freeze"), "description", "{\"commision\": \"" + (fee - net) + "\"}", "createTime", System.currentTimeMillis())));
    }

    /** The member's wallet (a new one where she has none) takes the cents given into its free money ("amount") and its frozen money ("freeze"). */
    private Map<String, Object> pay(Object memberId, long free, long frozen) {
        Map<String, Object> wallet = kinds.getOrDefault("wallet", List.of()).stream().filter(w -> String.valueOf(memberId).equals(w.get("memberId"))).findFirst().orElse(null);
        if (wallet == null)
            put("wallet", wallet = new LinkedHashMap<>(Map.of("memberId", memberId, "amount", "0", "freeze", "0")));
        wallet.put("amount", String.valueOf(cents(wallet.get("amount")) + free));
        wallet.put("freeze", String.valueOf(cents(wallet.get("freeze")) + frozen));
        return wallet;
    }

    /** Moves the cents given from the member's free money to her frozen money (back, where negative). */
    private void freeze(Object memberId, long cents) {
        pay(memberId, -cents, cents);
    }

    private static long cents(Object money) {
        return Math.round(Double.parseDouble(String.valueOf(money)));
    }

    /** The teacher's lessons in the language and the evaluations of them (newest first), under the names the app reads. */
    private Map<String, Object> langInfo(Object teacherId, Object langId) {
        List<Object> comments = new ArrayList<>();
        int lessons = 0;
        double stars = 0;
        List<Map<String, Object>> given = new ArrayList<>(kinds.getOrDefault("mmt/learn", List.of()));
        for (Map<String, Object> a : kinds.getOrDefault("appointment", List.of())) // a booked lesson counts once its learner has rated it
            if (a.get("stars") != null && !String.valueOf(a.get("stars")).isEmpty())
                given.add(a);
        given.sort(java.util.Comparator.comparingLong(e -> Long.parseLong(String.valueOf(e.getOrDefault("createTime", 0)))));
        for (Map<String, Object> e : given)
            if (teacherId.equals(e.get("targetId")) && String.valueOf(langId).equals(String.valueOf(e.get("langId")))) {
                lessons++;
                if (e.get("stars") == null || String.valueOf(e.get("stars")).isEmpty())
                    continue;
                Map<String, Object> by = byId.getOrDefault(String.valueOf(e.get("memberId")), Map.of()), c = new LinkedHashMap<>();
                c.put("memberId", e.get("memberId"));
                c.put("nickname", by.get("nickname"));
                c.put("avatar", by.get("avatar"));
                c.put("natLanName", by.get("nativeLang"));
                c.put("time", e.get("createTime"));
                c.put("stars", e.get("stars"));
                c.put("content", e.containsKey("scomment") ? e.get("scomment") : e.get("comment"));
                c.put("duration", e.containsKey("second") ? e.get("second") : (Long.parseLong(String.valueOf(e.get("end"))) - Long.parseLong(String.valueOf(e.get("begin")))) / 1000);
                comments.add(0, c);
                stars += Double.parseDouble(String.valueOf(e.get("stars")));
            }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("totalSize", lessons);
        info.put("avgScore", comments.isEmpty() ? "0" : String.format(java.util.Locale.ROOT, "%.1f", stars / comments.size()));
        info.put("lastComment", comments.isEmpty() ? List.of() : List.of(comments.get(0)));
        info.put("lastComplaint", List.of());
        info.put("commentList", comments);
        info.put("commentCount", comments.size());
        info.put("complaintList", List.of());
        info.put("complaintCount", 0);
        return info;
    }

    /** The languages (or areas) of the given kind that records of the kind "of" name in the field, each with how many (as "radioCount" for stations). */
    private List<Object> namedBy(String of, String field, String kind) {
        List<Object> found = new ArrayList<>();
        for (Map<String, Object> r : kinds.get(kind)) {
            long count = kinds.get(of).stream().filter(o -> String.valueOf(r.get("id")).equals(String.valueOf(o.get(field)))).count();
            if (count > 0) {
                Map<String, Object> v = new LinkedHashMap<>(r);
                v.put(of.replaceAll(".*/", "") + "Count", count);
                found.add(v);
            }
        }
        return found;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> run(String path, Map<String, List<String>> params, String token) {
        List<String> words = new ArrayList<>(Arrays.asList(path.replaceAll("^/+|\\.json$", "").split("/")));
        String action = VERBS.get(words.get(words.size() - 1));
        if (action != null && words.size() > 1)
            words.remove(words.size() - 1);
        else if ((action = VERBS.get(words.get(0))) != null && words.size() > 1)
            words.remove(0);
        words.removeIf(w -> w.equals("guest") || w.equals("tencent_im"));
        String kind = String.join("/", words);
        kind = aliases.getOrDefault(kind, kind);
        Map<String, String> required = new HashMap<>();
        if (routes.containsKey(path)) {
            kind = routes.get(path).split(" ")[0];
            action = routes.get(path).split(" ")[1];
            for (String word : routes.get(path).split(" "))
                if (word.contains("=")) // a filter the path stands for
                    required.put(word.substring(0, word.indexOf('=')), word.substring(word.indexOf('=') + 1));
        }
        if (typeKinds.containsKey(path) && first(params, "type") != null)
            kind = typeKinds.get(path).getOrDefault(first(params, "type"), kind);
        if (kind.equals("auth/login"))
            return login(first(params, "account"), first(params, "password"));
        if (kind.equals("auth/register"))
            return register(params);
        if (action != null && action.equals("invite")) {
            kind += "/invite";
            action = "add";
        }
        Map<String, Object> me = member(token);
        if (kind.equals("appointment/timetable"))
            return timetable(action, params, me);
        Map<String, Object> target = find(kind, params);
        String verb = path.replaceAll(".*/|\\.json$", "");
        if (target != null && statuses.getOrDefault(kind, Map.of()).containsKey(verb)) { // either member of the record moves it on
            if (me == null)
                return fail(NOT_LOGGED_IN, "Please log in first");
            if (!me.get("id").equals(target.get("memberId")) && !me.get("id").equals(target.get("targetId")))
                return fail(NOT_ALLOWED, "Not allowed");
            for (Map.Entry<String, List<String>> e : params.entrySet())
                if (named(params, e.getKey()) != target && !List.of("").equals(e.getValue())) // under the field the verb keeps it as ("kind/verb" in fieldNames); one sent empty keeps its value
                    target.put(fieldNames.getOrDefault(kind + "/" + verb, Map.of()).getOrDefault(e.getKey(), e.getKey()), value(kind, e.getKey(), e.getValue()));
            String before = String.valueOf(target.get("status"));
            target.put("status", moved(target, verb, me));
            long fee = kind.equals("appointment") ? cents(target.getOrDefault("fee", "0")) : 0;
            if (kind.equals("appointment") && verb.equals("cancel") && before.matches("0|4")) // a lesson withdrawn, declined or cancelled gives its learner back the fee it froze
                freeze(target.get("memberId"), -fee);
            if (kind.equals("appointment") && verb.equals("confirm")) { // a lesson done: its teacher earns its fee, out of the learner's frozen money, less the commission
                pay(target.get("memberId"), 0, -fee);
                earn(String.valueOf(target.get("targetId")), target);
            }
            return reply(true, OK, view(target, me, kind));
        }
        if (action == null && arrays.contains(path))
            action = "list";
        if (action == null)
            action = target != null || !kinds.containsKey(kind) && !relationKinds.containsKey(kind) && !feeds.containsKey(kind) ? "detail" : "page";
        String rel = relationKinds.get(kind);
        if (rel != null && !rel.startsWith("-") && !action.matches("page|list|detail|months|mine|candidates")) {
            action = action.matches("delete|un.*") ? "un" + rel : rel;
            kind = "";
        }
        String newPassword = params.keySet().stream().filter(k -> k.matches("(?i)(new)?(pwd|password)")).map(k -> first(params, k)).findFirst().orElse(null);
        if (action.equals("update") && newPassword != null)
            return password(params, me, newPassword);
        boolean reads = action.matches("page|list|count|months|days|detail|check|verify|echo") || kind.matches("code|suggestion") // codes and feedback are taken from anyone
                || path.startsWith("/guest/"); // as are guests' calls
        if (!reads && me == null)
            return fail(NOT_LOGGED_IN, "Please log in first");
        switch (action) {
            case "candidates": {
                List<Object> views = new ArrayList<>();
                if (kind.endsWith("/invite")) { // those the record was sent to already, by their ids
                    for (Map<String, Object> r : select(kind, params, me))
                        views.add(r.get("targetId"));
                    return reply(true, OK, views);
                }
                for (Map<String, Object> m : kinds.get("member"))
                    if (m != me)
                        views.add(view(m, me, "member"));
                return reply(true, OK, views);
            }
            case "mine":
                if (me == null)
                    return fail(NOT_LOGGED_IN, "Please log in first");
                if (named(params, "memberId") == null) // the caller's, unless the call names another member
                    params.put("memberId", List.of(String.valueOf(me.get("id"))));
            case "count":
            case "months":
            case "page":
            case "list": {
                List<Map<String, Object>> found = rel != null ? related(rel, params, me) : select(kind, params, me);
                found.removeIf(r -> !holds(r, required));
                for (String word : routes.getOrDefault(path, "").split(" "))
                    if (word.endsWith("+")) // the records in order of the field named, the least first
                        found.sort(java.util.Comparator.comparingLong(r -> Long.parseLong(String.valueOf(r.get(word.replace("+", ""))))));
                if (action.equals("count")) // how many there are, as text
                    return reply(true, OK, String.valueOf(found.size()));
                if (path.contains("/suggested/")) // no one is suggested to herself, nor to one who took her off her suggestions, nor a room to one in it
                    found.removeIf(r -> r == me || me != null && (relations.getOrDefault("ban|" + r.get("id"), Set.of()).contains(String.valueOf(me.get("id")))
                            || relations.getOrDefault("join|" + r.get("id"), Set.of()).contains(String.valueOf(me.get("id")))));
                List<Object> views = new ArrayList<>();
                for (Map<String, Object> r : found) {
                    Map<String, Object> v = view(r, me, kind);
                    if ("favorite".equals(rel) || "hide".equals(rel)) { // a saved (hidden) post comes as its author, its type, its id and the post itself, under dynamic... (post...) names
                        String under = rel.equals("hide") ? "post" : "dynamic";
                        Map<String, Object> saved = new LinkedHashMap<>();
                        for (String f : new String[]{"id", "nickname", "avatar"})
                            saved.put(f, v.get(f));
                        saved.put(under + "Type", relationTypes.get(rel + "|" + r.get("id") + "|" + (me == null ? "" : me.get("id"))));
                        saved.put(under + "Info", v);
                        saved.put(under + "Id", v.get("id"));
                        v = saved;
                    }
                    views.add(v);
                }
                if (kind.equals("member/lang") && "speak".equals(first(params, "type")) && me != null) // the languages she speaks: her mother tongue first, kept on her own record
                    views.add(0, Map.of("id", "-1", "langId", me.getOrDefault("nativeLangId", ""), "langName", me.getOrDefault("nativeLang", ""), "level", ""));
                if (groups.containsKey(path))
                    views = group(views, groups.get(path).split(" "));
                if (action.equals("months")) { // this, last and earlier months' records, under names ending in the route's third word
                    String monthsSuffix = routes.get(path).split(" ")[2];
                    Map<String, Object> months = new LinkedHashMap<>();
                    java.util.Calendar c = java.util.Calendar.getInstance();
                    c.set(java.util.Calendar.DAY_OF_MONTH, 1);
                    c.set(java.util.Calendar.HOUR_OF_DAY, 0);
                    long thisMonth = c.getTimeInMillis();
                    c.add(java.util.Calendar.MONTH, -1);
                    long pastMonth = c.getTimeInMillis();
                    for (String m : new String[]{"thisMonth", "pastMonth", "olderMonth"})
                        months.put(m + monthsSuffix, new ArrayList<>());
                    for (int i = 0; i < found.size(); i++) {
                        long t = relationTimes.getOrDefault(rel + "|" + found.get(i).get("id") + "|" + (me == null ? "" : me.get("id")), time(found.get(i)));
                        ((List<Object>) months.get((t >= thisMonth ? "thisMonth" : t >= pastMonth ? "pastMonth" : "olderMonth") + monthsSuffix)).add(views.get(i));
                    }
                    return reply(true, OK, months);
                }
                int pageNo = Math.max(1, number(params, "pageNo|page|pageIndex|pageNumber|\\w+Page", 1));
                int pageSize = number(params, "pageSize|size|\\w+PageSize", 10);
                pageSize = pageSize < 1 ? 10 : pageSize; // none asked (0): the default page
                Map<String, Object> page = new LinkedHashMap<>();
                String[] route = routes.getOrDefault(path, "").split(" ");
                for (String list : (route.length > 2 ? route[2] : "datas").split(","))
                    page.put(list, views.subList(Math.min(views.size(), (pageNo - 1) * pageSize), Math.min(views.size(), pageNo * pageSize)));
                page.put("pageNo", pageNo);
                page.put("pageSize", pageSize);
                page.put("totalSize", views.size());
                if (kind.equals("ranking/score")) { // the caller's own score beside the list, ranked among all
                    Map<String, Object> own = mine(kind, me);
                    Map<String, Object> ownView = own == null ? null : view(own, me, kind);
                    if (ownView != null)
                        ownView.put("rank", String.valueOf(1 + found.stream().filter(r -> Double.parseDouble(String.valueOf(r.get("score"))) > Double.parseDouble(String.valueOf(own.get("score")))).count()));
                    page.put("myScoreDetail", ownView == null ? "" : ownView);
                }
                return reply(true, OK, page);
            }
            case "days": { // an entry a day over the times sent: its bounds and how many of the records found begin in it
                long[] span = span(params);
                if (span == null)
                    return fail(MISSING_FIELD, "Missing time");
                List<Map<String, Object>> found = select(kind, params, me);
                found.removeIf(r -> !holds(r, required)); // the records the path stands for
                List<Object> days = new ArrayList<>();
                java.util.Calendar day = java.util.Calendar.getInstance();
                for (day.setTimeInMillis(span[0]); day.getTimeInMillis() < span[1]; ) {
                    long from = day.getTimeInMillis();
                    day.add(java.util.Calendar.DATE, 1);
                    long to = day.getTimeInMillis();
                    days.add(Map.of("begin", String.valueOf(from), "end", String.valueOf(to), "amount", found.stream().filter(r -> begins(r, from, to)).count()));
                }
                return reply(true, OK, days);
            }
            case "detail": {
                if (target == null)
                    target = anyTarget(params, false);
                if (target == null && first(params, "id") != null && !first(params, "id").isEmpty())
                    return fail(NOT_FOUND, "Not found"); // the record named is gone
                if (target == null && me == null)
                    return fail(NOT_LOGGED_IN, "Please log in first");
                if (target == null && kinds.getOrDefault(kind, List.of()).stream().anyMatch(r -> params.keySet().stream().anyMatch(r::containsKey)))
                    target = select(kind, params, me).stream().findFirst().orElse(null);
                if (target == null)
                    target = mine(kind, me);
                if (target == null) // a record for everyone, as the app's latest version
                    target = kinds.getOrDefault(kind, List.of()).stream().filter(r -> r.get("memberId") == null).findFirst().orElse(null);
                if (target == null)
                    return fail(NOT_FOUND, "Not found");
                Map<String, Object> v = view(target, me, kind);
                v.put("datas", new ArrayList<>(List.of(view(target, me, kind))));
                v.putIfAbsent("pageNo", 1); // as the first page of its datas
                for (Map.Entry<String, String> e : embeds.getOrDefault(kind, Map.of()).entrySet()) {
                    String[] how = e.getValue().split(" ");
                    Map<String, Object> who = named(params, "memberId") != null ? named(params, "memberId") : me;
                    Map<String, Object> into = e.getKey().contains(".") ? (Map<String, Object>) v.get(e.getKey().split("\\.")[0]) : v; // "field.key": under key of what it carries under field
                    String key = e.getKey().replaceAll(".*\\.", "");
                    if (how[0].equals("children")) { // all its children of the kind, as a list
                        into.put(key, select(how[1], Map.of("parentId", List.of(String.valueOf(target.get("id")))), me).stream().map(c -> view(c, me, how[1])).toList());
                        continue;
                    }
                    if (how[0].equals("holders")) { // the members holding the relation to it, as a list
                        into.put(key, relations.getOrDefault(how[1] + "|" + target.get("id"), Set.of()).stream().filter(byId::containsKey).map(m -> view(byId.get(m), me, "member")).toList());
                        continue;
                    }
                    Map<String, Object> embedded = how[0].equals("self") ? target : how[0].equals("parent") ? byId.get(String.valueOf(target.get("parentId")))
                            : how[0].equals("member") ? byId.get(String.valueOf(target.get("memberId"))) // its author
                            : select(how[1], Map.of("parentId", List.of(String.valueOf(target.get("id")))), me).stream()
                            .filter(c -> who != null && who.get("id").equals(c.get("memberId"))).findFirst().orElse(null);
                    if (embedded != null)
                        into.put(key, how[0].equals("parent") && how.length > 1 ? embedded.get(how[1]) : view(embedded, me, String.valueOf(embedded.get("kind"))));
                }
                Map<String, Object> r = reply(true, OK, v);
                if (indexKeys.containsKey(kind))
                    r.put(indexKeys.get(kind), ""); // no child named: no index
                for (String k : params.keySet()) {
                    Map<String, Object> child = named(params, k);
                    if (child != null && target.get("id").equals(child.get("parentId"))) {
                        List<Map<String, Object>> siblings = select((String) child.get("kind"), Map.of("parentId", List.of(String.valueOf(target.get("id")))), me);
                        r.put(indexKeys.getOrDefault(kind, "commentIndex"), String.valueOf(siblings.indexOf(child)));
                    }
                }
                return r;
            }
            case "check":
                return reply(true, OK, !select(kind, params, me).isEmpty());
            case "verify": {
                List<Map<String, Object>> found = select(kind, params, me);
                found.forEach(r -> r.put("verified", true));
                return found.isEmpty() ? fail(WRONG_CODE, "Verification failed") : reply(true, OK, true);
            }
            case "echo":
                return reply(true, OK, first(params, "text") != null ? first(params, "text") : first(params, "content"));
            case "add": {
                if (kind.equals("code") && me != null && params.containsKey("password") && !first(params, "password").equals(me.get("password")))
                    return fail(WRONG_PASSWORD, "Wrong password"); // a code for a new address needs the login password
                for (String v : List.copyOf(params.keySet())) { // a parameter holding an object gives its fields
                    Object fields = null;
                    try {
                        fields = String.valueOf(first(params, v)).startsWith("{") ? Json.parse(first(params, v)) : null;
                    } catch (RuntimeException notJson) {
                        // text that only starts like an object
                    }
                    if (fields instanceof Map)
                        ((Map<String, Object>) fields).forEach((k, x) -> params.putIfAbsent(k, List.of(String.valueOf(x))));
                }
                Map<String, Object> rec = new LinkedHashMap<>();
                for (Map.Entry<String, List<String>> e : params.entrySet()) {
                    Object value = value(kind, e.getKey(), e.getValue());
                    if (value instanceof String) // a code the server keeps under its name
                        value = codes.getOrDefault(kind, Map.of()).getOrDefault(e.getKey(), Map.of()).getOrDefault(value, (String) value);
                    String copy = fieldNames.getOrDefault(kind, Map.of()).get(e.getKey());
                    rec.put(copy == null || copy.contains(".") ? e.getKey() : copy, value);
                    if (copy != null && copy.contains("."))
                        rec.put(copy.split("\\.")[0], new ArrayList<>(List.of(new LinkedHashMap<>(Map.of(copy.split("\\.")[1], value)))));
                }
                rec.remove("id");
                rec.remove("password");
                if (me != null && params.keySet().stream().allMatch(k -> k.matches("\\w*(Id|Ids)|level|type")))
                    for (Map<String, Object> r : kinds.getOrDefault(kind, List.of()))
                        if (me.get("id").equals(r.get("memberId")) && rec.entrySet().stream().allMatch(e -> e.getValue().equals(r.get(e.getKey()))))
                            return fail(ALREADY_ADDED, "Already added");
                Map<String, Object> parent = null;
                for (String k : params.keySet()) {
                    Map<String, Object> r = named(params, k);
                    if (r != null && sameFamily(kind, (String) r.get("kind")) && !kind.equals(r.get("kind")) && parent == null)
                        parent = r;
                }
                if (parent != null)
                    rec.put("parentId", parent.get("id"));
                if (parent != null && statuses.getOrDefault(parent.get("kind"), Map.of()).containsKey(verb)) { // a record that moves the one it is about on, as a complaint does its lesson, leaves on it what it says (under the names the verb keeps it as)
                    parent.put("status", moved(parent, verb, me));
                    for (Map.Entry<String, String> f : fieldNames.getOrDefault(parent.get("kind") + "/" + verb, Map.of()).entrySet())
                        if (params.containsKey(f.getKey()))
                            parent.put(f.getValue(), value((String) parent.get("kind"), f.getValue(), params.get(f.getKey())));
                }
                if (me != null)
                    rec.put("memberId", me.get("id"));
                rec.put("createTime", System.currentTimeMillis());
                if (kind.equals("code"))
                    rec.put("code", String.format("%04d", random.nextInt(10000)));
                if ("".equals(defaultsOf(kind).get("sign"))) // the server signs what it is to receive, such as a video's upload
                    rec.put("sign", UUID.randomUUID().toString());
                if (kind.equals("group")) // a new chat room: its creator owns it and is in it; the reply is its id
                    rec.put("groupOwner", String.valueOf(me.get("id")));
                if (kind.equals("member/tag") && named(params, "id") != null) // a tag of the catalogue, taken by its id
                    rec.put("topicText", named(params, "id").get("topicText"));
                if (kind.equals("mmt")) // a call's lesson: the member called, who teaches it
                    rec.put("targetId", first(params, "id"));
                if (kind.endsWith("/invite")) // an invitation: the member it is sent to
                    rec.put("targetId", first(params, "memberId"));
                put(kind, rec);
                if (kind.equals("group")) {
                    relations.computeIfAbsent("join|" + rec.get("id"), k -> new LinkedHashSet<>()).add(String.valueOf(me.get("id")));
                    return reply(true, OK, String.valueOf(rec.get("id")));
                }
                if (kind.equals("wallet/recharge"))
                    paymentOrder(rec);
                if (kind.equals("wallet/withdraw")) // a withdrawal in review holds its amount frozen
                    freeze(me.get("id"), cents(rec.get("amount")));
                if (kind.equals("appointment")) { // a lesson the caller (s) asks of the member named (r); the reply is its id
                    Map<String, Object> to = byId.get(first(params, "memberId"));
                    rec.put("status", "0");
                    rec.put("targetId", to == null ? null : to.get("id"));
                    for (Object[] side : new Object[][]{{"s", me}, {"r", to}})
                        if (side[1] != null) {
                            Map<?, ?> m = (Map<?, ?>) side[1];
                            rec.put(side[0] + "id", String.valueOf(m.get("id")));
                            rec.put(side[0] + "Nickname", m.get("nickname"));
                            rec.put(side[0] + "Avatar", m.get("avatar"));
                            rec.put(side[0] + "idName", m.get("nickname")); // as the lesson lists name them
                            rec.put(side[0] + "idAvatar", m.get("avatar"));
                        }
                    Map<String, Object> proposal = named(params, "proposalId");
                    if (proposal != null) { // the proposal the lesson answers is settled by it
                        proposal.put("status", "ALREADY_INVITED");
                        proposal.put("appointmentId", String.valueOf(rec.get("id")));
                    }
                    freeze(me.get("id"), cents(rec.getOrDefault("fee", "0"))); // its fee is frozen in the caller's wallet until the lesson is done or called off
                    return reply(true, OK, String.valueOf(rec.get("id")));
                }
                if (kind.equals("appointment/proposal") && parent != null) { // an offer to teach at a public invitation: its time, fee and language, to its owner
                    for (String f : new String[]{"begin", "end", "fee", "languageId"})
                        rec.put(f, parent.get(f));
                    Map<String, Object> owner = byId.get(String.valueOf(parent.get("memberId")));
                    rec.put("publicInvitationId", String.valueOf(parent.get("id")));
                    rec.put("targetId", owner.get("id"));
                    rec.put("teachMemberId", owner.get("id"));
                    rec.put("teachNickname", owner.get("nickname"));
                    rec.put("teachAvatar", owner.get("avatar"));
                }
                Map<String, Object> added = view(rec, me, kind);
                if (path.endsWith("/sign.json")) // a post whose media goes up next: the reply signs that upload, as the post keeps it
                    added.put("sign", rec.computeIfAbsent("sign", k -> Long.toHexString(random.nextLong())));
                return reply(true, OK, added);
            }
            case "update": {
                Map<String, Object> other = anyTarget(params, false); // else the record named, kept under a kind of its family spoken of by another name
                Map<String, Object> rec = target != null ? target : other != null && !"member".equals(other.get("kind"))
                        && sameFamily(kind, (String) other.get("kind")) ? other : mine(kind, me);
                if (rec == null)
                    return call("/" + kind + "/add", params, token);
                if (rec == me && params.containsKey("code")) { // takes the phone or e-mail address the code was sent to
                    Map<String, Object> sent = codeSentTo(me, first(params, "code"));
                    if (sent == null)
                        return fail(WRONG_CODE, "Wrong verification code");
                    for (String f : new String[]{"phone", "email"})
                        if (sent.get(f) != null)
                            me.put(f, sent.get(f));
                    return reply(true, OK, view(me, me, "member"));
                }
                if (rec != me && rec.containsKey("memberId") && !me.get("id").equals(rec.get("memberId"))
                        && !me.get("id").equals(rec.get("targetId")))
                    return fail(NOT_ALLOWED, "Not allowed");
                for (Map.Entry<String, List<String>> e : params.entrySet())
                    if (named(params, e.getKey()) != rec && !e.getKey().matches("id|kind|memberId|parentId|createTime"))
                        rec.put(e.getKey(), value(kind, e.getKey(), e.getValue()));
                fieldNames.getOrDefault(kind, Map.of()).forEach((param, field) -> {
                    if (params.containsKey(param))
                        rec.put(field, rec.remove(param));
                });
                for (String k : params.keySet()) { // a language (or an area) sent by its id is kept as its id and its name
                    Map<String, Object> lang = k.endsWith("Lang") || k.endsWith("Area") ? byId.get(first(params, k)) : null;
                    if (lang != null && String.valueOf(lang.get("kind")).matches("common/(lang|area)")) {
                        rec.put(k + "Id", lang.get("id"));
                        rec.put(k, lang.get("name"));
                        if (k.equals("nativeLang") && rec == me) // a member's mother tongue is also her languageName, as registering keeps it
                            rec.put("languageName", lang.get("name"));
                    }
                }
                if (verb.matches("accept|confirm|reject|end|start"))
                    rec.put("status", verb.endsWith("e") ? verb + "d" : verb + "ed");
                if (kind.equals("appointment/public") && verb.matches("pause|republish")) // a public invitation suspended, or listed again, in the words its kind keeps
                    rec.put("status", verb.equals("pause") ? "PAUSE" : "PUBLISH");
                return reply(true, OK, view(rec, me, kind));
            }
            case "reset": { // the caller's records of the kind and the route's (else the given) type become one for each id sent
                String[] route = routes.get(path).split(" ");
                String type = route.length > 2 ? route[2] : first(params, "type");
                String ids = params.keySet().stream().filter(k -> k.endsWith("Ids")).findFirst().orElse("ids");
                kinds.computeIfAbsent(kind, k -> new ArrayList<>()).removeIf(r -> me.get("id").equals(r.get("memberId")) && type.equals(r.get("type")));
                long now = System.currentTimeMillis(); // one time for all, so the newest-first listing keeps the order sent
                for (String id : params.getOrDefault(ids, List.of())) {
                    Map<String, Object> rec = new LinkedHashMap<>();
                    rec.put("memberId", me.get("id"));
                    rec.put("type", type);
                    rec.put(ids.substring(0, ids.length() - 1), id);
                    rec.put("createTime", now);
                    if (byId.get(id) != null && kind.equals(byId.get(id).get("kind")) && me.get("id").equals(byId.get(id).get("memberId"))) // one kept, as it was
                        rec.putAll(byId.get(id));
                    put(kind, rec);
                }
                return reply(true, OK, "Reset");
            }
            case "delete": {
                if (target == null && !params.isEmpty())
                    for (Map<String, Object> r : select(kind, params, me))
                        if (me.get("id").equals(r.get("memberId")))
                            target = r;
                if (target == null)
                    return fail(NOT_FOUND, "Not found");
                if (!me.get("id").equals(target.get("memberId")))
                    return fail(NOT_ALLOWED, "Not allowed");
                kinds.get(target.get("kind")).remove(target);
                byId.remove(String.valueOf(target.get("id")));
                return reply(true, OK, dataReplies.contains(path) ? Map.of("id", target.get("id"), "deleted", true) : target.get("id")); // a Data reader reads whether it went
            }
            default: { // like, follow, favorite, hide, block and their un- forms
                if (target == null)
                    target = anyTarget(params, true);
                if (target == null && params.containsKey("ids") && !action.startsWith("un")) { // the caller's list in a new order: the first id sent comes first
                    long now = System.currentTimeMillis(); // one time for all, so a tick of the clock between two ids can't tie them
                    for (int i = 0; i < params.get("ids").size(); i++) {
                        relations.computeIfAbsent(action + "|" + params.get("ids").get(i), k -> new LinkedHashSet<>()).add(String.valueOf(me.get("id")));
                        relationTimes.put(action + "|" + params.get("ids").get(i) + "|" + me.get("id"), now - i);
                    }
                    return reply(true, OK, "Updated");
                }
                if (target == null)
                    return fail(MISSING_FIELD, "Missing id");
                boolean on = !action.startsWith("un");
                String name = on ? action : action.substring(2);
                Set<String> who = relations.computeIfAbsent(name + "|" + target.get("id"), k -> new LinkedHashSet<>());
                if (on) {
                    who.add(String.valueOf(me.get("id")));
                    relationTimes.put(name + "|" + target.get("id") + "|" + me.get("id"), System.currentTimeMillis());
                    relationTypes.put(name + "|" + target.get("id") + "|" + me.get("id"), first(params, "type"));
                } else
                    who.remove(String.valueOf(me.get("id")));
                if (name.equals("friend")) { // a friendship, taken up (an invitation accepted) or ended, holds both ways
                    Set<String> back = relations.computeIfAbsent("friend|" + me.get("id"), k -> new LinkedHashSet<>());
                    if (on)
                        back.add(String.valueOf(target.get("id")));
                    else
                        back.remove(String.valueOf(target.get("id")));
                    relations.getOrDefault("invite|" + me.get("id"), new HashSet<>()).remove(String.valueOf(target.get("id")));
                }
                if (name.equals("join")) // the IM service keeps a room's members too, who get its messages
                    com.tencent.imsdk.TIMManager.getInstance().setGroupMember(String.valueOf(target.get("id")), String.valueOf(me.get("id")), on);
                Map<String, Object> shown = view(target, me, String.valueOf(target.get("kind")));
                if (on && name.equals("invite")) // an invitation sent answers with its id
                    shown.put("invitationId", name + "|" + target.get("id") + "|" + me.get("id"));
                return reply(true, OK, shown);
            }
        }
    }

    /** 1 when the caller blocked the member, 2 when the member blocked the caller, else 0. */
    private Map<String, Object> blockRelation(Map<String, Object> other, Map<String, Object> me) {
        if (me == null)
            return fail(NOT_LOGGED_IN, "Please log in first");
        if (other == null)
            return fail(MISSING_FIELD, "Missing id");
        String my = String.valueOf(me.get("id")), their = String.valueOf(other.get("id"));
        int n = relations.getOrDefault("block|" + their, Set.of()).contains(my) ? 1
                : relations.getOrDefault("block|" + my, Set.of()).contains(their) ? 2 : 0;
        return reply(true, OK, Map.of("blockRelation", n));
    }

    /** Gives a top-up the order its payer is sent to: WeChat's prepay fields, Alipay's order string, PayPal's page. */
    private void paymentOrder(Map<String, Object> rec) {
        String id = String.valueOf(rec.get("id")), nonce = Long.toHexString(random.nextLong());
        rec.put("appId", "backend");
        rec.put("partnerId", "backend");
        rec.put("prepayId", "prepay" + id);
        rec.put("nonceStr", nonce);
        rec.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        rec.put("packageValue", "Sign=WXPay");
        rec.put("sign", Integer.toHexString((id + nonce).hashCode()));
        rec.put("ali", "out_trade_no=" + id + "&total_amount=" + rec.get("amount"));
        rec.put("redirectUrl", "https://www.service.example/pay/paypal?order=" + id);
    }

    /**
     * A member's timetable: the half-hour units of today and the next four days, each free
     * (status "0") once its member set it so and busy ("1") before, with the appointments that
     * begin in it as JSON text. An update sets the caller's unit; a read gives the table of the
     * member a parameter names (the peer's table is asked for under "date"), else the caller's.
     */
    private Map<String, Object> timetable(String action, Map<String, List<String>> params, Map<String, Object> me) {
        if (me == null)
            return fail(NOT_LOGGED_IN, "Please log in first");
        if (action != null && action.equals("update")) {
            kinds.computeIfAbsent("appointment/timetable", k -> new ArrayList<>()).removeIf(r -> me.get("id").equals(r.get("memberId")) && String.valueOf(r.get("begin")).equals(first(params, "begin")));
            Map<String, Object> unit = new LinkedHashMap<>();
            unit.put("memberId", me.get("id"));
            for (String k : new String[]{"begin", "end", "status"})
                unit.put(k, first(params, k));
            put("appointment/timetable", unit);
            return reply(true, OK, view(unit, me, "appointment/timetable"));
        }
        Map<String, Object> owner = me;
        for (List<String> v : params.values())
            if (byId.get(v.get(0)) != null && "member".equals(byId.get(v.get(0)).get("kind")))
                owner = byId.get(v.get(0));
        String who = String.valueOf(owner.get("id"));
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.set(java.util.Calendar.HOUR_OF_DAY, 0);
        day.set(java.util.Calendar.MINUTE, 0);
        day.set(java.util.Calendar.SECOND, 0);
        day.set(java.util.Calendar.MILLISECOND, 0);
        List<Object> units = new ArrayList<>();
        for (long begin = day.getTimeInMillis(), last = begin + 5 * 86400000L; begin < last; begin += 1800000L) {
            String b = String.valueOf(begin);
            Map<String, Object> unit = new LinkedHashMap<>();
            unit.put("begin", b);
            unit.put("end", String.valueOf(begin + 1800000L));
            unit.put("status", "1");
            for (Map<String, Object> r : kinds.getOrDefault("appointment/timetable", List.of()))
                if (who.equals(String.valueOf(r.get("memberId"))) && b.equals(r.get("begin")))
                    unit.put("status", r.get("status"));
            List<Object> held = new ArrayList<>();
            for (Map<String, Object> a : kinds.getOrDefault("appointment", List.of()))
                if (b.equals(String.valueOf(a.get("begin"))) && (who.equals(String.valueOf(a.get("sid"))) || who.equals(String.valueOf(a.get("rid")))))
                    held.add(view(a, me, "appointment"));
            unit.put("appointments", Json.write(held));
            units.add(unit);
        }
        return reply(true, OK, Map.of("timetableAppointments", units));
    }

    private Map<String, Object> login(String account, String pwd) {
        if (account == null || account.isEmpty() || pwd == null || pwd.isEmpty())
            return fail(MISSING_FIELD, "Please enter your account and password");
        Map<String, Object> m = null;
        for (Map<String, Object> r : kinds.get("member"))
            if (account.equalsIgnoreCase(String.valueOf(r.get("email"))) || account.equals(String.valueOf(r.get("phone"))))
                m = r;
        if (m == null)
            return fail(UNKNOWN_ACCOUNT, "This account does not exist");
        if (!pwd.equals(m.get("password")))
            return fail(WRONG_PASSWORD, "Wrong password");
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, String.valueOf(m.get("id")));
        m.put("lastSeen", String.valueOf(System.currentTimeMillis())); // what the chat shows as her last time online
        Map<String, Object> v = view(m, m, "member");
        v.put("token", token);
        Map<String, Object> r = reply(true, OK, v);
        r.put("data", token);
        r.put("token", token);
        return r;
    }

    /** Registers account (a phone number or e-mail address) given the code last sent to it. */
    private Map<String, Object> register(Map<String, List<String>> params) {
        String account = first(params, "account");
        String password = first(params, "password");
        if (account == null || account.isEmpty() || password == null || password.isEmpty())
            return fail(MISSING_FIELD, "Please enter your account and password");
        for (Map<String, Object> r : kinds.get("member"))
            if (account.equals(r.get("phone")) || account.equalsIgnoreCase(String.valueOf(r.get("email"))))
                return fail(ACCOUNT_USED, "This account is already used");
        if (codeFor(account) == null || !codeFor(account).equals(first(params, "code")))
            return fail(WRONG_CODE, "Wrong verification code");
        kinds.get("code").remove(codeRecord(account)); // a code is good for one use
        Map<String, Object> m = new LinkedHashMap<>();
        params.forEach((k, v) -> m.put(k, v.get(0)));
        m.remove("account");
        m.remove("code");
        Map<String, Object> lang = byId.get(first(params, "nativeLang")); // a language sent by its id is kept as its id and its name
        if (lang != null && "common/lang".equals(lang.get("kind"))) {
            m.put("nativeLangId", lang.get("id"));
            m.put("nativeLang", lang.get("name"));
            m.put("languageName", lang.get("name"));
        }
        m.put(account.contains("@") ? "email" : "phone", account);
        m.put("createTime", System.currentTimeMillis());
        put("member", m);
        return login(account, password);
    }

    /**
     * Sets a member's password (and the phone or e-mail address sent with it): the caller's, given
     * the old one where sent, or without a session that of the account a parameter names, given the
     * code last sent to it.
     */
    private Map<String, Object> password(Map<String, List<String>> params, Map<String, Object> me, String newPassword) {
        Map<String, Object> m = me;
        for (Map<String, Object> r : me == null ? kinds.get("member") : List.<Map<String, Object>>of())
            for (List<String> v : params.values())
                if (v.get(0).equals(r.get("phone")) || v.get(0).equalsIgnoreCase(String.valueOf(r.get("email"))))
                    m = r;
        if (m == null)
            return fail(UNKNOWN_ACCOUNT, "This account does not exist");
        if (me == null) { // the code last sent to the account, sent along or verified before
            Map<String, Object> sent = codeRecord(String.valueOf(m.get("phone")));
            sent = sent != null ? sent : codeRecord(String.valueOf(m.get("email")));
            if (sent == null || (params.containsKey("code") ? !sent.get("code").equals(first(params, "code")) : sent.get("verified") == null))
                return fail(WRONG_CODE, "Wrong verification code");
        }
        if (me != null && params.containsKey("code")) { // binds the address the code was sent to, with its country code, confirmed by the password
            Map<String, Object> sent = codeSentTo(me, first(params, "code"));
            if (sent == null)
                return fail(WRONG_CODE, "Wrong verification code");
            if (me.get("password") != null && !newPassword.equals(me.get("password")))
                return fail(WRONG_PASSWORD, "Wrong password");
            for (String f : new String[]{"phone", "email", "countryCode"})
                if (sent.get(f) != null)
                    me.put(f, sent.get(f));
        }
        if (params.containsKey("oldPwd") && !first(params, "oldPwd").equals(m.get("password")))
            return fail(WRONG_PASSWORD, "Wrong password");
        if (newPassword.isEmpty())
            return fail(MISSING_FIELD, "Please enter a password");
        m.put("password", newPassword);
        for (String f : new String[]{"phone", "email"})
            if (me != null && first(params, f) != null)
                m.put(f, first(params, f));
        return reply(true, OK, "Password changed");
    }

    /** The chat of the login and chat host: messages {tid, fid, type, msg, t} of conversations tid. */
    private Map<String, Object> chat(String path, Map<String, List<String>> params, Map<String, Object> me) {
        if (me == null)
            return fail(NOT_LOGGED_IN, "Please log in first");
        String tid = first(params, "tid"), my = String.valueOf(me.get("id"));
        if (tid == null)
            return fail(MISSING_FIELD, "Missing tid");
        if (path.startsWith("/chat/send_message")) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("tid", tid);
            m.put("fid", my);
            m.put("type", first(params, "type") != null ? first(params, "type") : "0");
            m.put("msg", first(params, "content"));
            m.put("t", System.currentTimeMillis());
            m.put("createTime", m.get("t"));
            put("chat", m);
            return reply(true, OK, view(m, me, "chat"));
        }
        List<Map<String, Object>> messages = new ArrayList<>();
        int unread = 0;
        for (Map<String, Object> m : kinds.getOrDefault("chat", List.of()))
            if (tid.equals(m.get("tid"))) {
                messages.add(0, m);
                Set<String> readers = relations.computeIfAbsent("read|" + m.get("id"), k -> new HashSet<>());
                if (!my.equals(m.get("fid")) && (path.startsWith("/chat/get_unread_num") ? !readers.contains(my) : !readers.add(my)))
                    unread++;
            }
        if (path.startsWith("/chat/get_unread_num"))
            return reply(true, OK, Map.of("unread", unread));
        int pageNo = Math.max(1, number(params, "page", 1)), size = Math.max(1, number(params, "size", messages.size() + 1));
        Map<String, Object> page = new LinkedHashMap<>();
        List<Object> views = new ArrayList<>();
        for (Map<String, Object> m : messages.subList(Math.min(messages.size(), (pageNo - 1) * size), Math.min(messages.size(), pageNo * size)))
            views.add(view(m, me, "chat"));
        page.put("data", views);
        page.put("pageNo", pageNo);
        page.put("pageSize", size);
        page.put("totalSize", messages.size());
        return reply(true, OK, page);
    }

    /** The last code issued for a record holding the given value (what a text message or mail would carry). */
    synchronized String codeFor(String value) {
        Map<String, Object> r = codeRecord(value);
        return r == null ? null : (String) r.get("code");
    }

    /** The last record of the code sent to the member, or null. */
    private Map<String, Object> codeSentTo(Map<String, Object> me, String code) {
        Map<String, Object> last = null;
        for (Map<String, Object> c : kinds.getOrDefault("code", List.of()))
            if (me.get("id").equals(c.get("memberId")) && c.get("code").equals(code))
                last = c;
        return last;
    }

    private Map<String, Object> codeRecord(String value) {
        Map<String, Object> last = null;
        for (Map<String, Object> r : kinds.getOrDefault("code", List.of()))
            if (r.containsValue(value))
                last = r;
        return last;
    }

    synchronized void logout(String token) {
        sessions.remove(token);
    }

    private static boolean isIdParam(String k) {
        return k.equals("id") || k.endsWith("Id") || k.endsWith("id") || k.endsWith("Ids");
    }

    /** The record the parameter k names by its id, if k is an id parameter. */
    private Map<String, Object> named(Map<String, List<String>> params, String k) {
        return isIdParam(k) ? byId.get(first(params, k)) : null;
    }

    private static boolean sameFamily(String kind, String other) {
        return kind.split("/")[0].equals(other.split("/")[0]);
    }

    /** The status the verb moves the record to: the first word of its rule "[status before=]by its member[,by its target]" that fits. */
    private String moved(Map<String, Object> r, String verb, Map<String, Object> me) {
        for (String w : statuses.get(String.valueOf(r.get("kind"))).get(verb).split(" "))
            if (!w.contains("=") || w.startsWith(r.get("status") + "=")) {
                String[] by = w.replaceAll(".*=", "").split(",");
                return by[by.length > 1 && me.get("id").equals(r.get("targetId")) ? 1 : 0];
            }
        return String.valueOf(r.get("status"));
    }

    /** A record whose end has passed moves on as its kind's "over" rule says ("statuses"), as a lesson done waits to be confirmed. */
    private void over(Map<String, Object> r) {
        if (statuses.getOrDefault(String.valueOf(r.get("kind")), Map.of()).containsKey("over") && String.valueOf(r.get("end")).matches("\\d+")
                && Long.parseLong(String.valueOf(r.get("end"))) < System.currentTimeMillis())
            r.put("status", moved(r, "over", r));
    }

    /** The record of the kind that an id parameter names. */
    private Map<String, Object> find(String kind, Map<String, List<String>> params) {
        for (String k : params.keySet()) {
            Map<String, Object> r = named(params, k);
            if (r != null && kind.equals(r.get("kind")))
                return r;
        }
        return null;
    }

    /** Any record an id parameter names; members only if nothing else is named or members are allowed. */
    private Map<String, Object> anyTarget(Map<String, List<String>> params, boolean members) {
        Map<String, Object> found = null;
        for (String k : params.keySet()) {
            Map<String, Object> r = named(params, k);
            if (r != null && (found == null || "member".equals(found.get("kind"))))
                found = r;
        }
        return found != null && (members || !"member".equals(found.get("kind")) || params.size() == 1) ? found : null;
    }

    /** The caller's own record of the kind; the caller's member record where the kind keeps no records. */
    private Map<String, Object> mine(String kind, Map<String, Object> me) {
        if (me == null || kind.equals("member"))
            return me;
        for (Map<String, Object> r : kinds.getOrDefault(kind, List.of()))
            if (me.get("id").equals(r.get("memberId")))
                return r;
        for (Map<String, Object> r : kinds.getOrDefault(kind, List.of()))
            if (!r.containsKey("memberId")) // a setting of the server, the same for every member
                return r;
        return kinds.containsKey(kind) ? null : me;
    }

    /** Records of the kind that match the filters, newest first. */
    private List<Map<String, Object>> select(String kind, Map<String, List<String>> sent, Map<String, Object> me) {
        List<Map<String, Object>> out = new ArrayList<>();
        long[] span = span(sent);
        Map<String, List<String>> params = new HashMap<>(sent);
        if (span != null) // times sent bound when the records begin, and filter nothing else
            params.values().removeIf(v -> !v.isEmpty() && v.get(0).matches(TIME));
        String keyword = first(params, "keyword");
        boolean own = kind.startsWith("member/") && params.keySet().stream().noneMatch(k -> named(params, k) != null);
        next:
        for (Map<String, Object> r : records(kind)) {
            over(r);
            if (feeds.containsKey(kind) && first(params, "type") != null // a feed's type names the kind of post it lists
                    && !first(params, "type").equals(defaultsOf(String.valueOf(r.get("kind"))).get("dynamictype")))
                continue;
            if (own && (me == null || !me.get("id").equals(r.get("memberId"))))
                continue;
            if (me != null && relations.getOrDefault("hide|" + r.get("id"), Set.of()).contains(String.valueOf(me.get("id"))))
                continue; // a post the caller hid leaves the lists she reads
            for (Map.Entry<String, List<String>> e : params.entrySet()) {
                String k = e.getKey(), v = e.getValue().get(0);
                Map<String, Object> named = named(params, k);
                if (!r.containsKey(k)) // a parameter the kind keeps under another field name
                    k = fieldNames.getOrDefault(kind, Map.of()).getOrDefault(k, k);
                if (r.containsKey(k) && (named == null || named.get("kind").equals(kind) || !k.equals("id"))) { // a field naming another record (a language, an area) is matched too
                    Object field = r.get(k);
                    if (!v.isEmpty() && !String.valueOf(field).equals(v) && !(field instanceof List && ((List<?>) field).contains(v)))
                        continue next;
                } else if (!v.isEmpty() && r.get(k + "s") instanceof List) { // one of the values of a list field
                    if (!((List<?>) r.get(k + "s")).contains(v))
                        continue next;
                } else if (named != null && r.containsKey("parentId") && sameFamily(kind, (String) named.get("kind"))) {
                    if (!v.equals(String.valueOf(r.get("parentId"))))
                        continue next;
                } else if (named != null && "member".equals(named.get("kind")) && !named.equals(r)) {
                    if (!v.equals(String.valueOf(r.get("memberId"))))
                        continue next;
                } else if (!v.isEmpty() && joins.containsKey(k) && (named != null || !isIdParam(e.getKey()))) { // a record of the member's of the kind holding the value, or that of the record it names; an id of no record (the app's key for any language) filters nothing
                    String[] join = joins.get(k).split(" ");
                    Object same = named != null ? named.get(join[1]) : null, who = r.containsKey("memberId") ? r.get("memberId") : r.get("id");
                    if (kinds.getOrDefault(join[0], List.of()).stream().noneMatch(c -> who.equals(c.get("memberId"))
                            && (v.equals(String.valueOf(c.get(join[1]))) || same != null && same.equals(c.get(join[1]))) && (join.length < 3 || join[2].equals(c.get("type")))))
                        continue next;
                } else if (!v.isEmpty() && named != null && "member".equals(kind) && defaultsOf(kind).containsKey(k.replaceAll("Id$", ""))) // a member who names no language or area there (as where she lives) is not of the one sent
                    continue next;
            }
            if (keyword != null && (byId.containsKey(keyword) ? r.values().stream().noneMatch(x -> keyword.equals(String.valueOf(x))) // the id of a record (a language) finds those naming it
                    : !Json.write(r).toLowerCase().contains(keyword.toLowerCase())))
                continue;
            if (span != null && String.valueOf(r.get("begin")).matches("\\d+") && !begins(r, span[0], span[1]))
                continue;
            if (statuses.containsKey(String.valueOf(r.get("kind"))) && (me == null || !me.get("id").equals(r.get("memberId")) && !me.get("id").equals(r.get("targetId"))))
                continue; // a record between two members is theirs alone
            out.add(r);
        }
        out.sort((a, b) -> Long.compare(time(b), time(a)));
        return out;
    }

    /** The kind's records; for a feed, those of the kinds it merges. */
    private List<Map<String, Object>> records(String kind) {
        if (!feeds.containsKey(kind))
            return kinds.getOrDefault(kind, List.of());
        List<Map<String, Object>> all = new ArrayList<>();
        for (String k : feeds.get(kind))
            all.addAll(kinds.getOrDefault(k, List.of()));
        return all;
    }

    /** Records in the relation with the member a parameter names (or the caller); with "-", the members holding it. */
    private List<Map<String, Object>> related(String rel, Map<String, List<String>> params, Map<String, Object> me) {
        Map<String, Object> who = anyTarget(params, true);
        String id = String.valueOf(who != null ? who.get("id") : me != null ? me.get("id") : "");
        List<Map<String, Object>> out = new ArrayList<>();
        if (rel.startsWith("-")) {
            for (String m : relations.getOrDefault(rel.substring(1) + "|" + id, Set.of()))
                if (byId.containsKey(m))
                    out.add(byId.get(m));
        } else {
            relations.forEach((key, members) -> {
                if (key.startsWith(rel + "|") && members.contains(id) && byId.containsKey(key.substring(rel.length() + 1)))
                    out.add(byId.get(key.substring(rel.length() + 1)));
            });
            out.sort((a, b) -> Long.compare(relationTimes.getOrDefault(rel + "|" + b.get("id") + "|" + id, 0L), relationTimes.getOrDefault(rel + "|" + a.get("id") + "|" + id, 0L))); // the latest taken up first
        }
        return out;
    }

    /** A copy of the record as the app sees it: defaults, author, names of the records it names, relations, counts. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> view(Map<String, Object> r, Map<String, Object> me, String asKind) {
        over(r);
        Map<String, Object> v = new LinkedHashMap<>(defaults.containsKey(asKind) ? defaultsOf(asKind) : Map.of());
        v.putAll(defaultsOf(String.valueOf(r.get("kind"))));
        Map<String, Object> author = byId.get(String.valueOf(r.get("memberId")));
        if (author != null && author != r) {
            v.put("nickname", author.get("nickname"));
            v.put("avatar", author.get("avatar"));
            v.computeIfPresent("nativeLang", (k, none) -> author.getOrDefault(k, none)); // where the kind shows the author's mother tongue
            v.computeIfPresent("memberIsTeacher", (k, none) -> "2".equals(String.valueOf(author.get("teachingState")))); // and whether the author teaches
        }
        v.putAll(r);
        v.remove("password");
        if (v.containsKey("createtime")) // where the kind shows its time under this name too
            v.put("createtime", v.get("createTime"));
        if ("code".equals(r.get("kind")))
            v.remove("code");
        v.putIfAbsent("memberId", "member".equals(r.get("kind")) ? r.get("id") : null);
        v.putIfAbsent("mid", v.get("memberId"));
        for (Map.Entry<String, Object> e : r.entrySet()) {
            Map<String, Object> named = e.getKey().endsWith("Id") ? byId.get(String.valueOf(e.getValue())) : null;
            String name = e.getKey().replaceAll("Id$", "Name");
            if (named != null && named.get("name") != null && !e.getKey().equals("memberId") && !r.containsKey(name))
                v.put(name, named.get("name"));
            for (String f : new String[]{"language", "languageName", "language_name"})
                if (named != null && e.getKey().matches("lang(uage)?Id") && "".equals(v.get(f))) // where the kind shows it as its language
                    v.put(f, named.get("name"));
            if (named != null && e.getKey().equals("languageId") && "".equals(v.get("langName"))) // where the kind shows it by its short name
                v.put("langName", named.get("name"));
        }
        if (r.get("langIds") instanceof List && !r.containsKey("langNames")) // a record in languages sent by their ids shows their names
            v.put("langNames", ((List<?>) r.get("langIds")).stream().map(id -> byId.getOrDefault(String.valueOf(id), Map.of()).get("name")).toList());
        Map<String, Object> parent = byId.get(String.valueOf(r.get("parentId"))), parentLang = parent == null ? null : byId.get(String.valueOf(parent.get("langId")));
        if (parentLang != null && "".equals(v.get("langName"))) { // a child record (a recording under a post) with no language of its own is in its parent's
            v.put("langName", parentLang.get("name"));
            v.replace("langId", parent.get("langId"));
        }
        relationFields.forEach((name, fields) -> {
            Set<String> who = relations.getOrDefault(name + "|" + ("follow".equals(name) && !"member".equals(r.get("kind")) ? r.get("memberId") : r.get("id")), Set.of()); // one follows a member: a post shows whether one follows its author
            boolean holds = me != null && who.contains(String.valueOf(me.get("id")));
            for (Object f : (List<Object>) fields.get(0)) // a name after "#", or one the kind gives a number, gets 1 or 0
                v.put(((String) f).replace("#", ""), ((String) f).startsWith("#") || v.get(f) instanceof Number ? (Object) (holds ? 1 : 0) : holds);
            for (Object f : (List<Object>) fields.get(1))
                v.put((String) f, who.size());
            for (Object f : fields.size() > 2 ? (List<Object>) fields.get(2) : List.of()) { // the members holding it
                List<Object> members = new ArrayList<>();
                for (String m : who)
                    if (byId.containsKey(m))
                        members.add(Map.of("id", byId.get(m).get("id"), "memberId", byId.get(m).get("id"), "nickname", byId.get(m).get("nickname"), "avatar", Objects.requireNonNullElse(byId.get(m).get("avatar"), "")));
                v.put((String) f, members);
            }
        });
        if ("group".equals(r.get("kind"))) // a chat room counts the members in it
            v.put("count", relations.getOrDefault("join|" + r.get("id"), Set.of()).size());
        if ("teacher/qualification".equals(asKind) && "member".equals(r.get("kind")) && me != null) { // the ways to learn with her that the call and booking panel offers, each naming her: her paid lessons, by her teaching state, and practice in the languages both learn
            List<Object> mine = new ArrayList<>(), hers = new ArrayList<>();
            for (Map<String, Object> l : kinds.getOrDefault("member/lang", List.of()))
                if ("learn".equals(l.get("type")) && List.of(me.get("id"), r.get("id")).contains(l.get("memberId")))
                    (me.get("id").equals(l.get("memberId")) ? mine : hers).add(Map.of("langId", String.valueOf(l.get("langId")), "langName", byId.getOrDefault(String.valueOf(l.get("langId")), Map.of()).getOrDefault("name", "")));
            List<Object> common = mine.stream().filter(hers::contains).toList();
            v.put("menuList", List.of("Take lessons from " + r.get("nickname"), "Practise a language with " + r.get("nickname")));
            String name = String.valueOf(r.get("nickname")), lang = String.valueOf(v.getOrDefault("nativeLangName", ""));
            v.put("parenterMap", Map.of("nickname", name, "nativeLangName", lang, "nativeLang", String.valueOf(r.getOrDefault("nativeLangId", "")))); // her native language by its id, as the advice to teach it sends it
            v.put("menu0Data", Map.of("teacherState", v.get("teachingState"), "tips", name + " does not teach yet. " + name + "'s native language is " + lang + ": ask " + name + " to teach " + lang + ".",
                    "tips2", "Ask " + name + " to teach [NATIVE_LANG]."));
            v.put("menu1Data", Map.of("haveCommonLearnLang", String.valueOf(common.size()), "commonLearnLangList", common, "partnerLearnLangList", hers,
                    "currentLearnLangList", mine, "tips", "You and " + r.get("nickname") + " learn no language in common",
                    "notice", hers.stream().anyMatch(l -> ((Map<?, ?>) l).get("langId").equals(String.valueOf(me.get("nativeLangId")))) ? "1" : "0")); // "1": she learns the caller's native language, so the panel offers to advise her to learn it with the caller
        }
        Map<String, Object> other = me == null || !statuses.containsKey(String.valueOf(r.get("kind"))) ? null
                : byId.get(String.valueOf(me.get("id").equals(r.get("memberId")) ? r.get("targetId") : r.get("memberId")));
        if (other != null) { // a record between two members shows the caller the other one
            Map<String, Object> info = new LinkedHashMap<>();
            for (String f : new String[]{"id", "nickname", "avatar"})
                info.put(f, other.get(f));
            v.put("member_info", info);
            v.put("_id", String.valueOf(r.get("id")));
        }
        if (other != null && "appointment".equals(r.get("kind"))) { // a lesson also names her as its member and says whether the caller learns or teaches
            v.put("nickname", other.get("nickname"));
            v.put("avatar", other.get("avatar"));
            v.put("type", !"PAYMENT_TEACHING".equals(r.get("studyType")) ? "PRACTICE" : other.get("id").equals(r.get("targetId")) ? "LEARN" : "TEACH");
        }
        Map<String, String> words = codes.getOrDefault(String.valueOf(r.get("kind")), Map.of()).get("statusText");
        if (words != null && words.containsKey(String.valueOf(r.get("status")))) // a record whose list rows name its status in words ("codes" of "statusText" by status)
            v.put("statusText", words.get(String.valueOf(r.get("status"))));
        if ("member".equals(r.get("kind"))) { // the members following it, and those it follows; its friends and chat rooms; the posts it saved; where it is from and lives
            v.put("wholikeCount", relations.getOrDefault("follow|" + r.get("id"), Set.of()).size());
            v.put("likeCount", relations.entrySet().stream().filter(e -> e.getKey().startsWith("follow|") && e.getValue().contains(String.valueOf(r.get("id")))).count());
            v.put("friendCount", relations.getOrDefault("friend|" + r.get("id"), Set.of()).size());
            v.put("chattingRoomCount", relations.entrySet().stream().filter(e -> e.getKey().startsWith("join|") && e.getValue().contains(String.valueOf(r.get("id")))).count());
            v.put("favoritesCount", relations.entrySet().stream().filter(e -> e.getKey().startsWith("favorite|") && e.getValue().contains(String.valueOf(r.get("id"))) && byId.containsKey(e.getKey().substring(9))).count());
            for (String f : new String[]{"from", "at"})
                v.put(f, "".equals(v.get(f)) ? v.get(f + "Area") : v.get(f));
        }
        if ("member".equals(r.get("kind"))) { // a teacher's score in each language she teaches, and her qualification's languages with their price and score
            List<Object> score = new ArrayList<>(), taught = new ArrayList<>();
            for (Map<String, Object> t : kinds.getOrDefault("lang/teach", List.of()))
                if (r.get("id").equals(t.get("memberId")) && byId.containsKey(String.valueOf(t.get("langId")))) {
                    Object name = byId.get(String.valueOf(t.get("langId"))).get("name");
                    Map<String, Object> info = langInfo(r.get("id"), t.get("langId"));
                    score.add(Map.of("langId", t.get("langId"), "langName", name, "langInfo", info));
                    taught.add(Map.of("langId", t.get("langId"), "langName", name, "price", t.get("price"), "exScoreMap", Map.of("langInfo", info)));
                }
            v.put("score", score);
            Map<String, Object> qualification = new LinkedHashMap<>((Map<String, Object>) v.get("teachingQulification"));
            qualification.put("teachLangs", taught);
            v.put("teachingQulification", qualification);
        }
        if ("PARTICIPATE".equals(v.get("btnStatus")) && me != null) // a contest (or a video in it) the caller has joined leads to her video
            for (Map<String, Object> mine : kinds.getOrDefault("lang_show/video", List.of()))
                if (me.get("id").equals(mine.get("memberId")) && String.valueOf(mine.get("parentId")).equals(String.valueOf(r.get(r.containsKey("parentId") ? "parentId" : "id")))) {
                    v.put("btnStatus", "MY_VIDEO");
                    v.put("myVideo", new LinkedHashMap<>(mine));
                    v.put("myVideoId", mine.get("id"));
                    v.put("myVideoStatus", mine.get("status"));
                }
        Map<String, Object> contest = byId.get(String.valueOf(r.get("parentId")));
        if ("lang_show/contest".equals(r.get("kind"))) // a contest's ranking, as it stands while it runs
            v.put("rank", ranking(r));
        if ("lang_show/video".equals(r.get("kind")) && contest != null) { // an entry: whether its contest is over, the prize its contest's ranking gives it (else 0), also in USD, its own row of the places counting its likes, and while it runs when that ranking was made
            v.put("isEnd", "end".equals(contest.get("status")) ? 1 : 0);
            if ("running".equals(contest.get("status")))
                v.put("lastStatisticTime", String.valueOf(System.currentTimeMillis()));
            v.put("money", ranking(contest).stream().filter(p -> String.valueOf(r.get("id")).equals(String.valueOf(p.get("videoId"))))
                    .map(p -> String.valueOf(p.get("money"))).findFirst().orElse("0"));
            v.put("platform", List.of(Map.of("platformType", "Talkeer", "uri", "/wapp/post/" + r.get("id"), "likeCount", v.get("likeCount"), "platformIcon", "static/images/001.png", "likeIcon", "static/images/001.png")));
            v.put("moneyUSD", new java.math.BigDecimal((String) v.get("money")).divide(new java.math.BigDecimal(String.valueOf(defaults.get("member").get("USDRate"))), 2, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString());
        }
        memberLists.forEach((kind, fields) -> {
            String[] of = kind.split(" "); // the kind, then field=value filters
            for (String field : "member".equals(r.get("kind")) ? fields.split(" ") : new String[0]) {
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> c : records(of[0]))
                    if (r.get("id").equals(c.get("memberId")) && Arrays.stream(of).skip(1).allMatch(f -> f.equals(f.split("=")[0] + "=" + c.get(f.split("=")[0]))))
                        list.add(field.contains(".") ? view(c, me, of[0]).get(field.split("\\.")[1]) : view(c, me, of[0]));
                v.put(field.replaceAll("^#|\\..*", ""), field.startsWith("#") ? (Object) list.size() : list);
            }
        });
        kinds.forEach((kind, records) -> {
            List<Object> counts = childCounts.get(kind.substring(kind.lastIndexOf('/') + 1));
            if (counts != null && !kind.equals(r.get("kind"))) {
                long n = records.stream().filter(c -> String.valueOf(r.get("id")).equals(String.valueOf(c.get("parentId")))).count();
                for (Object f : counts)
                    if (n > 0 || !v.containsKey(f))
                        v.put((String) f, n);
            }
            if (kind.endsWith("comment") && !kind.equals(r.get("kind"))) // the newest comment on it, as the previews read it: its author also under "member"
                records.stream().filter(c -> String.valueOf(r.get("id")).equals(String.valueOf(c.get("parentId")))).reduce((a, b) -> b).ifPresent(c -> {
                    Map<String, Object> last = view(c, me, kind);
                    last.put("member", Map.of("nickname", last.get("nickname"), "avatar", Objects.requireNonNullElse(last.get("avatar"), ""))); // a member with no photo has none
                    last.putIfAbsent("comment", last.get("content")); // and its text also under "comment", where it was sent as content
                    v.put("lastComment", last);
                    v.put("lastSecComment", last);
                });
        });
        return v;
    }

    /** The views of the same values of the fields by[0] names, as one entry each with those values and the views under by[1]. */
    @SuppressWarnings("unchecked")
    private static List<Object> group(List<Object> views, String[] by) {
        Map<String, Map<String, Object>> grouped = new LinkedHashMap<>();
        for (Object o : views) {
            Map<String, Object> v = (Map<String, Object>) o;
            StringBuilder key = new StringBuilder();
            for (String f : by[0].split(","))
                key.append(v.get(f)).append('|');
            Map<String, Object> entry = grouped.get(key.toString());
            if (entry == null) {
                entry = new LinkedHashMap<>();
                for (String f : by[0].split(","))
                    entry.put(f, v.get(f));
                entry.put(by[1], new ArrayList<>());
                grouped.put(key.toString(), entry);
            }
            ((List<Object>) entry.get(by[1])).add(v);
        }
        return new ArrayList<>(grouped.values());
    }

    /** Whether the record holds the filters a path stands for ("field=pattern"), by its own kind's defaults where it lacks the field, as in a feed. */
    private boolean holds(Map<String, Object> r, Map<String, String> required) {
        return required.entrySet().stream().allMatch(e -> String.valueOf(r.getOrDefault(e.getKey(), defaultsOf(String.valueOf(r.get("kind"))).get(e.getKey()))).matches(e.getValue()));
    }

    /** The kind's default fields (those of "post" for kinds without their own), with those of the set "_with" names. */
    private Map<String, Object> defaultsOf(String kind) {
        Map<String, Object> own = defaults.getOrDefault(kind, defaults.get("post"));
        Map<String, Object> all = new LinkedHashMap<>(own.containsKey("_with") ? defaultsOf((String) own.get("_with")) : Map.of());
        all.putAll(own);
        all.remove("_with");
        return all;
    }

    /** A parameter's value as stored: a list where there are several or the kind's default is a list. */
    @SuppressWarnings("unchecked")
    private Object value(String kind, String key, List<String> values) {
        boolean list = defaultsOf(kind).get(key) instanceof List;
        if (values.size() == 1 && values.get(0).startsWith("%255B")) { // a list the app sends as JSON text URL-encoded twice: its entries, each naming the records it names by id
            List<Map<String, Object>> entries = (List<Map<String, Object>>) Json.parse(java.net.URLDecoder.decode(java.net.URLDecoder.decode(values.get(0), StandardCharsets.UTF_8), StandardCharsets.UTF_8));
            for (Map<String, Object> e : entries)
                for (String k : List.copyOf(e.keySet()))
                    if (k.endsWith("Id") && byId.containsKey(String.valueOf(e.get(k))))
                        e.putIfAbsent(k.replaceAll("Id$", "Name"), byId.get(String.valueOf(e.get(k))).get("name"));
            return entries;
        }
        return values.size() == 1 && !list ? values.get(0) : new ArrayList<>(values);
    }

    private static final String TIME = "\\d{13}";

    /** The earliest and the latest of the times (milliseconds) sent, where two or more are sent; else null. */
    private static long[] span(Map<String, List<String>> params) {
        long[] times = params.values().stream().filter(v -> !v.isEmpty() && v.get(0).matches(TIME)).mapToLong(v -> Long.parseLong(v.get(0))).sorted().toArray();
        return times.length < 2 ? null : new long[]{times[0], times[times.length - 1]};
    }

    /** Whether the record begins at or after from and before to. */
    private static boolean begins(Map<String, Object> r, long from, long to) {
        String begin = String.valueOf(r.get("begin"));
        return begin.matches("\\d+") && Long.parseLong(begin) >= from && Long.parseLong(begin) < to;
    }

    private static long time(Map<String, Object> r) {
        Object t = r.get("createTime");
        return t instanceof Number ? ((Number) t).longValue() : 0;
    }

    static String first(Map<String, List<String>> params, String key) {
        List<String> v = params.get(key);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    private static int number(Map<String, List<String>> params, String keys, int def) {
        for (String k : params.keySet())
            if (k.matches(keys))
                try {
                    return Integer.parseInt(first(params, k));
                } catch (NumberFormatException e) {
                    return def;
                }
        return def;
    }
}
