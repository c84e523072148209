/*
 * Crew attendance listing and Excel export, under the same /hw/crew prefix as the main crew
 * controller. Both endpoints take rows from IHwCrewService.getAttendanceList. The list endpoint
 * pages the result. The export endpoint treats each row as a HwCrewAttendanceVo, fills in its rank
 * name and row number, and writes the rows to a spreadsheet.
 */
package com.dalvivik.project.crew.controller;

import com.dalvivik.project.core.common.utils.poi.ExcelUtil;
import com.dalvivik.project.core.framework.enums.BusinessType;
import com.dalvivik.project.core.framework.lang.annotation.Log;
import com.dalvivik.project.core.framework.web.controller.BaseController;
import com.dalvivik.project.core.framework.web.domain.AjaxResult;
import com.dalvivik.project.core.framework.web.page.TableDataInfo;
import com.dalvivik.project.crew.domain.HwCrew;
import com.dalvivik.project.crew.service.IHwCrewService;
import com.dalvivik.project.crew.vo.HwCrewAttendanceVo;

import java.util.Arrays;
import java.util.List;

import lombok.AllArgsConstructor;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@AllArgsConstructor
@RequestMapping("/hw/crew")
public class HwCrewAttendanceController extends BaseController {

    private final IHwCrewService iHwCrewService;

    /**
     * 查询船员出勤列表
     */
    @GetMapping("/listAttendance")
    public TableDataInfo list(HwCrew hwCrew) {
        // startPage has to run immediately before the service query so that paging applies to that
        // query.
        startPage();
        List<HwCrew> list = iHwCrewService.getAttendanceList();
        return getDataTable(list);
    }

    /**
     * 导出船员出勤列表
     */
    @Log(title = "海务-船员", businessType = BusinessType.EXPORT)
    @GetMapping("/exportAttendance")
    public AjaxResult export(HwCrew hwCrew) {
        List<HwCrew> list = iHwCrewService.getAttendanceList();
        for (int i = 0; i < list.size(); i++) {
            // This requires getAttendanceList to return HwCrewAttendanceVo instances; any other
            // element throws ClassCastException here.
            HwCrewAttendanceVo hwCrewAttendanceVo = (HwCrewAttendanceVo) list.get(i);
            hwCrewAttendanceVo.setRankName();
            // orderId is a one-based row number, so the first row gets "1".
            hwCrewAttendanceVo.setOrderId(String.valueOf(i + 1));
        }
        // Copying through Object[] and a double cast retypes the list for ExcelUtil without
        // converting the elements.
        Object[] array = list.toArray();
        List<Object> objects = Arrays.asList(array);
        List<HwCrewAttendanceVo> attendanceVos = (List<HwCrewAttendanceVo>) (List<?>) objects;
        ExcelUtil<HwCrewAttendanceVo> util = new ExcelUtil<>(HwCrewAttendanceVo.class);
        // The second argument is the sheet name for the export.
        return util.exportExcel(attendanceVos, "船员部服务统计表");
    }
}
