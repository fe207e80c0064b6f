/*
 * Thrown when the DTV function is unsupported. The constructor message is kept for getMessage,
 * while getDefaultMessage returns the fixed DTV-not-supported constant.
 */
package com.syvovio.tvos.common.exception;

/**
 * @ClassName: com.syvovio.tvos.common.exception.DTVNotSupportException
 * @Description: DTV功能不支持
 */
public class DTVNotSupportException extends TVCommonException {
    private static final long serialVersionUID = 1L;

    public DTVNotSupportException() {
        super();
    }

    public DTVNotSupportException(String strExceptionMsg) {
        super(strExceptionMsg);
    }

    /* (non-Javadoc)
     * @see com.syvovio.tvos.common.exception.TVCommonException#getDefaultMessage()
     */
    @Override
    public String getDefaultMessage() {
        return EXCEPTION_MSG_DTV_NOT_SUPPORT;
    }
}
