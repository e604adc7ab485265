/*
 * Nested holder classes named after Android resource kinds such as string, id and drawable, each
 * declaring no fields, so none of them yields a resource id.
 */
package com.qualatra.gw;

public final class R2 {
    public static final class string {
    }

    public static final class integer {
    }

    public static final class id {
    }

    public static final class drawable {
    }

    public static final class dimen {
    }

    public static final class color {
    }

    public static final class bool {
    }

    public static final class attr {
    }

    public static final class array {
    }
}
