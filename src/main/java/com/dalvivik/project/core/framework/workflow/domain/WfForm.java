/*
 * Row of the wf_form table as a MyBatis-Plus entity. Lombok generates getters, setters that return
 * this for chaining, and equals, hashCode and toString over every field. All fields except id and
 * routeid carry the project's @Excel annotation.
 */
package com.dalvivik.project.core.framework.workflow.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.dalvivik.project.core.common.utils.poi.Excel;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

@TableName("wf_form")
@Data
@ToString
@EqualsAndHashCode
@Accessors(chain = true)
public class WfForm implements Serializable {

	/**
	 * Fixed at 1L so Java serialization does not derive a version from the class shape, which lets
	 * added fields leave older serialized instances readable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * With IdType.UUID, MyBatis-Plus fills a UUID string into id on insert when the field is left
	 * null, so callers need not set it.
	 */
	@TableId(value = "id", type = IdType.UUID)
	private String id;
	@Excel(name = "${comment}", readConverterExp = "$column.readConverterExp()")
	private String wfname;
	@Excel(name = "${comment}", readConverterExp = "$column.readConverterExp()")
	private String wftype;
	@Excel(name = "${comment}", readConverterExp = "$column.readConverterExp()")
	private String wftablename;
	@Excel(name = "${comment}", readConverterExp = "$column.readConverterExp()")
	private String createrid;
	@Excel(name = "${comment}", readConverterExp = "$column.readConverterExp()")
	private String creatername;
	@Excel(name = "${comment}", readConverterExp = "$column.readConverterExp()")
	private Date createtime;
	@Excel(name = "${comment}", readConverterExp = "$column.readConverterExp()")
	private Date lastModifiedDate;
	@Excel(name = "${comment}", readConverterExp = "$column.readConverterExp()")
	private String lastModifiedUserid;
	@Excel(name = "${comment}", readConverterExp = "$column.readConverterExp()")
	private String isdel;
	/**
	 * 绑定路由
	 */
	private String routeid;
}
