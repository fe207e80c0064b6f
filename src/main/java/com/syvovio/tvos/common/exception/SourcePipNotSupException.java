/*
 * Thrown when a source cannot use PIP. The constructor message is kept for getMessage, while
 * getDefaultMessage returns the fixed PIP-not-supported constant regardless of that message.
 */
package com.syvovio.tvos.common.exception;

/**
 * @ClassName: com.syvovio.tvos.common.exception.SourcePipNotSupException
 * @Description: 源不能设置pip功能
 */
public class SourcePipNotSupException extends TVCommonException {
    private static final long serialVersionUID = 1L;

    public SourcePipNotSupException() {
        super();
    }

    public SourcePipNotSupException(String strExceptionMsg) {
        super(strExceptionMsg);
    }

    /* (non-Javadoc)
     * @see com.syvovio.tvos.common.exception.TVCommonException#getDefaultMessage()
     */
    @Override
    public String getDefaultMessage() {
        return EXCEPTION_MSG_SOURCE_PIP_NOT_SUPPORT;
    }
}
