package com.dalvivik.project.paper.Enum;

/**
 * 证书状态, stored in hw_paper.status. Set by HwPaper.setPaperStatus from the days left before
 * expiry: NORMAL beyond the front tolerance, WARN inside it, OVERTIME expired but within the back
 * tolerance, OVERDUE expired beyond it.
 */
public enum PaperStatus {

    NORMAL("0", "正常"),
    WARN("1", "即将到期"),
    OVERTIME("2", "已超期"),
    OVERDUE("3", "已过期");

    private final String value;

    private final String name;

    PaperStatus(String value, String name) {
        this.value = value;
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    /**
     * Label of a stored status value; "" for an unknown value.
     */
    public static String getName(String value) {
        for (PaperStatus status : values()) {
            if (status.value.equals(value)) {
                return status.name;
            }
        }
        return "";
    }
}
