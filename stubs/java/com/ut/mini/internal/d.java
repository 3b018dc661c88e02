// Stand-in for the analytics SDK's custom-event builder (obfuscated name kept as the callers use
// it): page, event id, three arguments and the properties.
package com.ut.mini.internal;

import java.util.HashMap;
import java.util.Map;

public class d {
    private final Map<String, String> event = new HashMap<>();

    public d(String page, int eventId, String arg1, String arg2, String arg3, Map<String, String> args) {
        if (args != null) {
            event.putAll(args);
        }
        event.put("page", page);
        event.put("eventId", String.valueOf(eventId));
        event.put("arg1", arg1);
        event.put("arg2", arg2);
        event.put("arg3", arg3);
    }

    public Map<String, String> build() {
        return new HashMap<>(event);
    }
}
