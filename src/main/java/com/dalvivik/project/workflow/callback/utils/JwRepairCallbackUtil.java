/*
 * Turns a repair record into a new report record and copies the repair's detail rows under it,
 * skipping repairs whose source type is "1". The report takes the repair's properties, a cleared
 * id, a repairId back-link and fixed status and workflow flags, then is inserted. Its id, read
 * after the insert, is what every copied detail points to. Details are copied in two passes so
 * parent links can be rewritten to the new ids.
 */
package com.dalvivik.project.workflow.callback.utils;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollectionUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.core.common.utils.bean.BeanUtils;
import com.dalvivik.project.core.common.utils.sync.HandelSyncDefaultValue;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import com.dalvivik.project.repair.domain.JwRepair;
import com.dalvivik.project.repair.domain.JwRepairDetail;
import com.dalvivik.project.repair.domain.JwRepairReport;
import com.dalvivik.project.repair.domain.JwRepairReportDetail;
import com.dalvivik.project.repair.mapper.JwRepairDetailMapper;
import com.dalvivik.project.repair.mapper.JwRepairReportDetailMapper;
import com.dalvivik.project.repair.mapper.JwRepairReportMapper;

import cn.hutool.core.util.IdUtil;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Component;

@Component
@RequiredArgsConstructor
public class JwRepairCallbackUtil {

  private final JwRepairDetailMapper jwRepairDetailMapper;
  private final JwRepairReportMapper jwRepairReportMapper;
  private final JwRepairReportDetailMapper jwRepairReportDetailMapper;

  /**
   * 将报修单转成上报单
   *
   * @param jwRepair 报修单
   */
  public void copyToRepairReport(JwRepair jwRepair) {
    // 来源类型为"1"的报修单不转成上报单
    if (!"1".equals(jwRepair.getSourceType())) {
      JwRepairReport jwRepairReport = new JwRepairReport();
      BeanUtil.copyProperties(jwRepair, jwRepairReport);
      // Without clearing the copied id, the insert would reuse the repair's primary key instead of
      // creating a separate report row.
      jwRepairReport.setId(null);
      jwRepairReport.setRepairId(jwRepair.getId());
      jwRepairReport.setStatus("1000000");
      // WfWrap.report only starts the workflow when iswfend is 9001001, so a new report can be
      // submitted there once.
      jwRepairReport.setIswfend("9001001");
      jwRepairReport.setIsWfpass("0");
      HandelSyncDefaultValue.setNotSyncDefaultValue(jwRepairReport);
      jwRepairReportMapper.insert(jwRepairReport);
      // 查询报修单明细
      LambdaQueryWrapper<JwRepairDetail> lqwd = new LambdaQueryWrapper<>();
      lqwd.eq(JwRepairDetail::getRepairId, jwRepair.getId());
      // Keeps detail rows whose delFlag is null or greater than -1; rows at -1 or below are not
      // copied.
      lqwd.and(
          w ->
              w.isNull(BaseEntity::getDelFlag)
                  .or()
                  .gt(BaseEntity::getDelFlag, -1));
      List<JwRepairDetail> jwRepairDetailList = jwRepairDetailMapper.selectList(lqwd);
      if (CollectionUtil.isNotEmpty(jwRepairDetailList)) {
        // New ids are chosen first so a child can point at its parent's new id and the report keeps
        // the repair's detail tree.
        Map<String, String> newIds = new HashMap<>();
        // Example: detail A gets new id x and detail B, whose parent is A, gets new id y; because
        // x is known before B is copied, B's copy gets parent x.
        jwRepairDetailList.forEach(item -> newIds.put(item.getId(), IdUtil.simpleUUID()));
        jwRepairDetailList.forEach(
            item -> {
              JwRepairReportDetail jwRepairReportDetail = new JwRepairReportDetail();
              BeanUtils.copyProperties(item, jwRepairReportDetail);
              // A new id for the same reason as the report id; the source detail id goes to
              // repairDetailId.
              jwRepairReportDetail.setId(newIds.get(item.getId()));
              // A parent id that is not among the fetched details is kept unchanged rather than
              // mapped.
              jwRepairReportDetail.setParentId(newIds.getOrDefault(item.getParentId(), item.getParentId()));
              jwRepairReportDetail.setRepairReportId(jwRepairReport.getId());
              jwRepairReportDetail.setRepairDetailId(item.getId());
              jwRepairReportDetailMapper.insert(jwRepairReportDetail);
            });
      }
    }
  }
}
