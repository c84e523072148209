/*
 * Holds one annual cruise-plan record as a serializable bean: identity, project and funding
 * details, the cruise's time span, contact data, and audit fields for creation, last change and a
 * deletion flag.
 */
package com.dalvivik.project.cruisemanage.qo;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class TB_Cruise_AnnualPlan implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String cruiseCode;          // 航次编号
    private String projectName;         // 项目名称
    private String taskUnit;            // 任务下达单位
    private String expenditureNum;      // 经费号
    private String projectPrincipal;    // 项目负责人
    private Date startTime;             // 航次开始时间
    private Date endTime;               // 航次结束时间
    /**
     * Kept as a String and set on its own; nothing here derives it from startTime and endTime.
     */
    private String cruiseDays;          // 航次天数
    private String contacts;            // 联系人
    private String phoneNum;            // 手机号
    private String remark;              // 备注
    private Date last_Modified_Date;    // 最后更新时间
    private String last_Modified_UserID;// 最后更新人的Id
    private String createrID;           // 创建人ID
    private String createrName;         // 创建人姓名
    private Date createTime;            // 创建时间
    private String isdel;               // 是否被删除

}
