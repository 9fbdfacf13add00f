/*
 * Adds a group of report text fields to ReportData and hands out at most two lazily created
 * instances at a time. ModeState picks the instance on each call, so a reference held across a
 * mode switch keeps pointing at the earlier one.
 */
package com.lemon.faceu.decorate.report;

import com.lemon.faceu.common.mode.ModeState;

public class ReportManager extends ReportData {
    
    private static ReportManager sharedInstance;
    private static ReportManager alternateInstance;

    
    public String reportTitle = "";
    public String reportType = "";
    public String reportSource = "";
    public String reportDetail = "";
    public String reportExtra = "";
    public String reportRemark = "";

    /**
     * Being private, the constructor leaves getInstance as the only way to obtain an instance.
     */
    private ReportManager() {
    }
    
    // Keeps a separate instance for each mode reported by ModeState.
    public static synchronized ReportManager getInstance() {
        if (ModeState.isDefaultMode()) {
            if (sharedInstance == null) {
                sharedInstance = new ReportManager();
            }
            return sharedInstance;
        } else {
            if (alternateInstance == null) {
                alternateInstance = new ReportManager();
            }
            return alternateInstance;
        }
    }
    
    /**
     * After reset, the next getInstance builds a fresh instance with every field at its default,
     * while references handed out earlier still point at the old instances.
     */
    public static synchronized void reset() {
        sharedInstance = null;
        alternateInstance = null;
    }
}
