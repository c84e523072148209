package com.dalvivik.project.zc.vo;

import lombok.Data;

/**
 * The img column of an instrument (the picture's path on the FTP server), as returned by
 * ZcInstrumentMapper.selectImage.
 */
@Data
public class ImageVo {

    private byte[] image;
}
