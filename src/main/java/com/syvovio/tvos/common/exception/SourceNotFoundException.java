/*
 * Thrown when a source is not found. The constructor message is kept for getMessage, while
 * getDefaultMessage returns the fixed source-not-found constant regardless of it.
 */
package com.syvovio.tvos.common.exception;

/**
 * @ClassName: com.syvovio.tvos.common.exception.SourceNotFoundException
 * @Description: 源不存在异常
 */
public class SourceNotFoundException extends TVCommonException {
    private static final long serialVersionUID = 1L;

    public SourceNotFoundException() {
        super();
    }

    public SourceNotFoundException(String strExceptionMsg) {
        super(strExceptionMsg);
    }

    /* (non-Javadoc)
     * @see com.syvovio.tvos.common.exception.TVCommonException#getDefaultMessage()
     */
    @Override
    public String getDefaultMessage() {
        return EXCEPTION_MSG_SOURCE_NOT_FOUND;
    }
}
