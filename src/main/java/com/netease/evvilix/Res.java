package com.netease.evvilix;

import com.ylzt.app.R;

/**
 * Resource tables the app's views read by name.
 */
public final class Res {

    private Res() {
    }

    public static final class Styleable {

        private Styleable() {
        }

        /** IntroView's attributes; index 0 is its maximum line count. */
        public static final int[] IntroView = R.styleable.IntroView;
    }
}
