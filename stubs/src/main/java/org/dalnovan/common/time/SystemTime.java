// Stand-in for the framework's class of the same name: the current time.
package org.dalnovan.common.time;

import java.util.Date;

public final class SystemTime {

    private SystemTime() {
    }

    public static Date asDate() {
        return new Date();
    }
}
