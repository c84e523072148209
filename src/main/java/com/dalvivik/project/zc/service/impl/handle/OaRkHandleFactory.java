/*
 * Maps an asset-type code to a new stock-in handler instance, with several codes sharing one
 * handler through grouped cases.
 */
package com.dalvivik.project.zc.service.impl.handle;

public class OaRkHandleFactory {
    public static OaRkHandle getOaRkHandel(String assetsType) {
        OaRkHandle oaRkHandle = null;
        // A null code throws NullPointerException from the string switch. A code that matches no
        // case returns null, so callers must check the result.
        switch (assetsType) {
            case "4001001": {
                oaRkHandle = new YQOaRkHandel();
                break;
            }
            case "4001002": {
                oaRkHandle = new JJOaRkHandel();
                break;
            }
            case "4004013":
            case "4004012":
            case "4004015":
            case "4004014":
            case "4004003": {
                oaRkHandle = new CLOaRkHandle();
                break;
            }
            case "4004005":
            case "4004006":
            case "4004007":
            case "4004008":
            case "4004009":
            case "4004011": {
                oaRkHandle = new FWOaRkHandle();
                break;
            }
        }
        return oaRkHandle;
    }

}
