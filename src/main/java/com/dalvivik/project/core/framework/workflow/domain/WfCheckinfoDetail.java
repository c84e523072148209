package com.dalvivik.project.core.framework.workflow.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * Mapped to table wf_checkinfo_detail: one step of an approval (checkinfoid = wf_checkinfo.id),
 * with its wf_Status code (1004004 上报, 1004003 流程结束, ...), approver and comment. createTime
 * is set by the engine (one second later for a closing step) and orders the steps.
 */
@TableName("wf_checkinfo_detail")
@Data
public class WfCheckinfoDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Filled with a generated UUID string on insert when left null. */
	@TableId(value = "id", type = IdType.UUID)
	private String id;
	private String checkinfoid;
	private String checkstate;
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	private Date checktime;
	private String checkuserid;
	private String wfcomments;
	private String createBy;
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	private Date createTime;
	private String delFlag;
}
