// Stand-in for the host app's feedback builder.
package com.eltevel.service.feedback;

public class FeedbackBuilder {
    private FeedbackStyle style;

    public FeedbackBuilder setStyle(FeedbackStyle style) {
        this.style = style;
        return this;
    }

    public FeedbackEntity build(String[] values) {
        return new FeedbackEntity(style, values);
    }
}
