package com.dalvivik.project.Trans.dto;

import com.dalvivik.project.crew.domain.HwCrew;

/**
 * 船员信息
 */
public class TransCrewDTO extends HwCrew {


}
