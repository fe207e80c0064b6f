/*
 * Thrown when TVManager has not initialised. The constructor message is kept for getMessage, while
 * getDefaultMessage returns the fixed not-initialised constant regardless of that message.
 */
package com.syvovio.tvos.common.exception;

/**
 * @ClassName: com.syvovio.tvos.common.exception.TVManagerNotInitException
 * @Description: TVManager 未初始化成功异常
 */
public class TVManagerNotInitException extends TVCommonException {
    private static final long serialVersionUID = 1L;

    public TVManagerNotInitException() {
        super();
    }

    public TVManagerNotInitException(String strExceptionMsg) {
        super(strExceptionMsg);
    }

    /* (non-Javadoc)
     * @see com.syvovio.tvos.common.exception.TVCommonException#getDefaultMessage()
     */
    @Override
    public String getDefaultMessage() {
        return EXCEPTION_MSG_TVMANAGER_NOT_INIT;
    }
}
