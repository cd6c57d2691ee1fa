/*
 * Gson target for one province in city.json, with its cities nested inside; both levels supply
 * their picker text through getPickerViewText.
 */
package com.brideren.account.login;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.brideren.saasclient.BaseBean;

import java.io.Serializable;
import java.util.List;

public class JsonBean extends BaseBean implements IPickerViewData,Serializable {

    private String areaName;
    /**
     * Filled by Gson from the cities array, and getCityList returns it as it is; loadCityData
     * calls size() on it, so every province needs this array.
     */
    private List<CityBean> cities;
    public String areaId;

    /**
     * One city. The picker reads areaName through getPickerViewText, while areaId is read directly
     * by the selection handler.
     */
    public static class CityBean extends BaseBean implements IPickerViewData,Serializable{
        private String areaName;

        public String areaId;


        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        @Override
        public String getPickerViewText() {
            return this.areaName;
        }



    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }



    public List<CityBean> getCityList(){

        return cities;
    }

    public void setCityList(List<CityBean> cityList){

        this.cities = cityList;
    }

    /**
     * Text the city picker shows for this province in its first column.
     */
    @Override
    public String getPickerViewText() {

        return this.areaName;
    }


}
