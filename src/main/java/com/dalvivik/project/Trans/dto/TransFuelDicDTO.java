package com.dalvivik.project.Trans.dto;

import com.dalvivik.project.fuel.domain.JwFuelInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 测量舱柜燃油
 */
@ToString
@EqualsAndHashCode(callSuper = true)
@Data
public class TransFuelDicDTO extends JwFuelInfo {

}
