/*
 * Synchronises paper records and their attachments between sites. sentMsg finds local papers
 * flagged for another site, bundles each with its attachments into a TransPaperDTO and hands it to
 * TransService under key "zs". getMsg parses such a message and upserts the paper and attachments
 * locally. Sent status moves from "0" to "1" on the sending side, and received papers are stored
 * with isSent "0" and sentStatus "3", so sentMsg never picks them up again.
 */
package com.dalvivik.project.Trans;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.Trans.dto.TransPaperDTO;
import com.dalvivik.project.common.domain.HwAttachments;
import com.dalvivik.project.common.mapper.HwAttachmentsMapper;
import com.dalvivik.project.core.common.utils.CacheUtil;
import com.dalvivik.project.paper.domain.HwPaper;
import com.dalvivik.project.paper.mapper.HwPaperMapper;
import com.dalvivik.project.paper.service.IHwPaperService;

import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Component("TransPaper")
public class TransPaper implements TransHandle {

    @Autowired
    private HwPaperMapper hwPaperMapper;

    @Autowired
    private HwAttachmentsMapper hwAttachmentsMapper;

    @Autowired
    private IHwPaperService hwPaperService;
    @Autowired
    TransService transService;


    @Override
    public String sentMsg() {
        String location = CacheUtil.getLocation();
        LambdaQueryWrapper<HwPaper> lqw = new LambdaQueryWrapper<>();
        lqw.eq(HwPaper::getIsSent,"1");
        // Skips papers whose target is this site's own location, so a site does not send to
        // itself.
        lqw.ne(HwPaper::getSentTarget,location);
        lqw.eq(HwPaper::getSentStatus,"0");
        List<HwPaper> list = hwPaperMapper.selectList(lqw);
        for (HwPaper hwPaper : list) {
            TransPaperDTO dto = new TransPaperDTO();
            BeanUtils.copyProperties(hwPaper,dto);
            LambdaQueryWrapper<HwAttachments> attachmentsLqw = new LambdaQueryWrapper<>();
            attachmentsLqw.eq(HwAttachments::getSourceId,hwPaper.getId());
            List<HwAttachments> hwAttachments = hwAttachmentsMapper.selectList(attachmentsLqw);
            dto.setHwAttachmentsList(hwAttachments);
            // The status is updated only after TransService.sent returns, so a paper whose send
            // throws stays at "0" and is picked up on the next run, while papers already handled
            // in this loop keep "1".
            transService.sent(dto,hwPaper.getSentTarget(),"zs");
            hwPaper.setSentStatus("1");
            hwPaperMapper.updateById(hwPaper);
        }
        return null;
    }

    @Override
    @Transactional(rollbackFor=Exception.class, propagation = Propagation.NESTED) // a failure rolls back this message only, not the whole received file
    public String getMsg(String json) throws Exception {
        TransPaperDTO dto = JSON.parseObject(json, TransPaperDTO.class);
        HwPaper hwPaper = new HwPaper();
        BeanUtils.copyProperties(dto,hwPaper);
        hwPaper.setIsSent("0");
        hwPaper.setSentStatus("3");
        // Existing rows go through hwPaperService.updatePaper instead of updateById, so that
        // service's handling applies to updates but not to first inserts.
        if(null == hwPaperMapper.selectById(hwPaper.getId())){
            hwPaperMapper.insert(hwPaper);
        }else{
            hwPaperService.updatePaper(hwPaper);
        }
        // The attachment list must be non-null; each attachment is upserted by its own id,
        // independently of the paper.
        dto.getHwAttachmentsList().forEach(e->{
            if(null == hwAttachmentsMapper.selectById(e.getId())){
                hwAttachmentsMapper.insert(e);
            }else{
                hwAttachmentsMapper.updateById(e);
            }
        });
        return null;
    }
}
