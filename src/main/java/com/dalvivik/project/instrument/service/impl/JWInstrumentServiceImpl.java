/*
 * Implements the instrument service through the instrument mapper, the dictionary-data mapper, the
 * position mapper and the image upload service. Both tree methods load type rows and instrument
 * rows, then attach each instrument under the first type node that accepts it. setlist and getInfo
 * resolve a label from the dictionary when the instrument has a type, and from the parent
 * instrument when it has only a parent id. Before each write, HandelSyncDefaultValue stamps the
 * sync fields on the entity. savePosition runs in one transaction that replaces all positions of
 * one instrument.
 */
package com.dalvivik.project.instrument.service.impl;

import cn.hutool.core.collection.CollectionUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.github.pagehelper.Page;
import com.dalvivik.project.apply.vo.TreeSelectins;
import com.dalvivik.project.checkmeter.vo.JwCheckMeterVo;
import com.dalvivik.project.common.service.IImageUploadService;
import com.dalvivik.project.core.common.exception.CustomException;
import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.common.utils.sync.HandelSyncDefaultValue;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import com.dalvivik.project.core.project.system.domain.SysDictData;
import com.dalvivik.project.core.project.system.mapper.SysDictDataMapper;
import com.dalvivik.project.instrument.domain.JWInstrument;
import com.dalvivik.project.instrument.domain.JwInstrumentPosition;
import com.dalvivik.project.instrument.mapper.JWInstrumentMapper;
import com.dalvivik.project.instrument.mapper.JwInstrumentPositionMapper;
import com.dalvivik.project.instrument.service.IJWInstrumentService;
import com.dalvivik.project.instrument.vo.ImageVo;
import com.dalvivik.project.instrument.vo.InstrumentVo;
import com.dalvivik.project.instrument.vo.TypeOrIns;
import com.dalvivik.project.instrument.vo.TypeOrInsTree;
import com.dalvivik.project.repair.domain.JwRepairReport;
import com.dalvivik.project.zc.vo.InstrumentDetailInfoVo;
import com.dalvivik.project.zc.vo.UploadingFileHandle;
import com.dalvivik.project.zc.vo.UploadingFileInfoVo;

import java.io.IOException;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.web.multipart.MultipartFile;

/**
 * <p>
 * 甲方单位设备表 服务实现类
 * </p>
 *
 */
@Service
public class JWInstrumentServiceImpl extends ServiceImpl<JWInstrumentMapper, JWInstrument> implements IJWInstrumentService {

    /**
     * Used by most of the queries and updates in this class.
     */
    @Autowired
    private JWInstrumentMapper instrumentMapper;

    @Autowired
    private SysDictDataMapper sysDictDataMapper;

    @Autowired
    private IImageUploadService imageUploadServiceImpl;

    @Autowired
    private JwInstrumentPositionMapper jwInstrumentPositionMapper;

    /**
     * Has the same mapper type as instrumentMapper; only savePosition and listChildrenIns use it.
     */
    @Autowired
    private JWInstrumentMapper jwInstrumentMapper;


    /**
     *
     * 树形结构展示
     *
     */
    @Override
    public List<TypeOrInsTree> selecTypeOrParentTree() {
        List<TypeOrInsTree> typeAll = instrumentMapper.selectTypeTree();
        // The type node whose id is 25001003 is dropped from this tree only;
        // selecEditTypeOrParentTree keeps it.
        List<TypeOrInsTree> type = typeAll.stream().filter(n -> !"25001003".equals(n.getId())).collect(Collectors.toList());
        List<TypeOrInsTree> ins = instrumentMapper.selectInsTree();
        if(!CollectionUtils.isEmpty(type)){
            //循环插入
            if(!CollectionUtils.isEmpty(ins)) {
                // Each instrument goes under the first top-level type whose addChild returns true,
                // and the search then stops. An instrument that no node accepts does not appear in
                // the result.
                for(TypeOrInsTree i : ins){
                    for(TypeOrInsTree t : type){
                        if(t.addChild(i)){
                            break;
                        }
                    }

                }
            }
            return type;
        }else{
            // The result is null rather than an empty list when there are no type rows, or when
            // the filter removed them all.
            return null;
        }
    }

    @Override
    public List<TreeSelectins> selecEditTypeOrParentTree() {
        List<TypeOrInsTree> type = instrumentMapper.selectTypeTree();
        List<TypeOrInsTree> ins = instrumentMapper.selectInsTree();
        if(!CollectionUtils.isEmpty(type)){
            //循环插入
            if(!CollectionUtils.isEmpty(ins)) {
                for(TypeOrInsTree i : ins){
                    for(TypeOrInsTree t : type){
                        if(t.addChild(i)){
                            break;
                        }
                    }

                }
            }
            // The merged top-level nodes are each converted through the TreeSelectins constructor.
            return type.stream().map(TreeSelectins::new).collect(Collectors.toList());
        }else{
            return null;
        }
    }



    @Override
    public List<JWInstrument> listBySpare(String sapreId) {
        return instrumentMapper.listBySpare(sapreId);
    }

    @Override
    public List<JWInstrument> listByLubeoilId(String id) {
        return instrumentMapper.listByLubeoilId(id);
    }

    @Override
    public List<JWInstrument> listByFuelId(String id) {
        return instrumentMapper.listByFuelId(id);
    }

    @Override
    public List<JWInstrument> listByMateItemId(String id) {
        return instrumentMapper.listByMateItemId(id);
    }

    /**
     * 上传设备图片
     * @param type
     * @param file
     * @param id
     */
    @Override
    public String uploadInstrumentFile(String type, MultipartFile file, String id) throws IOException {
        // The instrument is looked up first, so an unknown id fails before any file is stored.
        JWInstrument jWInstrument = instrumentMapper.selectById(id);
        if(null==jWInstrument){
            throw new CustomException("上传图片找不到对应的设备，请联系管理员");
        }
        UploadingFileInfoVo uploadingFileInfoVo = UploadingFileHandle.preHandleUploadingSingleFile(file, id, null);
        // Marks the upload as owned by an instrument before the upload service stores it.
        uploadingFileInfoVo.setOwnerTpye("instrument");
        String fileName = imageUploadServiceImpl.uploadMaterialImage(uploadingFileInfoVo);
        // Only the exact value "position" sets the position image. Any other type, including null,
        // sets the main image. For example, a stored name a.png becomes /jw/instrument/a.png.
        if("position".equals(type)){
            jWInstrument.setPositionImageSrc("/jw/instrument/"+fileName);
        }else{
            jWInstrument.setImg("/jw/instrument/"+fileName);
        }
        HandelSyncDefaultValue.setSyncDefaultValue(jWInstrument);
        instrumentMapper.updateById(jWInstrument);
        // Returns the bare stored file name, not the prefixed path written to the row.
        return fileName;
    }

    @Override
    public List<InstrumentVo> setlist(List<JWInstrument> list) {
        // A PageHelper Page is a list, so the converted view objects are added straight into it.
        Page page = new Page();
        for(JWInstrument ins : list){
            InstrumentVo insVo = new InstrumentVo();
            BeanUtils.copyProperties(ins,insVo);
            TypeOrIns  toins = new TypeOrIns();
            // A type takes precedence over a parent id. The type is parsed as a long to find the
            // dictionary entry, so a non-numeric type throws NumberFormatException. With neither
            // value set, the TypeOrIns stays empty.
            if(!StringUtils.isEmpty(insVo.getType())){
                toins.setType("1");
                toins.setId(insVo.getType());
                SysDictData dic = sysDictDataMapper.selectDictDataById(Long.parseLong(insVo.getType()));
                if(dic!=null){
                    toins.setLabel(dic.getDictLabel());
                }
            }else if(!StringUtils.isEmpty(insVo.getParentid())){
                // Marker 2 means the label is the name of the parent instrument.
                toins.setType("2");
                toins.setId(insVo.getParentid());
                JWInstrument insParent = instrumentMapper.selectById(insVo.getParentid());
                if(insParent!=null){
                    toins.setLabel(insParent.getName());
                }
            }
            insVo.setTypeOrIns(toins);
            page.add(insVo);
        }
        //page的其他属性赋值
        Page source = (Page) list;
        // The cast on the line above throws ClassCastException for a list that is not a Page. The
        // paging metadata is copied so that totals reflect the whole query and not just this page.
        page.setPageNum(source.getPageNum());
        page.setPages(source.getPages());
        page.setPageSize(source.getPageSize());
        page.setTotal(source.getTotal());
        page.setStartRow(source.getStartRow());
        page.setEndRow(source.getEndRow());
        return page;
    }

    @Override
    public InstrumentVo getInfo(String id) {
            // Resolves the label in the same way as setlist, but for a single row.
            JWInstrument ins = instrumentMapper.selectById(id);
            if (null == ins) {
                return null;
            }
            InstrumentVo insVo = new InstrumentVo();
            BeanUtils.copyProperties(ins,insVo);
            TypeOrIns  toins = new TypeOrIns();
            if(!StringUtils.isEmpty(insVo.getType())){
                toins.setType("1");
                toins.setId(insVo.getType());
                SysDictData dic = sysDictDataMapper.selectDictDataById(Long.parseLong(insVo.getType()));
                if(dic!=null){
                    toins.setLabel(dic.getDictLabel());
                }
            }else if(!StringUtils.isEmpty(insVo.getParentid())){
                toins.setType("2");
                toins.setId(insVo.getParentid());
                JWInstrument insParent = instrumentMapper.selectById(insVo.getParentid());
                if(insParent!=null){
                    toins.setLabel(insParent.getName());
                }
            }
            insVo.setTypeOrIns(toins);
            return insVo;
    }

    @Override
    public ImageVo selectImage(String id) {
        List<ImageVo> images = instrumentMapper.selectImage(id);
        if(!CollectionUtils.isEmpty(images)){
            return images.get(0);
        }
        return null;
    }

    /**
     * 获取某个设备位置信息列表
     * @param instrumentId
     * @return
     */
    @Override
    public InstrumentDetailInfoVo getInstrumentPositions(String instrumentId) {
        LambdaQueryWrapper<JwInstrumentPosition> lqw = new LambdaQueryWrapper();
        lqw.eq(JwInstrumentPosition::getInstrumentid,instrumentId);
        // 未删除：del_flag 为空或大于 -1
        lqw.and(_lqw->{
            LambdaQueryWrapper _lqw1 = _lqw.isNull(BaseEntity::getDelFlag).or().gt(BaseEntity::getDelFlag,"-1");
        });
        List<JwInstrumentPosition> inPositions = jwInstrumentPositionMapper.selectList(lqw);
        JWInstrument in = instrumentMapper.selectById(instrumentId);
        // The view object is returned even when the instrument is missing; in that case only its
        // position list is filled.
        InstrumentDetailInfoVo invo = new InstrumentDetailInfoVo();
        if(in!=null){

            BeanUtils.copyProperties(in,invo);
        }
        invo.setJwPositions(inPositions);
        return invo;
    }

    /**
     * 保存设备位置
     * @param instrumentPositionList
     * @return
     */
    @Override
    @Transactional
    public boolean savePosition(List<JwInstrumentPosition> instrumentPositionList) {
        // A null or empty list writes nothing, and the method still returns true.
        if (CollectionUtil.isNotEmpty(instrumentPositionList)) {
            LambdaQueryWrapper<JWInstrument>  lqw = new LambdaQueryWrapper();
            // Only the instrumentid of the first element selects which instrument and which old
            // positions are touched. Every element is then inserted as it is.
            lqw.eq(JWInstrument::getId,instrumentPositionList.get(0).getInstrumentid());
            JWInstrument jWInstrument = jwInstrumentMapper.selectOne(lqw);
            HandelSyncDefaultValue.setSyncDefaultValue(jWInstrument);
            jwInstrumentMapper.updateById(jWInstrument);

            // Existing position rows first get the sync default values from a blank entity, and
            // are then deleted below.
            LambdaUpdateWrapper<JwInstrumentPosition> lqw_update = new LambdaUpdateWrapper();
            lqw_update.eq(JwInstrumentPosition::getInstrumentid,instrumentPositionList.get(0).getInstrumentid());
            JwInstrumentPosition jwInstrumentPosition = new JwInstrumentPosition();
            HandelSyncDefaultValue.setSyncDefaultValue(jwInstrumentPosition);
            jwInstrumentPositionMapper.update(jwInstrumentPosition,lqw_update);

            LambdaQueryWrapper<JwInstrumentPosition> lqw2 = new LambdaQueryWrapper();
            lqw2.eq(JwInstrumentPosition::getInstrumentid,instrumentPositionList.get(0).getInstrumentid());
            // Old positions are deleted before reinsertion. Because of @Transactional, a runtime
            // failure during the inserts rolls the delete back as well.
            jwInstrumentPositionMapper.delete(lqw2);
            instrumentPositionList.stream().forEach(item->{
                // The id is cleared so that each row is inserted as new, rather than carrying an
                // id the caller supplied.
                item.setId(null);
                HandelSyncDefaultValue.setSyncDefaultValue(item);
                jwInstrumentPositionMapper.insert(item);
            });
        }
        return true;
    }

    /**
     * 根据设备类型，查询该类型和该类型的子类型
     * @param instrumentType
     * @return
     */
    @Override
    public List<String> getTypeList(String instrumentType) {
        // A null or empty type returns null.
        if(!StringUtils.isEmpty(instrumentType)){
            List<String> childTypeList = instrumentMapper.listChildType(instrumentType);
            // The type itself is appended after its children. For example, type A with child types
            // [B, C] gives [B, C, A].
            childTypeList.add(instrumentType);
            return childTypeList;
        }
        return null;
    }

    @Override
    public List<JwCheckMeterVo> listJwCheckMeterVo(LambdaQueryWrapper lqw) {
        // The caller's wrapper is passed unchanged to the mapper query.
        return instrumentMapper.listJwCheckMeterVo(lqw);
    }

    @Override
    public List<String> listChildrenIns(String parentId) {
        // parentId is matched as a type code: instruments of it and of its child types are
        // returned (the list is never empty, so the IN below stays valid SQL).
        List<String> insTypes = jwInstrumentMapper.listChildType(parentId);
        insTypes.add(parentId);
        List<JWInstrument> list = jwInstrumentMapper.selectList(new LambdaQueryWrapper<JWInstrument>()
                .in(JWInstrument::getType,insTypes.toArray(new String[insTypes.size()])));
        // One id is returned for each instrument whose type is in the expanded list.
        return list.stream().map(JWInstrument::getId).collect(Collectors.toList());

    }

    @Override
    public List<JwRepairReport> listRepairHistory(String instrumentId) {
        // Delegates to the mapper query for repair reports of this instrument.
        return instrumentMapper.listRepairHistory(instrumentId);
    }

}
