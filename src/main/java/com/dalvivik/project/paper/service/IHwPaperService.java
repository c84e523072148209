package com.dalvivik.project.paper.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalvivik.project.paper.domain.HwPaper;
import com.dalvivik.project.paper.vo.HwPaperVo;

import java.util.List;

/**
 * 海员证书管理Service接口
 */
public interface IHwPaperService extends IService<HwPaper> {
    /**
     * 更新海员证书
     */
    boolean updatePaper(HwPaper hwPaper);
    /**
     * 查询需要预警的海员证书
     */
    List<HwPaperVo> listHwPaperWarn();

    /**
     * 查询预警证书数量
     */
    int getWarnCount();

    /**
     * 获取海员证书信息
     */
    HwPaperVo getPaperInfo(String paperId);
}
