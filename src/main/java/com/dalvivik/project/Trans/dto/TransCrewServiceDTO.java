package com.dalvivik.project.Trans.dto;

import com.dalvivik.project.crew.domain.HwCrewService;

/**
 * 船员工作经历
 */
public class TransCrewServiceDTO extends HwCrewService {


}
