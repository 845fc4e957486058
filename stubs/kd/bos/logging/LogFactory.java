/*
 * Stands in for the platform's log factory: one Log a class, over slf4j.
 */
package kd.bos.logging;

import org.slf4j.LoggerFactory;

public class LogFactory {
    public static Log getLog(Class<?> clazz) {
        return new Log(LoggerFactory.getLogger(clazz));
    }
}
