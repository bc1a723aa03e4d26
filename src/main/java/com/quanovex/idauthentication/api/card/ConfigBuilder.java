package com.quanovex.idauthentication.api.card;

/**
 * Chainable configuration for a card operation; execute() runs the operation that setOperate
 * picked.
 */
public interface ConfigBuilder {
    /**
     * 设置操作类型
     *
     * @param operate
     * @return
     */
    ConfigBuilder setOperate(int operate);

    /**
     * 设置每页条数
     *
     * @param limit
     * @return
     */
    ConfigBuilder setLimit(int limit);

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
     * 设置起始页
     *
     * @param start
     * @return
     */
    ConfigBuilder setStart(int start);

    /**
     * 设置额外参数
     *
     * @param extra
     * @return
     */
    ConfigBuilder setValue(Object extra);

    /**
     * 执行操作
     */
    void execute();
}
