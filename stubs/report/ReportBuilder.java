/*
 * Stand-in for the ROM's exception-report SDK (report.ReportBuilder): only the members that
 * motion.common.EventReporter calls. report() writes the report to the log.
 */
package report;

import java.util.LinkedHashMap;
import java.util.Map;

import motion.MotionLog;

/**
 * One exception report of a module: event id, OS version, error code and module flag, with an
 * optional module id, text and numbered extra parameters. report() writes it to the log.
 */
public class ReportBuilder {
    private static final String TAG = "ReportBuilder";

    private final int eventId;
    private final String osVersion;
    private final int errorCode;
    private final int moduleFlag;
    private String moduleId = "";
    private String text = "";
    private final Map<Integer, String> params = new LinkedHashMap<>();

    public ReportBuilder(int eventId, String osVersion, int errorCode, int moduleFlag) {
        this.eventId = eventId;
        this.osVersion = osVersion;
        this.errorCode = errorCode;
        this.moduleFlag = moduleFlag;
    }

    public ReportBuilder setModuleId(String moduleId) {
        this.moduleId = moduleId;
        return this;
    }

    public ReportBuilder setText(String text) {
        this.text = text;
        return this;
    }

    public ReportBuilder putParam(int key, String value) {
        params.put(key, value);
        return this;
    }

    public void report() {
        MotionLog.info(TAG, "event " + eventId + " module " + moduleId + " os " + osVersion + " error " + errorCode
                + " flag " + moduleFlag + " text " + text + " params " + params);
    }
}
