/*
 * Holds the JPush message permission name as a string constant.
 */
package com.solvara.bangdaibao;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.solvara.bangdaibao.permission.JPUSH_MESSAGE";
    }
}
