/*
 * Maps a business type code to the YwContent implementation that builds its workflow messages,
 * returning one of the injected beans and creating nothing. Several codes share a builder: "cg"
 * and "gmcg" go to tYCGYwContent, "bj", "wl", "ry", "ds" and "hy" go to cGYwContent, and "wx" and
 * "wxgm" go to wxYwContent.
 */
package com.dalvivik.project.core.framework.workflow.YwContentFactory;

import com.dalvivik.project.core.common.exception.CustomException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class YwContentFactory {

    @Autowired
    CGYwContent cGYwContent;
    @Autowired
    TYCGYwContent tYCGYwContent;
    @Autowired
    RKYwContent rKYwContent;
    @Autowired
    CKYwContent ckYwContent;
    @Autowired
    WxYwContent wxYwContent;
    @Autowired
    BYYwContent byYwContent;
    @Autowired
    QxYwContent qxYwContent;
    @Autowired
    WxwgYwContent wxwgYwContent;
    @Autowired
    private WxtyYwContent wxtyYwContent;
    @Autowired
    CydpYwContent cydpYwContent;

    /**
     * Codes match exactly and case-sensitively. Each test calls equals on the literal, so a null
     * type matches nothing and ends in the exception like any unknown code; "CG" gives
     * CustomException 不存在该业务类型：CG.
     */
    public YwContent create(String type) {
        if ("cg".equals(type)) {
            return tYCGYwContent;
        } else if ("bj".equals(type)) {
            return cGYwContent;
        } else if ("wl".equals(type)) {
            return cGYwContent;
        } else if ("ry".equals(type)) {
            return cGYwContent;
        } else if ("ds".equals(type)) {
            return cGYwContent;
        } else if ("rk".equals(type)) {
            return rKYwContent;

        } else if ("gmcg".equals(type)) {
            return tYCGYwContent;

        }else if ("ck".equals(type)) {
            return ckYwContent;

        }else if ("hy".equals(type)) {
            return cGYwContent;
        }
        else if ("by".equals(type)) {
            return byYwContent;
        }
        else if ("wx".equals(type)) {
            return wxYwContent;
        }
        else if ("wxgm".equals(type)) {
            return wxYwContent;
        }
        else if ("wxty".equals(type)) {
            return wxtyYwContent;
        }
        else if ("wxwg".equals(type)) {
            return wxwgYwContent;
        }
        else if ("qx".equals(type)) {
            return qxYwContent;
        }
        else if ("cydp".equals(type)) {
            return cydpYwContent;
        }

        else {
            // String concatenation shows a null type as null in this message.
            throw new CustomException("不存在该业务类型：" + type);
        }
    }
}
