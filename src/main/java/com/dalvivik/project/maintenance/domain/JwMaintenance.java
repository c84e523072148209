/*
 * A MyBatis-Plus entity for one row of the jw_maintenance table, with Lombok generating chained
 * accessors for every mapped column. setExpirationTime() derives the expiry date from
 * lastMaintenanceTime, cycle and backTolerance, so those three must be set before calling it.
 * getInstrumentName() looks up a Spring-managed instrument mapper and turns instrumentId into a
 * display name, which means a database read each time it is called.
 */
package com.dalvivik.project.maintenance.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.dalvivik.project.core.common.utils.DateUtils;
import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.common.utils.spring.SpringUtils;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import com.dalvivik.project.instrument.domain.JWInstrument;
import com.dalvivik.project.instrument.mapper.JWInstrumentMapper;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Optional;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 维护保养实体
 */
@TableName(value = "jw_maintenance")
@Data
@Accessors(chain = true)
@ToString(callSuper = false)
@EqualsAndHashCode(callSuper = false)
public class JwMaintenance extends BaseEntity implements Serializable {
  private static final long serialVersionUID = 1L;

  private final static Logger log = LoggerFactory.getLogger(JwMaintenance.class);

  /**
   * On insert, MyBatis-Plus fills an unset id with a generated UUID string.
   */
  @TableId(value = "id", type = IdType.ASSIGN_UUID)
  private String id;
  @TableField("apply_code")
  private String applyCode;
  @TableField("name")
  private String name;
  @TableField("instrument_id")
  private String instrumentId;
  @TableField("package_id")
  private String packageId;
  @TableField("package_code")
  private String packageCode;
  @TableField("maintenance_type")
  private String maintenanceType;
  @TableField("status")
  private String status;
  @TableField("isWFend")
  private String iswfend;
  @TableField("cycle")
  private String cycle;
  @TableField("cycle_unit")
  private String cycleUnit;
  @TableField("pro_class")
  private String proClass;
  @TableField("bus_class")
  private String busClass;
  @TableField("opr_class")
  private String oprClass;
  @TableField("responsible_role")
  private String responsibleRole;
  @TableField("is_CMS")
  private String isCms;
  @TableField("is_PMS")
  private String isPms;
  @TableField("is_commission")
  private String isCommission;
  @TableField("front_tolerance")
  private String frontTolerance;
  @TableField("back_tolerance")
  private String backTolerance;
  @TableField("work_des")
  private String workDes;
  @TableField("eng_des")
  private String engDes;
  @TableField("is_replace_spare")
  private String isReplaceSpare;
  @TableField("risk_rank")
  private String riskRank;
  @TableField("risk_des")
  private String riskDes;
  @TableField("last_time_num")
  private String lastTimeNum;
  @TableField("is_valid")
  private String isValid;
  @TableField("is_sent")
  private String isSent;
  @TableField("sent_status")
  private String sentStatus;
  @TableField("sent_target")
  private String sentTarget;
  @TableField("is_wfpass")
  private String isWfpass;
  /**
   * JSON output keeps only the date part; the time of day of the computed expiry is dropped there.
   */
  @TableField("expiration_time")
  @JsonFormat(pattern = "yyyy-MM-dd")
  private Date expirationTime;
  @TableField("front_window_period")
  private String frontWindowPeriod;
  @TableField("back_window_period")
  private String backWindowPeriod;
  @TableField("finisher")
  private String finisher;
  @TableField("completion_time")
  @JsonFormat(pattern = "yyyy-MM-dd")
  private Date completionTime;
  @TableField("completion_runtime")
  private String completionRuntime;
  @TableField("completion_remark")
  private String completionRemark;
  @TableField("maintenance_status")
  private String maintenanceStatus;
  @TableField("stock_inout_id")
  private String stockInoutId;
  @TableField("ship_id")
  private String shipId;
  /**
   * Start point for the expiry calculation; unlike the two date-only fields, its JSON form keeps
   * the time.
   */
  @TableField("last_maintenance_time")
  @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
  private Date lastMaintenanceTime;
  @TableField("maintenance_dept")
  private String maintenanceDept;
  /**
   * Only the value "0" makes setExpirationTime() compute anything.
   */
  @TableField("cycle_type")
  // 0-日历天
  private String cycleType;

  /**
   * 设置过期时间：上次保养时间 + 周期天数 + 后容差天数
   */
  public void setExpirationTime() {
    // Any other cycleType, including null, leaves expirationTime unchanged.
    if ("0".equals(this.cycleType)) {
      try {
        Calendar calendar = DateUtils.DateToCalendar(this.lastMaintenanceTime);
        // Both strings must parse as ints: null or non-numeric text throws NumberFormatException,
        // and an int overflow in the sum throws ArithmeticException. Neither is caught here.
        // Example: cycle "30" and backTolerance "5" move the date 35 days forward, and Calendar
        // rolls across month and year ends. A negative tolerance shortens the period.
        calendar.add(Calendar.DATE, Math.addExact(Integer.parseInt(this.cycle), Integer.parseInt(backTolerance)));
        this.expirationTime = calendar.getTime();
      } catch (ParseException e) {
        // Only a ParseException is logged and swallowed, and the previous expirationTime stays in
        // place.
        log.error("计算超时日期错误！", e);
      }
    }
  }

  // Lombok skips this setter because setExpirationTime() already exists
  public JwMaintenance setExpirationTime(Date expirationTime) {
    this.expirationTime = expirationTime;
    // Returning this lets the call chain like the Lombok setters that @Accessors(chain = true)
    // generates.
    return this;
  }

  /**
   * 根据仪器ID获取具体仪器名称
   */
  public String getInstrumentName() {
    // A blank id returns the fallback without a database query.
    if (StringUtils.isNotBlank(instrumentId)) {
      // Each call runs a selectById. Because this is a getter, Jackson's default getter detection
      // also calls it when the entity is serialized, adding one query per record.
      JWInstrument instrument = SpringUtils.getBean(JWInstrumentMapper.class).selectById(instrumentId);
      // When no row exists for the id, the result is the same "无" fallback that a blank id gets.
      return Optional.ofNullable(instrument).map(JWInstrument::getName).orElse("无");
    }
    return "无";
  }
}
