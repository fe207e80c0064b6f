/*
 * Signals that a channel could not be found, and is the parent of the name and logo exceptions, so
 * one catch of this type covers all three.
 */
package com.syvovio.tvos.common.exception;

/**
 * @ClassName: com.syvovio.tvos.common.exception.ChannelNotFoundException
 * @Description: 播放频道不存在异常
 */
public class ChannelNotFoundException extends TVCommonException {
    private static final long serialVersionUID = 1L;

    public ChannelNotFoundException() {
        super();
    }

    public ChannelNotFoundException(String strExceptionMsg) {
        super(strExceptionMsg);
    }

    /* (non-Javadoc)
     * @see com.syvovio.tvos.common.exception.TVCommonException#getDefaultMessage()
     */
    @Override
    public String getDefaultMessage() {
        // Fixed text, independent of the constructor message that getMessage returns.
        return EXCEPTION_MSG_CHANNEL_NOT_FOUND;
    }
}
