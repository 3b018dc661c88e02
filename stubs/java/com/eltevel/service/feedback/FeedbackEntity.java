// Stand-in for the host app's feedback record: its style and values.
package com.eltevel.service.feedback;

public class FeedbackEntity {
    public final FeedbackStyle style;
    public final String[] values;

    FeedbackEntity(FeedbackStyle style, String[] values) {
        this.style = style;
        this.values = values;
    }
}
