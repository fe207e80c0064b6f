/*
 * Thrown for an illegal value. The constructor message is kept for getMessage, while
 * getDefaultMessage returns the fixed illegal-value constant regardless of that message.
 */
package com.syvovio.tvos.common.exception;

/**
 * @ClassName: com.syvovio.tvos.common.exception.IllegalValueException
 * @Description: 非法值异常
 */
public class IllegalValueException extends TVCommonException {
    private static final long serialVersionUID = 1L;

    public IllegalValueException() {
        super();
    }

    public IllegalValueException(String strExceptionMsg) {
        super(strExceptionMsg);
    }

    /* (non-Javadoc)
     * @see com.syvovio.tvos.common.exception.TVCommonException#getDefaultMessage()
     */
    @Override
    public String getDefaultMessage() {
        return EXCEPTION_MSG_ILLEGAL_VALUE;
    }
}
