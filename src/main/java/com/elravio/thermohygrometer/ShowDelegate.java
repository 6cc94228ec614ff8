package com.elravio.thermohygrometer;

/**
 * Lets the thermometer view report a vertical position so the host can move its background to
 * match.
 */
public interface ShowDelegate {
    /**
     * 改变背景位置
     *
     * @param receive 通过传值控制背景的位置
     * @return 返回文字的位置
     */
    float showReceive(float receive);
}
