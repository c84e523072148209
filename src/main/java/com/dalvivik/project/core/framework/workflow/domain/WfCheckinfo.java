package com.dalvivik.project.core.framework.workflow.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * Mapped to table wf_checkinfo: the approval state of one business row (proid), written by
 * WorkFlowEngine. checkroleid/checkuserid name the pending approver ("-1" when none), routeid the
 * current wf_route, status a wf_Status code and wfend the 9001xxx end flag. createBy/createTime are
 * set by the engine itself (no meta fill), so the ordering of its rows stays as written.
 */
@TableName("wf_checkinfo")
@Data
public class WfCheckinfo implements Serializable {

	private static final long serialVersionUID = 1L;

	@TableId(value = "id", type = IdType.UUID)
	private String id;
	/** 业务数据id */
	private String proid;
	/** 业务类型 (wf_form.wftype) */
	private String formtype;
	/** wf_form.routeid of the flow */
	private String formid;
	private String routeid;
	private String checkroleid;
	private String checkuserid;
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	private Date committime;
	private String commituserid;
	private String shipId;
	private String applyCode;
	private String title;
	private String content;
	private String status;
	private String wfend;
	private String createBy;
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	private Date createTime;
	private String delFlag;

	/** Query range on committime (text "yyyy-MM-dd[ HH:mm:ss]"); not columns. */
	@TableField(exist = false)
	private String beginTime;
	@TableField(exist = false)
	private String endTime;
}
