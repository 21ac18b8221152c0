/*
 * Lets the user pick a province, city and area from the bundled city.json asset and writes the
 * picked names, joined, into the static text buffer MN4213AddLocationActivity.loaction. initDate
 * clears that buffer, has InitData read the asset, and has BeginJsonCitisData fill the province
 * list and two name-keyed maps: province to cities and city to areas. Each pick looks up the next
 * level in those maps and copies it into a display list for the selector. It then cuts the buffer
 * back to the length saved after the previous level and appends the new name. The activity
 * finishes after an area is picked, or after a city with no areas.
 */
package com.valnevo.blackdoplanet.viewController.mine.MN4210Goods;

import android.content.res.AssetManager;
import android.text.TextUtils;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.bean.CityBean;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.yiguo.adressselectorlib.AddressSelector;
import com.yiguo.adressselectorlib.CityInterface;
import com.yiguo.adressselectorlib.OnItemClickListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MN4214SelectLocationActivity extends BaseActivity {
    private AddressSelector addressSelector;
    //省级列表
    private ArrayList<CityBean> mProvinceDatas;
    //市级Map列表
    private Map<String, ArrayList> mCitiesDataMap;
    //市级列表
    private ArrayList<CityBean> mCitiesDatas;
    //地区级Map列表
    private Map<String, ArrayList> mAreaDataMap;
    //地区级列表
    private ArrayList<CityBean> mAreaDatas;
    /**
     * Length of the buffer right after the province name was written; a city pick truncates back
     * to it, so choosing another city replaces only the city and area part.
     */
    private int mProvinceLength;
    /**
     * Length of the buffer after province plus city, and an area pick truncates back to it. E.g. a
     * 2-character province and a 3-character city give 2 and 5, so an area pick keeps the first 5
     * characters and appends the area name.
     */
    private int mCityLength;


    @Override
    public int getLayout() {
        return R.layout.mn4214_selectlocation_activity;
    }

    @Override
    public void initView() {
        addressSelector = (AddressSelector) findViewById(R.id.address);
    }

    @Override
    public void initDate() {
        mProvinceDatas = new ArrayList<>();
        mCitiesDataMap = new HashMap<>();
        mAreaDataMap = new HashMap<>();

        // Starts from an empty buffer so names left from an earlier selection are not prefixed to
        // this one.
        MN4213AddLocationActivity.loaction.setLength(0);
        BeginJsonCitisData(InitData());
        //解析后的列表已存入Map，显示用的列表需单独创建，避免清空时改动Map中的数据
        mCitiesDatas = new ArrayList<>();
        mAreaDatas = new ArrayList<>();

        // Three tabs, province, city and area, matching the tabPosition values 0 to 2 handled
        // below.
        addressSelector.setTabAmount(3);

        addressSelector.setCities(mProvinceDatas);

        addressSelector.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void itemClick(AddressSelector addressSelector, CityInterface city, int tabPosition) {
                switch (tabPosition) {
                    case 0:
                        updateCity(city.getCityName());//更新市级列表
                        addressSelector.setCities(mCitiesDatas);
                        // A province pick replaces the whole buffer with its name; mProvinceLength
                        // then records where the city name starts.
                        MN4213AddLocationActivity.loaction.setLength(0);
                        MN4213AddLocationActivity.loaction.append(city.getCityName());
                        mProvinceLength = MN4213AddLocationActivity.loaction.length();
                        break;
                    case 1:
                        updateArea(city.getCityName());//更新地区级列表
                        // Cutting back to mProvinceLength drops any city and area appended by an
                        // earlier pick before this city is added.
                        MN4213AddLocationActivity.loaction.setLength(mProvinceLength);
                        MN4213AddLocationActivity.loaction.append(city.getCityName());
                        mCityLength = MN4213AddLocationActivity.loaction.length();
                        // An empty area list means this city's entry had no or an empty "a" array,
                        // so province and city alone are the result.
                        if (mAreaDatas.size() == 0) {
                            finish();
                        } else {
                            addressSelector.setCities(mAreaDatas);
                        }
                        break;
                    case 2:
                        // Same truncation one level down: keeps province and city and replaces any
                        // earlier area.
                        MN4213AddLocationActivity.loaction.setLength(mCityLength);
                        MN4213AddLocationActivity.loaction.append(city.getCityName());
                        finish();
                        break;
                    default:
                        break;
                }
            }
        });

        // Going back to an earlier tab only shows its list again; names already appended to the
        // buffer are kept until that level is picked again.
        addressSelector.setOnTabSelectedListener(new AddressSelector.OnTabSelectedListener() {
            @Override
            public void onTabSelected(AddressSelector addressSelector, AddressSelector.Tab tab) {
                switch (tab.getIndex()){
                    case 0:
                        addressSelector.setCities(mProvinceDatas);
                        break;
                    case 1:
                        addressSelector.setCities(mCitiesDatas);
                        break;
                    case 2:
                        addressSelector.setCities(mAreaDatas);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabReselected(AddressSelector addressSelector, AddressSelector.Tab tab) {

            }
        });
    }

    /**
     * 根据城市获取地区
     *
     * @param city
     */
    private void updateArea(String city) {
        mAreaDatas.clear();//清除原有数据
        ArrayList areas = mAreaDataMap.get(city);
        // A city missing from mAreaDataMap leaves the list empty, which the tab 1 handler treats
        // as the end of selection.
        if (areas != null) {
            mAreaDatas.addAll(areas);
        }
    }

    /**
     * 根据省份获取城市
     *
     * @param pro
     */
    private void updateCity(String pro) {
        mCitiesDatas.clear();//清除原有数据
        ArrayList cities = mCitiesDataMap.get(pro);
        // A province whose entry had no "c" array has no map key, so the city tab is shown empty.
        if (cities == null) {
            return;
        }
        for (int i = 0; i < cities.size(); i++) {
            // Each city is rebuilt as a new CityBean holding only the name read through
            // getCityName, rather than reusing the map's bean.
            CityBean bean = new CityBean();
            bean.setName(((CityBean) cities.get(i)).getCityName());
            mCitiesDatas.add(bean);
        }
    }

    /**
     * Reads the whole asset into a string, decoding each chunk read as UTF-8, with the byte buffer
     * sized by available() and the loop reading until end of stream. Returns null when the asset
     * cannot be opened or read, and BeginJsonCitisData skips a null or empty string.
     */
    private String InitData() {
        StringBuffer sb = new StringBuffer();
        AssetManager asset = getAssets();
        try {
            InputStream is = asset.open("city.json");
            int len = -1;
            byte[] buf = new byte[is.available()];
            while ((len = is.read(buf)) != -1) {
                sb.append(new String(buf, 0, len, "UTF-8"));
            }
            is.close();
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Expects {"citylist":[{"p":province,"c":[{"n":city,"a":[{"s":area}]}]}]}. Each province and
     * city object adds one bean, with a placeholder name when its name key is absent; its map key
     * is then null. The maps are keyed by name alone, so a later entry with the same name replaces
     * the earlier list. A JSONException stops parsing but keeps everything added so far.
     */
    private void BeginJsonCitisData(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonData = new JSONObject(json);
                JSONArray jsonArray = jsonData.getJSONArray("citylist");
                String mProvinceStr = null;

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject mProvinceObject = jsonArray.getJSONObject(i);

                    if (mProvinceObject.has("p")) {
                        mProvinceStr = mProvinceObject.getString("p");
                        CityBean bean = new CityBean();
                        bean.setName(mProvinceStr);
                        mProvinceDatas.add(bean);
                    } else {
                        CityBean bean = new CityBean();
                        mProvinceStr = null;
                        bean.setName("unknown province");
                        mProvinceDatas.add(bean);
                    }
                    String mCityStr = null;
                    JSONArray cityArray;
                    try {
                        // A province without a "c" array stays in the province list but gets no
                        // map entry.
                        cityArray = mProvinceObject.getJSONArray("c");
                    } catch (Exception e) {
                        e.printStackTrace();
                        continue;
                    }
                    //初始化市
                    mCitiesDatas = new ArrayList<CityBean>();
                    for (int j = 0; j < cityArray.length(); j++) {
                        JSONObject mCityObject = cityArray.getJSONObject(j);

                        if (mCityObject.has("n")) {
                            mCityStr = mCityObject.getString("n");
                            CityBean bean = new CityBean();
                            bean.setName(mCityStr);
                            mCitiesDatas.add(bean);
                        } else {
                            CityBean bean = new CityBean();
                            mCityStr = null;
                            bean.setName("unknown city");
                            mCitiesDatas.add(bean);
                        }
                        JSONArray areaArray;
                        try {
                            // A city without an "a" array stays in its province's list but gets no
                            // area entry, which later ends selection at the city level.
                            areaArray = mCityObject.getJSONArray("a");
                        } catch (Exception e) {
                            e.printStackTrace();
                            continue;
                        }
                        mAreaDatas = new ArrayList<CityBean>();
                        for (int m = 0; m < areaArray.length(); m++) {
                            JSONObject areaObject = areaArray.getJSONObject(m);
                            if (areaObject.has("s")) {
                                CityBean bean = new CityBean();
                                bean.setName(areaObject.getString("s"));
                                mAreaDatas.add(bean);
                            } else {
                                CityBean bean = new CityBean();
                                bean.setName("unknown area");
                                mAreaDatas.add(bean);
                            }
                        }
                        // mCityStr is null here when the city had no "n" key.
                        mAreaDataMap.put(mCityStr, mAreaDatas);
                    }
                    mCitiesDataMap.put(mProvinceStr, mCitiesDatas);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
