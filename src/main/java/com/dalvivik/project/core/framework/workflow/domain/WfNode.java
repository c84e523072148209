/*
 * Row of the wf_node table as a MyBatis-Plus entity for one workflow node: who approves it, its
 * type and state codes, its form, and who is copied or notified. Lombok supplies getters,
 * chainable setters, equals, hashCode and toString.
 */
package com.dalvivik.project.core.framework.workflow.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.dalvivik.project.core.common.utils.poi.Excel;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

@TableName("wf_node")
@Data
@Accessors(chain = true)
@ToString
@EqualsAndHashCode
public class WfNode implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * IdType.UUID makes MyBatis-Plus assign a UUID string on insert whenever id is null.
	 */
	@TableId(value = "id", type = IdType.UUID)
	private String id;
	@Excel(name = "审批角色ID 支持多角色 ‘，’隔开")
	private String roleid;
	@Excel(name = "审批用户ID 支持多用户 ‘，’隔开")
	private String userid;
	@Excel(name = "节点名")
	private String nodename;
	@Excel(name = "节点名")
	private String formid;
	/**
	 * Type and state codes are held as strings, so comparisons must use the text, for example "-1"
	 * for an end node rather than the integer -1.
	 */
	@Excel(name = "0开始节点、1审核节点、2判断节点、-1结束节点")
	private String nodetype;
	@Excel(name = "0开始节点、1中间节点、2结束节点")
	private String nodestate;
	@Excel(name = "0开始节点、1中间节点、2结束节点")
	private String truestate;
	@Excel(name = "0开始节点、1中间节点、2结束节点")
	private String falsestate;
	@Excel(name = "0开始节点、1中间节点、2结束节点")
	private String createrid;
	@Excel(name = "0开始节点、1中间节点、2结束节点")
	private String creatername;
	/**
	 * The two formats differ: JSON output keeps hours, minutes and seconds, while the Excel
	 * dateFormat keeps only year, month and day. A mid-afternoon createtime therefore loses its
	 * time of day in a sheet.
	 */
	@Excel(name = "0开始节点、1中间节点、2结束节点", width = 30, dateFormat = "yyyy-MM-dd")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	private Date createtime;
	@Excel(name = "0开始节点、1中间节点、2结束节点", width = 30, dateFormat = "yyyy-MM-dd")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	private Date lastModifiedDate;
	@Excel(name = "0开始节点、1中间节点、2结束节点")
	private String lastModifiedUserid;
	@Excel(name = "0开始节点、1中间节点、2结束节点")
	private String isdel;
	@Excel(name = "备注")
	private String comment;
	/**
	 * 抄送用户ID
	 */
	@Excel(name = "备注")
	private String ccuserid;
	/**
	 * 抄送角色ID
	 */
	@Excel(name = "备注")
	private String ccroleid;
	/**
	 * 通知用户
	 */
	@Excel(name = "备注")
	private String noticeuserid;
	/**
	 * 通知角色
	 */
	@Excel(name = "备注")
	private String noticeroleid;
}
