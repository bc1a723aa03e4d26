package com.quanovex.idauthentication.api.card;

/**
 * Chainable configuration for a card operation; reset() returns every setting to its initial state
 * so the builder can be reused.
 */
public interface ConfigBuilder {
    /**
     * 设置重试次数
     *
     * @param retryCount
     * @return
     */
    ConfigBuilder setRetryCount(int retryCount);

    /**
     * 设置超时时间
     *
     * @param timeout
     * @return
     */
    ConfigBuilder setTimeout(int timeout);

    /**
     * 设置Text
     *
     * @param text
     * @return
     */
    ConfigBuilder setText(String text);

    /**
     * 设置data
     *
     * @param data
     * @return
     */
    ConfigBuilder setData(byte[] data);


    /**
     * 设置模式
     *
     * @param mode
     * @return
     */
    ConfigBuilder setMode(int mode);

    /**
     * 设置额外参数
     *
     * @param extra
     * @return
     */
    ConfigBuilder setValue(Object extra);

    /**
     * 重置参数
     */
    void reset();
}
