/*
 * Adds a list of instrument-spare links to the spare entity so both travel together; Lombok
 * setters return the object for chaining.
 */
package com.dalvivik.project.Trans.dto;

import com.dalvivik.project.instrument.domain.JWInstrumentSpare;
import com.dalvivik.project.spare.domain.JWSpare;
import lombok.Data;
import lombok.experimental.Accessors;

import java.util.List;

/**
 * 字典信息传递类
 */
@Data
@Accessors(chain = true)
public class TransSpareDicDTO extends JWSpare {

    private List<JWInstrumentSpare> jwInstrumentSpareList;

}
