/*
 * Holds a whole number with a unit suffix and a city name, and writes them into its inflated
 * layout. Values set before onCreateView are kept in fields and replayed once the view exists;
 * subclasses swap layout and unit in their constructors.
 */
package com.elravio.thermohygrometer;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 显示当前的湿度 (%) 和城市。
 */
public class Tab_pager2 extends Fragment {

    private String city;
    private View view;
    public int value = 0;
    int layout = R.layout.pager2_layout;
    String unit = "%";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(layout, container, false);
        setValue(this.value);
        setCity(this.city);
        return view;
    }

    public void setValue(int value) {
        this.value = value;
        // Before onCreateView the view is null, so the value is only stored; zero counts as no
        // value and leaves the text as inflated.
        if (this.value != 0 && view != null) {
            TextView text = (TextView) view.findViewById(R.id.value);
            text.setText(this.value + unit);
        }
    }

    public void setCity(String cityName) {
        this.city = cityName;
        if (this.city != null && view != null) {
            TextView textCity = (TextView) view.findViewById(R.id.cityName);
            textCity.setText(this.city);
        }
    }
}
