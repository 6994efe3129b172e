package com.garvira.backend;

import com.alibaba.sdk.android.push.CloudPushService;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in for the app's server (see Store): the pushes it sends to the members an
 * action concerns. seed.json's "pushes" gives a rule by the path's verb and the kind of the
 * record the reply is about (with that record's "type" after it, where the rule depends on it):
 * the push type, then its payload fields as name=source. A source is a path of fields from the
 * record ("rec"), the caller ("me") or the parameters ("param"), where a field holding an id leads
 * on to the record of that id, or else a word taken as it is; "to" lists the sources naming the members it goes to, the caller
 * left out. A push goes through the push service to the device bound to the member's account, its
 * title the push type and its content the payload as JSON.
 */
final class Pushes {
    private final Map<String, String> rules;
    private final Map<String, Map<String, Object>> byId;

    Pushes(Map<String, String> rules, Map<String, Map<String, Object>> byId) {
        this.rules = rules;
        this.byId = byId;
    }

    /** Sends the pushes of a successful reply to the caller's call at path. */
    @SuppressWarnings("unchecked")
    void send(String path, Map<String, List<String>> params, Map<String, Object> me, Map<String, Object> reply) {
        Object msg = reply.get("msg");
        Map<String, Object> rec = msg instanceof Map ? (Map<String, Object>) msg : byId.get(String.valueOf(msg)); // else the id of what was added
        if (me == null || rec == null || !Boolean.TRUE.equals(reply.get("success")))
            return;
        String key = path.replaceAll(".*/|\\.json$", "") + " " + rec.get("kind");
        String rule = rules.getOrDefault(key + " " + rec.getOrDefault("studyType", rec.get("type")), rules.get(key)); // a lesson's type is its studyType
        if (rule == null)
            return;
        Map<String, Object> payload = new LinkedHashMap<>();
        Set<String> to = new LinkedHashSet<>();
        String[] words = rule.split(" ");
        for (int i = 1; i < words.length; i++) {
            String name = words[i].substring(0, words[i].indexOf('='));
            for (String source : words[i].substring(name.length() + 1).split(",")) {
                String[] fields = source.split("\\.");
                boolean param = fields[0].equals("param");
                Object value = param ? Store.first(params, fields[1]) : fields[0].equals("rec") ? rec : fields[0].equals("me") ? me : source;
                for (int j = param ? 2 : 1; j < fields.length && value != null; j++) {
                    Map<?, ?> of = value instanceof Map ? (Map<?, ?>) value : byId.get(String.valueOf(value));
                    value = of == null ? null : of.get(fields[j]);
                }
                if (name.equals("to"))
                    to.add(String.valueOf(value));
                else
                    payload.put(name, value == null ? "" : String.valueOf(value));
            }
        }
        to.remove(String.valueOf(me.get("id")));
        for (String member : to)
            CloudPushService.pushMessageToAndroid(member, words[0], Json.write(payload));
    }
}
