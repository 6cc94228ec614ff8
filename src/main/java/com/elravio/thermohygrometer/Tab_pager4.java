/*
 * Shows the forecast page: the weather text, seven short life-index texts taken from a suggestion
 * JSON object, the city, today's date and a banner ad. setSuggestionAndWeather and setCity may run
 * before the view exists; the values are kept in fields and drawn in onCreateView, where the text
 * views must be bound before the JSON is applied. The banner is rebuilt on each view creation and
 * released in onDestroy.
 */
package com.elravio.thermohygrometer;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.facebook.ads.InterstitialAd;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 显示最新的天气预报和生活休闲指数等
 */
public class Tab_pager4 extends Fragment{

    private String city;
    private String weather;
    private JSONObject suggestion;
    private View view;
    private TextView textDress;
    private TextView textFlu;
    private TextView textSport;
    private TextView textComfort;
    private TextView textTravel;
    private TextView textCarWash;
    private TextView textUv;
    private AdView adView;
    private InterstitialAd interstitialAd;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.pager4_layout,container,false);
        // These seven views are bound in the same order setTextForAllTextView fills them.
        textDress = (TextView) view.findViewById(R.id.chuanyiSuggest);
        textFlu = (TextView) view.findViewById(R.id.ganmaoSuggest);
        textSport = (TextView) view.findViewById(R.id.yundongSuggest);
        textComfort = (TextView) view.findViewById(R.id.shushiSuggest);
        textTravel = (TextView) view.findViewById(R.id.lvyouSuggest);
        textCarWash = (TextView) view.findViewById(R.id.xicheSuggest);
        textUv = (TextView) view.findViewById(R.id.ziwaixianSuggest);
        TextView textWeather = (TextView) this.view.findViewById(R.id.weather);
        // Weather stored earlier by setSuggestionAndWeather; without it the layout's own text
        // stays.
        if( this.weather!= null){
            textWeather.setText(this.weather);
        }
        if (this.suggestion != null){
            // Must follow the findViewById calls above, because setTextForAllTextView writes
            // straight into those fields.
            setTextForAllTextView(this.suggestion);
        }
        if(this.city != null){
            // view is already set here, so setCity can update the city label.
            setCity(this.city);
        }
        // 显示当天的日期
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");
        // Uses the device clock and default locale each time the view is created: four-digit year,
        // then two-digit month and day, joined by hyphens.
        Date curDate =  new Date(System.currentTimeMillis());
        String str = formatter.format(curDate);
        TextView date = (TextView) view.findViewById(R.id.date);
        if(str != null){
            date.setText(str);
        }
        // Facebook-广告， Banner类型
        if (adView != null) {
            // Destroys a banner left from an earlier view creation of this instance before making
            // a new one.
            adView.destroy();
        }
        adView = new AdView(getActivity(), "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        // The banner goes into this page's own container, banner_container2.
        LinearLayout adContainer = (LinearLayout) view.findViewById(R.id.banner_container2);
        adContainer.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Load failures show as a long Toast carrying the SDK's error message.
                Toast.makeText(getActivity(), "Error: hengfu4" + adError.getErrorMessage(), Toast.LENGTH_LONG).show();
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

    public void setSuggestionAndWeather(JSONObject suggest, String weatherInfo){
        // Only stores the values; the widgets change when onCreateView next runs.
        this.suggestion = suggest;
        this.weather = weatherInfo;
    }
    /**
     * For each of the keys drsg, flu, sport, comf, trav, cw and uv it reads that object's "brf"
     * string into its view. suggestions must be non-null and the views bound. The first missing
     * key stops the loop: if "trav" is absent, dress, flu, sport and comfort are set, while
     * travel, car wash and UV keep their old text.
     */
    public void setTextForAllTextView(JSONObject suggestions){
        try {
            JSONObject drsg = suggestions.getJSONObject("drsg");
            String txt1 = drsg.getString("brf");
            textDress.setText(txt1);
            JSONObject flu = suggestions.getJSONObject("flu");
            String txt2 = flu.getString("brf");
            textFlu.setText(txt2);
            JSONObject sport = suggestions.getJSONObject("sport");
            String txt3 = sport.getString("brf");
            textSport.setText(txt3);
            JSONObject comf = suggestions.getJSONObject("comf");
            String txt4 = comf.getString("brf");
            textComfort.setText(txt4);
            JSONObject trav = suggestions.getJSONObject("trav");
            String txt5 = trav.getString("brf");
            textTravel.setText(txt5);
            JSONObject cw = suggestions.getJSONObject("cw");
            String txt6 = cw.getString("brf");
            textCarWash.setText(txt6);
            JSONObject uv = suggestions.getJSONObject("uv");
            String txt7 = uv.getString("brf");
            textUv.setText(txt7);
        } catch (JSONException e) {
            // A malformed object is only logged; the page stays up with whatever was filled in.
            e.printStackTrace();
        }
    }
    public void setCity(String cityName){
        this.city = cityName;
        // Before onCreateView the name is only stored; onCreateView calls this again once view is
        // set.
        if(this.city != null && this.view != null){
            TextView textCity = (TextView) this.view.findViewById(R.id.cityName);
            textCity.setText(this.city);
        }
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            // Releases the banner made in onCreateView.
            adView.destroy();
        }
        super.onDestroy();
    }
}
