/*
 * Feeds a four-page ViewPager with the weather pages and is the one place callers push readings
 * into them: each set* method caches the value in a field and forwards it to the page that shows
 * it. instantiateItem keeps the four page references pointing at the fragments the pager really
 * displays, so those forwards reach visible pages. Temperature goes to page one, humidity to page
 * two, pressure to page three, suggestions and weather to page four, and the city to all of them.
 */
package com.elravio.thermohygrometer;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import org.json.JSONObject;

/**
 * 直接继承FragmentPagerAdapter，重写几个方法即可。
 * @Override
 *     public int getCount() //滑动的条目总数
 *     public instantiateItem() //获得当前条目
 *     public destroyItem() //销毁条目
 */
public class Adapter extends FragmentPagerAdapter{
    /**
     * The four fragments are built once in the constructor (instantiateItem takes those that the
     * FragmentManager restores instead), and getItem always hands back the same instance, so the
     * set* methods below can push values into them before or after their views exist.
     */
    private final int PAGER_COUNT = 4;

    /**
     * Start as the instances built in the constructor; instantiateItem may swap each for the
     * instance the pager actually uses.
     */
    private Tab_pager1 myFragment1 = null;
    private Tab_pager2 myFragment2 = null;
    private Tab_pager3 myFragment3 = null;
    private Tab_pager4 myFragment4 = null;

    /**
     * Last values received; they are only written here, and each setter forwards the new value at
     * once.
     */
    public String city;
    private int tmp = 0;
    private int hum = 0;
    private int pres = 0;
    private int max = 0;
    private int min = 0;
    private String weather;
    private JSONObject suggestion;

    public Adapter(FragmentManager fm) {
        super(fm);
        myFragment1 = new Tab_pager1();
        myFragment2 = new Tab_pager2();
        myFragment3 = new Tab_pager3();
        myFragment4 = new Tab_pager4();
    }

    @Override
    public int getCount() {
        return PAGER_COUNT;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass looks the fragment up by its tag first and calls getItem only when none
        // exists.
        Object item = super.instantiateItem(container, position);
        // Each cast relies on getItem mapping the same position to the same page class; a position
        // outside 0 to 3 leaves every field unchanged.
        switch (position)
        {
            case 0:
                myFragment1 = (Tab_pager1) item;
                break;
            case 1:
                myFragment2 = (Tab_pager2) item;
                break;
            case 2:
                myFragment3 = (Tab_pager3) item;
                break;
            case 3:
                myFragment4 = (Tab_pager4) item;
                break;
        }
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        System.out.println("position Destory" + position);
        // The superclass detaches the fragment rather than removing it, so the cached references
        // stay usable.
        super.destroyItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {
        // Any position outside 0 to 3 returns null; getCount limits the pager to those four.
        Fragment fragment = null;
        switch (position)
        {
            case 0:
                fragment = myFragment1;
                break;
            case 1:
                fragment = myFragment2;
                break;
            case 2:
                fragment = myFragment3;
                break;
            case 3:
                fragment = myFragment4;
                break;
        }
        return fragment;
    }

    public void setTmp(int temp){
        this.tmp = temp;
        // Zero counts as no reading: setTmp(0) stores 0 but page one keeps showing its earlier
        // temperature.
        if (this.tmp != 0){
            myFragment1.setTmp(this.tmp);
        }
    }

    public void setMaxAndMin(int tempMax, int tempMin){
        this.max = tempMax;
        this.min = tempMin;
        // Forwarded even when both are zero; page one itself skips the range text when both bounds
        // are 0.
        myFragment1.setMaxAndMin(this.max, this.min);
    }

    public void setHum(int hum){
        this.hum = hum;
        myFragment2.setValue(this.hum);
    }

    public void setPres(int pres){
        this.pres = pres;
        myFragment3.setPres(this.pres);
    }

    /**
     * Suggestion and weather are stored here and handed to the forecast page.
     */
    public void setSuggestionAndWeather(JSONObject suggest, String weatherInfo){
        this.suggestion = suggest;
        this.weather = weatherInfo;
        // Page four only stores these; they are drawn the next time its view is created.
        myFragment4.setSuggestionAndWeather(this.suggestion, this.weather);
    }

    public void setCity(String cityName){
        this.city = cityName;
        // A null name still overwrites the cached city here but is not passed to any page.
        if(this.city != null){
            myFragment1.setCity(this.city);
            myFragment2.setCity(this.city);
            myFragment3.setCity(this.city);
            myFragment4.setCity(this.city);
        }
    }

}
