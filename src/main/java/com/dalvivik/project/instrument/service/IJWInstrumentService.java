/*
 * Service contract for instrument records, layered on the MyBatis-Plus IService CRUD methods. It
 * covers building the type and instrument tree, turning rows into view objects with a resolved
 * type or parent label, uploading instrument images, and reading and replacing instrument
 * positions. It also has lookups that expand a type into its child types and list instruments
 * linked to spare parts, lube oil, fuel or material items.
 */
package com.dalvivik.project.instrument.service;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.IService;
import com.dalvivik.project.apply.vo.TreeSelectins;
import com.dalvivik.project.checkmeter.vo.JwCheckMeterVo;
import com.dalvivik.project.instrument.domain.JWInstrument;
import com.dalvivik.project.instrument.domain.JwInstrumentPosition;
import com.dalvivik.project.instrument.vo.ImageVo;
import com.dalvivik.project.instrument.vo.InstrumentVo;
import com.dalvivik.project.instrument.vo.TypeOrInsTree;
import com.dalvivik.project.repair.domain.JwRepairReport;
import com.dalvivik.project.zc.vo.InstrumentDetailInfoVo;

import java.io.IOException;
import java.util.List;

import org.springframework.web.multipart.MultipartFile;

/**
 * <p>
 * 甲方单位设备表 服务类
 * </p>
 *
 */
public interface IJWInstrumentService extends IService<JWInstrument> {

    /**
     * 查询设备类别树
     */
    List<TypeOrInsTree> selecTypeOrParentTree();

    /**
     * Returns the instrument as an InstrumentVo with its type or parent label filled in, or null
     * when no row has this id.
     */
    InstrumentVo getInfo(String id);

    /**
     * Returns the first image row for the id, or null when there is none.
     */
    ImageVo selectImage(String id);


    /**
     * Builds the same tree as selecTypeOrParentTree, but keeps every type node and wraps each
     * top-level node as a TreeSelectins.
     */
    List<TreeSelectins> selecEditTypeOrParentTree();

    List<JWInstrument> listBySpare(String sapreId);

    /**
     * 上传设备图片
     * @param type
     * @param file
     * @param id
     */
    String uploadInstrumentFile(String type, MultipartFile file, String id) throws IOException;

    /**
     * The list must be a PageHelper Page, because the paging fields of the result are copied from
     * it.
     */
    List<InstrumentVo> setlist(List<JWInstrument> list);

    List<JWInstrument> listByLubeoilId(String id);

    List<JWInstrument> listByFuelId(String id);

    List<JWInstrument> listByMateItemId(String id);

    /**
     * 获取某个设备位置信息列表
     * @param instrumentId
     * @return
     */
    InstrumentDetailInfoVo getInstrumentPositions(String instrumentId);

    /**
     * 保存设备位置
     * @param instrumentPositionList
     * @return
     */
    boolean savePosition(List<JwInstrumentPosition> instrumentPositionList);

    /**
     * 根据设备类型，查询该类型和该类型的子类型
     * @param instrumentType
     * @return
     */
    List<String> getTypeList(String instrumentType);

    /**
     * 只能查询某设备父模块的，不自动查询子类型
     * @param lqw
     * @return
     */
    List<JwCheckMeterVo> listJwCheckMeterVo(LambdaQueryWrapper lqw);

    /**
     * 查询某一parentType下的所有子设备
     * @param parentId
     * @return
     */
    List<String> listChildrenIns(String parentId);

    /**
     * 根据设备号查询
     * @param instrumentId
     * @return
     */
    List<JwRepairReport> listRepairHistory(String instrumentId);
}
