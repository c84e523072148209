/*
 * Extends the MyBatis-Plus IService for ZcInstrument, so implementations inherit generic CRUD and
 * add instrument queries: tree views, detail, image and position lookups, attachment and
 * position-image file transfer, position saving and a push keyed by instrument id.
 */
package com.dalvivik.project.zc.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalvivik.project.zc.domain.ZcInstrument;
import com.dalvivik.project.zc.domain.ZcInstrumentPosition;
import com.dalvivik.project.zc.vo.ImageVo;
import com.dalvivik.project.zc.vo.InstrumentDetailInfoVo;
import com.dalvivik.project.zc.vo.InstrumentTableVo;
import com.dalvivik.project.zc.vo.InstrumentVo;
import com.dalvivik.project.zc.vo.TreeSelectins;
import com.dalvivik.project.zc.vo.TypeOrInsTree;
import com.dalvivik.project.zc.vo.UploadingFileInfoVo;

import java.util.List;

/**
 * <p>
 * 仪器表 服务类
 * </p>
 */
public interface IZcInstrumentService extends IService<ZcInstrument> {
    List<TypeOrInsTree> selecTypeOrParentTree();

    InstrumentVo getInfo(String id);

    ImageVo selectImage(String id);

    List<TreeSelectins> selecEditTypeOrParentTree();

    List<ZcInstrument> listBySpare(String spareNumber);

    /**
     * Takes already-loaded ZcInstrument entities and returns InstrumentTableVo rows, so a caller
     * queries first and converts second.
     */
    List<InstrumentTableVo> setlist(List<ZcInstrument> zcInstrumentList);

    InstrumentDetailInfoVo getInstrumentPositions(String id);

    /**
     * Each upload method here takes a batch of file descriptors and returns a single String for
     * the whole batch rather than one per file.
     */
    String uploadAttachments(List<UploadingFileInfoVo> uploadingFileInfoVos);

    String downloadAttachment(String fileName);

    String uploadProcurementAttachments(List<UploadingFileInfoVo> uploadingFileInfoVos);

    String downloadProcurementAttachment(String fileName);

    boolean savePosition(List<ZcInstrumentPosition> zcInstrumentPositionList);

    List<TypeOrInsTree> getTreeByTypeId(String typeId);

    String uploadPositionImage(List<UploadingFileInfoVo> uploadingFileInfoVos);

    boolean syncToJw(String instrumentId);
}
