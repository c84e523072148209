package com.dalvivik.project.core.project.system.domain.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * One printable QR-code label: the code and three lines of text.
 */
@Data
public class QrCodeDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String qrcode;
    private String textField1;
    private String textField2;
    private String textField3;
}
