/*
 * Serves instrument data for the zc module: it builds type-and-instrument trees, turns instrument
 * rows into view objects with a resolved type or parent label, and manages instrument positions.
 * The three upload methods follow one pattern. Each checks that the owner row exists, stores the
 * first file on the FTP server under a random name, then writes or updates the database row, and
 * finally closes every input stream. The two download methods copy a stored file from FTP into the
 * configured local download path and return its stored name. Syncing hands each comma-separated
 * instrument id to a business object, one at a time.
 */
package com.dalvivik.project.zc.service.impl;

import cn.hutool.core.collection.CollectionUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.github.pagehelper.Page;
import com.dalvivik.project.core.common.exception.CustomException;
import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.framework.config.DalvivikConfig;
import com.dalvivik.project.core.framework.ftp.FTPClientTemplate;
import com.dalvivik.project.core.project.system.domain.SysDictData;
import com.dalvivik.project.core.project.system.mapper.SysDictDataMapper;
import com.dalvivik.project.procurement.domain.Procurement;
import com.dalvivik.project.procurement.domain.ProcurementAttachments;
import com.dalvivik.project.procurement.mapper.ProcurementAttachmentsMapper;
import com.dalvivik.project.procurement.mapper.ProcurementMapper;
import com.dalvivik.project.zc.bo.ZcInstrumentBo;
import com.dalvivik.project.zc.domain.ZcInstrument;
import com.dalvivik.project.zc.domain.ZcInstrumentAttachments;
import com.dalvivik.project.zc.domain.ZcInstrumentPosition;
import com.dalvivik.project.zc.mapper.ZcInstrumentAttachmentsMapper;
import com.dalvivik.project.zc.mapper.ZcInstrumentMapper;
import com.dalvivik.project.zc.mapper.ZcInstrumentPositionMapper;
import com.dalvivik.project.zc.service.IZcInstrumentService;
import com.dalvivik.project.zc.vo.ImageVo;
import com.dalvivik.project.zc.vo.InstrumentDetailInfoVo;
import com.dalvivik.project.zc.vo.InstrumentTableVo;
import com.dalvivik.project.zc.vo.InstrumentVo;
import com.dalvivik.project.zc.vo.TreeSelectins;
import com.dalvivik.project.zc.vo.TypeOrIns;
import com.dalvivik.project.zc.vo.TypeOrInsTree;
import com.dalvivik.project.zc.vo.UploadingFileInfoVo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * <p>
 * 仪器信息表 服务实现类
 * </p>
 *
 */
@Service
public class ZcInstrumentServiceImpl extends ServiceImpl<ZcInstrumentMapper, ZcInstrument> implements IZcInstrumentService {

    @Autowired
    private ZcInstrumentMapper instrumentMapper;
    @Autowired
    private SysDictDataMapper sysDictDataMapper;
    @Autowired
    private ZcInstrumentPositionMapper zcInstrumentPositionMapper;
    @Autowired
    private ZcInstrumentAttachmentsMapper zcInstrumentAttachmentsMapper;
    @Autowired
    private ProcurementAttachmentsMapper procurementAttachmentsMapper;
    @Autowired
    private ProcurementMapper procurementMapper;
    /**
     * FTP client shared by every upload and download method; each call passes the target directory
     * as a list of path segments, such as DrawingManualFile for instrument attachments or CGFile
     * for procurement attachments.
     */
    @Autowired
    private FTPClientTemplate ftp;
    /**
     * Does the per-instrument sync work for syncToJw; its result is not read here.
     */
    @Autowired
    private ZcInstrumentBo zcInstrumentBo;

    /**
     * 查询仪器类型与类型的父仪器的树
     */
    @Override
    public List<TypeOrInsTree> selecTypeOrParentTree() {
        // Both the type roots and the instruments come from the mapper as flat lists; the nested
        // loop below attaches instruments to roots.
        List<TypeOrInsTree> typeAll =instrumentMapper.selectTypeTree();
        List<TypeOrInsTree> type = typeAll.stream().filter(typeOrInsTree -> !"25001003".equals(typeOrInsTree.getId())).collect(Collectors.toList());//去掉类型 25001003
        List<TypeOrInsTree> ins = instrumentMapper.selectInsTree();
        if (!CollectionUtils.isEmpty(type)){
            if (!CollectionUtils.isEmpty(ins)){
                // Each instrument is offered to the roots in list order; as soon as one root's
                // addChild returns true the inner loop breaks, so an instrument is placed under at
                // most one root, and one that no root accepts is left out of the result.
                for (TypeOrInsTree i:ins){
                    for (TypeOrInsTree t:type){
                        if (t.addChild(i)){
                            break;
                        }
                    }
                }
            }
            return type;
        }
        // With no types left after the filter, the caller gets null rather than an empty list,
        // even if instruments exist.
        return null;

    }

    /**
     * Same tree build as selecTypeOrParentTree but without dropping any type, and each root is
     * wrapped in a TreeSelectins; returns null when there are no types.
     */
    @Override
    public List<TreeSelectins> selecEditTypeOrParentTree() {
        List<TypeOrInsTree> type =instrumentMapper.selectTypeTree();
        List<TypeOrInsTree> ins = instrumentMapper.selectInsTree();
        if (!CollectionUtils.isEmpty(type)){
            if (!CollectionUtils.isEmpty(ins)){
                for (TypeOrInsTree i:ins){
                    for (TypeOrInsTree t:type){
                        if (t.addChild(i)){
                            break;
                        }
                    }
                }
            }
            return type.stream().map(TreeSelectins::new).collect(Collectors.toList());
        }
        return null;
    }


    @Override
    public List<ZcInstrument> listBySpare(String sapreId) {
        return instrumentMapper.listBySpare(sapreId);
    }

    /**
     * The list must be a PageHelper Page, since its paging fields are read through casts at the
     * end, and any other list makes those casts throw ClassCastException. Each instrument becomes
     * a row with a TypeOrIns: kind "1" with the dictionary label when the type is set, else kind
     * "2" with the parent instrument's name when the parent id is set, else an empty TypeOrIns.
     */
    @Override
    public List<InstrumentTableVo> setlist(List<ZcInstrument> list) {
        Page<InstrumentTableVo> page =new Page<>();
        for(ZcInstrument ins :list){
            InstrumentTableVo insVo =new InstrumentTableVo();
            BeanUtils.copyProperties(ins,insVo);
            TypeOrIns toins= new TypeOrIns();
            // Type wins over parent, so an instrument with both set is labelled by its type only.
            // The type must hold a numeric dictionary id, as it is parsed with Long.parseLong; a
            // missing dictionary row leaves the label null.
            if(!StringUtils.isEmpty(insVo.getType())){
                toins.setType("1");
                toins.setId(insVo.getType());
                SysDictData dic = sysDictDataMapper.selectDictDataById(Long.parseLong(insVo.getType()));
                if (dic!=null){
                    toins.setLabel(dic.getDictLabel());
                }
            }else if(!StringUtils.isEmpty(insVo.getParentid())){
                    toins.setType("2");
                    toins.setId(insVo.getParentid());
                    ZcInstrument  insParent =instrumentMapper.selectById(insVo.getParentid());
                    if(insParent!=null){
                        toins.setLabel(insParent.getName());
                    }
            }
            insVo.setTypeOrIns(toins);
            page.add(insVo);
        }
        // Copying the paging metadata keeps page number, page count, size, total and row range on
        // the new page, so a caller sees the same paging as the original query; for example total
        // 57 with page size 10 still reports 6 pages.
        page.setPageNum(((Page) list).getPageNum());
        page.setPages(((Page) list).getPages());
        page.setPageSize(((Page) list).getPageSize());
        page.setTotal(((Page) list).getTotal());
        page.setStartRow(((Page) list).getStartRow());
        page.setEndRow(((Page) list).getEndRow());
        return page;
    }

    /**
     * Positions are looked up by instrument id and returned even when the instrument itself is
     * missing, in which case only the positions field of the result is filled.
     */
    @Override
    public InstrumentDetailInfoVo getInstrumentPositions(String instrumentId) {
        LambdaQueryWrapper<ZcInstrumentPosition> lqw = new LambdaQueryWrapper<ZcInstrumentPosition>();
        lqw.eq(ZcInstrumentPosition::getInstrumentid, instrumentId);
        // Keeps positions whose delete flag is null or greater than "-1", so rows flagged -1 are
        // left out.
        lqw.and(wrapper -> wrapper.isNull(ZcInstrumentPosition::getDelFlag).
                or().
                gt(ZcInstrumentPosition::getDelFlag, "-1"));
        List<ZcInstrumentPosition> inPositions =zcInstrumentPositionMapper.selectList(lqw);
        ZcInstrument in =instrumentMapper.selectById(instrumentId);
        InstrumentDetailInfoVo invo =new InstrumentDetailInfoVo();
        if (in!=null){
            BeanUtils.copyProperties(in,invo);
        }
        invo.setPositions(inPositions);
        return invo;
    }

    /**
     * Only the first entry of the list is uploaded and recorded, and its fileOwnerKey must name an
     * existing instrument. An empty list or a blank owner key throws before anything is written.
     * The returned value is the generated stored name.
     */
    @Override
    public String uploadAttachments(List<UploadingFileInfoVo> uploadingFileInfoVoList) {
        String re="";
        if (CollectionUtil.isNotEmpty(uploadingFileInfoVoList)) {
            UploadingFileInfoVo uploadingFileInfoVo = uploadingFileInfoVoList.get(0);
            if (!StringUtils.isEmpty(uploadingFileInfoVo.getFileOwnerKey())) {
                try {
                // 验证存不存在
                ZcInstrument instrument = instrumentMapper.selectById(uploadingFileInfoVo.getFileOwnerKey());
                if (Objects.isNull(instrument)) {
                    throw new CustomException("找不到相关仪器信息，请联系管理员！");
                }
                // 组装文件名
                String fileType = uploadingFileInfoVo.getFileName().lastIndexOf(".") < 0 ? "" : uploadingFileInfoVo.getFileName().substring(uploadingFileInfoVo.getFileName().lastIndexOf("."));
                String fileName = UUID.randomUUID().toString().replaceAll("-", "")+fileType;
                re=fileName;
                ZcInstrumentAttachments zcInstrumentAttachments = new ZcInstrumentAttachments();
                // 创建时间
                zcInstrumentAttachments.setCreateTime(new Date());
                // 文件预显名称
                zcInstrumentAttachments.setFilealias(fileName);
                // 文件备注
                zcInstrumentAttachments.setFiledescription(uploadingFileInfoVo.getFileDescription());
                // 文件名称
                zcInstrumentAttachments.setFilename(uploadingFileInfoVo.getFileName());
                // 文件大小
                zcInstrumentAttachments.setFilelength(uploadingFileInfoVo.getFileSize());
                // 文件上传时间
                zcInstrumentAttachments.setFileuploadtime(new Date());
                // 文件上传人
                zcInstrumentAttachments.setFileuploaduser(uploadingFileInfoVo.getUserId());
                // 仪器id
                zcInstrumentAttachments.setInstrumentid(uploadingFileInfoVo.getFileOwnerKey());
                List<String> DirectoryList = new ArrayList();
                DirectoryList.add("DrawingManualFile");
                // The FTP upload comes before the insert, so a failed upload throws and no
                // attachment row is written.
                boolean b =ftp.JobfileUpload(DirectoryList,fileName,uploadingFileInfoVo.getInputStream());
                if (!b){
                    throw new CustomException("上传文件失败！");
                }
                // 新增
                zcInstrumentAttachmentsMapper.insert(zcInstrumentAttachments);
                } finally {
                // Runs whether or not the upload succeeded and closes the stream of every entry,
                // including entries that were not uploaded. An IOException on close is rethrown as
                // CustomException, which under Java's finally rules replaces any exception thrown
                // in the try.
                for (UploadingFileInfoVo uvo : uploadingFileInfoVoList) {
                    if (Objects.nonNull(uvo.getInputStream())) {
                        try {
                            // 关闭文件流
                            uvo.getInputStream().close();
                        } catch (IOException e) {
                            e.printStackTrace();
                            throw new CustomException("文件异常!");
                        }
                    }
                }
                }
                return re;
            } else {
                throw new CustomException("找不到所属仪器!");
            }
        } else {
            throw new CustomException("找不到文件!");
        }
    }

    /**
     * Looks up the attachment by id, fetches its stored alias from the DrawingManualFile FTP
     * directory into the local download path, and returns the alias so the caller can find the
     * file there.
     */
    @Override
    public String downloadAttachment(String id) {
        try {
            ZcInstrumentAttachments zcInstrumentAttachments = zcInstrumentAttachmentsMapper.selectById(id);
            if (Objects.isNull(zcInstrumentAttachments)) {
                throw new CustomException("找不到相关图纸信息，请联系管理员！");
            }
            String filename = zcInstrumentAttachments.getFilealias();
            // The alias is appended directly to the configured download path, so that path has to
            // end with a separator; "/data/download/" plus "ab12.pdf" gives
            // "/data/download/ab12.pdf".
            String src =DalvivikConfig.getDownloadPath()+filename;
            List<String> DirectoryList = new ArrayList();
            DirectoryList.add("DrawingManualFile");
            boolean b =ftp.downloadJobFile(DirectoryList,filename,src);
            if (!b){
                throw new CustomException("找不到下载文件，请联系管理员！");
            }else {
                return filename;
            }

        } catch (Exception e) {
            String msg = e.getMessage();
            throw new CustomException(msg);
        }
    }

    /**
     * Same flow as uploadAttachments, except that the owner key must name an existing procurement
     * record, the file goes to the CGFile directory, and a ProcurementAttachments row is inserted.
     */
    @Override
    public String uploadProcurementAttachments(List<UploadingFileInfoVo> uploadingFileInfoVoList) {
        String re="";
        if (CollectionUtil.isNotEmpty(uploadingFileInfoVoList)) {
            UploadingFileInfoVo uploadingFileInfoVo = uploadingFileInfoVoList.get(0);
            if (!StringUtils.isEmpty(uploadingFileInfoVo.getFileOwnerKey())) {
                try {
                // 验证存不存在
                Procurement procurement = procurementMapper.selectById(uploadingFileInfoVo.getFileOwnerKey());
                if (Objects.isNull(procurement)) {
                    throw new CustomException("找不到相关采购信息，请联系管理员！");
                }
                // 组装文件名
                String fileType = uploadingFileInfoVo.getFileName().lastIndexOf(".") < 0 ? "" : uploadingFileInfoVo.getFileName().substring(uploadingFileInfoVo.getFileName().lastIndexOf("."));
                String fileName = UUID.randomUUID().toString().replaceAll("-", "")+fileType;
                re=fileName;
                ProcurementAttachments procurementAttachments = new ProcurementAttachments();
                // 创建时间
                procurementAttachments.setCreateTime(new Date());
                // 文件预显名称
                procurementAttachments.setFilealias(fileName);
                // 文件备注
                procurementAttachments.setFiledescription(uploadingFileInfoVo.getFileDescription());
                // 文件名称
                procurementAttachments.setFilename(uploadingFileInfoVo.getFileName());
                // 文件大小
                procurementAttachments.setFilelength(uploadingFileInfoVo.getFileSize());
                // 文件上传时间
                procurementAttachments.setFileuploadtime(new Date());
                // 文件上传人
                procurementAttachments.setFileuploaduser(uploadingFileInfoVo.getUserId());
                // 主表id
                procurementAttachments.setProcurementid(uploadingFileInfoVo.getFileOwnerKey());
                List<String> DirectoryList = new ArrayList();
                DirectoryList.add("CGFile");
                boolean b =ftp.JobfileUpload(DirectoryList,fileName,uploadingFileInfoVo.getInputStream());
                if (!b){
                    throw new CustomException("上传文件失败！");
                }
                // 新增
                procurementAttachmentsMapper.insert(procurementAttachments);
                } finally {
                for (UploadingFileInfoVo uvo : uploadingFileInfoVoList) {
                    if (Objects.nonNull(uvo.getInputStream())) {
                        try {
                            // 关闭文件流
                            uvo.getInputStream().close();
                        } catch (IOException e) {
                            e.printStackTrace();
                            throw new CustomException("文件异常!");
                        }
                    }
                }
                }
                return re;
            } else {
                throw new CustomException("找不到所属仪器!");
            }
        } else {
            throw new CustomException("找不到文件!");
        }
    }

    /**
     * Same flow as downloadAttachment, but it reads the procurement attachment and fetches from
     * the CGFile directory.
     */
    @Override
    public String downloadProcurementAttachment(String id) {
        try {
            ProcurementAttachments procurementAttachments = procurementAttachmentsMapper.selectById(id);
            if (Objects.isNull(procurementAttachments)) {
                throw new CustomException("找不到相关图纸信息，请联系管理员！");
            }
            String filename = procurementAttachments.getFilealias();
            String src =DalvivikConfig.getDownloadPath()+filename;
            List<String> DirectoryList = new ArrayList();
            DirectoryList.add("CGFile");
            boolean b =ftp.downloadJobFile(DirectoryList,filename,src);
            if (!b){
                throw new CustomException("找不到下载文件，请联系管理员！");
            }else {
                return filename;
            }

        } catch (Exception e) {
            String msg = e.getMessage();
            throw new CustomException(msg);
        }
    }

    /**
     * Replaces all positions of one instrument. The instrument id comes from the first entry,
     * every stored position for it is hard-deleted, and each entry is inserted anew. An empty or
     * null list changes nothing, and true is returned whenever no exception is thrown.
     */
    @Override
    public boolean savePosition(List<ZcInstrumentPosition> zcInstrumentPositionList){
        if (CollectionUtil.isNotEmpty(zcInstrumentPositionList)) {
            LambdaQueryWrapper<ZcInstrumentPosition> lqw = new LambdaQueryWrapper<ZcInstrumentPosition>();
            lqw.eq(ZcInstrumentPosition::getInstrumentid, zcInstrumentPositionList.get(0).getInstrumentid());
            lqw.and(wrapper -> wrapper.isNull(ZcInstrumentPosition::getDelFlag).
                    or().
                    gt(ZcInstrumentPosition::getDelFlag, "-1"));
            zcInstrumentPositionMapper.selectList(lqw);//找出仪器已存在的位置信息
            LambdaQueryWrapper<ZcInstrumentPosition> lqw2 = new LambdaQueryWrapper<ZcInstrumentPosition>();
            // This wrapper filters only by instrument id, without the delete-flag condition, so
            // logically deleted rows are removed too.
            lqw2.eq(ZcInstrumentPosition::getInstrumentid, zcInstrumentPositionList.get(0).getInstrumentid());
            //物理删除之前关联的位置信息
            zcInstrumentPositionMapper.realDelete(lqw2);//这里将仪器关联的位置信息进行了物理删除，逻辑删除的信息也已经物理删除
            // Clearing the id means each entry is inserted as a new row instead of carrying the
            // caller's id.
            zcInstrumentPositionList.stream().forEach(item -> {
                item.setId(null);//参数中的id去掉
                zcInstrumentPositionMapper.insert(item);
            });
        }
        return true;
    }

    @Override
    public List<TypeOrInsTree> getTreeByTypeId(String typeId) {
        List<TypeOrInsTree> ins = instrumentMapper.selectInsTreeByType(typeId);
        return ins;
    }

    /**
     * Same checks as uploadAttachments, but the owner key names a position, the image goes under
     * image/zc/instrument/position, and the position's picture field is set to the stored name.
     */
    @Override
    public String uploadPositionImage(List<UploadingFileInfoVo> uploadingFileInfoVoList) {
        String re="";
        if (CollectionUtil.isNotEmpty(uploadingFileInfoVoList)) {
            UploadingFileInfoVo uploadingFileInfoVo = uploadingFileInfoVoList.get(0);
            if (!StringUtils.isEmpty(uploadingFileInfoVo.getFileOwnerKey())) {
                try {
                // 验证存不存在
                ZcInstrumentPosition position = zcInstrumentPositionMapper.selectById(uploadingFileInfoVo.getFileOwnerKey());
                if (Objects.isNull(position)) {
                    throw new CustomException("找不到相关位置信息，请联系管理员！");
                }
                // 组装文件名
                String fileType = uploadingFileInfoVo.getFileName().lastIndexOf(".") < 0 ? "" : uploadingFileInfoVo.getFileName().substring(uploadingFileInfoVo.getFileName().lastIndexOf("."));
                String fileName = UUID.randomUUID().toString().replaceAll("-", "")+fileType;
                re=fileName;
                // 文件名称
                position.setPicture(fileName);
                List<String> DirectoryList = new ArrayList();
                DirectoryList.add("image");
                DirectoryList.add("zc");
                DirectoryList.add("instrument");
                DirectoryList.add("position");
                boolean b =ftp.JobfileUpload(DirectoryList,fileName,uploadingFileInfoVo.getInputStream());
                if (!b){
                    throw new CustomException("上传文件失败！");
                }
                // 更新
                zcInstrumentPositionMapper.updateById(position);
                } finally {
                for (UploadingFileInfoVo uvo : uploadingFileInfoVoList) {
                    if (Objects.nonNull(uvo.getInputStream())) {
                        try {
                            // 关闭文件流
                            uvo.getInputStream().close();
                        } catch (IOException e) {
                            e.printStackTrace();
                            throw new CustomException("文件异常!");
                        }
                    }
                }
                }
                return re;
            } else {
                throw new CustomException("找不到所属位置!");
            }
        } else {
            throw new CustomException("找不到文件!");
        }
    }


    @Override
    public boolean syncToJw(String instrumentId){
        // 此处会逐个推送
        if (StringUtils.isNotBlank(instrumentId)) {
            // Ids are split on commas and each is passed to zcInstrumentBo.syncToJw in order, so
            // "a,b" makes two calls. A blank argument makes none, and an inner empty piece, as in
            // "a,,b", is passed on as "". The calls' results are not checked, and true is returned
            // once the loop ends.
            for (String id : instrumentId.split(",")) {
                // 目前先不做同步是否成功的信息统计
                zcInstrumentBo.syncToJw(id);
            }
        }
        return true;
    }

    /**
     * Builds the same TypeOrIns label as setlist for a single instrument: the type with its
     * dictionary label first, otherwise the parent id with the parent's name.
     */
    @Override
    public InstrumentVo getInfo(String id) {
        ZcInstrument ins = instrumentMapper.selectById(id);
        InstrumentVo insVo =new InstrumentVo();
        BeanUtils.copyProperties(ins,insVo);
        TypeOrIns toins= new TypeOrIns();
        if(!StringUtils.isEmpty(insVo.getType())){
            toins.setType("1");
            toins.setId(insVo.getType());
            SysDictData dic = sysDictDataMapper.selectDictDataById(Long.parseLong(insVo.getType()));
            if (dic!=null){
                toins.setLabel(dic.getDictLabel());
            }
        }else if(!StringUtils.isEmpty(insVo.getParentid())){
            toins.setType("2");
            toins.setId(insVo.getParentid());
            ZcInstrument  insParent =instrumentMapper.selectById(insVo.getParentid());
            if(insParent!=null){
                toins.setLabel(insParent.getName());
            }
        }
        insVo.setTypeOrIns(toins);
        return insVo;
    }

    /**
     * Returns the first image row the mapper yields for the id, or null when there is none.
     */
    @Override
    public ImageVo selectImage(String id) {
        List<ImageVo> images = instrumentMapper.selectImage(id);
        if (!CollectionUtils.isEmpty(images)){
            return images.get(0);
        }
        return null;
    }


}
