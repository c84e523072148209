/*
 * Lombok-generated accessors hold an attachment's real file name and its stored alias.
 */
package com.dalvivik.project.repair.bo;

import lombok.Data;

/**
 * 附件属性（真实文件名和文件服务器上的别名）
 */
@Data
public class AttachmentProperty {
    String fileRealName;
    String fileAlias;
}
