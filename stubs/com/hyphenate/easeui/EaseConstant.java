package com.hyphenate.easeui;

/**
 * Stand-in for EaseUI's constants.
 */
public class EaseConstant {
    public static final int CHATTYPE_SINGLE = 1;
}
