/*
 * Builds one supplier's inquiry workbook from the inquiryTemplate.xlsx resource and saves it to
 * the download directory. createInquiryExcel drives the order: createWorkbook opens the template
 * into the inherited wb field. fillExcelData then sets the inherited sheet and writes header
 * cells, item rows and pictures from an InquiryExcelBo. Finally, downLoadExcel writes the result
 * and returns its path. Images come through ImageInFTPUtil, whose default image fills any gap.
 */
package com.dalvivik.project.procurement.service.utils;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.io.IoUtil;

import com.dalvivik.project.core.common.exception.CustomException;
import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.common.utils.file.FileUtils;
import com.dalvivik.project.core.common.utils.poi.ExcelUtil;
import com.dalvivik.project.core.common.utils.spring.SpringUtils;
import com.dalvivik.project.core.framework.config.DalvivikConfig;
import com.dalvivik.project.core.project.system.domain.SysEmailSequence;
import com.dalvivik.project.fuel.domain.JwFuelInfo;
import com.dalvivik.project.fuel.mapper.JwFuelInfoMapper;
import com.dalvivik.project.lubeoil.domain.JwLubeoilInfo;
import com.dalvivik.project.lubeoil.mapper.JwLubeoilInfoMapper;
import com.dalvivik.project.material.domain.JwMaterialInfo;
import com.dalvivik.project.material.mapper.JwMaterialInfoMapper;
import com.dalvivik.project.procurement.bo.ProcurementInfoBo;
import com.dalvivik.project.procurement.domain.ProcurementInfo;
import com.dalvivik.project.spare.domain.JWSpare;
import com.dalvivik.project.spare.mapper.JWSpareMapper;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFClientAnchor;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class InquiryExcelUtils extends ExcelUtil {


    public InquiryExcelUtils(Class clazz) {
        super(clazz);
    }

    //根据excel模板新建workbook
    private void createWorkbook(String templatePath) {
        try {
            wb = new XSSFWorkbook(templatePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private String fillExcelData(InquiryExcelBo inquiryExcelBo) {
        // Columns 8 to 10 receive each row's procurementid, item id and supplier id and are kept
        // hidden.
        sheet = wb.getSheetAt(0);
        sheet.setColumnHidden(8, true);
        sheet.setColumnHidden(9, true);
        sheet.setColumnHidden(10, true);

        setCellValue(10, 1, inquiryExcelBo.getTo());
        setCellValue(11, 1, inquiryExcelBo.getAttn());
        setCellValue(12, 1, DateUtil.format(inquiryExcelBo.getSysEmailSequence().getCreateTime(), "yyyy-MM-dd"));
        setCellValue(13, 1, inquiryExcelBo.getOur_ref());
        setCellValue(14, 1, inquiryExcelBo.getApplyTarget());

        setCellValue(16, 0, inquiryExcelBo.getAttn());
        setCellValue(25, 0, inquiryExcelBo.getDepartment());


        if (CollectionUtil.isNotEmpty(inquiryExcelBo.getProcurementInfoList()))
            for (int j = 0; j < inquiryExcelBo.getProcurementInfoList().size(); j++) {
                ProcurementInfo procurementInfo = inquiryExcelBo.getProcurementInfoList().get(j);
                ProcurementInfoBo procurementInfoBo = new ProcurementInfoBo();
                BeanUtil.copyProperties(procurementInfo, procurementInfoBo);
                // Item j goes to row index 29 + j, e.g. the third item (j = 2) to row 31. The
                // template must already contain these rows, as getRow returns null for a row never
                // created. The height is multiplied by 8 to leave room for the pictures.
                Row row = sheet.getRow(28 + j + 1);
                row.setHeight((short) (row.getHeight() * 8));
                setCellValue(28 + j + 1, 0, procurementInfo.getContent(), true);
                setCellValue(28 + j + 1, 1, procurementInfo.getItemCode(), true);
                setCellValue(28 + j + 1, 2, procurementInfo.getInstrumentInfo(), true);
                JWSpare jwSpare = procurementInfoBo.getSpareItem();
                setCellValue(28 + j + 1, 3, jwSpare != null ? jwSpare.getSpareMemo() : "", true);
                // Hiding is sheet-wide and never undone here. One item without a spare therefore
                // hides the memo column for every row and widens column 2 to 16896 units, which is
                // 66 characters at 256 units each.
                if (jwSpare == null) {
                    sheet.setColumnHidden(3, true);
                    sheet.setColumnWidth(2, 16896);
                }
                setCellValue(28 + j + 1, 4, procurementInfo.getNumber(), true);
                setCellValue(28 + j + 1, 5, procurementInfoBo.getUnitName(), true);

                setCellValue(28 + j + 1, 8, procurementInfoBo.getProcurementid(), true);
                setCellValue(28 + j + 1, 9, procurementInfoBo.getId(), true);
                // getPurSupplier must be non-null here and again for the file name.
                setCellValue(28 + j + 1, 10, inquiryExcelBo.getPurSupplier().getSupplierId(), true);
                // Pictures start at column 12, to the right of the hidden key columns.
                setPictures(28 + j + 1, getImageSrcByProcurementInfo(procurementInfo));
            }

        // Example: apply code P01 and supplier X give 采购询价P01-X-报价.xlsx.
        String fileName = "采购询价" + inquiryExcelBo.getProcurement().getApplyCode() + "-" + inquiryExcelBo.getPurSupplier().getCnName() + "-报价.xlsx";
        return fileName;
    }

    /**
     * Returns null unless itemId and assetstype are both set, assetstype matches one of the four
     * cases, and the record exists. Each case fetches a different mapper bean and reads that
     * record's imageSrc. A null result makes setPictures use the default image.
     */
    private String getImageSrcByProcurementInfo(ProcurementInfo procurementInfo) {
        String imageSrc = null;
        if (StringUtils.isNotBlank(procurementInfo.getItemId()) && StringUtils.isNotBlank(procurementInfo.getAssetstype())) {
            switch (procurementInfo.getAssetstype()) {
                case "4004014":
                    JwFuelInfoMapper jwFuelInfoMapper = SpringUtils.getBean(JwFuelInfoMapper.class);
                    JwFuelInfo jwFuelInfo = jwFuelInfoMapper.selectById(procurementInfo.getItemId());
                    if (jwFuelInfo != null) {
                        imageSrc = jwFuelInfo.getImageSrc();
                    }
                    break;
                case "4004013":
                    JWSpareMapper jwSpareMapper = SpringUtils.getBean(JWSpareMapper.class);
                    JWSpare jwSpare = jwSpareMapper.selectById(procurementInfo.getItemId());
                    if (jwSpare != null) {
                        imageSrc = jwSpare.getImageSrc();
                    }
                    break;
                case "4004012":
                    JwMaterialInfoMapper jwMaterialInfoMapper = SpringUtils.getBean(JwMaterialInfoMapper.class);
                    JwMaterialInfo jwMaterialInfo = jwMaterialInfoMapper.selectById(procurementInfo.getItemId());
                    if (jwMaterialInfo != null) {
                        imageSrc = jwMaterialInfo.getImageSrc();
                    }
                    break;
                case "4004015":
                    JwLubeoilInfoMapper jwLubeoilInfoMapper = SpringUtils.getBean(JwLubeoilInfoMapper.class);
                    JwLubeoilInfo jwLubeoilInfo = jwLubeoilInfoMapper.selectById(procurementInfo.getItemId());
                    if (jwLubeoilInfo != null) {
                        imageSrc = jwLubeoilInfo.getImageSrc();
                    }
                    break;
            }
        }
        return imageSrc;
    }

    //设置图片
    private void setPictures(int rowIndex, String imageSrc) {
        ImageInFTPUtil imageInFTPUtil = SpringUtils.getBean(ImageInFTPUtil.class);
        if (StringUtils.isBlank(imageSrc)) {
            // A blank imageSrc gets a single default picture in column 12.
            this.setPicture(rowIndex, 12, imageInFTPUtil.getDefaultImage());
        } else {
            // imageSrc holds paths joined by |, escaped because split takes a regex. E.g.
            // "a/x.jpg|a/y.png" puts x in column 12 and y in column 13. A path that fails to load
            // gets the default image in its own column.
            String[] imageUrls = imageSrc.split("\\|");
            InputStream inputStream;
            for (int i = 0; i < imageUrls.length; i++) {
                inputStream = imageInFTPUtil.getImageByUrl(imageUrls[i]);
                if (inputStream == null) {
                    this.setPicture(rowIndex, 12 + i, imageInFTPUtil.getDefaultImage());
                } else {
                    this.setPicture(rowIndex, 12 + i, inputStream);
                }
            }
        }
    }

    //设置图片
    private void setPicture(int rowIndex, int columnIndex, InputStream is) {
        // 创建锚点 前四个参数为单元格内起点和终点的x、y偏移量，后四个参数为起始列、起始行、结束列、结束行
        XSSFClientAnchor anchor = new XSSFClientAnchor(0, 0, 255, 255, (short) columnIndex, rowIndex, (short) columnIndex + 1, rowIndex + 1);
        // 绘制
        byte[] bytes = IoUtil.readBytes(is);
        // Bytes that start with FF D8, the JPEG start-of-image marker, are stored as JPEG;
        // anything else is declared PNG.
        int pictureType = bytes.length > 1 && (bytes[0] & 0xFF) == 0xFF && (bytes[1] & 0xFF) == 0xD8
                ? Workbook.PICTURE_TYPE_JPEG : Workbook.PICTURE_TYPE_PNG;
        // The anchor runs from cell (rowIndex, columnIndex) to the next row and column, so each
        // picture sits in one cell. getDrawingPatriarch returns the sheet's existing drawing, so
        // the template sheet must already have one.
        sheet.getDrawingPatriarch().createPicture(anchor, wb.addPicture(bytes, pictureType));
    }

    /**
     * The path is a plain concatenation, so the download path must end with a separator. A path
     * that cannot be opened becomes a CustomException about the save path, and any other write
     * error becomes one about the template. The stream is closed either way.
     */
    private String downLoadExcel(Workbook wb, String fileName) {
        String filePath = DalvivikConfig.getDownloadPath() + fileName;
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(filePath);
            wb.write(fileOutputStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw new CustomException("文件保存路径错误!");
        } catch (IOException e) {
            e.printStackTrace();
            throw new CustomException("文件模板读取错误！");
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return filePath;
    }

    /**
     * Each call replaces the shared wb and sheet fields and returns the saved file's full path.
     */
    public String createInquiryExcel(SysEmailSequence sysEmailSequence) {
        String templatePath = FileUtils.builder().build().getResourceFile("inquiryTemplate.xlsx");
        createWorkbook(templatePath);
        try {
            InquiryExcelBo inquiryExcelBo = new InquiryExcelBo(sysEmailSequence);
            String fileName = fillExcelData(inquiryExcelBo);
            String inquiryExcelPath = downLoadExcel(wb, fileName);
            return inquiryExcelPath;
        } finally {
            // revert closes the template package without saving, so the in-memory edits never
            // reach the template file.
            if (wb instanceof XSSFWorkbook) {
                ((XSSFWorkbook) wb).getPackage().revert();
            }
        }


    }
}
