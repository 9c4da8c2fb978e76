/*
 * Exposes the app's custom permission name as a string constant inside a nested permission class.
 */
package com.solrora.awuyoupinv2;

public final class Manifest {
    public Manifest() {
    }

    public static final class permission {
        public static final String awuyoupinv2 = "getui.permission.GetuiService.com.solrora.awuyoupinv2";

        public permission() {
        }
    }
}
