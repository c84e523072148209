/*
 * Entity for the jw_lubeoil_info table, with each field bound to its column by @TableField and
 * BaseEntity supplying any inherited members. Lombok @Data generates accessors, equals, hashCode
 * and toString. @Accessors(chain = true) makes each setter return this, so setter calls can be
 * chained. With IdType.ASSIGN_UUID, MyBatis-Plus fills id with a generated UUID on insert when the
 * field is null. The send and pass flags are held as strings, using the "0"/"1" codes given in
 * their field comments.
 */
package com.dalvivik.project.lubeoil.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * 润滑油信息表(JwLubeoilInfo)实体类
 *
 */
@Data
@Accessors(chain = true)
@NoArgsConstructor
@TableName("jw_lubeoil_info")
public class JwLubeoilInfo extends BaseEntity implements Serializable {
    /**
     * A fixed value keeps Java-serialized instances readable after recompiling, as long as the
     * field layout stays compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.ASSIGN_UUID)
    private String id;
    /**
     * 类别编码
     */
    @TableField("lubeoil_code")
    private String lubeoilCode;
    /**
     * 类别中文名称
     */
    @TableField("lubeoil_cname")
    private String lubeoilCname;
    /**
     * 类别英文名称
     */
    @TableField("lubeoil_ename")
    private String lubeoilEname;
    /**
     * 润滑油规格
     */
    @TableField("lubeoil_spec")
    private String lubeoilSpec;
    /**
     * 型号
     */
    @TableField("lubeoil_model")
    private String lubeoilModel;
    /**
     * 计量单位
     */
    @TableField("unit")
    private String unit;
    /**
     * 制造商名称
     */
    @TableField("manufacturer_name")
    private String manufacturerName;
    /**
     * 公司id
     */
    @TableField("company_id")
    private String companyId;
    /**
     * 部门id
     */
    @TableField("sys_department_id")
    private String sysDepartmentId;
    /**
     * 是否下发(0未下发,1已下发)
     */
    @TableField("is_sent")
    private String isSent;
    /**
     * 下发状态(0未成功,1成功)
     */
    @TableField("sent_status")
    private String sentStatus;
    /**
     * 下发对象
     */
    @TableField("sent_target")
    private String sentTarget;
    /**
     * 是否经过随钻估算( 1：过随钻  0:无)
     */
    @TableField("is_wfpass")
    private String isWfpass;
    /**
     * 图片
     */
    @TableField("image_src")
    private String imageSrc;

}
