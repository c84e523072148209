/*
 * Extends the drawing entity so one drawing can be returned with its parts: spareList holds joined
 * part rows, while spareDrawingList holds plain link rows.
 */
package com.dalvivik.project.drawing.vo;

import com.dalvivik.project.drawing.domain.JwDrawing;
import com.dalvivik.project.drawing.domain.JwSpareDrawing;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.List;

/**
 * 需要返回的类
 */
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = false)
public class JwDrawingVo extends JwDrawing implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 查询零件表时返回的数据
     */
    private List<JwSpareDrawingVo> spareList;

    /**
     * 查询图纸关联零件表返回的数据
     */
    private List<JwSpareDrawing> spareDrawingList;


}
