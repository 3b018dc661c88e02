// Stand-in for the analytics SDK's control-event builder (obfuscated names kept as the callers
// use them): a control event (2101) on a page, its name and its properties.
package com.ut.mini;

import java.util.HashMap;
import java.util.Map;

public class e {
    public static class a {
        private final Map<String, String> event = new HashMap<>();

        public a(String page, String controlName) {
            event.put("page", page);
            event.put("eventId", "2101");
            event.put("arg1", controlName);
        }

        public a aA(Map<String, String> properties) {
            event.putAll(properties);
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(event);
        }
    }
}
