/*
 * Holds the stored metadata of one uploaded file, mapped column by column to a table through
 * MyBatis-Plus annotations, with the id assigned as a UUID on insert. Concrete subclasses supply
 * save and getType, and getType together with dataType picks the storage folder. The upload,
 * download and view-path methods of the file service all call buildDirList, so one entity always
 * resolves to the same folder.
 */
package com.dalvivik.project.core.framework.upload.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 文件上传公用类
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
public abstract class Attachments extends BaseEntity implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** 主键 */
    @TableId(value = "id", type = IdType.ASSIGN_UUID)
    private String id;

    /** 文件名 */
    @TableField(value = "fileName")
    private String filename;

    /** 文件容器路径 */
    @TableField(value = "fileSource")
    private String filesource;

    /** 文件描述 */
    @TableField(value = "fileDescription")
    private String filedescription;

    /** 文件大小 */
    @TableField(value = "fileLength")
    private String filelength;

    /** 文件类型 */
    @TableField(value = "fileType")
    private String filetype;

    /** 文件别名 */
    @TableField(value = "fileAlias")
    private String filealias;

    /** 关联主键 */
    @TableField(value = "source_id")
    private String sourceId;

    /** 文件上传人 */
    @TableField(value = "fileUploadUser")
    private String fileuploaduser;

    /** 文件上传时间 */
    @TableField(value = "fileUploadTime")
    private Date fileuploadtime;

    /** 业务来源 */
    @TableField(value = "source")
    private String source;

    /** 数据类型 */
    @TableField(value = "data_type")
    private String dataType;

    /**
     * 存储
     */
    public abstract int save();

    /**
     * 获取key值类型
     */
    public abstract String getType();

    /**
     * 避免魔法值，配合{@link #getType()}一起实现不同业务使用的不同文件夹服务于不同的文件上传下载
     *
     * 默认路径
     */
    public List<String> buildDirList()
    {
        // Returns three levels: "file", then the type, then the data type, with each blank value
        // replaced by "default"; for example, type "contract" and no data type give
        // file/contract/default.
        List<String> directoryList = new ArrayList<>();
        directoryList.add("file");
        // getType is called twice here, so a subclass should return the same value on each call.
        directoryList.add(StringUtils.isNotBlank(this.getType()) ? this.getType() : "default");
        directoryList.add(StringUtils.isNotBlank(this.getDataType()) ? this.getDataType() : "default");
        return directoryList;
    }
}
