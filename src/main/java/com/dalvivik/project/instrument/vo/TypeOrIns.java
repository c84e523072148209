package com.dalvivik.project.instrument.vo;

import lombok.Data;

/**
 * What an instrument hangs under: type "1" = an instrument category (id = dictionary code),
 * type "2" = a parent instrument (id = its id); label is the display name.
 */
@Data
public class TypeOrIns {

    private String type;

    private String id;

    private String label;
}
