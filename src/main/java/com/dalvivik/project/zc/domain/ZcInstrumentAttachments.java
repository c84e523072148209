/*
 * MyBatis-Plus entity mapped to the table zc_instrument_attachments, holding one file record
 * linked by instrumentid together with its upload details and its sent and workflow flags.
 */
package com.dalvivik.project.zc.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

@SuppressWarnings("serial")
@Data
@TableName("zc_instrument_attachments")
@Accessors(chain = true)
public class ZcInstrumentAttachments extends BaseEntity implements Serializable {

	/**
	 * A fixed serial version is declared because the class implements Serializable.
	 */
	private final static long serialVersionUID = 1L;

	/**
	 * ASSIGN_UUID lets MyBatis-Plus fill id with a generated UUID string on insert when it is
	 * unset.
	 */
	@TableId(value = "id", type = IdType.ASSIGN_UUID)
	private String id;
	/** 文件名称, 原名 */
	@TableField("filename")
	private String filename ;
	/** 文件用途 */
	@TableField("filesource")
	private String filesource ;
	/** 文件描述 */
	@TableField("filedescription")
	private String filedescription ;
	/** 文件大小 */
	@TableField("filelength")
	private String filelength ;
	/** 文件类型 */
	@TableField("filetype")
	private String filetype ;
	/** 新文件名 */
	@TableField("filealias")
	private String filealias ;
	/** 对应资产ID */
	@TableField("instrumentid")
	private String instrumentid ;
	/** 上传用户 */
	@TableField("fileuploaduser")
	private String fileuploaduser ;
	/** 上传时间 */
	@TableField("fileuploadtime")
	private Date fileuploadtime ;
	/** 是否提交给中心 */
	@TableField("is_sent")
	private String isSent ;
	/** 提交状态 */
	@TableField("sent_status")
	private String sentStatus ;
	/** 提交目标 */
	@TableField("sent_target")
	private String sentTarget ;
	/** 是否流程定版 */
	@TableField("is_wfpass")
	private String isWfpass ;
}
