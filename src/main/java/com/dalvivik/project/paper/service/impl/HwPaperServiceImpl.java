/*
 * Keeps certificate records versioned and feeds a warning panel. An update copies the stored row
 * into the history table, moves its attachments onto that archived copy, then deletes the row and
 * inserts the incoming one, all inside one transaction. The warning list and the warning count use
 * the same role check and the same "status is not normal" filter. The list returns at most the
 * four newest rows. The count scans every match and, for certain rows, also checks that the crew
 * record still exists.
 */
package com.dalvivik.project.paper.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalvivik.project.common.domain.HwAttachments;
import com.dalvivik.project.common.mapper.HwAttachmentsMapper;
import com.dalvivik.project.core.common.exception.CustomException;
import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.common.utils.UserUtils;
import com.dalvivik.project.core.common.utils.bean.BeanUtils;
import com.dalvivik.project.core.project.system.domain.SysUser;
import com.dalvivik.project.crew.mapper.HwCrewMapper;
import com.dalvivik.project.paper.Enum.PaperStatus;
import com.dalvivik.project.paper.domain.HwPaper;
import com.dalvivik.project.paper.domain.HwPaperHistory;
import com.dalvivik.project.paper.mapper.HwPaperHistoryMapper;
import com.dalvivik.project.paper.mapper.HwPaperMapper;
import com.dalvivik.project.paper.service.IHwPaperService;
import com.dalvivik.project.paper.vo.HwPaperVo;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 船员证书表 服务实现类
 * </p>
 */
@Service
public class HwPaperServiceImpl extends ServiceImpl<HwPaperMapper, HwPaper> implements IHwPaperService {
    @Autowired
    private HwPaperHistoryMapper hwPaperHistoryMapper;

    @Autowired
    private HwAttachmentsMapper hwAttachmentsMapper;

    /**
     * Used only by getWarnCount, to check whether a certificate's crew record still exists.
     */
    @Autowired
    private HwCrewMapper hwCrewMapper;

    /**
     * Rolls back on any exception, so a failure at any step leaves the stored row, the history
     * table and the attachment links unchanged.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean updatePaper(HwPaper hwPaper) {
        if (null == hwPaper || StringUtils.isBlank(hwPaper.getCode())) {
            throw new CustomException("更新证书失败，证书内部编号为空！");
        }
        // getOne with a wrapper throws when more than one row matches, so the code must identify a
        // single certificate.
        HwPaper currentHwPaper = this.getOne(new LambdaQueryWrapper<HwPaper>().eq(HwPaper::getCode, hwPaper.getCode()));
        if (null == currentHwPaper) {
            throw new CustomException("更新证书失败，证书不存在！");
        }
        // 老版本保存到history表里
        HwPaperHistory hwPaperHistory = new HwPaperHistory();
        BeanUtils.copyProperties(currentHwPaper, hwPaperHistory);
        // 清除Id，重新生成一个
        hwPaperHistory.setId(null);
        // After the insert, the generated id is written back into hwPaperHistory, and the
        // attachment loop below reads it, so this insert must stay before that loop.
        hwPaperHistoryMapper.insert(hwPaperHistory);

        // 更新附件sourceId
        List<HwAttachments> attachmentsList = hwAttachmentsMapper.selectList(new LambdaQueryWrapper<HwAttachments>().eq(HwAttachments::getSourceId,currentHwPaper.getId()));
        // Every attachment of the current row is re-pointed to the archived copy, so the
        // replacement row starts with no attachments.
        attachmentsList.forEach(hwAttachments -> {
            hwAttachments.setSourceId(hwPaperHistory.getId());
            hwAttachmentsMapper.updateById(hwAttachments);
        });
        //新版保存到表
        removeById(currentHwPaper);
        // The row is replaced by a delete and then an insert, not updated in place; the new row
        // keeps whatever id the incoming object carries.
        save(hwPaper);
        return true;
    }

    /**
     * 查询证书预警页面  默认只显示4条
     *
     * @return 证书
     */
    @Override
    public List<HwPaperVo> listHwPaperWarn() {
        SysUser sysUser = UserUtils.getUser();
        // 仅管理员 总经理 证书管理员 显示数据
        if (!UserUtils.isRootUser(sysUser) && !UserUtils.IsGMRole(sysUser) && !UserUtils.IsCaptionID(sysUser)) {
            // Users without one of the three roles get an empty list, not an error.
            return new ArrayList<>();
        }
        LambdaQueryWrapper<HwPaper> lqw = new LambdaQueryWrapper<>();
        // 根据证书状态筛选预警状态
        lqw.ne(HwPaper::getStatus, PaperStatus.NORMAL.getValue());
        // 根据创建时间降序
        lqw.orderByDesc(HwPaper::getCreateTime).last("limit 4 ");
        // last appends the raw text to the SQL, so at most four rows come back, with the newest
        // creation time first.
        List<HwPaper> list = this.list(lqw);
        return list.stream().map(HwPaper::buildVo).collect(Collectors.toList());
    }

    /**
     * 统计证书预警数量
     *
     * @return 证书
     */
    @Override
    public int getWarnCount() {
        SysUser sysUser = UserUtils.getUser();
        // 仅管理员 总经理 证书管理员 显示数据
        if (!UserUtils.isRootUser(sysUser) && !UserUtils.IsGMRole(sysUser) && !UserUtils.IsCaptionID(sysUser)) {
            // Uses the same role gate as the list; other users see zero.
            return 0;
        }
        // There is no limit here, so every non-normal row is loaded and filtered in memory. For
        // example, with five such papers, two with property "1" and one of those whose crew id
        // finds no row, the count is 4. Each property "1" row costs one extra crew lookup.
        LambdaQueryWrapper<HwPaper> lqw = new LambdaQueryWrapper<>();
        // 根据证书状态筛选预警状态
        lqw.ne(HwPaper::getStatus, PaperStatus.NORMAL.getValue());
        // 属性为"1"的证书只在所属船员仍存在时计数
        return (int) this.list(lqw).stream()
                .filter(e ->
                        !"1".equals(e.getPaperProperty()) || null != hwCrewMapper.selectById(e.getCrewId())
                )
                .count();
    }

    /**
     * 获取证书详情
     *
     * @param id:
     * @return HwPaperVo
     */
    @Override
    public HwPaperVo getPaperInfo(String id) {
        HwPaper hwPaper = this.getById(id);
        // Returns null, not an error, when no row has this id.
        return null == hwPaper ? null : hwPaper.buildVo();
    }
}
