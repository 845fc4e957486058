/*
 * Stands in for the platform's log: hands each line on to an slf4j Logger.
 */
package kd.bos.logging;

import org.slf4j.Logger;

public class Log {
    private final Logger logger;

    Log(Logger logger) {
        this.logger = logger;
    }

    public void info(String format, Object... args) {
        logger.info(format, args);
    }

    public void error(String msg, Throwable t) {
        logger.error(msg, t);
    }
}
