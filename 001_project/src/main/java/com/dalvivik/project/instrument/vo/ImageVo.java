package com.dalvivik.project.instrument.vo;

import lombok.Data;

/**
 * Image bytes of an instrument, as returned by JWInstrumentMapper.selectImage.
 */
@Data
public class ImageVo {

    private byte[] image;
}
