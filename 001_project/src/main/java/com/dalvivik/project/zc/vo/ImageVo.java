package com.dalvivik.project.zc.vo;

import lombok.Data;

/**
 * Image bytes of an instrument, as returned by ZcInstrumentMapper.selectImage.
 */
@Data
public class ImageVo {

    private byte[] image;
}
