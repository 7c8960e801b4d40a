/*
 * Sends event reports through ReportBuilder. report and reportWithText delegate to
 * reportWithTextAndCode, passing empty text, a key of -1 and an empty value, and that method
 * builds, tags and sends the report.
 */
package motion.common;

import report.ReportBuilder;

public abstract class EventReporter {

    /**
     * Read once when the class initialises, then reused for every report.
     */
    private static final String osVersion = MotionUtils.getOsVersion();

    public static void report(String moduleId, int errorCode, int moduleFlag) {
        reportWithText(moduleId, errorCode, moduleFlag, "");
    }

    public static void reportWithText(String moduleId, int errorCode, int moduleFlag, String text) {
        reportWithTextAndCode(moduleId, errorCode, moduleFlag, text, -1, "");
    }

    public static void reportWithTextAndCode(String moduleId, int errorCode, int moduleFlag, String text, int key, String value) {
        ReportBuilder reportBuilder =
                new ReportBuilder(10125, osVersion, errorCode, moduleFlag);
        reportBuilder.setModuleId(moduleId).setText(text);
        // A key of -1 means no extra parameter, so report and reportWithText never add one.
        if (key != -1) {
            reportBuilder.putParam(key, value);
        }
        reportBuilder.report();
    }
}
