/*
 * Stands in for the platform's upgrade step result; it succeeds until setSuccess(false).
 */
package kd.bos.service.upgrade;

public class UpgradeResult {
    private String el;
    private String log;
    private String errorInfo;
    private boolean success = true;

    public void setEl(String el) {
        this.el = el;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public String getLog() {
        return log;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
