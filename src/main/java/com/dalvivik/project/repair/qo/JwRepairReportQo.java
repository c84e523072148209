package com.dalvivik.project.repair.qo;

import com.baomidou.mybatisplus.annotation.TableField;
import com.dalvivik.project.repair.domain.JwRepairReport;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Query for approved repair completion reports (JwRepairReportMapper.listZh): the report fields
 * plus the department of the completing person ("4" also takes depts 103 and 104).
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class JwRepairReportQo extends JwRepairReport {

    private static final long serialVersionUID = 1L;

    @TableField(exist = false)
    private String department;
}
