/*
 * Reuses the humidity page with its own layout and an hPa unit; setPres only forwards to setValue.
 */
package com.elravio.thermohygrometer;

/**
 * 显示当前的气压 (hPa) 和城市，和湿度页一样。
 */
public class Tab_pager3 extends Tab_pager2 {

    public Tab_pager3() {
        layout = R.layout.pager3_layout;
        unit = " hPa";
    }

    public void setPres(int pres) {
        setValue(pres);
    }
}
