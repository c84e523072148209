package com.dalvivik.project.core.common.utils.poi;

import cn.hutool.core.util.IdUtil;
import com.dalvivik.project.core.common.exception.CustomException;
import com.dalvivik.project.core.framework.config.DalvivikConfig;
import com.dalvivik.project.core.framework.web.domain.AjaxResult;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Excel相关处理: exports the @Excel fields of T (or, when T has none, the non-static fields T
 * itself declares) to an .xlsx in the download folder, and gives subclasses filling a template
 * the current workbook and sheet plus cell helpers.
 */
public class ExcelUtil<T>
{
    private static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private static final double DEFAULT_WIDTH = 16;

    protected Workbook wb;

    protected Sheet sheet;

    private final Class<T> clazz;

    public ExcelUtil(Class<T> clazz)
    {
        this.clazz = clazz;
    }

    /**
     * Writes one header row (the @Excel names, or the field names) and one row per element to
     * DalvivikConfig.getDownloadPath() + "<uuid>_<sheetName>.xlsx" and returns success with that
     * file name as data.
     */
    public AjaxResult exportExcel(List<T> list, String sheetName)
    {
        List<Field> fields = excelFields();
        String fileName = IdUtil.simpleUUID() + "_" + sheetName + ".xlsx";
        wb = new XSSFWorkbook();
        try (OutputStream out = new FileOutputStream(DalvivikConfig.getDownloadPath() + fileName))
        {
            sheet = wb.createSheet(sheetName);
            CellStyle headerStyle = wb.createCellStyle();
            Font font = wb.createFont();
            font.setBold(true);
            headerStyle.setFont(font);
            headerStyle.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
            headerStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
            Row header = sheet.createRow(0);
            for (int col = 0; col < fields.size(); col++)
            {
                Excel excel = fields.get(col).getAnnotation(Excel.class);
                Cell cell = header.createCell(col);
                cell.setCellValue(excel == null ? fields.get(col).getName() : excel.name());
                cell.setCellStyle(headerStyle);
                sheet.setColumnWidth(col, (int) (((excel == null ? DEFAULT_WIDTH : excel.width()) + 0.72) * 256));
            }
            if (list != null)
            {
                for (int i = 0; i < list.size(); i++)
                {
                    Row row = sheet.createRow(i + 1);
                    for (int col = 0; col < fields.size(); col++)
                    {
                        row.createCell(col).setCellValue(formatValue(fields.get(col), list.get(i)));
                    }
                }
            }
            wb.write(out);
        }
        catch (IOException | IllegalAccessException e)
        {
            throw new CustomException("导出Excel失败，请联系管理员！", e);
        }
        finally
        {
            try
            {
                wb.close();
            }
            catch (IOException ignored)
            {
                // nothing was left open that matters
            }
        }
        return AjaxResult.success(fileName);
    }

    /**
     * Cell of the current sheet, created blank when the row exists but the cell does not; null
     * when the row does not exist.
     */
    protected Cell getCell(int rowIndex, int cellIndex)
    {
        Row row = sheet.getRow(rowIndex);
        if (row == null)
        {
            return null;
        }
        return row.getCell(cellIndex, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK);
    }

    /**
     * Writes a text value into the current sheet, creating the row when missing; the cell keeps
     * its template style.
     */
    protected void setCellValue(int rowIndex, int cellIndex, String value)
    {
        Cell cell = getCell(rowIndex, cellIndex);
        if (cell == null)
        {
            cell = sheet.createRow(rowIndex).createCell(cellIndex);
        }
        cell.setCellValue(value);
    }

    /**
     * As setCellValue, and with wrapText the cell gets a copy of its style that wraps long text
     * and centres it vertically (used for the item rows of a template).
     */
    protected void setCellValue(int rowIndex, int cellIndex, String value, boolean wrapText)
    {
        setCellValue(rowIndex, cellIndex, value);
        if (wrapText)
        {
            Cell cell = getCell(rowIndex, cellIndex);
            CellStyle style = wb.createCellStyle();
            style.cloneStyleFrom(cell.getCellStyle());
            style.setWrapText(true);
            style.setVerticalAlignment(VerticalAlignment.CENTER);
            cell.setCellStyle(style);
        }
    }

    /**
     * Value of a cell for import: text as is, whole numbers without ".0" (12.50 gives "12.5"),
     * dates as Date, formulas by their cached result, and "" for a missing row or cell.
     */
    public Object getCellValue(Row row, int column)
    {
        if (row == null)
        {
            return "";
        }
        Cell cell = row.getCell(column);
        if (cell == null)
        {
            return "";
        }
        CellType type = cell.getCellType() == CellType.FORMULA ? cell.getCachedFormulaResultType() : cell.getCellType();
        switch (type)
        {
            case STRING:
                return cell.getStringCellValue();
            case NUMERIC:
                if (DateUtil.isCellDateFormatted(cell))
                {
                    return cell.getDateCellValue();
                }
                return BigDecimal.valueOf(cell.getNumericCellValue()).stripTrailingZeros().toPlainString();
            case BOOLEAN:
                return cell.getBooleanCellValue();
            default:
                return "";
        }
    }

    /**
     * @Excel fields of T, superclass fields first; when there are none, the non-static fields
     * declared by T itself.
     */
    private List<Field> excelFields()
    {
        List<Class<?>> hierarchy = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass())
        {
            hierarchy.add(0, c);
        }
        List<Field> fields = new ArrayList<>();
        for (Class<?> c : hierarchy)
        {
            for (Field field : c.getDeclaredFields())
            {
                if (field.isAnnotationPresent(Excel.class))
                {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        if (fields.isEmpty())
        {
            for (Field field : clazz.getDeclaredFields())
            {
                if (!Modifier.isStatic(field.getModifiers()))
                {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private String formatValue(Field field, Object item) throws IllegalAccessException
    {
        Object value = item == null ? null : field.get(item);
        if (value == null)
        {
            return "";
        }
        Excel excel = field.getAnnotation(Excel.class);
        String text;
        if (value instanceof Date)
        {
            String pattern = excel == null || excel.dateFormat().isEmpty() ? DEFAULT_DATE_FORMAT : excel.dateFormat();
            text = new SimpleDateFormat(pattern).format((Date) value);
        }
        else if (value instanceof BigDecimal)
        {
            text = ((BigDecimal) value).toPlainString();
        }
        else
        {
            text = value.toString();
        }
        return excel == null ? text : convertByExp(text, excel.readConverterExp());
    }

    /**
     * "0=否,1=是" turns "1" into "是"; a value without a pair stays as it is.
     */
    private static String convertByExp(String value, String exp)
    {
        for (String pair : exp.split(","))
        {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2 && kv[0].equals(value))
            {
                return kv[1];
            }
        }
        return value;
    }
}
