/*
 * Shows today's temperature, min-max range and city on a thermometer page, and moves a background
 * view in step with the thermometer through the ShowDelegate callback. Values can arrive through
 * the set methods before the view exists; they are kept in fields and applied in onCreateView,
 * while later calls update the widgets directly. Each view creation builds and loads a new banner
 * ad, which onDestroy releases.
 */
package com.elravio.thermohygrometer;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

/**
 * 会在温度计，和背景上显示今天的温度。
 * 该Fragment内置广告 FB-Banner类型广告。
 */
public class Tab_pager1 extends Fragment implements ShowDelegate{

    private String city;
    private View view;
    Themometer themometer;
    TextView textRange;
    TextView textTmp;
    public int tmp = 0;
    public int max = 0;
    public int min = 0;
    private AdView adView;

    public Tab_pager1(){}
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //得到跟布局
        view = inflater.inflate(R.layout.pager1_layout,container,false);
        //绑定控件
        themometer = (Themometer) view.findViewById(R.id.themometer);
        // Hands this fragment to the thermometer view as its ShowDelegate, so showReceive can be
        // called with a position.
        themometer.setmDelegate(this);
        textRange = (TextView) view.findViewById(R.id.qujian);
        textTmp = (TextView) view.findViewById(R.id.current);
        // Same zero-means-unset rule as setTmp, applied to a value stored before the view existed.
        if( this.tmp != 0){
            textTmp.setText(String.valueOf(this.tmp));
            themometer.setTemperature(this.tmp);
        }
        if( this.max != 0 || this.min != 0) {
            // Min comes first: min 18 and max 26 give "18℃-26℃"; min -5 and max 0 give "-5℃-0℃".
            String range = String.format("%d℃-%d℃", this.min, this.max);
            textRange.setText(range);
        }
        if(this.city != null){
            // Reapplies a stored city now that view is set, so the lookup in setCity succeeds.
            this.setCity(this.city);
        }
        // Facebook-广告， Banner类型
        if (adView != null) {
            // A banner left from an earlier view creation of the same fragment instance is
            // destroyed before a new one replaces it.
            adView.destroy();
        }
        adView = new AdView(getActivity(), "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = (LinearLayout) view.findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Load failures show as a long Toast carrying the SDK's error message.
                Toast.makeText(getActivity(), "Error: hengfu1" + adError.getErrorMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });

        // Request an ad
        adView.loadAd();
        return view;
    }

    public void setTmp(int temp){
        this.tmp = temp;
        // Before onCreateView has run textTmp is null, so the value is only stored and is shown
        // later when the view is built.
        if (this.tmp != 0 && textTmp != null){
            textTmp.setText(String.valueOf(this.tmp));
            themometer.setTemperature(this.tmp);
        }
    }

    public void setMaxAndMin(int tempMax, int tempMin){
        this.max = tempMax;
        this.min = tempMin;
        // Either bound being nonzero is enough; textRange is null until onCreateView, and then the
        // values are kept for it.
        if ((this.max != 0 || this.min != 0) && textRange != null) {
            String range = String.format("%d℃-%d℃", this.min, this.max);
            textRange.setText(range);
        }
    }

    public void setCity(String cityName){
        this.city = cityName;
        // view is null before onCreateView, which calls this again with the stored city.
        if(this.city != null && view != null){
            TextView textCity = (TextView) view.findViewById(R.id.cityName);
            textCity.setText(this.city);
        }
    }

    /**
     * 用于接口，显示背景
     *
     * @param top 要显示视图的高度
     * @return 返回高度
     */
    @Override
    public float showReceive(float top) {
        LinearLayout.LayoutParams linearParams= (LinearLayout.LayoutParams) view.findViewById(R.id.bgView).getLayoutParams(); //取背景控件当前的布局参数
        // Sets the top margin so the background's vertical centre sits 40dp below top: with top
        // 300, height 100px and 40dp = 120px, the margin is 300 - 50 + 120 = 370px. top is
        // truncated to int first.
        linearParams.setMargins(0,(int)top - linearParams.height / 2 + dp2px(40),0,0);
        view.findViewById(R.id.bgView).setLayoutParams(linearParams);
        // The argument comes back unchanged.
        return top;
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            // Releases the banner made in onCreateView.
            adView.destroy();
        }
        super.onDestroy();
    }
    private int dp2px(int dp)
    {
        // Uses the system display metrics and truncates: at density 2.0, 40dp gives 80px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }
}
