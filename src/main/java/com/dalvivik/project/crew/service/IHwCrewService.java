/*
 * Crew record service: IService<HwCrew> CRUD for the main entity, plus save, update, delete and
 * list methods for education and employment-record entries, and a method returning a list of
 * HwCrew for attendance.
 */
package com.dalvivik.project.crew.service;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.service.IService;
import com.dalvivik.project.crew.domain.HwCrew;
import com.dalvivik.project.crew.domain.HwCrewEdu;
import com.dalvivik.project.crew.domain.HwCrewEmploymentRecord;

import java.util.List;

/**
 * <p>
 * 船员档案 服务类
 * </p>
 *
 */
public interface IHwCrewService extends IService<HwCrew> {

    boolean updateEdu(HwCrewEdu hwCrewEdu);


    /**
     * Delete methods return an int count, while updates return a boolean and saves return a
     * HwCrewEdu or HwCrewEmploymentRecord object.
     */
    int deleteEduRecord(String[] ids);

    List<HwCrewEdu> listEdu(Wrapper<HwCrewEdu> queryWrapper);

    boolean updateEmploymentRecord(HwCrewEmploymentRecord hwCrewEmploymentRecord);

    int deleteEmploymentRecord(String[] ids);

    List<HwCrewEmploymentRecord> listEmploymentRecord(Wrapper<HwCrewEmploymentRecord> queryWrapper);

    HwCrewEdu saveEduRecord(HwCrewEdu hwCrewEdu);

    HwCrewEmploymentRecord saveEmploymentRecord(HwCrewEmploymentRecord hwCrewEmploymentRecord);

    List<HwCrew> getAttendanceList();
}
