// Stand-in for the com.ai.ipu framework's IpuUtility: only the members this project calls.
package com.ai.ipu.basic.util;

public class IpuUtility {

    /** Raises an unchecked error whose message is the code and its params, e.g. "PARAM_004: name". */
    public static void errorCode(String code, String... params) {
        throw new RuntimeException(code + ": " + String.join(", ", params));
    }

    /** Rethrows the cause unchecked. */
    public static void error(Throwable e) {
        if (e instanceof RuntimeException) {
            throw (RuntimeException) e;
        }
        throw new RuntimeException(e);
    }
}
