// Stand-in for the host app's feedback styles.
package com.eltevel.service.feedback;

public enum FeedbackStyle {
    SUBSCRIBE
}
