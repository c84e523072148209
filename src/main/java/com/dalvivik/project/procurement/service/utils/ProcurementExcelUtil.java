/*
 * Fills the first sheet of the applyConfirm.xlsx template with one item's price-comparison data,
 * then writes the result under the configured download path. createApplyConfirmExcel drives the
 * steps: load the template into the inherited wb, fill cells through setCellValue, save a copy,
 * then revert the package so the template file itself is not rewritten. wb and sheet are inherited
 * instance state, so createWorkbook must run before fillExcelData, which sets sheet before any
 * setCellValue call. The caller receives the file name, not the full path.
 */
package com.dalvivik.project.procurement.service.utils;

import cn.hutool.core.date.DateUtil;

import com.dalvivik.project.core.common.exception.CustomException;
import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.common.utils.file.FileUtils;
import com.dalvivik.project.core.common.utils.poi.ExcelUtil;
import com.dalvivik.project.core.common.utils.spring.SpringUtils;
import com.dalvivik.project.core.framework.config.DalvivikConfig;
import com.dalvivik.project.procurement.vo.ComparePriceVo;
import com.dalvivik.project.procurement.vo.InquiryVo;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * 采购 excel 操作
 */
public class ProcurementExcelUtil extends ExcelUtil {

    public ProcurementExcelUtil(Class clazz) {
        super(clazz);
    }

    /**
     * An IOException is only printed, so wb keeps whatever value it had before.
     */
    private void createWorkbook(String templatePath){
        try {
            wb = new XSSFWorkbook(templatePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private String fillExcelData(ComparePriceVo comparePriceVo){
        // Row and column indexes below are fixed to the template layout; header row values use 14
        // point, item row values 11 point.
        sheet = wb.getSheetAt(0);
        // 填充询价申请单位
        setCellValue(3,1,"示例号",14);
        // 填充日期
        setCellValue(3,5, DateUtil.format(comparePriceVo.getPurchasetime(),"yyyy-MM-dd"),14);
        // 填充交货地址
        ProcurementUtil procurementUtil = SpringUtils.getBean(ProcurementUtil.class);
        // This class carries no component annotation, so the ProcurementUtil bean is fetched
        // through SpringUtils rather than injected.
        String delAdd = procurementUtil.getDeliverAdd(comparePriceVo.getApplyCode());
        // If the lookup returns an empty string, a fixed default place name is written instead.
        setCellValue(3,8,StringUtils.isNotEmpty(delAdd)?delAdd:"厦门",14);

        // 填充物资信息
        setCellValue(7,0,"1",14);
        setCellValue(7,1,comparePriceVo.getApplyCode(),11);
        setCellValue(7,2,comparePriceVo.getContent(),11);
        // 填充供应商信息
        for(int i=0;i< comparePriceVo.getSupplierList().size()&&i<3;i++){
            // At most three suppliers are written; supplier i uses columns 3+2i and 4+2i, so
            // suppliers 0, 1 and 2 take columns 3–4, 5–6 and 7–8, which leaves column 9 for the
            // confirmed supplier.
            InquiryVo inquiryVo = comparePriceVo.getSupplierList().get(i);
            setCellValue(7,3+(i*2),inquiryVo.getSupplierName(),11);
            // The sum is written as text with "(RMB)" appended, so a sum of 1200 shows as
            // "1200(RMB)".
            setCellValue(7,4+(i*2),inquiryVo.getSum()+"(RMB)",11);
        }
        setCellValue(7,9,comparePriceVo.getConfirmSupplier(),11);
        // The file name is built from the apply code; it becomes both the saved file name and the
        // return value.
        String fileName = "船用物资申请审批单-"+comparePriceVo.getApplyCode()+".xlsx";
        return fileName;
    }

    /**
     * Before writing, the normalized target must stay under the download directory: with a
     * download path of /d/ and a name of "../x.xlsx", the target normalizes to /x.xlsx, which does
     * not start with /d, so CustomException is thrown and nothing is written.
     */
    private String downLoadExcel(Workbook wb,String fileName){
        String downloadPath = DalvivikConfig.getDownloadPath();
        String filePath = downloadPath+fileName;
        Path basePath = Paths.get(downloadPath).toAbsolutePath().normalize();
        Path targetPath = Paths.get(filePath).toAbsolutePath().normalize();
        if(!targetPath.startsWith(basePath)){
            throw new CustomException("文件保存路径错误!");
        }
        FileOutputStream fileOutputStream = null;
        try {
            // A FileNotFoundException is reported as a save-path error, and any other IOException
            // during the write gets the template-read error message.
            fileOutputStream = new FileOutputStream(filePath);
            wb.write(fileOutputStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw new CustomException("文件保存路径错误!");
        } catch (IOException e){
            e.printStackTrace();
            throw new CustomException("文件模板读取错误！");
        } finally {
            // The stream is closed in finally whether or not the write succeeds; a failure on
            // close is only printed.
            if(fileOutputStream!=null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The return value is the bare file name, relative to the download path.
        return fileName;
    }

    public String createApplyConfirmExcel(ComparePriceVo comparePriceVo){
        // 1.从 resources 中获取模板文件
        String templatePath = FileUtils.builder().build().getResourceFile("applyConfirm.xlsx");
        // 2.创建工作簿
        createWorkbook(templatePath);
        // The finally block runs on success and on exception; revert discards the in-memory
        // changes to the package opened from the template path instead of saving them back into
        // the template.
        try {
            // 3.填充 excel
            String fileName = fillExcelData(comparePriceVo);
            // 4.导出文件至本地磁盘
            String relativePath = downLoadExcel(wb,fileName);
            return relativePath;
        } finally {
            // 关闭模板，不回写模板文件
            if (wb instanceof XSSFWorkbook) {
                ((XSSFWorkbook) wb).getPackage().revert();
            }
        }
    }

    /**
     * Throws CustomException when getCell finds no cell. Each call creates a new CellStyle and
     * Font in the workbook, with wrapped text and vertical centering, and replaces any style the
     * template cell had.
     */
    public void setCellValue(int rowIndex,int cellIndex,String value,int fontSize){
        // 获取单元格
        Cell cell = getCell(rowIndex,cellIndex);
        if(cell==null){
            throw new CustomException("指定单元格不存在!");
        }
        // 设置单元格数据
        cell.setCellValue(value);
        CellStyle cellStyle = wb.createCellStyle();
        Font font = wb.createFont();
        font.setFontHeightInPoints((short) fontSize);
        cellStyle.setFont(font);
        cellStyle.setWrapText(true);
        cellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
        cell.setCellStyle(cellStyle);
    }
}
