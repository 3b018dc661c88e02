// Stand-in for the analytics SDK's tracker: keeps every event sent (aO) and the properties given
// for the next page (aJ), for runs and tests to read.
package com.ut.mini;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    public final List<Map<String, String>> sent = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    public volatile Map<String, String> nextPageProperties;

    public void aO(Map<String, String> event) {
        sent.add(new HashMap<>(event));
    }

    public void aJ(Map<String, String> properties) {
        nextPageProperties = new HashMap<>(properties);
    }
}
