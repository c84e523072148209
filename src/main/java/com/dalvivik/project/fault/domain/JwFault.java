package com.dalvivik.project.fault.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * 故障(缺陷)记录. defectSource/defectSoucreId/defectSourceCode name the document that reported the
 * fault (1 failure report, 2 check report, 3 entered directly); handleSource/handleSourceId/
 * handleSourceCode the document that handles it (0 none, 1 fault completion report, 2 repair
 * application). isCorrection: 1 open, 2 corrected.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@Accessors(chain = true)
@TableName("jw_fault")
public class JwFault extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableId(value = "id", type = IdType.ASSIGN_UUID)
    private String id;

    @TableField("code")
    private String code;

    /** 故障名称 (becomes the repair detail name) */
    @TableField("name")
    private String name;

    /** 故障描述 */
    @TableField("description")
    private String description;

    /** 设备id, or an instrument category / material category id */
    @TableField("instrumentid")
    private String instrumentid;

    /** 缺陷性质 */
    @TableField("defect_property")
    private String defectProperty;

    @TableField("defect_source")
    private String defectSource;

    /** Column name spelled as in the mapper SQL. */
    @TableField("defect_soucre_id")
    private String defectSoucreId;

    @TableField("defect_source_code")
    private String defectSourceCode;

    @TableField("handle_source")
    private String handleSource;

    @TableField("handle_source_id")
    private String handleSourceId;

    @TableField("handle_source_code")
    private String handleSourceCode;

    @TableField("is_correction")
    private String isCorrection;

    @TableField("ship_id")
    private String shipId;
}
