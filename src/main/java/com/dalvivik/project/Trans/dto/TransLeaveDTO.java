/*
 * Adds the leave detail rows to the leave record; Lombok equality also consults the superclass.
 */
package com.dalvivik.project.Trans.dto;

import com.dalvivik.project.crew.domain.HwCrewLeave;
import com.dalvivik.project.crew.domain.HwCrewLeaveDetail;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.util.List;

@ToString
@EqualsAndHashCode(callSuper = true)
@Data
public class TransLeaveDTO extends HwCrewLeave {

    private List<HwCrewLeaveDetail> detailList;
}
