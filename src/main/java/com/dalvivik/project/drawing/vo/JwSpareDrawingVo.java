/*
 * Extends a part-drawing link with the part columns that volist selects from jw_spare; six fields
 * carry @Excel column headers for export, and imageSrc has none.
 */
package com.dalvivik.project.drawing.vo;

import com.dalvivik.project.core.common.utils.poi.Excel;
import com.dalvivik.project.drawing.domain.JwSpareDrawing;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * 需要返回的类
 */
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = false)
public class JwSpareDrawingVo extends JwSpareDrawing implements Serializable {
    /**
     * These field names match the part columns selected in volist, so renaming one leaves that
     * column unmapped.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 零件号
     */
    @Excel(name = "编码")
    private String spareCode;

    /**
     * 中文名称
     */
    @Excel(name = "中文名称")
    private String spareCname;

    /**
     * 英文名称
     */
    @Excel(name = "英文名称")
    private String spareEname;

    /**
     * 规格
     */
    @Excel(name = "规格")
    private String spareSpec;

    /**
     * 型号
     */
    @Excel(name = "型号")
    private String spareModel;

    /**
     * 参数
     */
    @Excel(name = "参数")
    private String spareMemo;

    /**
     * 图片地址
     */
    private String imageSrc;

}
