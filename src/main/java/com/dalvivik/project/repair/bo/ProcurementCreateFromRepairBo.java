/*
 * Builds one procurement request (ProcurementVo) out of one or more repair records, and separately
 * exports repair detail rows to an xlsx file. Get an instance from build(), then call setRepairIds
 * to reset the shared procurementVo, then call createProcurementVo. For each id,
 * createProcurementVo loads the repair, merges its header values into procurementVo, then appends
 * detail lines. Text header fields are merged through reflection in addValue. Detail lines are
 * numbered in one sequence that runs across all repairs. The export path loads detail rows, turns
 * them into trees and writes one sheet row per visited node.
 */
package com.dalvivik.project.repair.bo;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.ReflectUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.dalvivik.project.core.common.exception.CustomException;
import com.dalvivik.project.core.common.utils.DateUtils;
import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.common.utils.spring.SpringUtils;
import com.dalvivik.project.core.common.utils.tree.TreeUtils;
import com.dalvivik.project.core.common.utils.vo.VoUtil;
import com.dalvivik.project.core.framework.config.DalvivikConfig;
import com.dalvivik.project.core.framework.redis.RedisCache;
import com.dalvivik.project.procurement.domain.Procurement;
import com.dalvivik.project.procurement.domain.ProcurementInfo;
import com.dalvivik.project.procurement.mapper.ProcurementMapper;
import com.dalvivik.project.procurement.vo.ProcurementVo;
import com.dalvivik.project.repair.domain.JwRepair;
import com.dalvivik.project.repair.domain.JwRepairDetail;
import com.dalvivik.project.repair.mapper.JwRepairDetailMapper;
import com.dalvivik.project.repair.mapper.JwRepairMapper;
import com.dalvivik.project.repair.vo.JwRepairReportDetailTreeVo;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProcurementCreateFromRepairBo
{
    /**
     * Used only by saveWb, to log the write failure before it is rethrown as a CustomException.
     */
    private static final Logger log = LoggerFactory.getLogger(ProcurementCreateFromRepairBo.class);

    /**
     * These helpers are looked up from the Spring context each time an instance is built, because
     * instances come from build() and are not injected.
     */
    private final JwRepairMapper jwRepairMapper = SpringUtils.getBean(JwRepairMapper.class);
    private final JwRepairDetailMapper jwRepairDetailMapper = SpringUtils.getBean(JwRepairDetailMapper.class);
    private final RedisCache redisCache = SpringUtils.getBean(RedisCache.class);
    private final ProcurementMapper procurementMapper = SpringUtils.getBean(ProcurementMapper.class);
    private final VoUtil voUtil = SpringUtils.getBean(VoUtil.class);

    /**
     * Shared accumulator that every fill method writes into; it stays null until setRepairIds
     * runs, so createProcurementVo returns null if setRepairIds was never called.
     */
    private ProcurementVo procurementVo;
    /**
     * Besides driving the loop, the length of this array decides in getProcurementCode whether a
     * code is generated or the repair's own applyCode is used.
     */
    private String[] repairIds;
    
    public static ProcurementCreateFromRepairBo build() 
    {
        return new ProcurementCreateFromRepairBo();
    }
    
    private ProcurementCreateFromRepairBo()
    {
    }
    
    /**
     * The instance id is compared to one fixed id; a null instrumentId simply gives false, because
     * equals is called on the literal.
     */
    private boolean isNeedCompound(JwRepair jwRepair)
    {
        // 是否需要生成一条复合的aib数据：维修申请的仪器ID是指定的复合仪器
        return "ad5705a96753afd9b1adc2facdd83f1d".equals(jwRepair.getInstrumentId());
    }
    
    private void fillProcurementInfo(JwRepair jwRepair)
    {
        if (isNeedCompound(jwRepair))
        {
            fillProcurementInfoCompound(jwRepair);
        }
        else
        {
            fillProcurementInfoOneByOne(jwRepair);
        }
    }

    /**
     * 复合的，生成一条aib数据
     */
    private void fillProcurementInfoCompound(JwRepair jwRepair)
    {
        // One line stands for the whole repair: number "1", unit "10", no price, and the source id
        // is the repair id rather than a detail id; sort continues from the list, so with 3
        // existing lines it gets "4".
        ProcurementInfo procurementInfo = new ProcurementInfo();
        procurementInfo.setContent(jwRepair.getName());
        procurementInfo.setInstrumentId(jwRepair.getInstrumentId());
        procurementInfo.setInstrumentInfo("关于"+jwRepair.getName());
        procurementInfo.setNumber("1");
        procurementInfo.setReason(procurementInfo.getInstrumentInfo());
        //来源：维修货单
        procurementInfo.setSourceType("wxhb");
        procurementInfo.setSourceId(jwRepair.getId());
        procurementInfo.setUnit("10");
        procurementInfo.setSort(String.valueOf(procurementVo.getDetails().size()+1));
        procurementVo.getDetails().add(procurementInfo);
    }

    private void fillProcurementInfoOneByOne(JwRepair jwRepair)
    {
        // The detail query matches getRepairDetailList(String): "sort+0" orders the text sort
        // column numerically so "10" follows "9", and IFNULL(del_flag,1) > -1 keeps rows with a
        // null del_flag or one above -1.
        QueryWrapper<JwRepairDetail> lqw = new QueryWrapper<JwRepairDetail>();
        lqw.eq("repair_id", jwRepair.getId());
        lqw.orderByAsc("sort+0");
        lqw.gt("IFNULL(del_flag,1)", -1);
        List<JwRepairDetail> jwRepairDetailList = jwRepairDetailMapper.selectList(lqw);
        // An AtomicInteger is used because a lambda cannot reassign a local int; it starts after
        // the lines added by earlier repairs, so a second repair continues the numbering.
        AtomicInteger sort = new AtomicInteger(procurementVo.getDetails().size()+1);
        if (jwRepairDetailList != null)
        {
            jwRepairDetailList.forEach(item ->
            {
                ProcurementInfo procurementInfo = new ProcurementInfo();
                procurementInfo.setContent(item.getName());
                procurementInfo.setItemCode(item.getCode());
                procurementInfo.setInstrumentId(item.getInstrumentId());
                procurementInfo.setInstrumentInfo(item.getDescription());
                // A blank unit becomes "10" and a blank number becomes "1" before either is used
                // in the amount.
                String unit = StringUtils.isBlank(item.getUnit()) ? "10" : item.getUnit() ;
                procurementInfo.setUnit(unit);
                String number = StringUtils.isBlank(item.getNumber()) ? "1" : item.getNumber();
                procurementInfo.setNumber(number);
                // Amount is price times number, for example price 12.5 and number "3" give "37.5";
                // number must parse as a BigDecimal; with no price, unitprice and amount stay
                // unset.
                if (item.getPrice() != null)
                {
                    procurementInfo.setUnitprice(item.getPrice().toString());
                    procurementInfo.setAmount(item.getPrice().multiply(new BigDecimal(procurementInfo.getNumber())).toString());
                }
                procurementInfo.setReason(item.getReason());
                //来源：维修明细
                procurementInfo.setSourceType("wx");
                procurementInfo.setSourceId(item.getId());
                procurementInfo.setSort(String.valueOf(sort));
                sort.getAndIncrement();

                procurementVo.getDetails().add(procurementInfo);
            });
        }
    }

    private String getProcurementCode(JwRepair jwRepair)
    {
        // With several repairs the code is "RPH", the date with dashes removed, and the count of
        // non-deleted procurements plus one. Example: 12 rows gives a suffix of 13. The suffix is
        // raised while a procurement, deleted or not, still holds that code.
        if (repairIds.length>1) 
        {
            QueryWrapper<Procurement> lqw = new QueryWrapper<Procurement>();
            lqw.gt("IFNULL(del_flag,1)", -1);
            int count = procurementMapper.selectCount(lqw).intValue()+1;
            String prefix = "RPH"+DateUtils.getDate().replaceAll("-", "");
            while (procurementMapper.selectCount(new QueryWrapper<Procurement>().eq("apply_code", prefix+count)) > 0) { count++; }
            return prefix+count;
        }
        else
        {
            // A single repair keeps its own apply code, so no count query is run.
            return jwRepair.getApplyCode();
        }
    }
    
    /**
     * Runs for each repair, so the plain setters below end up holding the last repair's values,
     * except amount, which adds up all repairs. schemeNo is only replaced when the repair has one.
     */
    private void fillProcurement(JwRepair jwRepair)
    {
        String location = (String) redisCache.getCacheObject("sys_config:sys:location");
        procurementVo.setShipId(jwRepair.getShipId());
        //来源类型：4
        procurementVo.setType("4");
        procurementVo.setReason(jwRepair.getRemark());
        // If either amount is null, the repair's amount wins when present, otherwise the running
        // total is kept; when both are present the strings are added as BigDecimal, so "100" plus
        // "25.5" gives "125.5".
        if (procurementVo.getAmount() == null || jwRepair.getAmount() == null)
        {
            procurementVo.setAmount(Optional.ofNullable(jwRepair.getAmount()).orElse(procurementVo.getAmount()));
        }
        else
        {
            procurementVo.setAmount(new BigDecimal(procurementVo.getAmount()).add(new BigDecimal(jwRepair.getAmount())).toString());
        }
        procurementVo.setAssetstype("4004007");
        Optional.ofNullable(jwRepair.getSchemeNo()).ifPresent(value -> procurementVo.setSchemeNo(value));
        
        // 请购内容
        this.addValue(jwRepair.getName(), ReflectUtil.getField(ProcurementVo.class, "content"));
        // businessId
        this.addValue(jwRepair.getId(), ReflectUtil.getField(ProcurementVo.class, "businessId"));
        // batchcontent
        this.addValue(getProcurementCode(jwRepair), ReflectUtil.getField(ProcurementVo.class, "batchcontent"));
        // applyCode
        this.addValue(getProcurementCode(jwRepair), ReflectUtil.getField(ProcurementVo.class, "applyCode"));
        // applyUserId
        this.addValue(jwRepair.getCreateBy(), ReflectUtil.getField(ProcurementVo.class, "applyUserId"));

        // The compound check comes first, so a compound instrument gets "wxhb" whatever the ship;
        // otherwise only ship "102" gets "wxgm".
        if (isNeedCompound(jwRepair))
        {
            // 请购对象为：复合
            procurementVo.setApplyTarget("wxhb");
        }
        else
        {
            // 请购对象为：普通
            if(!"102".equals(jwRepair.getShipId()))
            {
                procurementVo.setApplyTarget("wx");
            }
            else
            {
                procurementVo.setApplyTarget("wxgm");
            }
        }
    }
    
    /**
     * 设置维修表主键数组
     */
    public ProcurementCreateFromRepairBo setRepairIds(String[] repairIds)
    {
        // A new ProcurementVo with an empty details list is created here, so each call starts a
        // fresh request and drops anything built before.
        this.repairIds=repairIds;
        procurementVo=new ProcurementVo();
        List<ProcurementInfo> details = new ArrayList<ProcurementInfo>();
        procurementVo.setDetails(details);
        return this;
    }

    /**
     * 创建，把维修数据生成一个请购单数据
     */
    public ProcurementVo createProcurementVo()
    {
        // Repairs are handled in array order, which also sets the order and sort numbers of the
        // detail lines; a null array returns the empty request.
        if (repairIds != null)
        {
            for (String id:repairIds)
            {
                JwRepair jwRepair=jwRepairMapper.selectById(id);
                //填充
                fillProcurement(jwRepair);
                //填充内容
                fillProcurementInfo(jwRepair);
            }
        }
        return procurementVo;
    }
    
    /**
     * A null value leaves the field unchanged, and the field must hold a String. Example:
     * businessId "a" then "b" gives "a,b", and a later "a" leaves it as is; content "X" then "X"
     * gives "X;X". The duplicate check compares whole comma-separated items only.
     */
    private void addValue(String value, Field field)
    {
        if (value != null)
        {
            String tmp=(String) ReflectUtil.getFieldValue(procurementVo, field);
            if (tmp==null)
            {
                tmp=value;
            }
            else
            {
                if (field.getName().equals("content"))
                {
                    tmp+=";"+value;
                }
                else if (!Arrays.asList(tmp.split(",")).contains(value))
                {
                    tmp+=","+value;
                }
            }
            ReflectUtil.setFieldValue(procurementVo, field, tmp);
        }
    }

    /**
     * 获取维修表明细
     */
    public List<JwRepairDetail> getRepairDetailList(String[] repairIds) 
    {
        // The detail lists are joined repair by repair in array order, each already sorted by its
        // own sort column.
        List<JwRepairDetail> allList = new ArrayList<JwRepairDetail>();
        for (String repairId: repairIds)
        {
            List<JwRepairDetail> jwRepairDetailList = getRepairDetailList(repairId);
            allList.addAll(jwRepairDetailList);
        }
        return allList;
    }

    /**
     * 获取维修表明细
     */
    public List<JwRepairDetail> getRepairDetailList(String repairId) 
    {
        QueryWrapper<JwRepairDetail> lqw = new QueryWrapper<JwRepairDetail>();
        lqw.eq("repair_id", repairId);
        lqw.orderByAsc("sort+0");
        lqw.gt("IFNULL(del_flag,1)", -1);
        return jwRepairDetailMapper.selectList(lqw);
    }
    
    public void downloadRepairsDetailExcel(List<JwRepairDetail> jwRepairDetailList, String fileName)
    {
        // FileOutputStream replaces any existing file at this path, so a repeated export with the
        // same fileName overwrites the earlier one.
        String filePath = DalvivikConfig.getDownloadPath() + fileName + "(服务明细详情).xlsx";
        XSSFWorkbook wb = new XSSFWorkbook();
        XSSFSheet sheet = wb.createSheet("服务明细");

        // POI widths are in 1/256 of a character, so 5*1024, 10*1024 and 15*1024 give columns
        // about 20, 40 and 60 characters wide.
        sheet.setColumnWidth(0, 5 * 1024);
        sheet.setColumnWidth(1, 10 * 1024);
        sheet.setColumnWidth(2, 15 * 1024);
        sheet.setColumnWidth(3, 15 * 1024);

        //标题
        XSSFRow rowH = sheet.createRow(0);
        rowH.createCell(0).setCellValue("序号");
        rowH.createCell(1).setCellValue("名称");
        rowH.createCell(2).setCellValue("描述");
        rowH.createCell(3).setCellValue("备注");

        //Vo转换
        List<JwRepairReportDetailTreeVo> jwRepairReportDetailTreeVoList = voUtil.copyAndReList(jwRepairDetailList, JwRepairReportDetailTreeVo.class);
        //构建树
        jwRepairReportDetailTreeVoList = TreeUtils.generateTrees(jwRepairReportDetailTreeVoList);
        if (CollectionUtil.isNotEmpty(jwRepairReportDetailTreeVoList))
        {
            // Each node takes the next row, offset by one because row 0 holds the header, so the
            // first node lands on row 1.
            AtomicInteger index = new AtomicInteger();
            TreeUtils.forEach(jwRepairReportDetailTreeVoList, item ->
            {
                //标题之后开始写
                XSSFRow row = sheet.createRow(index.get() + 1);
                index.getAndIncrement();
                // String concatenation turns a null tree code into the text "null", unlike the
                // other columns, which setCellValue writes as empty.
                setCellValue(wb, row, 0, ""+item.getTreeCode(), item);
                setCellValue(wb, row, 1, item.getName(), item);
                setCellValue(wb, row, 2, item.getDescription(), item);
                setCellValue(wb, row, 3, item.getRemark(), item);
            });
        }

        //--导出Excel
        saveWb(wb, filePath);
    }

    private void saveWb(XSSFWorkbook wb, String filePath)
    {
        // try-with-resources closes the stream; any failure is logged and rethrown as a
        // CustomException with a fixed message, so callers see one error type.
        File file = new File(filePath);
        try
        (
            FileOutputStream fos = new FileOutputStream(file);
        )
        {
            if (!file.exists())
            {
                file.createNewFile();
            }
            wb.write(fos);
            fos.close();
        }
        catch (Exception e)
        {
            log.error(e.getMessage());
            throw new CustomException("服务明细导出失败!");
        }
    }

    /**
     * Each cell gets its own wrapping style; level-1 nodes also get bold text at height 500 in
     * twentieths of a point, which is 25 pt.
     */
    private void setCellValue(XSSFWorkbook wb, XSSFRow row, int cellIndex, String value, JwRepairReportDetailTreeVo jwRepairReportDetailTreeVo)
    {
        XSSFCell cell = row.createCell(cellIndex);
        XSSFCellStyle style = wb.createCellStyle();
        style.setWrapText(true);
        
        if (jwRepairReportDetailTreeVo.getLevel() == 1)
        {
            Font font = wb.createFont();
            font.setBold(true);
            font.setFontHeight((short) 500);
            style.setFont(font);
        }
        
        cell.setCellStyle(style);
        
        // A null value is written as an empty string, so the cell is still created and styled.
        cell.setCellValue(value==null?"":value);
    }
}
