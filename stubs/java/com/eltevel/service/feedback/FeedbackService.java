// Stand-in for the host app's feedback service: keeps what is sent, for runs and tests to read.
package com.eltevel.service.feedback;

import java.util.ArrayList;
import java.util.List;

public class FeedbackService {
    public final List<FeedbackEntity> sent = new ArrayList<>();

    public FeedbackBuilder createBuilder() {
        return new FeedbackBuilder();
    }

    public void send(FeedbackEntity entity) {
        sent.add(entity);
    }
}
