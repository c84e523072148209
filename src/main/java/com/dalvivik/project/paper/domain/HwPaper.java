/*
 * Maps a certificate row of the hw_paper table and holds the rules that fill its derived fields.
 * setNewCode fills in a missing code, setPaperStatus sorts the certificate into a status band by
 * the days left before expirationTime and the two tolerance fields, and setSuperRole fills
 * superRole from responsibleRole. buildVo copies the entity into an HwPaperVo for display, and
 * drops crew certificates that have no crew name.
 */
package com.dalvivik.project.paper.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.dalvivik.project.core.common.enums.Roles;
import com.dalvivik.project.core.common.utils.DateUtils;
import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.common.utils.bean.BeanUtils;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import com.dalvivik.project.paper.Enum.PaperStatus;
import com.dalvivik.project.paper.vo.HwPaperVo;
import com.dalvivik.project.util.EntityUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;
import org.apache.ibatis.logging.LogFactory;
import org.springframework.data.annotation.Transient;

/**
 * (HwPaper)实体类
 *
 */
@TableName("hw_paper")
@Data
@Accessors(chain = true)
public class HwPaper extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Marked as not a table column so the mapper skips these constants; PROPERTY_CREW matches the
     * literal "1" that buildVo checks against paperProperty.
     */
    @Transient
    @TableField(exist = false)
    private static final String CODE_PREDIX = "PP";

    @Transient
    @TableField(exist = false)
    public static final String PROPERTY_SHIP = "0";
    @Transient
    @TableField(exist = false)
    public static final String PROPERTY_CREW = "1";

    /**
     * The mapper assigns the UUID key when the row is inserted.
     */
    @TableId(value = "id", type = IdType.ASSIGN_UUID)
    private String id;
    //编号
    @TableField("code")
    private String code;
    //证书编号
    @TableField("paper_code")
    private String paperCode;
    //证书名称（中文）
    @TableField("name")
    private String name;
    //证书名称（英文）
    @TableField("eng_name")
    private String engName;
    //证书类型 主要区分船舶证书、设备证书...
    @TableField("paper_type")
    private String paperType;
    //是否是永久证书
    @TableField("is_permanent")
    private String isPermanent;
    //签发日期
    @TableField("issue_date")
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date issueDate;
    //检验周期
    @TableField("inspection_cycle")
    private String inspectionCycle;
    //到期时间
    @TableField("expiration_time")
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date expirationTime;
    //前消息天
    @TableField("front_tolerance")
    private String frontTolerance;
    //后消息天
    @TableField("back_tolerance")
    private String backTolerance;
    //颁发机构
    @TableField("issue_authority")
    private String issueAuthority;
    //所属哪条船
    @TableField("property")
    private String property;
    //所属设备
    @TableField("instrument_id")
    private String instrumentId;
    //负责人
    @TableField("responsible_role")
    private String responsibleRole;
    //证书状态
    @TableField("status")
    private String status;
    //上级负责人
    @TableField("super_role")
    private String superRole;
    //是否有发送
    @TableField("is_sent")
    private String isSent;
    //发送状态
    @TableField("sent_status")
    private String sentStatus;
    //发送目标
    @TableField("sent_target")
    private String sentTarget;
    //证书池或工作流通过证书
    @TableField("is_wfpass")
    private String isWfpass;
    //所属船员
    @TableField("crew_id")
    private String crewId;
    //证书所属（船或船员）
    @TableField("paper_property")
    private String paperProperty;
    //证书种类（行政类或技术类）
    @TableField("paper_class")
    private String paperClass;

    /**
     * Keeps any non-blank code; only a blank code gets a new one built from the "PP" prefix.
     */
    public void setNewCode() {
        if (StringUtils.isBlank(code)) {
            setCode(EntityUtil.getNewCode(CODE_PREDIX, this.getClass()));
        }
    }

    /**
     * 设置证书当前状态
     */
    public void setPaperStatus() {
        // A permanent or undated certificate has no expiration date, so its status is left as it
        // is.
        if (null == expirationTime) {
            return;
        }
        // If the date calculation fails, diff stays 0 and the status is worked out as if the
        // certificate expired today.
        int diff = 0;
        try {
            diff = DateUtils.daysBetween(DateUtils.getNowDate(), expirationTime);
        } catch (ParseException e) {
            LogFactory.getLog(this.getClass()).error("==========证书" + name + "计算到期时间错误=========");
        }
        // A blank tolerance counts as 0 days; a non-numeric one throws NumberFormatException.
        double frontTol = StringUtils.isNotBlank(frontTolerance) ? Double.parseDouble(frontTolerance) : 0.0;
        double backTol = StringUtils.isNotBlank(backTolerance) ? Double.parseDouble(backTolerance) : 0.0;
        // With frontTol 30 and backTol 10: diff 45 gives NORMAL, diff 20 gives WARN, diff -5 gives
        // OVERTIME and diff -15 gives OVERDUE.
        if (BigDecimal.valueOf(frontTol).compareTo(BigDecimal.valueOf(diff)) < 0) {
            this.setStatus(PaperStatus.NORMAL.getValue());
        } else if (diff > 0) {
            this.setStatus(PaperStatus.WARN.getValue());
        } else if (BigDecimal.valueOf(backTol).compareTo(BigDecimal.valueOf(diff).abs()) > -1) {
            this.setStatus(PaperStatus.OVERTIME.getValue());
        } else {
            this.setStatus(PaperStatus.OVERDUE.getValue());
        }
    }

    public void setSuperRole() {
        if (StringUtils.isNotBlank(this.responsibleRole)) {
            // responsibleRole must hold a number, or Long.parseLong throws.
            this.superRole = Roles.getManager(Long.parseLong(this.responsibleRole)).toString();
        }
    }

    public HwPaperVo buildVo() {
        HwPaperVo hwPaperVo = new HwPaperVo();
        BeanUtils.copyProperties(this, hwPaperVo);
        // This has to run after the copy, because the crew-name check below reads its result.
        hwPaperVo.setUserCname();
        //如果所属船员为空并且当前证书所属为船员，那么返回空值
        if (StringUtils.isBlank(hwPaperVo.getUserCname()) && "1".equals(this.getPaperProperty())) {
            // Callers get null here and must handle it; the name setters below run only for
            // certificates that are kept.
            return null;
        }
        hwPaperVo.setDescription();
        hwPaperVo.setResponsibleName();
        hwPaperVo.setInstrumentName();
        return hwPaperVo;
    }
}
