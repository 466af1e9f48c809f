package com.alibaba.wukong.im;

public interface EncryptHelper {
	
	/**
	 * 加密结果码
	 */
	class ResultCode {
	    /**
	     * The codes are 1 and 3, not 0 and non-zero, so compare results against these constants
	     * and never against 0.
	     */
	    public static final int SUCCESS = 1;    // 加密成功
	    public static final int FAILED = 3;     // 加密失败
	}
	
    /**
     * 加密IM消息
     * 
     * @param message
     *            待加密的消息
     * @return 加密结果码
     */
    int encryptMessage(Message message);
    
    /**
     * 解密IM消息
     * 
     * @param message
     *            待解密的消息
     * @return 结果码
     */
    int decryptMessage(Message message);
	
}
